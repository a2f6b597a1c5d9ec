/*
 * Facade that pairs one HttpClientWrapper with a mode and action and turns network failures into
 * BadNetworkException. fetch runs the request and returns the stored response; timeouts and other
 * I/O errors become BadNetworkException, while any other exception is logged and rethrown.
 */
package com.selvavik.hotel.webhacker.fetcher;

import android.content.Context;
import android.util.Log;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.http.exception.BadNetworkException;
import com.selvavik.hotel.webhacker.ExceptionUtil;
import com.selvavik.hotel.webhacker.RedirectResolver;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;

public final class HttpFetcher {
    private Context context;
    private HttpClientWrapper httpClient = null;
    private boolean failed = false;
    
    String action;
    int mode;
    
    private HttpFetcher(Context context, int mode, String action, RedirectResolver callback){
    	this.context = context;
    	this.mode = mode;
    	this.action = action;
    	
    	httpClient = new HttpClientWrapper(this.context, mode, action, callback);
    }

    /**
     * Each call builds a new wrapper and therefore a new client and connection pool.
     */
    public static HttpFetcher create(Context context, int mode, String action, RedirectResolver callback) {
        return new HttpFetcher(context, mode, action, callback);
    }

    public HttpResponse fetch(HttpRequestBase httpRequest) {
        try {
        	httpClient.execute(httpRequest);
        	return httpClient.getResponse();
        }catch (ConnectTimeoutException e) {
        	Log.e("GTGJ_HttpFetcher", "fetchStream occur ConnectTimeoutException:" + e.toString());
        	throw new BadNetworkException();
        } catch (IOException e) {
        	Log.e("GTGJ_HttpFetcher", "fetchStream occur IOException:" + e.toString());
            // The stack trace and request URI are logged only in debug mode.
            if (AppConstants.isDebugMode) {
                Log.e("GTGJ_HttpFetcher", ExceptionUtil.getStackTraceString(e));
                Log.e("GTGJ_HttpFetcher", httpRequest.getURI().toString());
            }
            throw new BadNetworkException();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GTGJ_HttpFetcher", "fetchStream occur Exception:" + e.toString());
            throw e;
        }
    }
}
