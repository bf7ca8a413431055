/*
 * Tracks long-running jobs through a shared cancel flag: JobManager runs each added job's init
 * then startJob on its own new thread, while JobQueue runs queued jobs one by one on the caller's
 * thread.
 */
package boxing

import scala.collection.mutable
/**
  *
  * holds a reference to long running task
  */
trait Job {
  def init() :Unit = {}
  def startJob() :Unit = {}
  def isCanceled() : Boolean
  def setCanceled(canceled : Boolean) : Unit
  def getName(): String
}

class DefaultJob(val name : String) extends Job {
  override def getName() = name
  protected var canceled : Boolean = false
  def isCanceled() :Boolean = {
    canceled
  }
  def setCanceled(canceled: Boolean) : Unit = {
    this.canceled=  canceled
  }
  override def toString() = {
    s"Job: ${name} Canceled: ${isCanceled()}"
  }
}
class JobManager {
  var jobs  =  List[Job]()
  def addJob(job : Job):Unit = {
    // Prepending puts the newest job first in getJobs.
    jobs = job::jobs
    new Thread( new Runnable{
       override def run():Unit = {
         job.init()
         job.startJob()
       }
    }).start()
  }
  def getJobs() : List[Job] = jobs
  def removeFinishedJobs() : Unit = {
    // Keeps only jobs whose flag is unset, then prints each survivor via toString.
    jobs = jobs.filter { x => !x.isCanceled() }
    jobs.foreach {println}

  }

}

class JobQueue {
  var jobs = new mutable.Queue[Job]
  var currentJob : Job = null
  def setCanceled(jobName : String): Unit = {
    // Flags every still-queued job with that name; a dequeued job is not reached.
    getJobs().foreach {x =>
        if ( x.getName().equals(jobName)){
          x.setCanceled(true)
        }
    }
  }

  def addJob(job : Job) :Unit = jobs+=job
  def getCurrentJob() : Job = currentJob
  def runJobs() : Unit = {
    while(jobs.nonEmpty){
          currentJob  = jobs.dequeue()
          // Jobs canceled before dequeue are dropped without running.
          if(!currentJob.isCanceled()) {
            currentJob.startJob()
            println("RUNNING JOB " +currentJob.getName())
          }
    }
    currentJob = null
  }
  def getJobs() = {
    jobs.toList
  }
}
