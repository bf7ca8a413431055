/*
 * Keeps a moving average of the most recent floats, stored in a Queue.
 */
package net.seldario.util;

import java.util.Vector;

public class AverageGetter {
	
	Queue q;
	
	public AverageGetter(int size) {
		q = new Queue(size);
	}
	
	public void add(float f) {
		q.enqueue(new Float(f));
		// Dequeuing once the queue is full keeps size-2 values; with size 10, the twelve adds in
		// main leave the last eight, averaging 26/8 = 3.25.
		if (q.is_full())
			q.dequeue();
	}
	
	public float getAverage() {
		Vector v = q.getArrayAsVector();
		float total = 0;
		for (int i = 0; i < v.size(); i++) {
			Float f = (Float) v.get(i);
			if (f != null)
				total = total + f.floatValue();
		}
		if (v.size() > 0)
			total = total / v.size();
		return total;
	}
	
	public static void main(String[] args) {
		AverageGetter a = new AverageGetter(10);
		a.add(3);
		a.add(3);
		a.add(3);
		a.add(2);
		a.add(3);
		a.add(3);
		a.add(3);
		a.add(3);
		a.add(3);
		a.add(3);
		a.add(3);
		a.add(5);
		System.out.println(a.q.getArrayAsVector().size() + " " + a.getAverage());
	}
	
}
