package com.drataren;

/**
 * Converts Java primitive types to and from byte arrays, optionally
 * swapping the byte order.
 */
public class Convert {
	/**
	 * Converts a primitive int to a byte array
	 * @param data The data that is to be converted
	 * @param convertion when set to true, the bytes' order is reversed
	 * @return byte[4] array containing the converted data
	 */
	public static final byte[] toByte(int data, boolean convertion) {
		// Big-endian by default: 0x01020304 gives {1,2,3,4}, or {4,3,2,1} when convertion is true.
		byte[] b = new byte[4];
		for(byte c = 0; c <= 3; c+=1) {
			// The cast keeps the low 8 bits of each shift, so the sign bits brought in by the
			// shift never reach the result.
			b[c] = (byte) ( ((data)>>>((3 - c)*8)));
		}
		if(convertion) {
			b = reverse_order(b,4);
		}
		return b;
		
	}
	public static final byte[] toByte(int data) {
 		return toByte(data, false);
	}
	/**
	 * Converts a primitive short to a byte array
	 * @param data The data that is to be converted
	 * @param convertion when set to true, the bytes' order is reversed
	 * @return byte[2] array containing the converted data
	 */
	public static final byte[] toByte(short data, boolean convertion) {
		// The short is widened to int before the shift, but the byte cast drops the extra bits, so
		// (short)-2 gives {0xFF,0xFE}.
		byte[] b = new byte[2];
		for( byte  c = 0 ; c <= 1; c+=1) {
			b[c] = (byte)( ((data)>>>((1-c)*8)));
		}
		if(convertion) {
			b = reverse_order(b, 2);
		}
		return b;
	}
	public static final byte[] toByte(short data) {
		return toByte(data,false);
		}
	public static final byte[] toByte(long data, boolean convertion) {
		byte[] b = new byte[8];
		for(byte c = 0; c <= 7; c+=1) {
			b[c] = (byte)((data >>> (7-c)*8));
		}
		if(convertion) {
			b = reverse_order(b, 8);
		}
		return b;
	}
	public static final byte[] toByte(long data) {
		return toByte(data,false);
	}
	
	/**
	 * A char is unsigned, so 'A' (65) gives {0,65}.
	 */
	public static final byte[] toByte(char data, boolean convertion) {
		byte[] b = new byte[2];
		for(byte c = 0; c <= 1; c+=1) {
			b[c] = (byte)((data)>>>((1-c)*8));
		}
		if(convertion) {
			b = reverse_order(b, 2);
		}
		return b;
	} 
	public static final byte[] toByte(char data) {
		return toByte(data, false);
	}
	
	/***
	 * Converts a primitive float to a byte array
	 * @param data The data that is to be converted
	 * @param convertion when set to true, the bytes' order is reversed by
	 * using method <i>reverse_order(byte[] array, int size)</i>
	 * @return byte[4] array containing the converted data
	 */
	public static final byte[] toByte(float data, boolean convertion) {
		byte[] b = new byte[4];
		Float helper = new Float(data);
		// The IEEE 754 bit pattern is stored unchanged, so NaN payloads and -0.0f survive a round
		// trip through toFloat with the same flag.
		int hold = helper.floatToIntBits(data);
		return b = toByte(hold,convertion);
	}
		
	public static final byte[] toByte(float data) {
		return toByte(data, false);
	}
	
