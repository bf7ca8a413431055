/*
 * Fixed-size circular FIFO over an Object array that leaves one slot free to tell full from empty,
 * so Queue(n) holds at most n-1 items. enqueue on a full queue prints a message and drops the
 * item. dequeue on an empty queue returns null.
 */
package pelrivel;

public class Queue {
  private int q_size;
  private int rear;
  private int front;
  private Object[] q_array;

  public Queue(int i) {
    q_size = i;
    q_array = new Object[q_size];
    rear = q_size-1;
    front = 0;
  }

  /**
   * Advances an index with wraparound; a size of 0 makes the modulo throw ArithmeticException.
   */
  private int add_one(int i) {
    i++;
    return (i % q_size);
  }

  /**
   * With size 3: rear starts at 2 and front at 0. After two enqueues rear is 1, and add_one twice
   * gives 0, which equals front, so the queue is full.
   */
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
    }
    else {
      System.out.println("Queue full: "+x+" not inserted");
    }
  }

  /**
   * A null return cannot be told apart from a null item that was stored.
   */
  public Object dequeue() {
    Object x;

    if (!is_empty()) {
      x = q_array[front];
      front = add_one(front);
      return x;
    }
    else {
      return null;
    }

  }

  public void print_queue() {
    int i = front;
    if (is_empty()) {
      System.out.println("empty queue");
      return;
    }
    while (i != add_one(rear)) {
        System.out.print(q_array[i]+"\t");
      i = add_one(i);
    }
    System.out.println();
  }
}
