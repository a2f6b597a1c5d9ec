package com.selvavik.hotel.theme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.theme.ThemeResult.AppTheme;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.AppDriver;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A theme skin is downloaded into files/<id>/<version>.apk and added to the appThemeList pref. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadTest {
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void downloadedThemesAreKeptInTheThemeList() throws Exception {
        byte[] spring = "spring skin".getBytes("UTF-8");
        download(theme("spring", "3", app.server.addTheme("spring", "3", spring)), 1);
        download(theme("night", "1", app.server.addTheme("night", "1", new byte[20000])), 2);

        assertArrayEquals(spring, Files.readAllBytes(new File(app.context().getFilesDir(), "spring/3.apk").toPath()));
        assertEquals(20000, new File(app.context().getFilesDir(), "night/1.apk").length());
        List<AppTheme> list = JSON.parseArray(PrefsUtil.getSetting(app.context(), "appThemeList", ""), AppTheme.class);
        assertEquals("spring", list.get(0).getId());
        assertEquals("night", list.get(1).getId());
        assertEquals("1", list.get(1).getVersion());
    }

    /** A second skin asked for before the first one finished: each finished download records its own theme. */
    @Test
    public void twoDownloadsAskedForTogetherKeepBothThemes() throws Exception {
        AppTheme spring = theme("spring", "3", app.server.addTheme("spring", "3", new byte[20000]));
        AppTheme night = theme("night", "1", app.server.addTheme("night", "1", new byte[20000]));
        org.robolectric.android.controller.ServiceController<DownloadThemeApkService> service =
                Robolectric.buildService(DownloadThemeApkService.class).create();
        service.withIntent(new Intent(app.context(), DownloadThemeApkService.class).putExtra("appTheme", spring)).startCommand(0, 1);
        service.withIntent(new Intent(app.context(), DownloadThemeApkService.class).putExtra("appTheme", night)).startCommand(0, 2);
        awaitThemes(2, "spring and night");
        List<AppTheme> themes = JSON.parseArray(PrefsUtil.getSetting(app.context(), "appThemeList", ""), AppTheme.class);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("spring", "night")),
                new java.util.HashSet<>(java.util.Arrays.asList(themes.get(0).getId(), themes.get(1).getId())));
    }

    static AppTheme theme(String id, String version, String url) {
        AppTheme theme = new AppTheme();
        theme.setId(id);
        theme.setVersion(version);
        theme.setResource(url);
        return theme;
    }

    void download(AppTheme theme, int expected) throws Exception {
        Intent intent = new Intent(app.context(), DownloadThemeApkService.class).putExtra("appTheme", theme);
        Robolectric.buildService(DownloadThemeApkService.class, intent).create().startCommand(0, expected);
        awaitThemes(expected, theme.getId());
    }

    /** Runs the main looper until the theme list holds this many themes. */
    void awaitThemes(int expected, String what) throws Exception {
        for (int i = 0; i < 200; i++) {
            String list = PrefsUtil.getSetting(app.context(), "appThemeList", "");
            if (!list.isEmpty() && JSON.parseArray(list).size() == expected)
                return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        throw new AssertionError("theme not downloaded: " + what);
    }
}
