/*
 * A named interval from min to max that carries an arbitrary value; all four are fixed by the
 * constructor and only read through getters here.
 */
package net.seldario.abstractmodels.rangeModel;

public class Range implements IRange {
   String name;
   float min;
   float max;
   Object value;

   public Range(String name, float min, float max, Object value) {
      this.name = name;
      this.min = min;
      this.max = max;
      this.value = value;
   }

   public float getMin() {
      return min;
   }

   public Object getValue() {
      return value;
   }

   public float getMax() {
      return max;
   }

   public String getName() {
      return name;
   }
}
