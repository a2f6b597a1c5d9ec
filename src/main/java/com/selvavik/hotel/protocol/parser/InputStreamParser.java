/*
 * Declares a single contract for turning an input stream into a parsed object.
 */
package com.selvavik.hotel.protocol.parser;

import java.io.InputStream;

public interface InputStreamParser {
	public Object parse(InputStream inputStream);
}
