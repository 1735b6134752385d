/*
 * Runs HotActivity against a local HTTP server that plays the update service; its address goes in
 * through the hot.server system property. Each test serves a hotLoad answer offering a code
 * version and download URL, creates the activity, and waits until it starts something, which must
 * be MainActivity. The first test also serves a zip and checks that its libapp.so was unpacked,
 * that the local version became 3 and that the downloaded archive was removed. The others offer
 * version 0 and cover an empty version file and unmounted external storage.
 */
package com.garvolix.practice;

import android.content.Intent;
import android.os.Environment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotActivityTest {

    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("hot.server");
        server.stop(0);
    }

    /** the update server offers code package 3: it is downloaded and unzipped into the hot dir, and MainActivity opens */
    @Test
    public void downloadsAndUnzipsNewCodePackage() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the bound address to
        // build the URL the answers point to.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/system/noauthentication/v1/hotLoad", exchange -> {
            // The request body is read in full before the answer is sent.
            exchange.getRequestBody().readAllBytes();
            send(exchange, ("{\"data\":{\"apkBuildVersion\":1,\"apkForcedUpdate\":0,\"codeVersion\":3,"
                    + "\"codeDownLoadUrl\":\"" + url + "code.zip\"}}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/code.zip", exchange -> {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                // One entry with a known three-byte text lets the unpacked file be compared byte
                // for byte.
                out.putNextEntry(new ZipEntry("lib/libapp.so"));
                out.write("aot".getBytes(StandardCharsets.UTF_8));
            }
            send(exchange, zip.toByteArray());
        });
        server.start();
        System.setProperty("hot.server", url);
        // Marks external storage as mounted; the third test sets the opposite to cover the case
        // without it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        HotActivity activity = Robolectric.buildActivity(HotActivity.class).create().get();
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the started intent for the checks below;
        // waitFor drains the main looper between polls until the intent appears or ten seconds
        // pass.
        AppHarness.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());

        File so = new File(HotCommon.getHotLibAppSo(activity));
        assertEquals("aot", new String(Files.readAllBytes(so.toPath()), StandardCharsets.UTF_8));
        assertEquals(3, HotCommon.getLocalHotVersion(activity));
        // CODE_3.zip in the temp dir is the downloaded archive for version 3, and it must be gone
        // after unpacking.
        assertFalse(new File(HotCommon.getHotTempDir(activity), "CODE_3.zip").exists());
    }

    /** the update server offers code package 0, which is never newer than the local one */
    private void offerNoNewerCode() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/system/noauthentication/v1/hotLoad", exchange -> {
            exchange.getRequestBody().readAllBytes();
            // Version 0 comes with an empty download URL, so no download is expected.
            send(exchange, ("{\"data\":{\"apkBuildVersion\":1,\"apkForcedUpdate\":0,\"codeVersion\":0,"
                    + "\"codeDownLoadUrl\":\"\"}}").getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        System.setProperty("hot.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** hot/version.json is empty: the local version counts as 0, and with nothing newer offered MainActivity opens */
    @Test
    public void anEmptyVersionFileCountsAsNoCodePackage() throws Exception {
        offerNoNewerCode();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 上次写版本文件时中断，留下空文件
        File version = new File(HotCommon.getHotVersionPath(AppHarness.context()));
        version.getParentFile().mkdirs();
        // createNewFile leaves a zero-length file, the state this test covers.
        version.createNewFile();

        HotActivity activity = Robolectric.buildActivity(HotActivity.class).create().get();
        Intent[] started = new Intent[1];
        AppHarness.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
    }

    /** no external storage: updates are downloaded into the app's own files, and MainActivity opens */
    @Test
    public void withoutExternalStorageTheAppStillOpens() throws Exception {
        offerNoNewerCode();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

        HotActivity activity = Robolectric.buildActivity(HotActivity.class).create().get();
        Intent[] started = new Intent[1];
        AppHarness.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        // The Download dir under the app's own files must exist afterwards.
        assertTrue(new File(activity.getFilesDir(), Environment.DIRECTORY_DOWNLOADS).isDirectory());
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        // The content length is the exact body size, so the client knows where the body ends.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
