// Stand-in for the emulator's logging.
package com.eu.habbo.core;

import java.sql.SQLException;

public class Logging {
    public void logSQLException(SQLException e) {
        e.printStackTrace();
    }
}
