/*
 * Collects experiences that share a situation, at most one per action, and picks the best by
 * sorting them with itself as the comparator. addExperience checks the action's key object in a
 * hashtable before appending to the vector, so the two stay in step. getBestExperience sorts a
 * copy of the vector with the best first and returns its head, or null when the container is
 * empty.
 */
package net.seldario.brain.defaultimpl;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.seldario.brain.IAction;
import net.seldario.brain.IExperience;
import net.seldario.brain.test.TestResult;

public class ExperienceContainer implements Comparator{
    Vector container = new Vector();
    /**
     * Keyed by the object each action wraps, so two action instances wrapping equal objects count
     * as the same action.
     */
    private Hashtable expByKey = new Hashtable();

    public ExperienceContainer() {
    }

    public IExperience getExpByAction(IAction action) {
        return  (IExperience)expByKey.get(action.getAction());
    }

    public Enumeration getAllExperiences() {
        return (Enumeration)container.elements();
    }

    public boolean addExperience(IExperience experience) {
        if (getExpByAction(experience.getAction())==null) {
            container.addElement(experience);
            expByKey.put(experience.getAction().getAction(),experience);
            return true;
        }
        return false;
    }

    public int getSize() {
        return container.size();
    }

    public IExperience getBestExperience() {
        if (container.size()==0) {
            return null;
        }

        Object[] obj = sort();
        int r = 0;
        System.out.println(r);
        return (IExperience)obj[r];
    }

    public Object[] sort() {
        // Sorting a fresh array leaves the vector's insertion order untouched; Arrays.sort is
        // stable, so tied experiences keep that order.
        Object[] obj = container.toArray();
        Arrays.sort(obj,this);
        return obj;
    }

    /**
    * compare
    *
    * @param o1 Object
    * @param o2 Object
    * @return int
    */
   public int compare(Object o1, Object o2) {
     IExperience exp1 = (IExperience)o1;
     IExperience exp2 = (IExperience)o2;

          // Better experiences get a negative number so they sort to the front, which makes index
          // 0 the best.
          if (exp1.isBetterThan(exp2))
            {return -1;}
          if (exp2.isBetterThan(exp1))
            {return 1;}

          return 0;
   }
        public void print () {
            Object[] obj=sort();
          System.out.println("---------------");
          for (int i=0;i<obj.length;i++) {
            IExperience exp = (IExperience)obj[i];
            System.out.println(exp.getResult().getSuccess());
          }
       }

        public static void main(String[] args) {
          ExperienceContainer container = new ExperienceContainer();
          for(int i=0;i<100;i++) {
            DefaultExperience exp = new DefaultExperience();
            int value =(int) (Math.random() * 100);
            exp.setResult(new TestResult(value));

            container.addExperience(exp);
            container.getBestExperience();

          }

          container.print();
        }

}
