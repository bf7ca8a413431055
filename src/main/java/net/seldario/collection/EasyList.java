package net.seldario.collection;

import java.util.ArrayList;
import java.util.Arrays;

/** A list made from its arguments. */
public class EasyList<E> extends ArrayList<E>
{
  @SafeVarargs
  public EasyList(E... elements)
  {
    super(Arrays.asList(elements));
  }
}
