/*
 * Container subclass whose static update method accepts a container and does nothing.
 */
package boxing;

import java.awt.Container;

public class Updater extends Container {

	public static void update(Container c) {
	}

}
