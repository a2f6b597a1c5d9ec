package com.selvavik.hotel.webhacker.net;

public final class Rc4 {
	private static byte[] applyRc4(final byte[] input, final String pass) {
		int i = 0,j = 0,k = 0;
		byte[] output;
		byte[] mBkey=pass.getBytes();
		byte[] mBox = new byte[256];
		for (i = 0; i < 256; i++) {
			mBox[i]=(byte)i;
		}
		if (mBkey == null || mBkey.length == 0) {
			mBox = null;
		} else {
			j = 0;
			for (i = 0; i < 256; i++) {  
				j = (j + ((mBkey[k] & 255) + (mBox[i] & 255))) & 255;
				byte temp = mBox[i];
				mBox[i] = mBox[j];
				mBox[j] = temp;
				k++;
				k %= mBkey.length;
			}
		}
	    output = new byte[input.length];  
		
	    for (i = 0, j = 0, k = 0; k < input.length; k++) {
			i = (i + 1) & 255;  
			
			j = (j + (mBox[i] & 255)) & 255;  
			byte temp = mBox[i];  
			mBox[i] = mBox[j];  
			mBox[j] = temp;  
			int t = ((mBox[i] & 255) + (mBox[j] & 255)) & 255;  
	        
	        
			byte b =mBox[t];
			byte inb =input[k]; 
			output[k] = (byte)((inb ^ b));
			  
		}
		return output;			
	}

	public static byte[] crypt(final byte[] input, final String pass) {
		if ((input == null) || (pass == null)) {
			return null;
		}

		return applyRc4(input, pass);
	}

	public static byte[] crypt(final String input, final String pass) {
		if ((input == null) || (pass == null)) {
			return null;
		}

		return applyRc4(input.getBytes(), pass);
	}
}
