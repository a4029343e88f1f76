#!/usr/bin/env bash
# Stand-in for the emulator's database: installs MariaDB when missing, starts it and makes a fresh hotel database from schema.sql.
set -e
if ! command -v mariadbd >/dev/null; then apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server; fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb -e "DROP DATABASE IF EXISTS hotel; CREATE DATABASE hotel; CREATE OR REPLACE USER hotel@localhost IDENTIFIED BY 'hotel'; GRANT ALL ON hotel.* TO hotel@localhost"
mariadb hotel < "$(dirname "$0")/schema.sql"
