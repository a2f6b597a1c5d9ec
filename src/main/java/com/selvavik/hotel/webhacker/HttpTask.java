package com.selvavik.hotel.webhacker;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.http.ResponseReader;
import com.selvavik.hotel.order.OrderBuck;
import com.selvavik.hotel.protocol.BaseProtocol;
import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.webhacker.fetcher.CardUnbindFetcher;
import com.selvavik.hotel.webhacker.fetcher.HttpFetcher;
import com.selvavik.hotel.webhacker.lua.DesDecryptFunction;
import com.selvavik.hotel.webhacker.lua.DesEncryptFunction;
import com.selvavik.hotel.webhacker.lua.DeviceInfoFunction;
import com.selvavik.hotel.webhacker.lua.GzipUncompressFunction;
import com.selvavik.hotel.webhacker.lua.HttpRequestFunction;
import com.selvavik.hotel.webhacker.lua.LuaGetFunction;
import com.selvavik.hotel.webhacker.lua.LuaGetValueFunction;
import com.selvavik.hotel.webhacker.lua.LuaLogFunction;
import com.selvavik.hotel.webhacker.lua.LuaLookupFunction;
import com.selvavik.hotel.webhacker.lua.LuaModuleLoader;
import com.selvavik.hotel.webhacker.lua.LuaNotifyFunction;
import com.selvavik.hotel.webhacker.lua.LuaSetValueFunction;
import com.selvavik.hotel.webhacker.lua.LuaStoreFunction;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 执行渠道配置中的一个 action：后台加载配置，需要时打开登录表单或网页并等待用户结果，
 * 否则用 Lua 脚本访问酒店官网。结果码 1 成功，200 用户取消；completion 在后台、callback 在主线程回调。
 */
public class HttpTask extends AsyncDialogTask<Map<String, Object>> implements RedirectResolver {

    static final HashMap<String, Object> globalMap = new HashMap<String, Object>();

    public boolean silent;
    public HttpTaskCallback callback;
    TaskCallback completion;
    public int accountId;
    public HashMap<String, Object> params = new HashMap<String, Object>();
    public boolean refreshing;
    public int taskMode;
    public HackParams waiter;
    public OrderBuck order;
    final String action;
    JSONObject config;
    HashMap<String, Object> dataMap;
    StringBuilder errors;
    int resultCode;
    String resultMessage;
    boolean persistent;
    boolean retainOnFinish;
    boolean userCancelable;

    protected HttpTask(Context context, String action, int accountId, boolean showDialog) {
        super(context, showDialog);
        this.action = action;
        this.accountId = accountId;
    }

    public static HttpTask create(Context context, String action, int accountId) {
        return new HttpTask(context, action, accountId, true);
    }

    public static HttpTask createQuiet(Context context, String action, int accountId) {
        return new HttpTask(context, action, accountId, false);
    }

    public static HttpTask createWithKey(Context context, String action, int accountId) {
        return create(context, action, accountId);
    }

    public static HttpTask createWithKey(Context context, String action, String rule) {
        return create(context, action, TypeUtils.parseInt(rule));
    }

    public static ArrayList<WebViewActivity.WebController> parseWebControllers(JSONArray array) {
        ArrayList<WebViewActivity.WebController> list = new ArrayList<WebViewActivity.WebController>();
        for (int i = 0; array != null && i < array.size(); i++) {
            list.add(JSON.parseObject(array.getString(i), WebViewActivity.WebController.class));
        }
        return list;
    }

    public final void setCallback(HttpTaskCallback cb) {
        callback = cb;
    }

    public final void setCallback(TaskCallback cb) {
        completion = cb;
    }

    public final void setCompletionListener(HttpTaskCallback cb) {
        callback = cb;
    }

    public final void setCompletionListener(TaskCallback cb) {
        completion = cb;
    }

