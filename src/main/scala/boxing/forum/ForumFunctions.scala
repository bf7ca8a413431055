/*
 * Reads and deletes forum users, topics and posts in a MySQL database through Spring's
 * JdbcTemplate, mapping each result row into the plain User, Topic and Post holders. Each
 * ForumFunctions instance configures its own pooled data source, and every query goes through
 * jdbcTemplate(), which wraps that pool in a fresh template per call. Deletion cascades downward:
 * a user's topics go first, each taking its posts, then the user's remaining posts, then the user
 * row. IP lookups go through the poster addresses stored on posts, so a user who never posted is
 * never found by IP.
 */
package boxing.forum

import boxing.server.SQLBase
import java.util
import org.springframework.jdbc.support.rowset.SqlRowSet
import scala.collection.mutable.ListBuffer
import scala.collection.JavaConversions._
import org.springframework.jdbc.core.JdbcTemplate
import javax.sql.DataSource
import com.mysql.jdbc.jdbc2.optional.MysqlConnectionPoolDataSource
import util.ArrayList

/**
 * Equality and hashing use only id, so two User objects loaded separately for the same row are
 * equal; distinct in getAllAssociatedUsersWithSameIpAs relies on this to drop repeats.
 */
class User extends Serializable {
  var id = 0
  var posts = 0
  var name: String = null
  var bio: String = null
  /**
   * Returns an empty string for a null biography, so callers such as ForumMain can print it
   * directly.
   */
  def getBio(): String = if (bio == null) "" else bio
  override def equals(obj: scala.Any): Boolean = {
    if (!obj.isInstanceOf[User]) return false
    obj.asInstanceOf[User].id == id
  }

  override def hashCode() = id

  /**
   * A user with id 7 and 3 posts prints as 7:name(posts 3).
   */
  override def toString(): String = id + ":" + name + "(posts " + posts + ")"

}

class Topic extends Serializable {
  var topic_id = 0
  var id = 0
  var userId = 0
  var title: String = null
}

class Post extends Serializable {
  var userId = 0
  var id = 0
  var ip: String = null
  var text: String = null

  override def toString(): String = id + "  " + text
}
class ForumFunctions extends SQLBase {
  /**
   * Configured once per instance; every JdbcTemplate built by jdbcTemplate() draws connections
   * from this pool.
   */
  var pool = new MysqlConnectionPoolDataSource();
  pool.setUrl("jdbc:mysql://localhost:3306/jforum?max-connections=10&min-connections=2&inactivity-timeout=30");
  pool.setUser("root");
  pool.setPassword("");
  pool.setAutoReconnect(true)

  def getUser(username: String): User = {
    // The binary keyword makes the match case-sensitive. The argument is compared as a plain
    // value, not as a pattern.
    val sql = "select * from jforum_users where username = binary ?"
    // The username is passed as a bound parameter rather than concatenated into the SQL.
    val rs: SqlRowSet = jdbcTemplate.queryForRowSet(sql, username)
    if (rs.next()) {
      getUser(rs)
    } else {
      null
    }
  }

  def getUser(userId: Int): User = {
    val sql = "select * from jforum_users where user_id='" + userId + "'"
    val rs: SqlRowSet = executeQuery(sql)
    if (rs.next()) {
      getUser(rs)
    } else {
      null
    }
  }

  /**
   * Expects the username, user_id, user_posts and user_biography columns, so callers select every
   * column from the users table.
   */
  private def getUser(rs: SqlRowSet): User = new User {
    name = rs.getString("username")
    id = rs.getInt("user_id")
    posts = rs.getInt("user_posts")
    bio = rs.getString("user_biography")
  }
  def getAllUsersSortedByName(limit: Int): scala.List[User] = {
    getAllUsers("select * from jforum_users where deleted is null order by username", limit)
  }

  def getAllUsersSortedByUserIdDesc(limit: Int): scala.List[User] = {
    getAllUsers("select * from jforum_users where deleted is null order by user_id desc", limit)
  }

