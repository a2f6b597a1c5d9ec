package com.selvavik.hotel.webhacker.fetcher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeaderValueParser;
import org.apache.http.message.ParserCursor;
import org.apache.http.util.CharArrayBuffer;

/**
 * Reads one name=value pair of a header, up to one of the delimiters.
 */
final class TokenParser {
    static final TokenParser INSTANCE = new TokenParser();

    static NameValuePair parseNameValuePair(CharArrayBuffer buffer, ParserCursor cursor, char[] delimiters) {
        return BasicHeaderValueParser.INSTANCE.parseNameValuePair(buffer, cursor, delimiters);
    }
}
