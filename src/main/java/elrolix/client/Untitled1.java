/*
 * Swing list model in which size, element lookup and listener removal throw
 * UnsupportedOperationException.
 */
package elrolix.client;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

public class Untitled1 implements ListModel{
	public int getSize() {
		throw new UnsupportedOperationException("Method getSize() not yet implemented.");
	}
	public Object getElementAt(int index) {
		throw new UnsupportedOperationException("Method getElementAt() not yet implemented.");
	}
	/**
	 * The registered listener is discarded here, so no list-data events ever reach it.
	 */
	public void addListDataListener(ListDataListener l) {
		
	}
	public void removeListDataListener(ListDataListener l) {
		throw new UnsupportedOperationException("Method removeListDataListener() not yet implemented.");
	}

}
