/*
 * Robolectric tests for downloading an APK through AppUpdateManager against the stub server. They
 * cover the direct call, bad URLs, and the install button on ImProveOkActivity with and without
 * the storage permission. Progress is followed through the toasts the download shows. The saved
 * file is compared byte for byte with the server's copy.
 */
package com.zennora.improve.utils.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.zennora.improve.ui.activity.ImProveOkActivity;
import com.zennora.improve.utils.DownloadListener;
import com.zennora.improve.utils.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phone.Device;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @BeforeClass public static void server() throws IOException { StubServer.start(); }

    static void waitForToast(Device phone, String text) {
        // Polls at most 50 times at 0.1 s, about 5 s in all, and stops as soon as the toast has
        // been shown.
        for (int i = 0; i < 50 && !ShadowToast.showedToast(text); i++) {
            phone.waitFor(0.1);
        }
        assertTrue(text + " not shown", ShadowToast.showedToast(text));
    }

    static void assertApk(String name) throws IOException {
        // The name given to downloadApk becomes the file name under vipshare/apk in the storage
        // root, with no extension added.
        File apk = new File(StoragePaths.rootDir + "/vipshare/apk", name);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/app.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test public void downloadApk() throws IOException {
        Device phone = new Device(Device.load("stubs/phone/phone.properties"));
        AppUpdateManager.getInstance().downloadApk("http://download.example/apk/files.apk", "文件管家", new DownloadListener());
        // The start toast is already the latest one right after the call returns, before any
        // waiting.
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        waitForToast(phone, "下载完成");
        // A 100% progress toast must have appeared on the way to completion.
        assertTrue(ShadowToast.showedToast("已下载100%"));
        assertApk("文件管家");
    }

    @Test public void badUrls() throws IOException {
        Device phone = new Device(Device.load("stubs/phone/phone.properties"));
        AppUpdateManager.getInstance().downloadApk("", "empty", new DownloadListener());
        AppUpdateManager.getInstance().downloadApk(null, "empty", new DownloadListener());
        // Empty and null URLs are dropped without any toast, not even the start one.
        phone.waitFor(0.2);
        assertEquals(0, ShadowToast.shownToastCount());
        AppUpdateManager.getInstance().downloadApk("http://download.example/missing", "missing", new DownloadListener());
        waitForToast(phone, "下载失败");
    }

    @Test public void adButtonAsksForStorage() throws IOException {
        Device phone = new Device(Device.load("stubs/phone/phone.properties"));
        phone.launch(ImProveOkActivity.class);
        // Gives the ad time to load before its 安装 button is tapped.
        phone.waitFor(1);
        phone.tap("安装");
        waitForToast(phone, "下载完成");
        assertTrue(ShadowToast.showedToast("正在下载中..."));
        assertApk("清理大师");
        // With storage denied, the next tap is refused at once with its own toast instead of
        // starting a download.
        shadowOf(phone.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phone.tap("安装");
        assertEquals("没有存储权限，无法下载", ShadowToast.getTextOfLatestToast());
    }
}
