/*
 * Runs TRequestPromise and TDownFilePromise against a local HttpServer that records each request's
 * path, content type and body, and answers according to the path. Setup starts a PageActivity on
 * Page so requests have a page to report to, opens the cache database, loads the RSA private key,
 * and then points AttrGet's base and file URLs at the server. The tests cover token fetching and
 * caching, request signatures checked with the keystore's certificate, multipart uploads, bitmap
 * and file downloads, loading and progress dialogs, rejection on server errors, and resolve
 * callbacks running on the main thread. waitFor connects the server's threads to the paused main
 * looper.
 */
package com.fenrivan.http;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.*;

import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.nxbk.biz.R;
import com.fenrivan.view.dialog.ProcessDialog;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Signature;
import java.util.*;
import java.util.concurrent.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TRequestPromiseTest {
    // 1x1 PNG
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    /**
     * Filled in setUp with byte values that repeat every 256, so the download check catches both
     * missing and reordered bytes.
     */
    private static final byte[] APK = new byte[50000];

    /**
     * A fragment whose data setters do nothing and whose content is one empty view, enough for a
     * page to host requests.
     */
    public static class Frag extends BaseFragment {
        protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(inflater.getContext());
        }
        public void setPageData(Object obj) {} public void setPageData(List<?> list) {}
        public void replaceData(List<?> list, int pos) {} public void replaceData(List<?> list, int pos, int length) {}
        public void setMoreData(Object moreObj) {} public void setMorePageData(List<?> list) {}
    }

    public static class Page extends PageDataMaker {
        final Frag fragment = new Frag();
        /**
         * The fragment is bound back to this maker when the page is created, not when the field is
         * initialised.
         */
        public void onCreate() { fragment.setPageDataMaker(this); }
        public BaseFragment getFragment() { return fragment; }
        public void onToolBarSetter() {} public int[] getViewBeanBinder() { return new int[0]; }
        public void getPageData(IDataTrans iDataTrans) {} public void getMoreData(IDataTrans iDataTrans) {}
        public void readFromParcel(Parcel in, ClassLoader classLoader) {} public void writeToParcel(Parcel dest, int flags) {}
    }

    /**
     * Server handler threads append here while the test thread reads, so the list must allow
     * concurrent use.
     */
    private final List<String[]> calls = new CopyOnWriteArrayList<>(); // path, content type, body
    /**
     * The /slow.do handler blocks on this latch until a test releases it; tearDown also releases
     * it, so a pending handler cannot keep server.stop waiting.
     */
    private final CountDownLatch slow = new CountDownLatch(1);
    /**
     * Resolve callbacks add here only on the main thread, and keep asserts that this is so.
     */
    private final List<Object> got = new ArrayList<>();
    private HttpServer server;
    private ActivityController<PageActivity> controller;
    private Page page;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < APK.length; i++) APK[i] = (byte) i;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        CacheProvider.initDao(RuntimeEnvironment.getApplication(), "awesome_dao");
        // The keystore password, alias and key password must match those verifies uses to load the
        // certificate.
        RSAUtils.initPrivateKey(keystore(), "<KEYSTORE_PASSWORD>", "certificatekey", "<KEY_PASSWORD>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra(PageActivity.PAGE_DATA_MAKER, Page.class.getName());
        controller = Robolectric.buildActivity(PageActivity.class, intent).setup();
        // The page is the instance PageActivity created from the class name in the intent, which
        // is why requests below pass it.
        page = (Page) controller.get().getCurrentPage();
        assertEquals("http://127.0.0.1:18080/files/", AttrGet.picURL); // FILE_URL meta-data
        // The configured default is checked first and then replaced, so every relative request
        // path reaches this server's port.
        AttrGet.baseURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AttrGet.picURL = AttrGet.baseURL + "files/";
    }

    @After
    public void tearDown() {
        slow.countDown();
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // The \A delimiter makes the whole body a single token; an empty body has no token, so ""
        // is recorded.
        Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        calls.add(new String[]{path, ex.getRequestHeaders().getFirst("Content-Type"), body.hasNext() ? body.next() : ""});
        byte[] out = ("reply " + path).getBytes("UTF-8");
        int code = 200;
        // Paths choose the reply. The token path returns a JSON token, pic.do returns the PNG, the
        // apk path returns APK, and slow.do waits on the latch. some/path.do and upload.do answer
        // 200 with "reply " plus the path. Any other path, such as fail.do or missing.apk, gets
        // status 500.
        if (path.equals("/initController/initToken.do")) out = "{\"token\":\"tok-1\"}".getBytes("UTF-8");
        else if (path.equals("/pic.do")) out = PNG;
        else if (path.equals("/files/app.apk")) out = APK;
        else if (path.equals("/slow.do")) try { slow.await(); } catch (InterruptedException ignored) { }
        else if (!path.equals("/some/path.do") && !path.equals("/upload.do")) code = 500;
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private TPromise.OnResolve<Object> keep() {
        return new TPromise.OnResolve<Object>() {
            public Object onResolve(Object result) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                // The callback returns the result of add, so it must not be the last handler in a
                // chain that expects the reply itself.
                return got.add(result);
            }
        };
    }

    @Test
    public void postFetchesTokenOnceSignsParamsAndResolvesOnMainThread() throws Exception {
        // There is no cached token yet, so the token request is sent first as the first recorded
        // call. The value "a b&c" checks that a space and an ampersand are form-encoded and decode
        // back intact.
        TRequestPromise.get("some/path.do", page).addParam("name", "a b&c").setPage(1, 20).then(keep()).start();
        waitFor(() -> got.size() == 1);
        assertEquals("reply /some/path.do", got.get(0));
        assertEquals("/initController/initToken.do", calls.get(0)[0]);
        Map<String, String> tokenPost = form(calls.get(0)[2]);
        // The token request carries the UI token and is itself signed.
        assertEquals(TRequestPromise.getUIToken(), tokenPost.get("token"));
        assertTrue(verifies(tokenPost));
        Map<String, String> post = form(calls.get(1)[2]);
        assertEquals(Arrays.asList("/some/path.do", "a b&c", "20", "tok-1"),
                Arrays.asList(calls.get(1)[0], post.get("name"), post.get("pageSize"), post.get("token")));
        assertTrue(verifies(post));
        // The token from the reply is cached under "token".
        assertEquals("tok-1", CacheProvider.getString("token"));

        TRequestPromise.get("some/path.do", page).then(keep()).start();
        waitFor(() -> got.size() == 2);
        // Three calls in total means one token fetch and two requests: the second request reused
        // the cached token.
        assertEquals(3, calls.size()); // the cached token is used
    }

    @Test
    public void serverErrorRejects() throws Exception {
        // Seeding a token skips the token fetch, so the server sees only the request.
        CacheProvider.setString("token", "t0");
        TRequestPromise.get("fail.do", page).then(keep()).error(new TPromise.OnReject() {
            public void onReject(Exception e) { got.add(e); }
        }).start();
        // fail.do gets status 500, and the wait succeeds only once the rejection has delivered a
        // RuntimeException.
        waitFor(() -> got.size() == 1 && got.get(0) instanceof RuntimeException);
    }

    @Test
    public void fileFieldSendsMultipartAndDownBitmapResolvesBitmap() throws Exception {
        CacheProvider.setString("token", "t0");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.txt");
        try (FileOutputStream out = new FileOutputStream(file)) { out.write("PHOTO".getBytes()); }
        TRequestPromise.get("upload.do", page).addParam("kind", "x").addFileField("photo", file.getPath()).then(keep()).start();
        // The two requests run at the same time and may reach the server in either order, hence
        // the lookup by path and by type below.
        TRequestPromise.get("pic.do", page).downBitmap().then(keep()).start();
        waitFor(() -> got.size() == 2);
        String[] upload = calls.get(0)[0].equals("/upload.do") ? calls.get(0) : calls.get(1);
        assertTrue(upload[1].startsWith("multipart/form-data; boundary="));
        // The file part carries the file's own name, an octet-stream type, and CRLF separators
        // around the raw bytes.
        assertTrue(upload[2].contains("name=\"photo\"; filename=\"photo.txt\"\r\nContent-Type: application/octet-stream\r\n\r\nPHOTO\r\n"));
        assertTrue(upload[2].contains("name=\"kind\"\r\n\r\nx\r\n"));
        // In multipart requests the signature is sent as a form part, like the other fields.
        assertTrue(upload[2].contains("name=\"signature\""));
        assertTrue(got.contains("reply /upload.do"));
        Bitmap bitmap = (Bitmap) (got.get(0) instanceof Bitmap ? got.get(0) : got.get(1));
        assertEquals(1, bitmap.getWidth());
    }

    @Test
    public void showLoadingLastsUntilTheEndAndPauseInterrupts() throws Exception {
        CacheProvider.setString("token", "t0");
        TRequestPromise.get("some/path.do", page).showLoading().then(keep()).start();
        // The dialog is shown by start itself, before any reply arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> got.size() == 1);
        assertFalse(loading.isShowing());

        TRequestPromise.get("slow.do", page).showLoading().then(keep()).start();
        // Two recorded calls means the slow request has reached the server and is blocked.
        waitFor(() -> calls.size() == 2);
        controller.pause();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the server is released, the sleep and idle give the reply time to arrive; got
        // stays at one, so a request still open when the activity paused never resolves.
        slow.countDown();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
    }

    @Test
    public void downFileShowsProgressWritesFileAndResolvesWithPath() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "app.apk");
        // Only a file name is passed; it is fetched under the files URL, and the result is written
        // to the given local path.
        TDownFilePromise.get("app.apk", file.getPath()).then(keep()).start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProcessDialog && dialog.isShowing());
        waitFor(() -> got.size() == 1);
        assertEquals(file.getPath(), got.get(0));
        assertEquals("/files/app.apk", calls.get(0)[0]);
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downFileFailureShowsErrorToastAndRejects() throws Exception {
        // missing.apk gets status 500, and the wait needs both the error toast and the rejection.
        TDownFilePromise.get("missing.apk", new File(RuntimeEnvironment.getApplication().getFilesDir(), "x.apk").getPath()).then(keep()).error(new TPromise.OnReject() {
            public void onReject(Exception e) { got.add(e); }
        }).start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()) && got.size() == 1);
        assertFalse(dialog.isShowing());
        assertTrue(got.get(0) instanceof Exception);
    }

    /**
     * It polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
     * posted callbacks run. The final assert turns a timeout into a failure.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static InputStream keystore() {
        return RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.keystore);
    }

    /**
     * Each pair is split at its first "=" and decoded only after the split on "&", so an encoded
     * "&" inside a value survives. Every pair must contain "=".
     */
    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new TreeMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return map;
    }

    // The backend's check: the signature over the other params, sorted, verifies with the certificate.
    private static boolean verifies(Map<String, String> params) throws Exception {
        // The TreeMap orders the other keys by name, and the text joins them as key=value with
        // "&", using the decoded values.
        Map<String, String> rest = new TreeMap<>(params);
        String signature = rest.remove("signature");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : rest.entrySet()) text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        KeyStore keyStore = KeyStore.getInstance("JKS");
        keyStore.load(keystore(), "<KEYSTORE_PASSWORD>".toCharArray());
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(keyStore.getCertificate("certificatekey"));
        verifier.update(text.toString().getBytes("UTF-8"));
        return verifier.verify(Base64.getDecoder().decode(signature));
    }
}
