/*
 * Sends real requests through the app's API clients to a local HTTP server and checks the binding
 * that reaches the UIListener. The tests cover a school search, a JSON save that succeeds, one the
 * server refuses, a file upload fetched back from its returned URL, and replies that cannot be
 * parsed. Each call is asynchronous, so every test hands an Answer to the client and blocks in
 * Answer.await, which idles the main looper until the callback has run. The school search goes to
 * the outer server address, while practice commands go to the school address, which the save test
 * sets first.
 */
package com.garvolix.practice.network;

import android.content.Context;
import android.os.Looper;

import com.garvolix.backend.BackendServer;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PracticeExperienceModel;
import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.network.http.file.FileApiClient;
import com.garvolix.practice.network.http.file.uploads.UploadsBinding;
import com.garvolix.practice.network.http.im.ImApiClient;
import com.garvolix.practice.network.http.im.getHot.GetCollegeHotBinding;
import com.garvolix.practice.network.http.practice.PracticeApiClient;
import com.garvolix.practice.network.http.practice.updateExperience.UpdateExperienceBinding;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Commands go through the app's own API clients, libs.http and BaseHttpComplete to the backend
 * stand-in, and their answers come back on the main thread to the UIListener.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRoundTripTest {

    /**
     * The backend rule serves each test, and server.url() gives its base address.
     */
    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void formPostListsSchoolsWhoseUrlLeadsToTheServer() {
        Answer answer = new Answer();
        ImApiClient.getInstance().searchCollegeUrl(context, "理工", answer);

        assertTrue(answer.await());
        List<SchoolHttpModel> schools = ((GetCollegeHotBinding) answer.binding).getDisplayData();
        assertEquals(1, schools.size());
        assertEquals("示例理工大学", schools.get(0).getCollegeName());
        assertEquals(63, schools.get(0).getRole());
        // the school's address then leads every other command, as LoginActivity sets it
        assertEquals(server.url() + "/tsh/app/", schools.get(0).getUrl());
    }

    @Test
    public void jsonPostSavesAnExperienceAndUnknownOneGetsTheServersMemo() {
        // Practice commands go to the school address, so it is pointed at the backend's /tsh/app/
        // path before the call.
        HttpConfig.getInstance().setServerAddress(server.url() + "/tsh/app/");
        Answer answer = new Answer();
        // An empty experience id asks for a new record; the saved copy must come back with a
        // non-empty id and the submitted company and end date.
        PracticeApiClient.getInstance().updateExperience(context, "", "u1", "10001", "测试工程师", "编写测试",
                "示例公司", "北京", 1500000000000L, 1510000000000L, "张三", "13800000000", "李四", answer);

        assertTrue(answer.await());
        PracticeExperienceModel saved = ((UpdateExperienceBinding) answer.binding).getDisplayData();
        assertFalse(saved.getExperienceID().isEmpty());
        assertEquals("示例公司", saved.getCompanyName());
        assertEquals(1510000000000L, saved.getEndDate());

        Answer refused = new Answer();
        // The same call with an id the backend does not hold must fail. The listener then gets a
        // DefaultFailModelBinding with the server's message as its display text and the backend's
        // fail code in the parsed header.
        PracticeApiClient.getInstance().updateExperience(context, "no-such-id", "u1", "10001", "测试工程师", "编写测试",
                "示例公司", "北京", 1500000000000L, 1510000000000L, "张三", "13800000000", "李四", refused);

        assertFalse(refused.await());
        DefaultFailModelBinding fail = (DefaultFailModelBinding) refused.binding;
        assertEquals("实习经历不存在", fail.getDisplayData());
        assertEquals(BackendServer.FAIL_CODE, ((BaseHttpHeaderResult) fail.getmResult()).getCode());
    }

    @Test
    public void uploadedFileIsServedAtTheReturnedUrl() throws Exception {
        // Writes 3000 bytes into the app's cache dir as the upload source.
        File photo = new File(context.getCacheDir(), "photo.jpg");
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps the low eight bits, so the values wrap: i = 37 gives 259, stored as
            // 3. Neighbouring bytes always differ by 7 mod 256, so a shifted or truncated copy
            // fails the comparison below.
            bytes[i] = (byte) (i * 7);
        }
        Files.write(photo.toPath(), bytes);
        Answer answer = new Answer();
        // The upload is given the file's path; the binding's list is expected to hold one URL
        // ending in .jpg.
        FileApiClient.getInstance().uploads(context, photo.getPath(), answer);

        assertTrue(answer.await());
        List<String> urls = ((UploadsBinding) answer.binding).getDisplayData();
        assertEquals(1, urls.size());
        assertTrue(urls.get(0).endsWith(".jpg"));
        // The returned URL is opened directly, outside the app's client, and must serve exactly
        // the bytes that were written.
        try (InputStream in = new URL(urls.get(0)).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void brokenAnswersReachTheFailRunnableWithTheFallbackText() throws Exception {
        // a body that is not the envelope, and a gateway error page
        assertFallback(200, "{\"code\":\"000");
        assertFallback(502, "<html>Bad Gateway</html>");
    }

    /**
     * Runs a single-route HTTP server on a free loopback port that answers every request with the
     * given status and body. It points the outer server address at that server and expects the
     * school search to fail with the fallback text and code 099999 in its header.
     */
    private void assertFallback(final int status, String body) throws Exception {
        final byte[] reply = body.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back through getAddress();
        // backlog 0 leaves the queue length to the system default.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            // The length sent is the UTF-8 byte count, so the client reads the whole body and then
            // the stream ends.
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        broken.start();
        // The finally block stops the server with no delay even when an assertion fails, which
        // frees the port.
        try {
            HttpConfig.getInstance().setOuterServerAddress("http://127.0.0.1:" + broken.getAddress().getPort());
            Answer answer = new Answer();
            ImApiClient.getInstance().searchCollegeUrl(context, "理工", answer);

            assertFalse(answer.await());
            DefaultFailModelBinding fail = (DefaultFailModelBinding) answer.binding;
            assertEquals(BaseHttpHeaderResult.FAIL_TEXT, fail.getDisplayData());
            assertEquals("099999", ((BaseHttpHeaderResult) fail.getmResult()).getCode());
        } finally {
            broken.stop(0);
        }
    }

    /** what the UIListener got: which runnable ran, with its binding */
    private static class Answer implements UIListener {
        /**
         * Set by callBack; each test casts it to the binding type it expects.
         */
        IModelBinding<?, ?> binding;
        /**
         * Boxed, so null means no callback has run yet; await polls on it.
         */
        Boolean success;

        @Override
        public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
            binding = modelBinding;
            success = isSuccess;
        }

        /** runs the main looper until the answer arrives; returns whether it was a success */
        boolean await() {
            // Waits at most 10 seconds. Each round idles the main looper so posted callbacks run,
            // then sleeps 10 ms to let the request thread progress. An interrupt becomes an
            // AssertionError, and a timeout fails with "no answer", so the unboxing on return
            // happens only after that check.
            long end = System.currentTimeMillis() + 10000;
            while (success == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertNotNull("no answer", success);
            return success;
        }
    }
}
