/*
 * Tests the forum's user lookups and deletions against the database that ForumFunctions uses. Rows
 * are seeded directly through a JdbcTemplate on the same data source. The nanoTime-based prefix p,
 * and the ip built from it, keep each instance's rows apart from rows left by other runs, because
 * nothing here removes data except the deletions under test.
 */
package boxing.forum

import java.sql.{Connection, Statement}
import org.junit.Assert._
import org.junit.Test
import org.springframework.jdbc.core.{JdbcTemplate, PreparedStatementCreator}
import org.springframework.jdbc.support.GeneratedKeyHolder

class ForumFunctionsTest {
  val forum = new ForumFunctions
  val jdbc = new JdbcTemplate(forum.getDataSource)
  val p = "h11F" + System.nanoTime()
  /**
   * For example, nanoTime % 250 = 123 gives "10.123." followed by the last six characters of p.
   */
  val ip = "10." + (System.nanoTime() % 250) + "." + p.takeRight(6)

  /**
   * Binds args in order to the 1-based parameters and returns the key the database generated for
   * the new row.
   */
  def insert(sql: String, args: AnyRef*): Int = {
    val keys = new GeneratedKeyHolder
    jdbc.update(new PreparedStatementCreator {
      def createPreparedStatement(c: Connection) = {
        val ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)
        args.zipWithIndex.foreach { case (a, i) => ps.setObject(i + 1, a) }
        ps
      }
    }, keys)
    keys.getKey.intValue
  }
  def user(name: String, posts: Int = 0): Int =
    insert("insert into jforum_users (username, user_posts) values (?, ?)", name, Int.box(posts))
  def topic(userId: Int, title: String): Int =
    insert("insert into jforum_topics (user_id, topic_title) values (?, ?)", Int.box(userId), title)
  /**
   * The post row and its text go to two tables, linked by the new post id.
   */
  def post(userId: Int, topicId: Int, ip: String, text: String): Int = {
    val id = insert("insert into jforum_posts (topic_id, user_id, poster_ip) values (?, ?, ?)", Int.box(topicId), Int.box(userId), ip)
    jdbc.update("insert into jforum_posts_text (post_id, post_text) values (?, ?)", Int.box(id), text)
    id
  }
  /**
   * The table name is concatenated into the SQL, so only fixed names may be passed.
   */
  def count(table: String, userId: Int): Int =
    jdbc.queryForObject("select count(*) from " + table + " where user_id=?", classOf[Integer], Int.box(userId))

  @Test def findsUserByExactNameAndById(): Unit = {
    val id = user(p + "Bob")
    assertEquals(id, forum.getUser(p + "Bob").id)
    // Name lookup is exact: changing the case of one letter finds nothing.
    assertNull(forum.getUser(p + "bob"))
    assertEquals(p + "Bob", forum.getUser(id).name)
  }

  @Test def listsUsersSortedAndByPartOfName(): Unit = {
    val b = user(p + "b", 1)
    val a = user(p + "a", 5)
    // b was inserted first, yet a comes first, so the order is by name, not by id.
    assertEquals(List(a, b), forum.getAllUsersSortedByName(0).filter(_.name.startsWith(p)).map(_.id))
    assertEquals(List(a, b), forum.getUsersWithNameContaining(p.drop(2)).map(_.id))
  }

  @Test def listsUsersTopicsAndPosts(): Unit = {
    val u = user(p)
    val t = topic(u, "title " + p)
    post(u, t, ip, "first")
    post(u, t, ip, "second")
    assertEquals(List("title " + p), forum.getUsersTopics(u).map(_.title))
    assertEquals(Set("first", "second"), forum.getUsersPosts(u).map(_.text).toSet)
  }

  @Test def listsUsersOfAnIpEachOnce(): Unit = {
    val ip2 = ip + "2"
    val a = user(p + "a")
    val b = user(p + "b")
    val c = user(p + "c")
    // Topic 0 is used for posts outside any seeded topic. User a posts from ip twice but must
    // appear once, and c shares only ip2 with a and b.
    List((a, ip), (a, ip), (a, ip2), (b, ip), (b, ip2), (c, ip2)).foreach { case (u, i) => post(u, 0, i, "x") }
    assertEquals(Set(a, b), forum.getAllUsersWhoPostedFromIp(ip).map(_.id).toSet)
    assertEquals(2, forum.getAllUsersWhoPostedFromIp(ip).size)
    assertEquals(List(a, b, c), forum.getAllAssociatedUsersWithSameIpAs(p + "a").map(_.id).sorted)
  }

  @Test def deletesUserWithTopicsAndPosts(): Unit = {
    val u = user(p)
    val t = topic(u, "gone")
    val own = post(u, t, ip, "own")
    // A reply by another user in the deleted topic must lose its text too (checked below).
    val other = post(user(p + "other"), t, ip, "reply")
    post(u, 0, ip, "elsewhere")
    forum.deleteUser(p)
    assertNull(forum.getUser(u))
    assertEquals(0, count("jforum_posts", u) + count("jforum_topics", u))
    assertEquals(0, jdbc.queryForObject("select count(*) from jforum_posts_text where post_id in (?, ?)", classOf[Integer], Int.box(own), Int.box(other)).intValue)
  }

  @Test def deletesAllUsersOfAnIp(): Unit = {
    val a = user(p + "a")
    val b = user(p + "b")
    val keep = user(p + "keep")
    post(a, 0, ip, "x")
    post(b, 0, ip, "y")
    post(keep, 0, ip + "9", "z")
    forum.deleteUsersWithIp(ip)
    // keep posted from ip + "9", a different string, so only keep survives.
    assertEquals(List(keep), forum.getUsersWithNameContaining(p).map(_.id))
    assertEquals(0, count("jforum_posts", a) + count("jforum_posts", b))
  }
}
