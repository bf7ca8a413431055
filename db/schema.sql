-- Database of the boxing servers, jobs and servlets (MariaDB). Loaded by db/start-mariadb.sh.
-- Names are stored as boxing.Encoder escapes them; dates the code writes as text are yyyy-mm-dd.
CREATE DATABASE IF NOT EXISTS boxing;
USE boxing;

CREATE TABLE IF NOT EXISTS boxers (
  username VARCHAR(255) NOT NULL PRIMARY KEY,
  password VARCHAR(255) NOT NULL DEFAULT '',
  name VARCHAR(255) NOT NULL DEFAULT '',
  color VARCHAR(64) DEFAULT 'white',
  haircolor VARCHAR(64) DEFAULT 'brown',
  trunkscolor VARCHAR(32) NOT NULL DEFAULT '0;0;0',
  beltcolor VARCHAR(32) NOT NULL DEFAULT '0;0;0',
  shoescolor VARCHAR(32) NOT NULL DEFAULT '0;0;0',
  head VARCHAR(64) DEFAULT 'head1',
  last_login DATETIME DEFAULT NULL,
  won INT NOT NULL DEFAULT 0,
  lost INT NOT NULL DEFAULT 0,
  draw INT NOT NULL DEFAULT 0,
  ko INT NOT NULL DEFAULT 0,
  winning_streak INT NOT NULL DEFAULT 0,
  defences INT NOT NULL DEFAULT 0,
  is_computer INT NOT NULL DEFAULT 0,
  agr INT NOT NULL DEFAULT 0,
  is_admin INT NOT NULL DEFAULT 0,
  role INT NOT NULL DEFAULT 0
);

-- type: 0 World, 1 Continental (main title), 2 Country
CREATE TABLE IF NOT EXISTS ranks (
  rating_id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(255) NOT NULL DEFAULT '',
  type INT NOT NULL DEFAULT 0
);

-- rank: -1 champion, -2 unrated, 1..n contenders
CREATE TABLE IF NOT EXISTS rating_members (
  rating_id VARCHAR(64) NOT NULL,
  username VARCHAR(255) NOT NULL,
  name VARCHAR(255) NOT NULL DEFAULT '',
  won INT NOT NULL DEFAULT 0,
  lost INT NOT NULL DEFAULT 0,
  draw INT NOT NULL DEFAULT 0,
  ko INT NOT NULL DEFAULT 0,
  rating_points INT NOT NULL DEFAULT 1000,
  `rank` INT NOT NULL DEFAULT -2,
  last_rank INT NOT NULL DEFAULT 0,
  last_login DATETIME DEFAULT NULL,
  is_active TINYINT NOT NULL DEFAULT 0,
  PRIMARY KEY (rating_id, username)
);

-- id is the game id; type: 0 draw, 3 TKO, 4 KO, 5 not recorded, else points; event: 0, 1 defence, 2 title won
CREATE TABLE IF NOT EXISTS result (
  id INT NOT NULL PRIMARY KEY,
  boxerleft VARCHAR(255) NOT NULL DEFAULT '',
  boxerright VARCHAR(255) NOT NULL DEFAULT '',
  username VARCHAR(255) NOT NULL DEFAULT '',
  opponent VARCHAR(255) NOT NULL DEFAULT '',
  boxer1name VARCHAR(255) NOT NULL DEFAULT '',
  boxer2name VARCHAR(255) NOT NULL DEFAULT '',
  round INT NOT NULL DEFAULT 0,
  type INT NOT NULL DEFAULT 0,
  f_date DATE DEFAULT NULL,
  judge1 VARCHAR(255) DEFAULT NULL,
  judge2 VARCHAR(255) DEFAULT NULL,
  judge3 VARCHAR(255) DEFAULT NULL,
  event INT NOT NULL DEFAULT 0,
  event_note VARCHAR(64) NOT NULL DEFAULT ''
);

