/*
 * Single-method contract for a job started through startJob.
 */
package boxing.jobs;

public interface Job {

  public void startJob();
}
