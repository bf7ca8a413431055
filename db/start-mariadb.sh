#!/bin/bash
# Starts MariaDB on 127.0.0.1:3306 (installing it from Debian's packages if missing) with
# lower_case_table_names=1 and user root with an empty password, then loads db/schema.sql and
# stubs/jforum.sql. Safe to run again, also while the server runs; existing rows are kept.
set -e
cd "$(dirname "$0")/.."
export PATH="$PATH:/usr/sbin:/usr/bin"
DATADIR=${BOXING_DATADIR:-/var/lib/mysql-boxing}

if ! command -v mariadbd >/dev/null && ! command -v mysqld >/dev/null; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
MYSQLD=$(command -v mariadbd || command -v mysqld)
alive() { mysqladmin --protocol=tcp -h127.0.0.1 -P3306 -uroot ping >/dev/null 2>&1; }

if ! alive; then
  if [ ! -d "$DATADIR/mysql" ]; then
    mkdir -p "$DATADIR" && chown mysql:mysql "$DATADIR"
    # "normal" gives root@localhost/127.0.0.1/::1 an empty password (no unix_socket-only login)
    mysql_install_db --user=mysql --datadir="$DATADIR" --auth-root-authentication-method=normal \
      --skip-test-db --lower-case-table-names=1 >/dev/null
  fi
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  setsid nohup "$MYSQLD" --user=mysql --datadir="$DATADIR" --bind-address=127.0.0.1 --port=3306 \
    --lower-case-table-names=1 --log-error="$DATADIR/error.log" >/dev/null 2>&1 &
  for i in $(seq 60); do alive && break; sleep 1; done
fi

# --fresh (CI): start from the empty schema, without the rows of earlier runs
[ "${1:-}" = --fresh ] && mysql --protocol=tcp -h127.0.0.1 -P3306 -uroot -e 'drop database if exists boxing; drop database if exists jforum'
mysql --protocol=tcp -h127.0.0.1 -P3306 -uroot < db/schema.sql
mysql --protocol=tcp -h127.0.0.1 -P3306 -uroot < stubs/jforum.sql
# RemoteResources.getRootDir() is /obroot/gameStateDir/ when present; the properties rows name these
mkdir -p /obroot/gameStateDir/gamestates /obroot/gameStateDir/games /obroot/gameStateDir/errors
echo "MariaDB ready on 127.0.0.1:3306 (databases boxing, jforum; user root, empty password)"