  def getAllUsersSortedByPostsAsc(limit: Int): scala.List[User] = {
    getAllUsers("select * from jforum_users where deleted is null order by user_posts asc", limit)
  }

  def getAllUsersSortedByPostsDesc(limit: Int): scala.List[User] = {
    getAllUsers("select * from jforum_users where deleted is null order by user_posts desc", limit)
  }

  /**
   * No order by clause, so the row order is whatever the database returns.
   */
  def getAllUsers(limit: Int): scala.List[User] = {
    getAllUsers("select * from jforum_users where deleted is null ", limit)
  }

  def getUsersWithNameContaining(name: String): scala.List[User] = {
    // The name is wrapped in % on both sides, so any username containing it matches; results are
    // ordered by post count, highest first, with no limit.
    val rs = jdbcTemplate.queryForRowSet("select * from jforum_users where deleted is null and username like ? order by user_posts desc", "%" + name + "%")
    val users = new ListBuffer[User]
    while (rs.next()) {
      users.append(getUser(rs))
    }
    users.toList
  }

  /**
   * Copies into a java.util.ArrayList, keeping the element order.
   */
  def toJavaList[T](list: scala.List[T]): util.List[T] = {
    var array = new ArrayList[T]
    list.foreach(x => array.add(x))
    array
  }

  def deleteUsersWithIp(ip: String): Unit = {
    // Every user who ever posted from the address is deleted, not just the first.
    getUsersWithIp(ip).foreach(x => deleteUser(x.id))
  }

  def deleteUser(username: String): Unit = {
    println("Deleting user " + username)
    deleteUser(getUser(username).id)
  }

  // Marks the user as deleted, removes their topics and posts, then the user row itself
  def deleteUser(userId: Int): Unit = {
    // Deleting topics removes every post in them, including other users' posts; deleteUsersPosts
    // then clears the user's posts in topics they did not start.
    executeUpdate("update jforum_users set deleted=1 where user_id=" + userId)
    deleteUsersTopics(userId)
    deleteUsersPosts(userId)
    executeUpdate("delete from jforum_users where user_id=" + userId)
  }

  def getUsersWithIp(ip: String): scala.List[User] = {
    val rs = jdbcTemplate.queryForRowSet("select * from jforum_users where user_id in(select distinct(user_id) from jforum_posts where poster_ip=?)", ip)
    val users = new ListBuffer[User]
    while (rs.next()) {
      users.append(getUser(rs))
    }
    users.toList
  }

  def getAllUsers(sql: String, limit: Int): scala.List[User] = {
    // The limit is appended only when positive: 100 adds limit 100, while 0 or a negative value
    // returns all rows. The given SQL must not already contain a limit clause.
    val rs = executeQuery(sql + (if (limit > 0) " limit " + limit else ""))
    val users = new ListBuffer[User]
    while (rs.next()) {
      users.append(getUser(rs))
    }
    users.toList
  }

  def getTopic(rs: SqlRowSet): Topic = new Topic {
    userId = rs.getInt("user_id")
    id = rs.getInt("topic_id")
    title = rs.getString("topic_title")
  }

  def getTopic(topicId: Int): Topic = {
    val rs = executeQuery("select * from jforum_topics where topic_id=" + topicId)
    // Returns null when no topic has this id.
    if (rs.next()) getTopic(rs) else null
  }

  def getUsersTopics(userId: Int): scala.List[Topic] = {
    val sql: String = "select * from jforum_topics where user_id=" + userId
    val rs = executeQuery(sql)
    val topics = new ListBuffer[Topic]
    while (rs.next()) {
      topics.append(getTopic(rs))
    }
    topics.toList
  }

  def getPost(rs: SqlRowSet): Post =  new Post {
    userId = rs.getInt("user_id")
    id = rs.getInt("post_id")
    ip = rs.getString("poster_ip")
    text = rs.getString("post_text")
  }

