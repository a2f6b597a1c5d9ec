/*
 * Parses one header element of the form name=value;p1=v1 into a HeaderElement, passing only ';' as
 * a separator to the static TokenParser calls, which read the pairs and advance the shared cursor.
 */
package com.selvavik.hotel.webhacker.fetcher;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HeaderElement;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeaderElement;
import org.apache.http.message.ParserCursor;
import org.apache.http.util.CharArrayBuffer;

public final class HeaderElementParser {

    public final static HeaderElementParser INSTANCE = new HeaderElementParser();

    private final static char[] SEPARATORS = new char[] { ';' };

    private final TokenParser parser;

    public HeaderElementParser() {
        super();
        this.parser = TokenParser.INSTANCE;
    }

    /**
     * The first pair becomes the element's name and value, and every later pair up to the cursor's
     * end becomes a parameter; for "a=1;b=2" the element is a=1 with the single parameter b=2.
     */
    public HeaderElement parse(final CharArrayBuffer buffer, final ParserCursor cursor) {
        if (buffer == null) {
            throw new IllegalArgumentException("Char array buffer may not be null");
        }
        final NameValuePair nvp = TokenParser.parseNameValuePair(buffer, cursor, SEPARATORS);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        while (!cursor.atEnd()) {
            final NameValuePair param = TokenParser.parseNameValuePair(buffer, cursor, SEPARATORS);
            params.add(param);
        }
        return new BasicHeaderElement(nvp.getName(), nvp.getValue(), params
                .toArray(new NameValuePair[params.size()]));
    }
}
