// Stand-in for the emulator's database: MariaDB at the URL of the setting db.url, by default on this machine.
package com.eu.habbo.database;

import org.mariadb.jdbc.MariaDbDataSource;

import javax.sql.DataSource;
import java.sql.SQLException;

public class Database {
    public DataSource getDataSource() throws SQLException {
        return new MariaDbDataSource(System.getProperty("db.url", "jdbc:mariadb://localhost/hotel?user=hotel&password=hotel"));
    }
}
