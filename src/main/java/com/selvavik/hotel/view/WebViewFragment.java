/*
 * Hosts a web page inside the app and lets the page call native features by loading custom-scheme
 * URLs. newInstance packs the URL, page name, mode, type, query map and controllers into
 * arguments, and onCreate reads them, sets up the title bar and WebView, and schedules the first
 * load. handleUrl and handleInnmallUri turn intercepted URLs into dialing, external apps, share
 * dialogs, login screens, background HttpTasks and results for a HackParams engine. Results come
 * back as EventBus events and reach page JavaScript through callJs, using callback names the page
 * supplied earlier and kept in pending fields. When type is set, cookies are synced before the
 * first load and saved on submit, and onDestroy wakes any thread waiting on the engine.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.data2.EmptyHolderB;
import com.selvavik.hotel.data2.JsonParamsHolder;
import com.selvavik.hotel.data2.EmptyHolderU;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.order.OrderDetailActivity;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.UserLoginTask;
import com.selvavik.hotel.utility.AppointmentSearch;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.IntHolder;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.ShareHelper;
import com.selvavik.hotel.utility.WeChatShare;
import com.selvavik.hotel.view.wxapi.WxAuthResult;
import com.selvavik.hotel.webhacker.HackParams;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.webhacker.WebUtils;
import com.selvavik.hotel.webhacker.fetcher.CardUnbindFetcher;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends InnFragment {
	/**
	 * Loads of URLs whose host matches an entry here get an Authorization header and uid/p query
	 * parameters in loadUrlWithCache; entries ending in a dot are matched as numeric prefixes by
	 * matchesHost.
	 */
	private static String[] hostBlacklist = new String[] { "booking.example", "hotelapp.example", "lodging.example", "203.0.113.10", "192.168." };

	/**
	 * Defaults: from 0, mode 1 (left icon removed in onCreate), no query map, no controllers, and
	 * type -1, so no engine is taken and no cookies are synced.
	 */
	public static WebViewFragment newInstance(String url, String pageName){
		return newInstance(url, pageName, 0, 1, null, null, -1);
	}
	
	/**
	 * The query map is stored even when null, while controllers are stored only when non-null;
	 * both go in as Serializable and onCreate casts them back to their concrete types.
	 */
	public static WebViewFragment newInstance(String url, String pageName,int from, int mode, HashMap<String,Object> query, ArrayList<WebViewActivity.WebController> controllers, int type){
		WebViewFragment f=new WebViewFragment();
		Bundle data=new Bundle();
		
		data.putString("url", url);
		if(controllers != null){
		    data.putSerializable("WebControllers", controllers);
		}
		data.putInt("type", type);
		data.putInt("from", from);
		data.putInt("mode", mode);
		data.putString("pagename", pageName);
		data.putSerializable("query", query);
		
		f.setArguments(data);

		return f;
	}

	WebView webView;
	TitleBar titleBar;
	ProgressBar progressBar;
	NetBaseContainer netContainer;
	/**
	 * 1 removes the title bar's left icon, 2 hides the title bar; any other value keeps the
	 * default bar.
	 */
	int mode;
	/**
	 * -1 means no engine and no cookie sync; a value of 0 or more also makes submits save cookies
	 * and is the default channel for engine_executeAction.
	 */
	int type = -1;
	/**
	 * Time of the last accepted or dropped engine_executeAction, used for the 800 ms repeat
	 * filter.
	 */
	long lastActionTime;
	/**
	 * Shared with whatever registered it under WebViewActivity.class; submits write values and
	 * cacheable into it, closes set forceReload, and onDestroy calls notifyAll on it so any thread
	 * blocked in wait on this object resumes.
	 */
	HackParams engine;
	HashMap<String,Object> queryParams;
	ArrayList<WebViewActivity.WebController> webControllers; 
	
	private int from;
	/**
	 * Set once the back key has stepped back through WebView history.
	 */
	private boolean wentBack;
	/**
	 * When true, every engine hand-off adds client_newregister=1 to the values.
	 */
	boolean newRegister;
	/**
	 * Set by the bindcardlist and bindwx hosts; a WxAuthResult starts a login only while this is
	 * non-empty.
	 */
	String wxCallback;
	String url;
    private String pageName;
    /**
     * Name of a page JavaScript function; when set, the back key calls it instead of navigating.
     */
    String goBackControl;
    /**
     * Name of a page JavaScript function called each time the page is shown again.
     */
    String returnWap;
    /**
     * Title put back when a back step reaches the first history entry.
     */
    String backTitle ="";
    boolean forceLoad;
    String html;
    
    /**
     * JavaScript function waiting for a login or phone-binding result; it is set to "" after being
     * called once so later events do not call it again.
     */
    String pendingCallback;
    /**
     * JavaScript function waiting for a share result, delivered from the IntHolder event.
     */
    String pendingShareCallback;
	
	/**
	 * "0" makes the next engine hand-off mark the engine as not cacheable; it is reset to "1"
	 * after each hand-off.
	 */
	String nextAction = "1";
	
    @Override
    protected final String getPageName() {
        return "webview";
    }
    
	Handler handler = new WebViewRefreshHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is written by onSaveInstanceState only when an engine was attached, so a
		// recreated engine page closes its activity instead of rebuilding; an exception here, such
		// as a missing activity, is ignored.
		if (savedInstanceState != null && savedInstanceState.getBoolean("fromHttpTask", false)) {
			try {
				getActivity().finish();
			} catch(Exception e) {
			}
			return;
		}
		
		LogUtil.logError("webview", "========webview onCreate(),savedInstanceState:" + savedInstanceState);  
		setContentLayout(R.layout.webview_activity);
		
		Bundle data=getArguments();
		
		// Without arguments or a URL there is nothing to show, so the page closes at once.
		if (data == null) {
			goBack();
			return;
		}
		
		url = data.getString("url");
		pageName = data.getString("pagename");
		from = data.getInt("from", 0);
		mode = data.getInt("mode", 0);

		if (TextUtils.isEmpty(url)) {
			goBack();
			return;
		}
		
		if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("spdy://") && !url.startsWith("kjgj://")) {
			url = "http://" + url;
		}
		
		queryParams = (HashMap<String, Object>) data.getSerializable("query");
		webControllers = (ArrayList<WebViewActivity.WebController>) data.getSerializable("WebControllers"); 

		type = data.getInt("type", -1);

		titleBar = (TitleBar) findView(R.id.titlebar);
		// The left view of the title bar is labelled "close" and gets the retry click listener;
		// mode then adjusts or hides the bar.
		titleBar.showLeftView().setTitleText("关闭").setClickListener(new WebViewRetryClickListener(this));
		
		if(mode == 1) {
			titleBar.showLeftView().setIconRes(0);
		} else if(mode == 2) {
			
			titleBar.setVisibility(View.GONE);
		}
		progressBar = (ProgressBar) findView(R.id.titleProgress);
		netContainer = (NetBaseContainer) findView(R.id.NetBaseContainerView);
		netContainer.hideError();

		webView = (WebView) findView(R.id.webView);
		webView.setDownloadListener(new WebViewDownloadListener(this, (byte) 0));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// setDisplayZoomControls exists from API 11; pinch zoom stays on while the on-screen zoom
		// buttons are hidden.
		if(Build.VERSION.SDK_INT >= 11) {
			webView.getSettings().setDisplayZoomControls(false);
		}
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);

		if (Build.VERSION.SDK_INT >= 7) {
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setAppCacheEnabled(true);
		}
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(false);
		// Page scripts can reach InJavaScriptLocalObj as the global object localobj.
		webView.addJavascriptInterface(new InJavaScriptLocalObj(this), "localobj");
		webView.setWebViewClient(new WebViewPageClient(this));
		webView.setWebChromeClient(new WebViewChromeClient(this));
		
		String toload = url;
		// With a type, the engine is taken from the app's service registry and the fetcher's
		// cookies are synced into the WebView before the delayed first load.
		if(type != -1){
		    this.engine=(HackParams) InnmallApp.getInstance().takeService(WebViewActivity.class);
			CardUnbindFetcher unbindFetcher = CardUnbindFetcher.getInstance(InnmallApp.getInstance(), type);
		    unbindFetcher.syncCookies();
		}
		// A fresh start loads the URL after 300 ms through CookieLogRunnable; a restore brings
		// back the WebView's saved history and does not load url again.
		if (savedInstanceState == null && !TextUtils.isEmpty(toload)) {

			webView.postDelayed(new CookieLogRunnable(this,toload), 300);
		} else if (savedInstanceState != null) {
			LogUtil.logError("webview", "=====webview restoreState()====="); 
			webView.restoreState(savedInstanceState);
		}
		webView.requestFocus(View.FOCUS_DOWN);
		
		if (!TextUtils.isEmpty(pageName)) {
			getActivity();
			EventLogger.logPage(pageName);
		}
		
		// Registration lets the onEventMainThread methods below receive posted events on the main
		// thread.
		EventBus.getDefault().register(this);
	}

	/**
	 * Extracts the host with WebUtils.getHost2 and stops at the first matching entry; an empty URL
	 * or an exception while parsing gives false.
	 */
	private static boolean containsBlockedHost(String urlstring) {
		boolean ret = false;
		if (!TextUtils.isEmpty(urlstring)) {
			try {
				String host = WebUtils.getHost2(urlstring);
				for (String hostname : hostBlacklist) {
					if (matchesHost(host, hostname)) {
						ret = true;
						break;
					}
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}

	private static boolean matchesHost(String host, String hostname) {
		if (host == null) {
			return false;
		}
		if (hostname.endsWith(".")) {
			return host.startsWith(hostname) && host.matches("[0-9.]+");
		}
		return host.equals(hostname) || host.endsWith("." + hostname);
	}

	private static String appendUserParams(String url) {
		boolean flag = TextUtils.isEmpty(url);
		try {
		    if (!flag)
		        if (!url.contains("?")) {
		            url = (new StringBuilder()).append(url)
		                    .append("?uid=").append(AppConstants.uid)
		                    .append("&p=").append(URLEncoder.encode(AppConstants.lastLongitude, "utf-8")).toString();
		        } else {
		            url = (new StringBuilder()).append(url)
		                    .append("&uid=").append(AppConstants.uid)
		                    .append("&p=").append(URLEncoder.encode(AppConstants.lastLongitude, "utf-8")).toString();
		        }
		} catch (Exception exception) {
		}
		return url;
	}


	/**
	 * Acts only when a page asked for WeChat binding and the result carries a code; the login task
	 * keeps its dialog and reports to UserAuthCallback, and wxCallback is not cleared here.
	 */
	public void onEventMainThread(WxAuthResult result) {
		if (!TextUtils.isEmpty(wxCallback) && !TextUtils.isEmpty(result.code)) {
			UserLoginTask task = new UserLoginTask(getActivity(), result.code);
			task.setMessage("正在绑定微信...");
			task.keepDialog();
			task.addResultListener(new UserAuthCallback(this));
			TaskExecutor.getInstance();  
			TaskExecutor.execute(task);
		}
	}
	
	/**
	 * Runs the waiting callback once after a successful login, then clears it.
	 */
	public void onEventMainThread(LoginEvent event) {
		if (event.success && !TextUtils.isEmpty(pendingCallback)) {
			webView.loadUrl("javascript:" + pendingCallback + "()");
			pendingCallback = "";
		}
	}
	
	/**
	 * Any EmptyHolderU event runs the waiting callback without a success check, then clears it.
	 */
	public void onEventMainThread(EmptyHolderU event) {
		if (!TextUtils.isEmpty(pendingCallback)) {
			callJs(pendingCallback, null);
			pendingCallback = "";
		}
	}
	
	/**
	 * The share result is handed to JsCallbackRunnable after 100 ms on the app's handler; the
	 * callback name is not cleared here.
	 */
	public void onEventMainThread(IntHolder event) {
		if (!TextUtils.isEmpty(pendingShareCallback)) {
            InnmallApp.getInstance().postDelayed(new JsCallbackRunnable(this, event), 100);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Returning to the page with a share callback still pending schedules
		// ClearJsCallbackRunnable after 300 ms.
		if (!TextUtils.isEmpty(pendingShareCallback)) {
            InnmallApp.getInstance().postDelayed(new ClearJsCallbackRunnable(this), 300);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Saves WebView history for restoreState in onCreate, and marks engine pages so that a
	 * recreated fragment closes instead.
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
		if (engine != null) {
			outState.putBoolean("fromHttpTask", true);
		}
		LogUtil.logError("webview", "=====webview onSaveInstanceState()=====");
	}

	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	protected final void onShowPage() {
		super.onShowPage();
		if (!TextUtils.isEmpty(returnWap)) {
		    callJs(returnWap, null);
		}
	}
	
	/**
	 * Builds "name('params')" or "name()", so callJs("onDone", "ok") runs onDone('ok'). From
	 * KitKat it uses evaluateJavascript, which runs the script without a navigation; older
	 * versions load a javascript: URL. An empty name does nothing.
	 */
	final void callJs(String methodName, String params) {
		if (TextUtils.isEmpty(methodName)) {
			return;
		}
		if (!TextUtils.isEmpty(params)) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				webView.evaluateJavascript(methodName + "('" + params + "')", null);
			} else {
				webView.loadUrl("javascript:" + methodName + "('" + params + "')");
			}
		} else {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				webView.evaluateJavascript(methodName + "()", null);
			} else {
				webView.loadUrl("javascript:" + methodName + "()");
			}
		}
		LogUtil.logError("webview", "======load js:" + methodName + "======");
	}
	
	@Override
	public void onDestroy() {
		if (engine != null) {
			synchronized (engine) {
				engine.notifyAll();  
			}
		}
		
		try {
			webView.loadData("<html></html>", "text/html", "UTF-8");
		} catch (Exception e) {
		}
		
		super.onDestroy();
	}

	public final void loadUrl(String url){
	    loadUrlWithCache(url, false);
	}
    /**
     * For hosts matched by containsBlockedHost, it sends AppConstants.token as Authorization and
     * appends uid/p; the header overload is used only from API 8. Any exception is swallowed, so a
     * failed call loads nothing.
     */
    public final void loadUrlWithCache(String url, boolean cache) {
	    html = "";
	    HashMap<String, String> heads = null;
	    try {
	        if (containsBlockedHost(url)) {
	        	// android低版本不支持带header的loadUrl
	        	heads = new HashMap<String, String>(2);
	        	heads.put("Authorization", AppConstants.token);
	            url = appendUserParams(url);
	        }
	        LogUtil.logError("webview", "loadurl:" + url);
	        forceLoad = cache;
	        if (Build.VERSION.SDK_INT >= 8 && heads != null) {
	        	LogUtil.logDebug("webview", "heads:" + heads.keySet());
	        	webView.loadUrl(url, heads);
	        } else {
	        	webView.loadUrl(url);
	        }
	    } catch (Exception e) {
	    }
	}

	final boolean handleUrl(String url) {
		if(!TextUtils.isEmpty(url) && url.contains("Share?type=sina&method=callback&isSuccess=true")) {
			ToastUtil.makeToast(getActivity(), "认证成功~", ToastUtil.lengthShort).show();
			// A successful authorization callback returns RESULT_OK to the caller and closes the
			// page.
			getActivity().setResult(Activity.RESULT_OK);
			goBack();
		} else if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			startActivity(intent);
		} else if (!TextUtils.isEmpty(url) && url.contains("openbybrowser=out")) {
			Intent intent = new Intent();

			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);


			intent.setData(Uri.parse(url));
			startActivity(intent);
		}
		/*在新窗口打开页面*/
		else if(!TextUtils.isEmpty(url) && url.contains("opentype=window")) {
			// The page opens in a new WebViewActivity while this page stays where it is.
			WebViewActivity.start(getActivity(), url);
		}
		else if (!TextUtils.isEmpty(url) && url.startsWith("innmall://")) {
		    if (handleInnmallUri(url)) {
		    	return true;
		    }
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				intent.putExtra("isAppRunning", true);
				startActivity(intent);
			} catch (Exception ignored) {
			}
		}
		
		else if (!TextUtils.isEmpty(url) && url.startsWith("alipays:")) {
	    	try {
	    		Intent intent = new Intent();
	            intent.setAction(Intent.ACTION_VIEW);
	            intent.setData(Uri.parse(url));
	            intent.putExtra("isAppRunning", true);
	            startActivity(intent);
			} catch (Exception exp) {
			}
		} else if (!TextUtils.isEmpty(url) && (TextUtils.equals(url, "chujian://finish") || url.contains("http://m.huazhu.com/Payment/Complete"))) {
			// The finish scheme and the payment-complete page both close this page.
			goBack();
		} else {
		    return false;
		}
		return true;
	}
	
	/**
	 * Dispatches on the URI host and returns true for each recognised host. Unknown hosts, and any
	 * exception while handling such as bad JSON, give false, so handleUrl then sends the URL out
	 * as an intent.
	 */
	private boolean handleInnmallUri(String url) {
		try {
		    Uri uri = Uri.parse(url);
	        String host = uri.getHost();
	        
	        // Marks the engine to reload before closing.
	        if (TextUtils.equals(host, "engine_close")) {
	            if (engine != null) {
	                engine.forceReload = true;
	            }
	            goBack();
	            return true;
	        }
	        
	        
	        // Values are merged in order: queryParams, then the decoded JSON params overwriting
	        // equal keys, then the client_ flags. Query {a:1} with params {"a":2,"b":3} yields
	        // {a:2,b:3}. fillparam is posted even without an engine, and a missing "next" leaves
	        // the engine cacheable.
	        if (TextUtils.equals(host, "engine_submit")) {
	        	String jsonstr = uri.getQueryParameter("params");
	        	nextAction = uri.getQueryParameter("next");
	        	
	        	String tns = uri.getQueryParameter("fillparam");
	        	if (!TextUtils.isEmpty(tns)) {
	        		EventBus.getDefault().post(new JsonParamsHolder(tns));
	        	}
	        	
	            HashMap<String, Object> rscs = new HashMap<String, Object>();
	            if (queryParams != null) {
	                rscs.putAll(queryParams);
	            }
	            
	            if (!TextUtils.isEmpty(jsonstr)) {
	                String fstring = CommonUtils.urlDecode(jsonstr);
	                JSONObject json = JSONObject.parseObject(fstring);
	                if (json != null) {
	                    rscs.putAll(json);
	                }
	            }
	            
	            String ss = uri.getQueryParameter("bindcardsuccess");
	            if (!TextUtils.isEmpty(ss)) {
	            	rscs.put("client_bindcardsuccess", ss);
	            }
	            
	            if (TextUtils.equals(uri.getQueryParameter("get77success"), "1")) {
	            	rscs.put("client_get77success", "1");
	            }
	            
	            // Without an engine the merged values are dropped and the page stays open, but the
	            // URL still counts as handled.
	            if (this.engine != null) {
	            	if(newRegister) {
						rscs.put("client_newregister", 1);
					}
	                this.engine.values = rscs;
	                if (TextUtils.equals(nextAction, "0")) {
	                	engine.cacheable = false;
	                } else {
                		engine.cacheable = true;
	                }
	                // Cookies are saved before goBack, while webView.getUrl still gives the
	                // submitting page.
	                if (type >= 0) {
	                	saveCookies();
	                }
	                nextAction = "1";
	                goBack();
	            }
	            
	            return true;
	        }
	        
	        // localparam is a comma list of key:value pairs split at the first colon, so "t:10:30"
	        // gives key t and value "10:30". Pairs with no key, no colon or an empty value are
	        // skipped, and decoded JSON params then overwrite equal keys.
	        if (TextUtils.equals(host, "localgetparam")) {

	            String localparam = uri.getQueryParameter("localparam");
	        	String params = uri.getQueryParameter("params");
	        	String key = uri.getQueryParameter("localAction");
	            HashMap<String, Object> rscs = new HashMap<String, Object>();
	            if (queryParams != null) {
	                rscs.putAll(queryParams);
	            }
	            
	            // 形式为localparam=key1:value1,key1:value1,key1:value1,
	            if (!TextUtils.isEmpty(localparam)) {
	                // 分割
	                String[] pairs = localparam.split(",");
	                if (pairs != null && pairs.length > 0) {
	                    for (String pair : pairs) {
	                        if (!TextUtils.isEmpty(pair)) {
	                            int index = pair.indexOf(":");
	                            if (index > 0) {
	                                String pairKey = pair.substring(0, index);
	                                String value = pair.substring(index + 1);
	                                if (!TextUtils.isEmpty(pairKey) && !TextUtils.isEmpty(value)) {
	                                    rscs.put(pairKey, value);
	                                }
	                            }
	                        }
	                    }
	                }
	            }
	            
	            
	            if (!TextUtils.isEmpty(params)) {
	                String fstring = CommonUtils.urlDecode(params);
	                JSONObject json = JSONObject.parseObject(fstring);
	                if (json != null) {
	                    rscs.putAll(json);
	                }
	            }

	            // saveform stores each non-null value as a string in the WebSession for this type.
	            // The verify/vcode test is a substring match, so "vcode2" is skipped too. Any
	            // other localAction hands the values to the engine like engine_submit, without
	            // fillparam or the client_ card flags.
	            if (TextUtils.equals(key, "saveform")) {
	        		 if (rscs.size() > 0) {
	 		            for (Map.Entry<String, Object> entry : rscs.entrySet()) {
	 		                if (entry == null || TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null) {
	 		                    continue;
	 		                }
	 		                String entryKey = entry.getKey();
	 		                // 验证码类字段不保存
	 		                if (!TextUtils.isEmpty(entryKey) && !entryKey.contains("verify") && !entryKey.contains("vcode")) {
	 		                	WebSession.getInstance(getActivity(), type).set(entry.getKey(), entry.getValue().toString());
	 		                }
	 		            }
	 		        }
	        	} else {
	        		if (this.engine != null) {
		            	if(newRegister) {
							rscs.put("client_newregister", 1);
						}
		                this.engine.values = rscs;
		                if (TextUtils.equals(nextAction, "0")) {
		                	engine.cacheable = false;
		                } else {
	                		engine.cacheable = true;
		                }
		                if (type >= 0) {
		                	saveCookies();
		                }
		                nextAction = "1";
		                goBack();
		            }
	        	}
	            return true;
	        }
	        
	        // A call within 800 ms of the previous one is dropped but still moves the timestamp,
	        // so calls every 500 ms are all dropped after the first.
	        if (TextUtils.equals(host, "engine_executeAction")) {
	        	long current = System.currentTimeMillis();
	        	if (current - lastActionTime < 800) {
	        		lastActionTime = current;
	        		return true;
	        	}
	        	lastActionTime = current;
	        	String action = uri.getQueryParameter("action");
	        	String params = uri.getQueryParameter("params");
	        	String cb = uri.getQueryParameter("callback");
	        	String rule = uri.getQueryParameter("rule");
	            
	            // A rule picks the channel through TypeUtils.getBindChannel, and an unknown rule
	            // (-1) becomes 1000; with no rule the page's type is used. The task runs only for
	            // a channel above 0 and a non-empty action, so type -1 or 0 without a rule does
	            // nothing.
	            int rt = type;
	            if (!TextUtils.isEmpty(rule)) {
	            	rt = TypeUtils.getBindChannel(rule);
	            	if (rt == -1) {
	            		rt = 1000;
	            	}
	            }
	            
	            if (rt > 0 && !TextUtils.isEmpty(action)) {
		            HttpTask aiTask = HttpTask.create(getActivity(), action, rt);
		            // A null queryParams is replaced with a new map kept in the field, so later
		            // submits also carry frompage=web and any parsed params.
		            if (queryParams != null) {
		                aiTask.addParams(queryParams);
		            } else {
		            	queryParams = new HashMap<String,Object>(5);
		            }
		            queryParams.put("frompage", "web");
		            aiTask.setShowDialog(true);
		            // The params are URL-decoded and quote-unescaped before parsing; a parse
		            // failure is reported only in debug mode, and the task still runs without
		            // them.
		            if (!TextUtils.isEmpty(params)) {
		                String decoded = CommonUtils.urlDecode(params);
		                decoded = CommonUtils.unescapeQuot(decoded);
		                try {
		                    JSONObject json = JSON.parseObject(decoded);
		                    if (queryParams != null) {
		                        queryParams.putAll(json);
		                    }
		                    aiTask.addParams(json);
		                } catch(Exception e) {
		                	if (AppConstants.isDebugMode) {
				            	LogUtil.logError("webview","params:" + params);
				            	ToastUtil.makeToast(getActivity(), "params格式错误,非json格式", ToastUtil.lengthLong).show();
				            }
		                }
		            }
		            if (!TextUtils.isEmpty(cb)) {
		                aiTask.setCallback(new JsCallbackResultHandler(this, action, cb));
		            }
		            TaskExecutor.getInstance();  
		            TaskExecutor.execute(aiTask);
	            }
	        	return true;
	        }
            
            // webshare?sharetitle=...&sharecontent=...&shareurl=...&sharepic=...&sharemsg=...&sharelogo=...&sharetype=pic&sharesource=web&weixinonly=1
            if (TextUtils.equals(host, "webshare")) {
            	String stitle = uri.getQueryParameter("sharetitle");
            	String scontent = uri.getQueryParameter("sharecontent");
            	String surl = uri.getQueryParameter("shareurl");
            	String st = CommonUtils.urlDecode(stitle);
            	String sc = CommonUtils.urlDecode(surl);
            	String sp = CommonUtils.urlDecode(uri.getQueryParameter("sharepic"));
            	String ss = CommonUtils.urlDecode(uri.getQueryParameter("sharemsg"));
            	String sl = CommonUtils.urlDecode(uri.getQueryParameter("sharelogo"));
            	String stype = CommonUtils.urlDecode(uri.getQueryParameter("sharetype"));
            	String ssource = CommonUtils.urlDecode(uri.getQueryParameter("sharesource"));
            	String cb = uri.getQueryParameter("callback");
            	// 为1时只显示微信渠道
            	String inner = uri.getQueryParameter("weixinonly");
            	
            	// "pic" shares go through ShareImageTask; other types fill a link share where
            	// sharecontent becomes the title and sharetitle the description. The callback is
            	// kept here only when no logo has to be loaded first; otherwise it is passed on to
            	// the loader task.
            	ShareHelper helper = new ShareHelper(getActivity());
            	helper.setSource(TextUtils.isEmpty(ssource) ? "web" : ssource);
            	// Cleared first so a callback left by an earlier share is not called for this one.
            	pendingShareCallback = "";
            	if(!TextUtils.isEmpty(stype) && TextUtils.equals("pic", stype)) {
            		helper.shareType = 2;
            		TaskExecutor.getInstance();
            		TaskExecutor.execute(new ShareImageTask(this, getActivity(), sp, helper, ss, inner, cb));
            	} else {
            		helper.shareType = 0;
	            	helper.shareTitle = scontent;
	            	helper.shareDescription = st;
	            	helper.shareUrl = sc;
	            	helper.weiboText = ss;
	            	helper.smsText = ss;
            		// weixinonly=1 keeps only the first two channels of the full four.
            		if(TextUtils.equals("1", inner)) {
            			helper.setChannels(new String[]{"微信","朋友圈"});
            		} else {
                    	helper.setChannels(new String[]{"微信","朋友圈","新浪微博","短信"});
            		}
	            	
	            	if(!TextUtils.isEmpty(sl)) {
	            		TaskExecutor.getInstance();
	            		TaskExecutor.execute(new ShareBitmapLoadTask(this, getActivity(), sl, helper, cb));
	            	} else {
	            		helper.showDialog(false);
	            		pendingShareCallback = cb;
	            	}
            	}
            	return true;
            }
            
            // A logged-in user gets the callback at once; otherwise it is kept until a LoginEvent
            // arrives after the phone login screen.
            if (TextUtils.equals(host, "logininnmall")) {
            	String callback = uri.getQueryParameter("callback");
            	if (AppConstants.isLoggedIn()) {
                	if (!TextUtils.isEmpty(callback)) {
                		webView.loadUrl("javascript:" + callback + "()");
                		pendingCallback = "";
                	}
                    return true;
                }
            	pendingCallback = callback;
            	PhoneLoginCommitActivity.launch(getActivity());
                return true;
            }
            
            if (TextUtils.equals(host, "bindphone")) {
            	String callback = uri.getQueryParameter("callback");
            	User user = PrefsUtil.loadUser();
            	// Binding states 1 and 3 count as already bound and run the callback now; any
            	// other state opens the phone setting screen and keeps the callback.
            	if (user.getBindingPhoneAndWx() != 1 && user.getBindingPhoneAndWx() != 3) {
            		pendingCallback = callback;
            		UserInfoNumberSettingActivity.launch(getActivity(), user, user.getPhone());
                    return true;
            	}
            	if (!TextUtils.isEmpty(callback)) {
            		callJs(callback, null);
            		pendingCallback = "";
            	}
                return true;
            }
            
            if (TextUtils.equals(host, "bindcardlist")) {
            	// The callback is kept in wxCallback, so a later WxAuthResult can start the WeChat
            	// login.
            	wxCallback = uri.getQueryParameter("callback");
            	MemberCardActivity.start(getActivity());
                return true;
            }
            
            if (TextUtils.equals(host, "cardlist")) {
                MemberCardActivity.start(getActivity());
                return true;
            }
            
            if (TextUtils.equals(host, "searchhotel")) {
            	AppointmentSearch.startAppointmentSearch(getActivity());
            	return true;
            }
            
            if (TextUtils.equals(host, "webclose")) {
            	if (engine != null) {
            		engine.forceReload = true;
            	}
            	// callHotel=true posts EmptyHolderB before the page closes.
            	if (TextUtils.equals("true", uri.getQueryParameter("callHotel"))) {
            		EventBus.getDefault().post(new EmptyHolderB());
            	}
            	goBack();
            	return true;
            }
            
            if (TextUtils.equals(host, "starbind")) {
            	String cardtype = uri.getQueryParameter("cardtype");
            	Map<String,Object> params = new HashMap<String,Object>(2);
            	params.put("from", "bindcard");
            	// The user-info request runs on the channel for the card type and reports to
            	// MemberBindCallback with that type.
            	HttpTask task = HttpTask.create(getActivity(), "get_userinfo", TypeUtils.getBindChannel(cardtype));
            	task.keepDialog();
            	task.setCallback(new MemberBindCallback(this, cardtype));
            	
            	TaskExecutor.getInstance();
                TaskExecutor.execute(task);
                return true;
            }
            
            if(TextUtils.equals(host, "gzweixin")) {
            	String wxid = uri.getQueryParameter("wxid"); //公众号微信号
            	String dialog = uri.getQueryParameter("dialogmsg"); //弹窗文案
            	// With no dialogmsg, nothing is shown but the URL still counts as handled.
            	if(!TextUtils.isEmpty(dialog)) {
                	CustomAlertDialog dialogbox = new CustomAlertDialog(getActivity());
                	dialogbox.setContentText(dialog);
                	dialogbox.setPositiveButton("去微信", new OpenWeChatDialogListener(this, wxid));
                	dialogbox.setNegativeButton("取消", new OpenWeChatCancelListener(this));
                	dialogbox.show();
            	}
            	return true;
            }
            
            if(TextUtils.equals(host, "orderdetail")) {
            	String orderid = uri.getQueryParameter("orderid");
            	OrderDetailActivity.startByOid(getActivity(), orderid, -1);
            	return true;
            }
            
            if(TextUtils.equals(host, "bindwx")) {
            	wxCallback = uri.getQueryParameter("callback");
            	// The WeChat result comes back later as a WxAuthResult event.
            	WeChatShare.loginWithWeChat(getActivity());
               	return true;
            }
		} catch (Exception ee) {
        }
		return false;
	}
	
	/**
	 * Hands the CookieManager and the WebView's current URL to the fetcher for this type, so it
	 * can store that page's cookies.
	 */
	final void saveCookies() {
    	CardUnbindFetcher helper = CardUnbindFetcher.getInstance(InnmallApp.getInstance(), type);
    	CookieManager cm = CookieManager.getInstance();
    	helper.saveCookies(webView.getUrl(), cm);
    }
	
	/**
	 * Handles only BACK on ACTION_DOWN, and returns true when it consumed the key. The order is:
	 * the page's back function, then WebView history, and otherwise the engine is marked to reload
	 * and false lets the host handle back.
	 */
	public final boolean onKeyBack(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (!TextUtils.isEmpty(goBackControl)) {
			    callJs(goBackControl, null);
			} else if ((webView != null) && webView.canGoBack()) {
				webView.goBack();
				wentBack = true;
				if (!webView.canGoBack() && !TextUtils.isEmpty(backTitle)) {
					titleBar.setCenterText((CharSequence) backTitle);
				}
			} else {
				if (engine != null) {
				    engine.forceReload = true;
				}
				return false;
			}
			return true;
		}
		return false;
	}
    
    
}
