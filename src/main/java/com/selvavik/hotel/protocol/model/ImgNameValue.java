/*
 * Parameter whose value is the Base64 text of the given bytes; null bytes leave the value unset.
 */
package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.utility.Base64;

public class ImgNameValue extends NameValue {

	public ImgNameValue(String name, byte[] bytes) {
		setName(name);
		if (bytes != null) {
			setValue(Base64.encode(bytes, bytes.length));
		}
	}
}