    public final void addParams(Map<String, Object> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    /** Adds the entries whose value is not null. */
    public final void mergeParams(Map<String, Object> map) {
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                if (e.getValue() != null) {
                    params.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    public final void putParam(String key, Object value) {
        params.put(key, value);
    }

    public final void setSilent(boolean s) {
        silent = s;
        setShowDialog(!s);
    }

    public final void setSilent() {
        setSilent(true);
    }

    public final void setRefreshing(boolean r) {
        refreshing = r;
    }

    /** A persistent task delivers its result even when the starting activity has gone. */
    public final void setPersistent(boolean p) {
        persistent = p;
        setCheckActivity(!p);
    }

    /** The user may cancel the task from its dialog (a web action may otherwise not be cut off). */
    public final void setCancelable() {
        userCancelable = true;
    }

    /** The dialog stays up after the task, for the callback to hand on. */
    public final void setRetainOnFinish() {
        retainOnFinish = true;
        keepDialog();
    }

    /** The input was collected already: the action runs without opening its own form or page. */
    public final void markFinished() {
        taskMode = 1;
    }

    public final void prepare() {
        resultCode = 0;
        resultMessage = null;
        errors = null;
    }

    /** Hands the site cookies to the web view, for an action that ends on a web page. */
    public final void prepareWebView() {
        CardUnbindFetcher.getInstance(InnmallApp.getInstance(), accountId).syncCookies();
    }

    public final int getResultCode() {
        return resultCode;
    }

    public final int getState() {
        return getStatus();
    }

    public final void setResult(int code, String message) {
        resultCode = code;
        resultMessage = message;
    }

    public final void appendError(JSONObject info, String message) {
        if (errors == null) {
            errors = new StringBuilder();
        }
        errors.append(info == null ? "" : info.toJSONString()).append(message).append('\n');
    }

    /** Runs the action on the calling (background) thread; the result code is then in getResultCode(). */
    public final Map<String, Object> executeTask() {
        try {
            return requestData();
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected Map<String, Object> requestData() throws InterruptedException {
        Map<String, Object> result = runAction();
        if (errors != null) {
            LogUtil.logError("HttpTask", action + ":\n" + errors);
        }
        if (completion != null) {
            completion.onResult(result, this, resultCode);
        }
        return result;
    }

    private Map<String, Object> runAction() throws InterruptedException {
        ExceptionHolder holder = new ExceptionHolder();
        synchronized (holder) {
            TaskExecutor.execute(new ConfigSyncTask(this, null, holder));
            holder.wait(120000);
        }
        if (holder.error != null || config == null) {
            setResult(0, "读取配置文件出错~");
            return null;
        }
        JSONObject actions = config.getJSONObject("actions");
        JSONObject actionCfg = actions == null ? null : actions.getJSONObject(action);
        if (actionCfg == null) {
            setResult(0, "不支持的操作：" + action);
            return null;
        }
        dataMap = new HashMap<String, Object>();
        String ui = actionCfg.getString("ui");
        if (taskMode != 1 && !TextUtils.isEmpty(ui)) {
            return waitForUser(ui, actionCfg);
        }
        runScript(actionCfg);
        return dataMap;
    }

    /** Opens the login form or a web page and blocks until it has finished. */
    private Map<String, Object> waitForUser(String ui, JSONObject actionCfg) throws InterruptedException {
        waiter = new HackParams();
        synchronized (waiter) {
            if ("web".equals(ui)) {
                JSONArray controllers = actionCfg.getJSONArray("controllers");
                InnmallApp.getInstance().post(controllers == null
                        ? new WebViewRunnable(this, actionCfg.getString("url"))
                        : new WebViewListRunnable(this, actionCfg.getString("url"), parseWebControllers(controllers)));
            } else {
                InnmallApp.getInstance().post(new LoginActivityRunnable(this, actionCfg.getString("inputui")));
            }
            waiter.wait();
        }
        if (waiter.values == null) {
            setResult(200, null);
            return null;
        }
        if (waiter.withoutCallback) {
            callback = null;
        }
        setResult(1, null);
        return waiter.values;
    }

    private void runScript(JSONObject actionCfg) {
        String rule = ruleName();
        LuaState L = LuaStateFactory.newLuaState();
        try {
            L.openLibs();
            new LuaModuleLoader(L, rule, this).register2(L);
            Map<String, Object> shared = WebSession.getInstance(InnmallApp.getInstance(), accountId).toMap();
            new HttpRequestFunction(L, this).register("http_request");
            new LuaGetFunction(L, this).register("get_cookie");
            new LuaNotifyFunction(L, this).register("delete_cookie");
            new LuaStoreFunction(L, this, dataMap, globalMap).register("store_cookie");
            new LuaGetValueFunction(L, this, params, dataMap, shared).register("get_value");
            new LuaSetValueFunction(L, this, dataMap, globalMap).register("set_value");
            new LuaLookupFunction(L, this).register("call_web_func");
            new LuaLogFunction(L, this).register("log");
            new DeviceInfoFunction(L).register("device_info");
            new DesEncryptFunction(L).register("des_encrypt");
            new DesDecryptFunction(L).register("des_decrypt");
            new GzipUncompressFunction(L).register("gzip_uncompress");
            String func = actionCfg.containsKey("func") ? actionCfg.getString("func") : action;
            String script = "require('" + actionCfg.getString("lua") + "')\nlocal c, m = " + func
                    + "()\nreturn tostring(c or 0), m and tostring(m) or ''";
            if (L.LdoString(script) != 0) {
                appendError(actionCfg, L.toString(-1));
                setResult(0, "操作失败，请稍后重试~");
                return;
            }
            setResult(TypeUtils.parseInt(L.toString(-2)), L.toString(-1));
        } catch (Exception e) {
            exception = e;
            appendError(actionCfg, e.toString());
            setResult(0, "操作失败，请稍后重试~");
        } finally {
            L.close();
        }
    }

    /** Config rule of this channel: the account id written with 3 digits. */
    final String ruleName() {
        StringBuilder key = new StringBuilder(String.valueOf(accountId));
        while (key.length() < 3) {
            key.insert(0, '0');
        }
        return key.toString();
    }

    final void downloadConfigUpdates(JSONObject ignored) {
        config = HttpTaskConfigManager.getInstance(InnmallApp.getInstance()).getConfigOrFetch(this, ruleName());
    }

    @Override
    protected void onDialogReady() {
        if (getDialog() != null) {
            getDialog().setCancelable(userCancelable);
        }
    }

    @Override
    protected void postResult(Map<String, Object> result) {
        if (callback != null) {
            callback.onResult(result, this, resultCode, resultMessage);
        }
    }

    // ---- called by the Lua functions ----

    public final ResponseReader createRequest(String url, String method, JSONObject header, String post) throws Exception {
        HttpRequestBase request;
        if ("POST".equalsIgnoreCase(method)) {
            HttpPost p = new HttpPost(url);
            if (post != null) {
                p.setEntity(new StringEntity(post, "UTF-8"));
            }
            request = p;
        } else {
            request = new HttpGet(url);
        }
        if (header != null) {
            for (String key : header.keySet()) {
                request.setHeader(key, header.getString(key));
            }
        }
        return new ResponseReader(HttpFetcher.create(InnmallApp.getInstance(), accountId, action, this).fetch(request));
    }

    private CookieStore cookies(String app) {
        int channel = TextUtils.isEmpty(app) ? accountId : TypeUtils.parseInt(app);
        return CardUnbindFetcher.getCookieStore(InnmallApp.getInstance(), channel);
    }

    /** Cookie header value of the cookies that match the domain. */
    public final String getCookie(String app, String domain) {
        StringBuilder sb = new StringBuilder();
        for (Cookie c : cookies(app).getCookies()) {
            if (domain == null || c.getDomain() == null || domain.endsWith(c.getDomain().replaceFirst("^\\.", ""))) {
                sb.append(sb.length() == 0 ? "" : "; ").append(c.getName()).append('=').append(c.getValue());
            }
        }
        return sb.toString();
    }

    public final void deleteCookie(String app, String name) {
        CookieStore store = cookies(app);
        ArrayList<Cookie> keep = new ArrayList<Cookie>();
        for (Cookie c : store.getCookies()) {
            if (!TextUtils.equals(c.getName(), name)) {
                keep.add(c);
            }
        }
        store.clear();
        for (Cookie c : keep) {
            store.addCookie(c);
        }
    }

    /** Stores the value set under the cookie name as a cookie of the domain. */
    public final void addCookie2(String app, String name, String domain, Map<String, Object> data, Map<String, Object> extra) {
        Object value = data != null ? data.get(name) : null;
        if (value == null && extra != null) {
            value = extra.get(name);
        }
        BasicClientCookie cookie = new BasicClientCookie(name, value == null ? "" : value.toString());
        cookie.setDomain(domain);
        cookie.setPath("/");
        cookies(app).addCookie(cookie);
    }

    /** Task parameters first, then this run's values, the channel's session, and the app-wide values. */
    public final Object resolveValue(String key, Map<String, Object> local, Map<String, Object> shared, Map<String, Object> global) {
        if (key == null) {
            return null;
        }
        if (key.startsWith("@")) {
            return key.substring(1);
        }
        if (local != null && local.get(key) != null) {
            return local.get(key);
        }
        if (dataMap != null && dataMap.get(key) != null) {
            return dataMap.get(key);
        }
        if (shared != null && shared.get(key) != null) {
            return shared.get(key);
        }
        if (global != null && global.get(key) != null) {
            return global.get(key);
        }
        return globalMap.get(key);
    }

    /** "session.*" keys go to the channel's WebSession too, "global.*" keys to the app-wide values. */
    public final void putValue(String key, Object value, Map<String, Object> data, Map<String, Object> extra) {
        if (key == null) {
            return;
        }
        if (data != null) {
            data.put(key, value);
        }
        if (key.startsWith("session.") && value instanceof String) {
            WebSession.getInstance(InnmallApp.getInstance(), accountId).set(key, (String) value);
        } else if (key.startsWith("global.") && extra != null) {
            extra.put(key, value);
        }
    }

    /** Calls a function of the web-config service and returns its answer. */
    public final String callWebFunc(String func, String param) {
        return BaseProtocol.create(BaseProtocol.buildUrl("/webcfg/v1/" + func), BaseProtocol.METHOD.POST,
                String.class, new NameValue("param", param), new NameValue("channel", ruleName())).execute();
    }

    @Override
    public void onRedirect(String location) {
        if (dataMap != null) {
            dataMap.put("redirect_url", location);
        }
    }
}
