/*
 * Implements a fixed-size circular queue over an object array, with the rear and front indices
 * advanced modulo the size. One slot is always left free, so the queue holds at most size-1
 * elements, and it is empty when rear sits one slot behind front.
 */
package net.seldario.util;

import java.util.Vector;

public class Queue {

	private int q_size;

	private int rear;

	private int front;

	private Object[] q_array;
	
	Vector tempV = new Vector();
	
	public Object[] getObjectArray() {
		return q_array;
	}
	
	public Vector getArrayAsVector() {		
		// The same Vector is cleared and reused on every call, so an earlier result is
		// overwritten.
		tempV.clear();
		if (is_empty())
			return tempV;
		else if (rear<front) {
			// Wrapped contents are read in order; with size 5, front 3 and rear 1, the indices are
			// 3, 4, 0, 1.
			for (int i = front;i<q_size;i++) {
				tempV.addElement(q_array[i]);
			}
			for (int i = 0;i<=rear;i++) {
				tempV.addElement(q_array[i]);
			}
		} else {
			for (int i = front;i<=rear;i++) {
				tempV.addElement(q_array[i]);
			}		
		}
		return tempV;
	}

	public Queue(int i) {
		q_size = i;
		q_array = new Object[q_size];
		rear = q_size - 1;
		front = 0;
	}

	private int add_one(int i) {
		i++;
		return (i % q_size);
	}

	public boolean is_full() {
		return (add_one(add_one(rear)) == front);
	}

	public boolean is_empty() {
		return (add_one(rear) == front);
	}

	public void enqueue(Object x) {
		if (!is_full()) {
			rear = add_one(rear);
			q_array[rear] = x;
		} else {
			System.out.println("Queue full: " + x + " not inserted");
		}
	}

	public Object dequeue() {
		Object x;
		if (!is_empty()) {
			x = q_array[front];
			front = add_one(front);
			return x;
		}
		return null;
	}

	public void print_queue() {
		int i;
		i = front;
		if (is_empty()) {
			System.out.println("empty queue");
			return;
		}

		while (i != add_one(rear)) {
			System.out.print(q_array[i] + "\t");
			i = add_one(i);
		}
		System.out.println();
	}
} // end class
