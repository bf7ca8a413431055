/*
 * Holds an ordered list of ranges, each with a min, max, value and name, and looks up a number by
 * scanning them in insertion order. getValue returns the value of the first range whose bounds
 * include the number, with both ends inclusive, or null when none matches. With ranges 10-20 and
 * 100-200, getValue(102) yields the second range's value.
 */
package net.seldario.abstractmodels.rangeModel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DefaultRangeModel implements IRangeModel {
   private List ranges = new LinkedList();
   private String name = "";

   public DefaultRangeModel(List ranges) {
      // Keeps the given list itself, so later adds also go into the caller's list.
      this.ranges = ranges;
   }

   public int size() {
      return ranges.size();
   }

   public Iterator getAllRanges() {
      return ranges.iterator();
   }

   public DefaultRangeModel() {
   }

   public void add(float min, float max, Object value, String name) {
      ranges.add(new Range(name, min, max, value));
   }

   public Object getValue(float n, String name) {
      for (Iterator i = ranges.iterator(); i.hasNext(); ) {
         Range js = (Range)i.next();

         if ( (n >= js.min) & (n <= js.max)) {
            return js.value;
         }
      }
      return null;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public static void main(String[] args) {
      DefaultRangeModel model = new DefaultRangeModel();
      model.add(10, 20, new Integer(19), "skod");
      model.add(100, 200, new Integer(34), "kaj");

      System.out.println(model.getValue(102, "kaj"));
   }

   public List getRanges() {
      return ranges;
   }

   public void setRanges(List ranges) {
      this.ranges = ranges;
   }
}
