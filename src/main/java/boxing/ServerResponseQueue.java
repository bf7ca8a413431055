/*
 * Runs queued ActionListener tasks on one background thread that the constructor starts. The
 * thread drains the queue, calling each task with a null event and printing any exception, then
 * sleeps sleepTime ms, and repeats until end() is called.
 */
package boxing;

import pelrivel.Queue;

import java.awt.event.ActionListener;

public class ServerResponseQueue implements Runnable{
	
	Queue q;
	
	/**
	 * volatile so that end(), called from another thread, is seen by the loop in run().
	 */
	volatile boolean over = false;
	
	int sleepTime;
	
	public ServerResponseQueue(int size,int sleepTime){
		q = new Queue(size);
		
		this.sleepTime = sleepTime;
		
		Thread t = new Thread(this);
		t.start();
	}
	
	public void addResponse(ActionListener o){
		q.enqueue(o);
	}

	public void run() {
		while(!over){
			
			while(!q.is_empty()){
				ActionListener a = (ActionListener) q.dequeue();
				try{
					a.actionPerformed(null);
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			
			try{
				Thread.sleep(sleepTime);
			}
			catch(Exception e){}
		}
		
	}
	
	public void end(){
		over = true;
	}
}
