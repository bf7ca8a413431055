/*
 * Splits i into high and low bytes by dividing by 256, so 300 gives {1, 44}.
 */
package boxing;

public class intToBytes {
	public static byte[] intToBytes(int i) {
		byte[] b = new byte[2];

		int h = i / 256;
		int l = i - (h * 256);

		b[0] = (byte) h;
		b[1] = (byte) l;

		return b;
	}

}
