package net.seldario.collection;

import java.util.LinkedList;

/** The last N ints pushed: the oldest is dropped when the window is full. */
public class IntQueue
{
  private final int size;
  private final LinkedList<Integer> values=new LinkedList<Integer>();

  public IntQueue(int size)
  {
    this.size=size;
  }

  public synchronized void push(int value)
  {
    values.addLast(value);
    if (values.size()>size)
      values.removeFirst();
  }

  public synchronized int sum()
  {
    int sum=0;
    for (int v : values)
      sum+=v;
    return sum;
  }

  /** The average of the values held, 0 when empty. */
  public synchronized int average()
  {
    return values.isEmpty() ? 0 : sum()/values.size();
  }
}
