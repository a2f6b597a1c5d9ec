/*
 * Handles the update list that ConfigUpdateTask returns. It stores the list's "cfgs" object and
 * the sync time on the shared HttpTaskConfigManager, then downloads every config whose server
 * version is newer than the locally loaded one. Any exception, including one from a single
 * download, silently ends the loop for the remaining keys.
 */
package com.selvavik.hotel.webhacker;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.task.ResultCallback;

final class ConfigUpdateCallback implements ResultCallback {
    final HttpTaskConfigManager configManager;

    ConfigUpdateCallback(HttpTaskConfigManager httpTaskConfigManager) {
        this.configManager = httpTaskConfigManager;

    }

    @Override
    public final void onResult(Object result, Exception exception) {
        try {
            JSONObject result2 = JSON.parseObject((String) result);
            // 保存最新的配置文件状态
            this.configManager.cfgs = result2
                    .getJSONObject("cfgs");
            // This is set before the loop, so getConfigOrFetch treats the list as fresh even if a
            // download below fails.
            this.configManager.lastSyncTime = System.currentTimeMillis();
            for (String key : this.configManager.cfgs.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    String version = this.configManager.cfgs.getJSONObject(key)
                            .getString("version");
                    JSONObject config = this.configManager.loadConfig(key);
                    // A missing local config or version compares as "", so any non-empty server
                    // version gives 1 and is downloaded; for example, server "1.2" against local
                    // "1.1" also gives 1.
                    int compare = HttpTaskConfigManager
                            .compareVersion(
                                    version,
                                    (config == null || !config
                                            .containsKey("version")) ? ""
                                            : config.getString("version"));
                    if (compare > 0) {
                        // 这个才需要进行同步操作，从服务器上同步内容
                        this.configManager.downloadConfig(key, version);
                    }
                }
            }
        } catch (Exception ex) {}
    }
}
