/*
 * Tests two ways of running jobs. A manager runs each added job's init and then its startJob on a
 * thread other than the caller's, and keeps listing the job until it is cancelled. A queue runs
 * its jobs in the order they were added and skips every job whose name was cancelled.
 */
package boxing

import java.util.concurrent.{CountDownLatch, TimeUnit}
import org.junit.Assert._
import org.junit.{Test => JTest} // renamed: the class boxing.Test would win over org.junit.Test here
import scala.collection.mutable.ListBuffer

class JobManagerTest {
  @JTest def addJobRunsInitAndStartOnNewThreadAndListsUntilCancelled(): Unit = {
    val steps = ListBuffer[String]()
    val done = new CountDownLatch(1)
    val job = new DefaultJob("h11job") {
      override def init(): Unit = steps += "init"
      override def startJob(): Unit = { steps += "start"; steps += Thread.currentThread().getName; done.countDown() }
    }
    val manager = new JobManager
    manager.addJob(job)
    assertTrue(done.await(10, TimeUnit.SECONDS))
    assertEquals(List("init", "start"), steps.take(2).toList)
    // steps(2) is the thread name that startJob recorded, so it must differ from the test thread's
    // name.
    assertNotEquals(Thread.currentThread().getName, steps(2))
    // The job is not cancelled yet, so this removal must keep it listed.
    manager.removeFinishedJobs()
    assertEquals(List(job), manager.getJobs())
    job.setCanceled(true)
    manager.removeFinishedJobs()
    assertEquals(Nil, manager.getJobs())
  }

  @JTest def queueRunsJobsInOrderSkippingCancelledByName(): Unit = {
    val ran = ListBuffer[String]()
    val queue = new JobQueue
    // The index suffix tells the two "b" jobs apart; the expected "a0", "c2" shows that cancelling
    // a name skips both of them.
    List("a", "b", "c", "b").zipWithIndex.foreach { case (n, i) =>
      queue.addJob(new DefaultJob(n) { override def startJob(): Unit = ran += n + i })
    }
    queue.setCanceled("b")
    queue.runJobs()
    assertEquals(List("a0", "c2"), ran.toList)
    // Once runJobs returns, no job is reported as current.
    assertNull(queue.getCurrentJob())
  }
}
