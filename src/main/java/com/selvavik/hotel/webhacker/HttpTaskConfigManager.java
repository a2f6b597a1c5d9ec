/*
 * Keeps versioned JSON configs keyed by rule name. A bundled raw resource lists the default
 * version for each key, assets supply the initial files, and the server supplies newer ones. Files
 * live in FileStorage, pass through AesCipher, and their versions are kept in the "common_setting"
 * preferences. loadConfig serves from a per-key weak cache, then from the stored file, copying the
 * asset first when the bundled version is newer. getConfigOrFetch and ConfigUpdateCallback add
 * server checks through the shared cfgs and lastSyncTime. Only getInstance is synchronized, so
 * callers share the caches and cfgs without locking.
 */
package com.selvavik.hotel.webhacker;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.selvavik.hotel.protocol.BaseProtocol;
import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.AesCipher;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.webhacker.storage.FileStorage;
import com.selvavik.hotel.webhacker.storage.Storage;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class HttpTaskConfigManager {
    public static HttpTaskConfigManager instance;
    private Context context;
    private Storage store;
    SoftReference<JSONObject> softCache; // 从资源文件中读取的配置
    HashMap<String, WeakReference<JSONObject>> memoryCache; // 来自文件的配置
    JSONObject cfgs; // 保存最新的配置文件状态
    long lastSyncTime; // 最近一次与服务器同步的时间
    private boolean updating = false;

    private HttpTaskConfigManager(Context context) {
        this.context = context;
        this.store = FileStorage.getInstance(this.context);
    }

    /**
     * The first caller's context is kept; later calls ignore their context argument.
     */
    public synchronized static HttpTaskConfigManager getInstance(Context context) {
        if (HttpTaskConfigManager.instance == null) {
            HttpTaskConfigManager.instance = new HttpTaskConfigManager(context);
        }
        return HttpTaskConfigManager.instance;
    }

    /**
     * Returns at once; the list is handled later by ConfigUpdateCallback, which may download
     * configs.
     */
    public final void startUpdate() {
        //判断是否要更新配置文件. 如果要更新则进行更新
        ConfigUpdateTask configUpdateTask = new ConfigUpdateTask(context);
        configUpdateTask.addCompleteListener(new ConfigUpdateCallback(this));
        TaskExecutor.getInstance().execute(configUpdateTask);
    }

    /**
     * 从网络上下载最新的配置文件
     * 
     * @param key 配置文件名称
     * @param version 版本号
     * @return boolean
     * @throws NoSuchPaddingException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    final boolean downloadConfig(String key, String version)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // Runs the download request on the calling thread, sending the key as the "rule"
        // parameter.
        String string = BaseProtocol
                .create(
                        BaseProtocol
                                .buildUrl("/kflq_webcfg/v1/down"),
                        BaseProtocol.METHOD.POST, String.class,
                        new NameValue("rule", key))
                .execute();
        // Encodes with the platform default charset, which matches new String in loadConfig,
        // before encrypting for storage.
        byte[] bytes = string.getBytes();
        bytes = AesCipher.encryptBytes(bytes);
        ByteArrayInputStream res = new ByteArrayInputStream(bytes);
        if (this.store.save(key, res)) {
            // 下载到新的配置文件得后，清除内存缓存
            if (this.memoryCache != null) {
                // Drops only the weak cache entry, so the next loadConfig reads the new file.
                memoryCache.remove(key);
            }
            // The version is recorded only after a successful save; if the save fails, prefs keep
            // the old version and the method returns false.
            PrefsUtil.putSettingIn(context, "common_setting", key, version);
            return true;
        }
        return false;
    }

    /**
     * 判断配置文件版本的大小
     * 版本号规范： 由整数和点号构成一个版本号，如1.0.3。
     * 前位越大，则整个版本号越大。 位数越多，一般越大
     * 
     * @param newVersion 新版本号
     * @param oldVersion 旧版本号
     * @return 大于0: new larger than old 0: new equal old 小于0: new smaller than old
     * 
     */
    static int compareVersion(final String newVersion, final String oldVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            // new can't be empty
            return -1;
        } else if (TextUtils.isEmpty(oldVersion)) {
            // old is empty and new not empty
            return 1;
        } else if (!TextUtils.isEmpty(newVersion) && !TextUtils.isEmpty(oldVersion)) {
            try {
                // Parts compare as integers, so "1.10" beats "1.9"; for example, "1.2.10" against
                // "1.2.9" returns 1 at the third part.
                String[] nositems = newVersion.split("\\.");
                String[] oositems = oldVersion.split("\\.");
                int minlen = Math.min(nositems.length, oositems.length);
                for (int i=0; i<minlen; i++) {
                    int ons = Integer.parseInt(nositems[i]);
                    int oos = Integer.parseInt(oositems[i]);
                    if (ons > oos) {
                        return 1;
                    }
                    if (ons < oos) {
                        return -1;
                    }
                }
                // 相当于判断最长串是否比最短串长
                return (nositems.length - oositems.length);
            } catch (Exception ex) {}
        }
        // Reached when a part fails to parse as an integer, such as "1.a", so an unparsable
        // version counts as newer.
        return 1;
    }

    /**
     * Reads the application's assets rather than this.context and returns null when the asset
     * cannot be opened.
     */
    private static InputStream openAsset(String resName2) {
        InputStream res = null;
        String resName = resName2;

        try {
            res = InnmallApp.getInstance().getAssets().open(resName);
        } catch (Exception ex) {}

        return res;
    }

    /**
     * 读取已经保存起来的远程配置信息 如果没有或者版本较旧，则从assets中拷贝
     * 对保存的配置信息，在加载的过程中进行升级处理
     * 
     * @param key ${rule}
     * @return 配置信息
     */
    public final JSONObject loadConfig(String key) {
        JSONObject res = null;
        if (this.memoryCache == null) {
            this.memoryCache = new HashMap<String, WeakReference<JSONObject>>(
                    12);
        }
        WeakReference<JSONObject> ref = this.memoryCache.get(key);
        if (ref != null) {
            res = ref.get();
        }
        try {
            if (res == null) {
                JSONObject currentConfig = this.softCache == null ? null
                        : this.softCache.get();
                // The bundled raw config is reread only when it is absent or has been reclaimed; a
                // key missing from it counts as version "0".
                if (currentConfig == null) {
                    InputStream ins = this.context.getResources()
                            .openRawResource(R.raw.config);
                    String json = TypeUtils.readString(ins, "UTF-8");
                    currentConfig = JSON.parseObject(json);
                    this.softCache = new SoftReference<JSONObject>(
                            currentConfig);
                }
                String version = PrefsUtil.getSettingIn(context, "common_setting", key, "0");
                String configVersion = currentConfig.containsKey(key) ?
                        currentConfig.getJSONObject(key).getString("version")
                        : "0";
                boolean exist = this.store.exists(key);
                // E.g. recorded "1.0" with bundled "1.1" gives 1 and copies the asset. If the
                // asset is missing, the existing stored file is used unchanged.
                if (!exist
                        || (TextUtils.isEmpty(version) || compareVersion(
                                configVersion, version) > 0)) {
                    // 本地没有相应的配置信息，或者现在的configVersion比当前配置信息要晚
                    // 都会重新创建配置信息
                    InputStream ins = openAsset(key);
                    if (ins != null) {
                        if (this.store.save(key, ins)) {
                            // The bundled version is recorded only if the save succeeded, so a
                            // failed copy is retried on the next load.
                            PrefsUtil.putSettingIn(context, "common_setting", key, configVersion);
                        }
                    }
                }

                InputStream ins = this.store.open(key);
                if (ins != null) {
                    byte[] buf = TypeUtils.readBytes(ins);
                    buf = AesCipher.decryptBytes(buf);
                    // OrderedField keeps the file's key order in the parsed object.
                    res = JSON
                            .parseObject(new String(buf), Feature.OrderedField);
                }

            }
            // Also reached on a cache hit and when no file was opened; in the second case it
            // caches a reference to null, which the next call treats as a miss.
            this.memoryCache.put(key, new WeakReference<JSONObject>(res));

        } catch (Exception ex) {
            // Any failure is logged and yields null, and the cache is left untouched.
            LogUtil.logDebug("HttpTaskConfigManager", "=======getHTTPConfig error"+ex);
        }
        return res;
    }

    /**
     * Pads with leading zeros to at least three digits: 7 becomes "007", 42 becomes "042", and
     * 1234 stays "1234".
     */
    public final JSONObject getConfig(int i) {
        StringBuilder key = new StringBuilder(String.valueOf(i));
        while (key.length() < 3) {
            key = key.insert(0, "0");
        }
        return this.loadConfig(key.toString());
    }

    public final JSONObject getConfigOrFetch(HttpTask httpTask2, String rule) {
        JSONObject json = this.loadConfig(rule);

        // 从上一次同步开始计算已经在五分钟以上，则需要重新同步一下。
        if (this.cfgs == null
                || System.currentTimeMillis() - this.lastSyncTime > 300000) {
            try {
                if (httpTask2 != null && !httpTask2.silent) {
                    httpTask2.showDialogWithMessage(InnmallApp.getInstance()
                            .getString(R.string.wait_content));
                }
                String result = ConfigUpdateTask.fetchUpdateConfig();
                JSONObject resultJson = JSON.parseObject(result);
                cfgs = resultJson.getJSONObject("cfgs");
                lastSyncTime = System.currentTimeMillis();
            } catch (Exception ex) {}
        }

        // Stays "" when the server list has no entry for the rule, and compareVersion("", x) is
        // -1, so in that case only a missing local config triggers a download.
        String version = "";
        if (this.cfgs != null && this.cfgs.containsKey(rule)) {
            JSONObject cfg = this.cfgs.getJSONObject(rule);
            if (cfg != null) {
                version = cfg.getString("version");
            }
        }

        // For example, server "2.0" against local "1.9" downloads and reloads. When json is null
        // the comparison is skipped and the download runs even with version "".
        if (json == null || compareVersion(version, json.getString("version")) > 0) {
            try {
                if (httpTask2 != null && !httpTask2.silent) {
                    httpTask2.showDialogWithMessage(InnmallApp.getInstance()
                            .getString(R.string.wait_content));
                }
                boolean success = this.downloadConfig(rule, version);
                if (success) {
                    json = this.loadConfig(rule);
                }
            } catch (Exception ex) {}
        }
        // On any download failure the older local config, possibly null, is returned.
        return json;
    }

    /**
     * 取回所有配置文件的版本号记录
     */
    public final JSONObject getAllConfigs(HttpTask httpTask2) {
        // Fetches only when no list is held and, unlike getConfigOrFetch, leaves lastSyncTime
        // alone, so a later getConfigOrFetch still re-fetches when that time is stale.
        if (this.cfgs == null) {
            try {
                if (httpTask2 != null && !httpTask2.silent) {
                    httpTask2.showDialogWithMessage(InnmallApp.getInstance()
                            .getString(R.string.wait_content));
                }
                String result = ConfigUpdateTask.fetchUpdateConfig();
                JSONObject resultJson = JSON.parseObject(result);
                cfgs = resultJson
                        .getJSONObject("cfgs");
            } catch (Exception ex) {}
        }
        return this.cfgs;
    }
}
