/*
 * Builds and drives one configured Apache HttpClient per wrapper: the constructor picks a timeout
 * from the mode and creates the client, and execute sends every request through one lazily created
 * HttpContext, so calls on the same wrapper share one cookie store. The client uses a pooled
 * connection manager with custom connection, cookie, redirect and retry handling, and the latest
 * response is kept for getResponse.
 */
package com.selvavik.hotel.webhacker.fetcher;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.webhacker.RedirectResolver;

import java.io.IOException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public final class HttpClientWrapper {

	/**
	 * Static, so the value is shared by all instances; 60 seconds by default and used for connect,
	 * socket read and idle-connection limits.
	 */
	private static int connectTimeout = 60 * 1000;
	private DefaultHttpClient client = null;
	private String url = "";
	private HttpResponse response;
	private Context context;
	private HttpContext httpContext;
	int mode;
	
	RedirectResolver callback;
	String action;
	
	public HttpClientWrapper(Context context, int mode, String action, RedirectResolver callback){
		this.context = context;
		this.callback = callback;
		this.mode = mode;
		
		// Modes 800 to 899 get 180 seconds; for mode 850 the value becomes 180000 ms before
		// createClient reads it below.
		if (mode >= 800 && mode < 900) {
			connectTimeout = 180 * 1000;
		}
		
		this.action = action;
		// mode, callback and action must already be assigned here, because createClient reads all
		// three.
		client = createClient();
	}

	private DefaultHttpClient createClient() {
		try {
			// An empty keystore of the platform default type is created and handed to
			// CustomSSLSocketFactory for the https scheme.
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			CustomSSLSocketFactory socketFactory = new CustomSSLSocketFactory(trustStore);
		    socketFactory.setHostnameVerifier(CustomSSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		     
		    BasicHttpParams params = new BasicHttpParams();
		    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		    HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		
		    SchemeRegistry mSchemeRegistry = new SchemeRegistry();
		    // Only http on port 80 and https on port 443 are registered, so other schemes have no
		    // socket factory.
		    mSchemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		    mSchemeRegistry.register(new Scheme("https", socketFactory, 443));
		     
		    client = new CustomHttpClient(new PooledConnManager(params,mSchemeRegistry),params);
		    client.getConnectionManager().closeIdleConnections(connectTimeout, TimeUnit.MILLISECONDS);
		    // Connect and socket read timeouts take the same value.
		    client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
		    client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, connectTimeout);
		    // Allowing circular redirects keeps a chain that revisits a URL from being rejected;
		    // redirects are then decided by CustomRedirectHandler with this mode and callback.
		    client.getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
		    client.setRedirectHandler(new CustomRedirectHandler(mode, callback));
		    // Registering the spec under "innmall" and then selecting that name as the cookie
		    // policy makes every request use InnmallCookieSpec.
		    client.getCookieSpecs().register("innmall", new InnmallCookieSpecFactory(this));
		    client.getParams().setParameter(ClientPNames.COOKIE_POLICY, "innmall");
		    
		    // Requests whose action is "create_order" get no RetryRequestHandler and keep the
		    // retry handler that DefaultHttpClient provides by default.
		    if (!TextUtils.equals(action, "create_order")) {
		        client.setHttpRequestRetryHandler(new RetryRequestHandler((byte) 0));
		    }
		} catch (Exception e) {
			// Any setup failure falls back to a plain DefaultHttpClient without the custom
			// timeouts, schemes, cookie policy or handlers.
			LogUtil.logDebug("HttpClientWrapper", "create HttpClient error " +  (e == null ? "" : e.getMessage()));
			return new DefaultHttpClient();
		}
		
		return client;
	}
	
	public HttpResponse getResponse() {
		return response;
	}

	/**
	 * Returns the status code and stores the response for getResponse, so each call replaces the
	 * previous response.
	 */
	public int execute(HttpRequestBase request) throws IOException {

		if (!TextUtils.isEmpty(url))
			;
		try {
			// The context and its cookie store from CardUnbindFetcher.getCookieStore(context,
			// mode) are set up on the first call only and reused afterwards.
			if (httpContext == null) {
				httpContext = new BasicHttpContext();
				httpContext.setAttribute(ClientContext.COOKIE_STORE, CardUnbindFetcher.getCookieStore(context, mode));
			}
			response = client.execute(request, httpContext);

			return response.getStatusLine().getStatusCode();
		}
		// catch for http or network error
		catch (Exception e) {
			// Aborting releases the connection held by the request before the exception is
			// rethrown unchanged.
			request.abort();
			throw e;
		}
	}
}
