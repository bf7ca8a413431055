/*
 * Holds defence results and returns the top-scoring ones, with ties in random order.
 */
package boxing.brain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DefenceResultContainer  {
	private List<DefenceResult> defenceResults = new ArrayList<>();
	public List<DefenceResult> getDefenceResults() {
		return defenceResults;
	}
	public static void print(List<? extends DefenceResult> list) {
		Iterator<? extends DefenceResult> i = list.iterator();
		System.out.println("Defenceresultcontainer-------");
		while (i.hasNext()) {
			DefenceResult r = i.next();
			r.print();
		}
		
	}
	
	public void setDefenceResults(List<DefenceResult> defenceResults) {
		this.defenceResults = defenceResults;
	}
	
	
	
	/**
	 * Collects every result sharing the top value; needs at least one result, since it reads the
	 * first, and reorders the stored list as a side effect.
	 */
	public List<DefenceResult> getBest() {
		List<DefenceResult> sorted = sortByMostEffective();
		List<DefenceResult> result = new ArrayList<>();
		int standard = sorted.get(0).getValue();
		Iterator<DefenceResult> i = sorted.iterator();
		while (i.hasNext()) {
			DefenceResult r = i.next();
			if (r.getValue() == standard) {
				result.add(r);
			}
		}
		return result;
	}

	public List<DefenceResult> sortByMostEffective() {
		// Sorts the stored list itself and returns that same list. It is shuffled first, so the
		// stable sort leaves equal values in random order.
		Collections.shuffle(defenceResults);
		Collections.sort(defenceResults);
		return this.defenceResults;
	}
	

	
}
