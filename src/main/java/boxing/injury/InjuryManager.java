/*
 * Reads injurylist.xml and loads each listed injury file through the LocalResourceLoader. The
 * results are kept in a Vector pool and in a table keyed by a 1-based load index. During a fight,
 * registerDamage adds up damage, and each time the total passes the limit it draws a random injury
 * from the pool. A drawn injury leaves the pool, so it cannot be drawn again, but getInjury can
 * still find it by id.
 */
package boxing.injury;

import boxing.LocalResourceLoader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import net.seldario.sax.SimpleXMLParser;
import net.seldario.sax.XMLDocumentHandler;
import net.seldario.sax.XMLTag;

public class InjuryManager implements XMLDocumentHandler {

	/**
	 * Damage total that must be exceeded before an injury is handed out.
	 */
	int injury_limit = 800;

	int loadCount = 0;
	float count = 0;
	LocalResourceLoader loader;

	Vector injuries = new Vector();
	Hashtable hInjuries = new Hashtable();

	public void load( LocalResourceLoader loader ) throws IOException {
		SimpleXMLParser parser = new SimpleXMLParser(this);
		this.loader = loader;
		InputStreamReader reader = new InputStreamReader(loader.getFileInput("injurylist.xml"));
		try {
			parser.parse(reader);
		} finally {
			reader.close();
		}
	}

	public void startDocument() {

	}

	public Injury getInjury(int id) {
		Injury in = (Injury)this.hInjuries.get(new Integer(id));
		return in;
	}

	/**
	 * With the limit at 800, hits of 500 then 301 bring count to 801, which resets it to 0 and
	 * returns a random injury; a total of exactly 800 does not trigger. Returns null when no
	 * injury is due, or when the pool is empty (count is still reset then).
	 */
	public Injury registerDamage(float damage) {
		this.count+=damage;
		if(count>this.injury_limit) {
			this.count = 0;
			return this.getRandomInjury();
		}
		return null;
	}

	public void endDocument() {

	}

	public void startTag( XMLTag tag ) {
		String name = tag.getName();
		if(name.equals("injury")) {
			String fileName;
			fileName = tag.getAttribute("file").getValue();

			try {
				Injury in = this.loader.loadInjury(fileName);
				this.injuries.addElement(in);
				// The counter is bumped only after a successful load, so ids run 1, 2, 3 over the
				// loaded files and a failing file leaves no gap.
				this.loadCount++;
				in.index = this.loadCount;
				this.hInjuries.put(new Integer(this.loadCount),in);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds only to the pool, not to the id table, so getInjury cannot find injuries added this
	 * way.
	 */
	public void addInjury( Injury in ) {
		System.out.println("Injury manager : Add injury "+in.name);
		this.injuries.addElement(in);
	}

	public int getSize() {
		return this.injuries.size();
	}

	public Injury getRandomInjury() {
		if(this.getSize()==0) return null;
		// Math.random is below 1, so n lies between 0 and size-1.
		int n =(int)(Math.random()*this.getSize());
		System.out.println(n);
		Injury in = (Injury)this.injuries.elementAt(n);
		this.removeInjury(in);
		return in;
	}

	public void removeInjury( Injury in ) {
		this.injuries.removeElement(in);
	}

	public void characters( String text ) {

	}

	public void endTag( XMLTag tag ) {

	}

	/**
	 * Adds the same Injury 100 times and then draws 200 times; each draw removes one occurrence,
	 * so the last 100 draws print null.
	 */
	public static void main( String[] args ) {
		Injury i = new Injury();
		InjuryManager m = new InjuryManager();
		for(int x = 0;x<100;x++) {
			m.addInjury(i);
		}
		for(int x = 0;x<200;x++) {
			System.out.println(m.getRandomInjury());
		}
	}

}
