-- Stand-in for the tables of the outside forum program JForum: only the tables and columns that
-- src/main/scala/boxing/forum/ForumFunctions.scala reads and deletes. Loaded by db/start-mariadb.sh.
CREATE DATABASE IF NOT EXISTS jforum;
USE jforum;

CREATE TABLE IF NOT EXISTS jforum_users (
  user_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  username VARCHAR(255) NOT NULL DEFAULT '',
  user_posts INT NOT NULL DEFAULT 0,
  user_biography TEXT,
  deleted TINYINT DEFAULT NULL
);

CREATE TABLE IF NOT EXISTS jforum_topics (
  topic_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  user_id INT NOT NULL DEFAULT 0,
  topic_title VARCHAR(255) NOT NULL DEFAULT ''
);

CREATE TABLE IF NOT EXISTS jforum_posts (
  post_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  topic_id INT NOT NULL DEFAULT 0,
  user_id INT NOT NULL DEFAULT 0,
  poster_ip VARCHAR(64) DEFAULT NULL
);

CREATE TABLE IF NOT EXISTS jforum_posts_text (
  post_id INT NOT NULL PRIMARY KEY,
  post_text TEXT
);
