/*
 * Hands a downloaded APK to the system package installer and closes at once, without a layout. The
 * AppVersion passed as the "version" extra names the file HotelManager_<versionName>.apk in the
 * external-path resource. Only when that file exists is an ACTION_VIEW intent with the APK MIME
 * type started.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selvavik.hotel.model.AppVersion;
import com.selvavik.hotel.service.ServiceManager;

import java.io.File;

public class Install extends Activity {
    private AppVersion version;

    private ServiceManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataManager = HotelApp.getInstance().database;

        Intent intent = new Intent();
        // Starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setAction(Intent.ACTION_VIEW);// 设置Intent的action属性
        // Intent.ACTION_VIEW表示查看数据，如浏览网页，查看图片，播放歌曲

        version = (AppVersion) getIntent().getSerializableExtra("version");

        if (version != null) {
            String path = new File(getResources().getString(R.string.external_path)).getAbsolutePath() + "/HotelManager_"
                    + version.getVersionName() + ".apk";
            if (path != null) {
                File file = new File(path);
                if (file.isFile() && file.exists()) { // 如果文件存在
                    intent.setDataAndType(Uri.fromFile(file),
                            "application/vnd.android.package-archive");
                    startActivity(intent);
                }
            }
        }


        // Runs whether or not the installer was started, so this activity never shows a screen of
        // its own.
        finish();
    }

}
