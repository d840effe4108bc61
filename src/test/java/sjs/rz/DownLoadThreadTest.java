/*
 * Runs DownLoadThread to completion against a loopback HTTP server that serves APK at /game.apk.
 * It then checks the cached file, the latest dialog and the install intent. The cases are a
 * matching download, a hash mismatch, a missing path, and a file already cached with the right
 * hash.
 */
package sjs.rz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The APK update against a small HTTP server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadThreadTest {
    private static final byte[] APK = "hello".getBytes(StandardCharsets.US_ASCII);
    /**
     * Must be the MD5 of APK's bytes: the success and cached-file cases only pass when the hash
     * matches.
     */
    private static final String APK_MD5 = "5d41402abc4b2a76b9719d911017c592";

    private MainActivity activity;
    private HttpServer server;
    private String url;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Port 0 makes the system pick a free port; url is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only this path has a handler; /gone.apk gets the server's error answer instead.
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        server.start();
        url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/game.apk";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void download(String md5) throws InterruptedException {
        // The tests look for the saved file as game.apk in the activity's cache dir.
        DownLoadThread thread = new DownLoadThread(activity, url, md5, "game.apk", "", "");
        thread.start();
        thread.join();
        // The thread's results reach the UI through the main looper; idling it runs them, so the
        // dialog and install checks see the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertInstallStarted(File apk) {
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent must point at the saved file itself, as a file URI.
        assertEquals(Uri.fromFile(apk), install.getData());
    }

    @Test
    public void downloadSavesTheApkAndStartsItsInstall() throws Exception {
        download(APK_MD5);
        File apk = new File(activity.getCacheDir(), "game.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertInstallStarted(apk);
    }

    @Test
    public void wrongMd5OrServerErrorClosesTheDialogAndInstallsNothing() throws Exception {
        // A hash that differs from the file's: the download must be removed, not installed.
        download("00000000000000000000000000000000");
        assertFalse(new File(activity.getCacheDir(), "game.apk").exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        url = url.replace("/game.apk", "/gone.apk");
        download(APK_MD5);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fileAlreadyThereWithRightMd5GoesStraightToInstall() throws Exception {
        File apk = new File(activity.getCacheDir(), "game.apk");
        Files.write(apk.toPath(), APK);
        // Stopping the server shows that the cached file is used without any request.
        server.stop(0);
        download(APK_MD5);
        assertInstallStarted(apk);
        assertTrue(apk.exists());
    }
}