	/***
	 * Converts a primitive double to a byte array
	 * @param data The data that is to be converted
	 * @param convertion when set to true, the bytes' order is reversed by
	 * using method <i>reverse_order(byte[] array, int size)</i>
	 * @return byte[8] array containing the converted data
	 */
	public static final byte[] toByte(double data, boolean convertion) {
		byte[] b = new byte[8];
		Double helper = new Double(data);
		// Uses the canonical bit pattern from doubleToLongBits, so every NaN encodes the same way.
		long ld = helper.doubleToLongBits(data);
		return b = toByte(ld, convertion);
	}	
	public static final byte[] toByte(double data) {
		return toByte(data,false);
	}
	/**
	 * Reads the first four bytes, most significant first; the array must hold at least four.
	 * {0,0,1,0} gives 256.
	 */
	public static final int toInt(byte[] data, boolean convertion) {
		int result = 0;
		if(convertion) {
			data = reverse_order(data, 4);
		}
		for(byte it_data = 0; it_data <= 3; it_data+=1) {
			int hold;
			// Clearing the sign bit and then setting bit 7 turns a negative byte into its unsigned
			// value, so -1 becomes 255 rather than widening to 0xFFFFFFFF and wiping the bits
			// already collected.
			if(data[it_data] < 0) {
				hold = data[it_data] & 127;
				hold |= 128;
			}
			else{
				hold = data[it_data];
			}
			result |= hold;
			// The shift comes after the OR and is skipped for the last byte, so exactly 24 bits of
			// shifting happen in total.
			if(it_data < 3) { 
				result <<= 8;
			}
		}
		return result;
	}
 	public static final int toInt(byte[] data) {
 	return toInt(data, false);
 	 }
	/**
		 *	Converts a byte array to a singular short. 
		 *	@param data The bytes that are to be made into a short. The
		 *	array's length is not checked; it should be 2.
		 *	@param convertion When set to true, the bytes' order is reversed
		 *	before conversion.
		 *	@return a short built from two bytes
		 */
	public static final short toShort(byte[] data, boolean convertion) {
		short s = 0;
		if(convertion) {
			data = reverse_order(data, 2);
		}
		// Same unsigned handling as toInt. {0xFF,0xFF} gives 0xFFFF, which reads as -1 as a short.
		for(byte it_data = 0; it_data <= 1; it_data +=1) {
			short hold;
			if(data[it_data] < 0) {
				hold = (short) (data[it_data] & 127);
				hold |= 128;
			}
			else {
				hold = data[it_data];
			}
			s |= hold;
			if(it_data < 1) {
				s <<= 8;
			}
		}
		return s;
	}
	public static final short toShort(byte[] data) {
		return toShort(data,false);
	}
	/**
	 * Converts a byte array to a long.
	 * @param data The bytes that are to be made into a long. The array's
	 *	length is not checked; it should be 8.
	 * @param convertion When set to true, the bytes' order is reversed
	 * before conversion.
	 * @return a long built from eight bytes
	 */
	public static final long toLong(byte[] data, boolean convertion) {
		long l = 0;
		long hold;
		if(convertion) {
			data = reverse_order(data, 8);
		}
		// Each of the eight bytes goes in as 0 to 255 before a shift of 8, so the first byte ends
		// in the top 8 bits.
		for(byte it_data = 0; it_data <= 7; it_data +=1) {
			if(data[it_data] < 0) {
				hold = data[it_data] & 127;
				hold |= 128;
			}
			else {
				hold = data[it_data];
			}
			l |= hold;
			if(it_data < 7) {
				l <<= 8;
			}
		}
		return l;
	}
	public static final long toLong(byte[] data) {
		return toLong(data,false);
	}
	
	public static final char toChar(byte[] data, boolean convertion) {
		char c = 0;
		if(convertion) {
			data = reverse_order(data, 2);
		}
		// Masking with 0xFF stops a negative byte from sign-extending, so {0xFF,0x41} gives
		// 0xFF41.
		c |= (char) (data[0] & 0xFF);
		c <<= 8;
		c |= (char) (data[1] & 0xFF);
		return c;
	}
	public static final char toChar(byte[] data) {
		return toChar(data, false);
	}
	
	/**
	 * Converts a byte array to a float.
	 * @param data The bytes that are to be made into a float. The array's
	 *	length is not checked; it should be 4.
	 * @param convertion When set to true, the bytes' order is reversed
	 * before conversion.
	 * @return a float built from four bytes
	 */
	
	public static final float toFloat(byte [] data, boolean convertion) {
		float f = 0;
		Float helper = new Float(f);
		// Reinterprets the four bytes as an IEEE 754 float. Pass the flag that was used in toByte
		// to get the original value back.
		int hold = toInt(data, convertion);
		f = helper.intBitsToFloat(hold);
		return f;
	}
	public static final float toFloat(byte[] data) {
		return toFloat(data,false);
	}
	/***
	 * Builds a primitive double from an 8 element byte array
	 * @param data The byte array that is to be converted
	 * @param convertion When set to true, the bytes' order is reversed
	 * before conversion.
	 * @return Returns the converted primitive double built from the array
	 */
	public static final double toDouble(byte [] data, boolean convertion) {
		double d = 0;
		Double helper = new Double(d);
		long hold = toLong(data,convertion);
		d = helper.longBitsToDouble(hold);
		return d;
	}
	public static final double toDouble(byte[] data) {
		return toDouble(data,false);
	}
	
	/***
	 * Reverses the order of the bytes in parameter 1
	 * @param data The bytes that are to be swapped
	 * @param size The number of bytes to reverse
	 * @return Returns the reversed bytes
	 */
	private static final byte[] reverse_order(byte[] data, int size) {
		// Returns a new array holding the first size bytes in reverse order, so the caller's array
		// keeps its order. Callers here pass only 2, 4 or 8.
		byte[] b = new byte [size];
		for(byte c = 0; c <= size - 1; c +=1) {
			b[c] = data[size-1-c];
		}
		return b;
	}
	/**
	 * Round-trips a float with reversed byte order; this prints 4 and then the original value.
	 */
	public static void main(String[] args) {
		float b = .034123234f;
		byte[] bb = toByte(b,true);
		System.out.println(bb.length);
		float c = toFloat(bb,true);
		System.out.println(c);
	}
}