  def getPosts(sql: String): scala.List[Post] = {
    val rs = executeQuery(sql)
    val posts = new ListBuffer[Post]
    while (rs.next()) {
      posts.append(getPost(rs))
    }
    posts.toList
  }

  def getTopicsPosts(topicId: Int): scala.List[Post] = {
    // The inner join leaves out any post that has no matching text row.
    getPosts("select * from jforum_posts " +
      "inner join jforum_posts_text  " +
      "on   jforum_posts.post_id = jforum_posts_text.post_id " +
      "where jforum_posts.topic_id = " + topicId)
  }

  def getUsersPosts(userId: Int): scala.List[Post] = {
    getPosts("select * from jforum_posts inner join jforum_posts_text  on   jforum_posts.post_id = jforum_posts_text.post_id where jforum_posts.user_id = " + userId)
  }

  def getDataSource: DataSource = pool

  def deleteUsersTopics(username: String): Unit = {
    deleteUsersTopics(getUser(username).id)
  }

  def deleteUsersTopics(userId: Int): Unit = {
    getUsersTopics(userId).foreach(x => deleteTopic(x.id))
  }

  def deleteUsersPosts(userId: Int): Unit = {
    getUsersPosts(userId).foreach(x => deletePost(x.id))
  }

  def getAllUsersWhoPostedFromIp(ip: String): scala.List[User] = {
    val rs = jdbcTemplate.queryForRowSet("select distinct(user_id) from jforum_posts where poster_ip=?", ip)
    val users: ListBuffer[User] = new ListBuffer[User]
    while (rs.next()) {
      // Looks each id up separately; if a user row no longer exists, getUser returns null and that
      // null goes into the list.
      users.add(getUser(rs.getInt("user_id")))
    }
    users.toList
  }

  def deleteAllUsersAssociatedWithSameIpAs(username: String): Unit = {
    getAllAssociatedUsersWithSameIpAs(username).foreach(x => deleteUser(x.id))
  }

  def getAllAssociatedUsersWithSameIpAs(username: String): scala.List[User] = {
    // Example: the user posted from addresses A and B; A yields users 1 and 2, B yields 2 and 3;
    // flattening gives 1, 2, 2, 3 and distinct keeps 1, 2, 3. The user themselves is included.
    getAllIps(getUser(username).id).map(ip => getUsersWithIp(ip)).flatMap(s => s).distinct
  }

  def getAllIps(username: String): scala.List[String] = getAllIps(getUser(username).id)

  def getAllIps(userId: Int): scala.List[String] = {
    val rs = executeQuery("select distinct(poster_ip) from jforum_posts where user_id=" + userId)
    val ips = new ListBuffer[String]
    while (rs.next()) {
      ips.add(rs.getString("poster_ip"))
    }
    ips.toList
  }

  def deleteTopic(topicId: Int): Unit = {
    // Posts are removed before the topic row itself.
    getTopicsPosts(topicId).foreach(x => deletePost(x.id))
    executeUpdate("delete from jforum_topics where topic_id=" + topicId)
  }

  def deletePost(id: Int): Unit = {
    // The text row is deleted before the post row, in list order.
    List("delete from jforum_posts_text where post_id=" + id,
      "delete from jforum_posts  where post_id=" + id).foreach(sql => executeUpdate(sql))
  }

  private def executeUpdate(sql: String): Unit = {
    jdbcTemplate.execute(sql)

  }

  private def executeQuery(sql: String): SqlRowSet = jdbcTemplate.queryForRowSet(sql)

  /**
   * Builds a new template on every call; all of them share the same pool.
   */
  private def jdbcTemplate(): JdbcTemplate = new JdbcTemplate(getDataSource)

}

object ForumMain {
  /**
   * Looks up one user by name, discarding the result, then prints the id and biography of up to
   * 100 users, newest id first.
   */
  def main(args: Array[String]) {
    val f = new ForumFunctions
    f.getUser("Sample Member")

    val l: List[User] = f.getAllUsersSortedByUserIdDesc(100)
    l.foreach(x => {
      println(x.id + " " + x.getBio)
    })
  }
}
