package renlavia;

/**
 * Per-user properties; ping is -1 until set.
 *
 */
public class BoxerProperties {
	/**
	 * A fresh entry from BoxerPropertiesContainer.get() starts at this value until a ping is
	 * stored.
	 */
	public int ping=-1;
}
