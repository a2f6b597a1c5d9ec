/*
 * Handler that turns a finished download into a stored theme: each message carries a number in
 * msg.obj, and once that number reaches 100 or more the theme is appended to the JSON list kept
 * under the appThemeList setting.
 */
package com.selvavik.hotel.theme;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.theme.ThemeResult.AppTheme;
import com.selvavik.hotel.utility.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

final class ThemeDownloadHandler extends Handler {
    final DownloadThemeApkService service;
    final AppTheme appTheme;

    ThemeDownloadHandler(DownloadThemeApkService service, AppTheme appTheme) {
        super();
        this.service = service;
        this.appTheme = appTheme;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.obj is parsed through its string form, so a null or non-numeric value throws
        // NumberFormatException.
        int result = Integer.parseInt(String.valueOf(msg.obj));
        if (result >= 100) {
            Context context = this.service.getApplicationContext();
            
            List<AppTheme> themeList;
			String appThemeList = PrefsUtil.getSetting(context, "appThemeList", "");
			// An empty or absent setting starts a fresh list; otherwise the stored JSON is parsed
			// back into AppTheme objects.
			if (appThemeList.equals("")) {
				themeList = new ArrayList<AppTheme>();
			} else {
				themeList = JSON.parseArray(PrefsUtil.getSetting(context, "appThemeList", ""), AppTheme.class);
			}
			// There is no check for an existing entry, so each qualifying message appends the same
			// theme again.
			themeList.add(appTheme);
			PrefsUtil.putSetting(context, "appThemeList", JSON.toJSONString(themeList));
        }
    }
}
