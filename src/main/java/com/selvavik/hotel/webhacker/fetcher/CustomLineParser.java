/*
 * Header line parser that never fails on a malformed header: the library parser is tried first,
 * and a line it rejects becomes a header named "invalid" carrying the raw line, with the error
 * logged only in debug mode.
 */
package com.selvavik.hotel.webhacker.fetcher;

import org.apache.http.Header;
import org.apache.http.ParseException;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicLineParser;
import org.apache.http.message.ParserCursor;
import org.apache.http.util.CharArrayBuffer;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.webhacker.ExceptionUtil;

public final class CustomLineParser extends BasicLineParser {

    @Override
    public Header parseHeader(CharArrayBuffer buffer) {
        Header header;
        try {
            header = super.parseHeader(buffer);
        } catch (ParseException e) {
            if (AppConstants.isDebugMode) {
                String str = "parseHeader wrong:" + ExceptionUtil.getStackTraceString(e);
                LogUtil.logError("MyLineParser", str);
            }

            // Returning a header instead of rethrowing lets the rest of the response parse, and
            // the rejected text survives as the value.
            header = new BasicHeader("invalid", buffer.toString());
        }
        return header;
    }

    @Override
    public boolean hasProtocolVersion(CharArrayBuffer buffer, ParserCursor cursor) {
        return super.hasProtocolVersion(buffer, cursor);
    }
}