CREATE TABLE IF NOT EXISTS record_fights (
  username VARCHAR(255) NOT NULL,
  fight_id INT NOT NULL,
  num_fight INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS title_history (
  username VARCHAR(255) NOT NULL,
  rank_id VARCHAR(64) NOT NULL,
  rank_name VARCHAR(255) DEFAULT NULL,
  won INT NOT NULL DEFAULT 0,
  lost INT NOT NULL DEFAULT 0,
  defences INT NOT NULL DEFAULT 0,
  draws INT NOT NULL DEFAULT 0,
  total_won INT NOT NULL DEFAULT 0,
  total_lost INT NOT NULL DEFAULT 0,
  attempted INT NOT NULL DEFAULT 0,
  kos INT NOT NULL DEFAULT 0,
  koby INT NOT NULL DEFAULT 0,
  retained_bydraw INT NOT NULL DEFAULT 0,
  rank_type INT NOT NULL DEFAULT 0,
  PRIMARY KEY (username, rank_id)
);

-- type: ScheduledFight.TYPE_* (0 league, 1 title shot, 2 tournament, 3 unification)
CREATE TABLE IF NOT EXISTS scheduled_fights (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  type INT NOT NULL DEFAULT 0,
  sch_for INT NOT NULL DEFAULT 10,
  username VARCHAR(255) NOT NULL DEFAULT '',
  opponent VARCHAR(255) NOT NULL DEFAULT '',
  name1 VARCHAR(255) NOT NULL DEFAULT '',
  name2 VARCHAR(255) NOT NULL DEFAULT '',
  scheduled_by_user VARCHAR(255) NOT NULL DEFAULT '',
  rank_id VARCHAR(64) NOT NULL DEFAULT '',
  sch_able_from DATETIME DEFAULT NULL,
  sch_able_to DATETIME DEFAULT NULL,
  legit_start_date DATETIME DEFAULT NULL,
  legit_end_date DATETIME DEFAULT NULL,
  last_signin DATETIME DEFAULT NULL
);

CREATE TABLE IF NOT EXISTS ids (
  name VARCHAR(64) NOT NULL PRIMARY KEY,
  value INT NOT NULL DEFAULT 0
);

-- keyname: <user>_server.conf, <user>_access.conf, <user>_<key>; value read as byte[]
CREATE TABLE IF NOT EXISTS config (
  keyname VARCHAR(255) NOT NULL PRIMARY KEY,
  value BLOB
);

CREATE TABLE IF NOT EXISTS properties (
  name VARCHAR(255) NOT NULL PRIMARY KEY,
  value VARCHAR(255) DEFAULT NULL
);

-- base64 game states of fight id
CREATE TABLE IF NOT EXISTS fights (
  id INT NOT NULL PRIMARY KEY,
  game LONGBLOB
);

-- base64 scorecard XML of fight id
CREATE TABLE IF NOT EXISTS scorecards (
  id INT NOT NULL PRIMARY KEY,
  scorecard BLOB
);

-- base64 ratings XML of a single-player career
CREATE TABLE IF NOT EXISTS singlePlayerGames (
  username VARCHAR(255) NOT NULL PRIMARY KEY,
  singlePlayerGame LONGBLOB
);

CREATE TABLE IF NOT EXISTS members (
  username VARCHAR(255) NOT NULL PRIMARY KEY,
  expires DATE DEFAULT NULL
);

CREATE TABLE IF NOT EXISTS payments (
  username VARCHAR(255) NOT NULL DEFAULT '',
  country VARCHAR(255) DEFAULT NULL,
  first_name VARCHAR(255) DEFAULT NULL,
  last_name VARCHAR(255) DEFAULT NULL,
  payer_email VARCHAR(255) DEFAULT NULL,
  amount VARCHAR(32) DEFAULT NULL,
  city VARCHAR(255) DEFAULT NULL,
  currency VARCHAR(16) DEFAULT NULL,
  item_number VARCHAR(64) DEFAULT NULL,
  item_name VARCHAR(255) DEFAULT NULL,
  p_date DATE DEFAULT NULL
);

-- membership types sold; days added per payment of item_number
CREATE TABLE IF NOT EXISTS memberships (
  item_number VARCHAR(64) NOT NULL PRIMARY KEY,
  item_name VARCHAR(255) DEFAULT NULL,
  amount VARCHAR(32) DEFAULT NULL,
  business VARCHAR(255) DEFAULT NULL,
  `return` VARCHAR(255) DEFAULT NULL,
  image VARCHAR(255) DEFAULT NULL,
  days INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS ips (
  username VARCHAR(255) NOT NULL,
  ip VARCHAR(64) NOT NULL,
  date DATE DEFAULT NULL
);

INSERT IGNORE INTO ids (name, value) VALUES ('game_id', 0);

INSERT IGNORE INTO ranks (rating_id, name, type) VALUES
  ('obf', 'OBF World', 0),
  ('oba', 'OBA Continental', 1),
  ('obc', 'OBC Country', 2);

-- Directories under RemoteResources.getRootDir() (/obroot/gameStateDir/ when present)
INSERT IGNORE INTO properties (name, value) VALUES
  ('gameStateDir', 'gamestates'),
  ('gamedir', 'games/'),
  ('errordir', 'errors/');
