/*
 * Drives ReactMain under Robolectric against two local HTTP servers: a backend on the fixed port
 * 18080 and a dev server on a free port, whose number reaches the activity as the port extra. Both
 * servers send every request to serve, which answers the token, APK info and APK download paths
 * and records each request in calls. Tests wait on and inspect calls to see what the activity
 * fetched. start launches the activity through a controller that tearDown destroys before stopping
 * the servers. waitFor polls while idling the main looper, so that callbacks posted by background
 * work get to run between checks.
 */
package com.fenrivan.nxbk.biz;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import dhcc.com.getui.GeTuiModule;
import dhcc.com.getui.PushService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReactMainTest {
    private static final byte[] APK = "apk bytes".getBytes();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new CopyOnWriteArrayList<>(); // [dev:]path?query or [dev:]path body
    private HttpServer backend, devServer;
    private ActivityController<ReactMain> controller;
    /**
     * Version code that getApkInfo.do reports; the update test sets it to 2 before start, and the
     * other tests keep 1.
     */
    private int version = 1;

    @Before
    public void setUp() throws Exception {
        // Port 18080 is fixed, so binding is retried every 200 ms while the port is still taken;
        // the failure on the 51st attempt (i == 50) is rethrown.
        for (int i = 0; backend == null; i++) { // the manifest's REQUEST_URL
            try { backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0); }
            catch (BindException e) { if (i == 50) throw e; Thread.sleep(200); }
        }
        // Both servers share serve; calls tells them apart by the local port that received the
        // request.
        backend.createContext("/", this::serve);
        backend.start();
        // Port 0 lets the system pick a free port, which start reads back through getAddress.
        devServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        devServer.createContext("/", this::serve);
        devServer.start();
    }

    @After
    public void tearDown() {
        // Null when a test never called start; otherwise the activity is torn down before the
        // servers stop.
        if (controller != null) controller.pause().stop().destroy();
        backend.stop(0);
        devServer.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // Paths other than the three below get status 200 with an empty body.
        byte[] body = new byte[0];
        if (path.equals("/initController/initToken.do")) body = "{\"token\":\"tok\"}".getBytes();
        else if (path.equals("/sysParamController/getApkInfo.do")) body = ("{\"versionCode\":" + version + ",\"url\":\"upblpbiz.apk\"}").getBytes();
        else if (path.equals("/files/upblpbiz.apk")) body = APK;
        // A request with a query is recorded as path?query, and one without is recorded as the
        // path, a space and its body. For example, the dev server's bundle GET becomes
        // "dev:/index.bundle?platform=android&dev=true", and the APK download becomes
        // "/files/upblpbiz.apk " with a trailing space. The entry is added before the response is
        // sent.
        calls.add((ex.getLocalAddress().getPort() == 18080 ? "" : "dev:") + path + (ex.getRequestURI().getQuery() != null ? "?" + ex.getRequestURI().getQuery() : " " + new String(readAll(ex), "UTF-8")));
        // HttpServer treats a length of 0 as chunked output; ex.close ends it, so empty bodies
        // still complete.
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private ReactMain start() {
        // The first test shows what these extras turn into: ip and port name the dev server and
        // file names the bundle path, giving dev:/index.bundle?platform=android&dev=true.
        Intent intent = new Intent(app, ReactMain.class).putExtra("name", "demo").putExtra("ip", "127.0.0.1")
                .putExtra("port", String.valueOf(devServer.getAddress().getPort())).putExtra("file", "index");
        // setup takes the activity through create, start and resume before returning, so whatever
        // onCreate starts has already begun.
        controller = Robolectric.buildActivity(ReactMain.class, intent).setup();
        return controller.get();
    }

    @Test
    public void connectLoadsBundleStartsModuleAndInstallsNewerApk() throws Exception {
        version = 2;
        ReactMain activity = start();
        // The React root view is expected to be the first child of the content view.
        ReactRootView root = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("demo", root.getJSModuleName());
        // Found only if one of the registered packages made a GeTuiModule; the lookup is by that
        // exact class.
        assertNotNull(root.getReactInstanceManager().getCurrentReactContext().getNativeModule(GeTuiModule.class));
        assertNotNull(ShadowTextToSpeech.getLastTextToSpeechInstance()); // speech set up
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        waitFor(() -> calls.contains("dev:/index.bundle?platform=android&dev=true"));
        waitFor(() -> calls.contains("/files/upblpbiz.apk "));
        // The update check carries no query, so its entry holds the request body, which must
        // contain type=mct.
        String check = calls.stream().filter(c -> c.startsWith("/sysParamController/getApkInfo.do ")).findFirst().get();
        assertTrue(check, check.contains("type=mct"));
        // The install activity is not started at once, so it is polled for instead of read
        // directly.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed to the installer through a content URI under the fileprovider
        // authority and the apk path, not as a file path.
        assertEquals("content://com.fenrivan.nxbk.biz.fileprovider/apk/upblpbiz.apk", install.getData().toString());
        assertArrayEquals(APK, Files.readAllBytes(new File(activity.getExternalFilesDir(null), "upblpbiz.apk").toPath()));
    }

    @Test
    public void sameVersionNeitherDownloadsNorInstalls() throws Exception {
        start();
        waitFor(() -> calls.stream().anyMatch(c -> c.startsWith("/sysParamController/getApkInfo.do ")));
        // No event signals that nothing happened, so the update path gets 300 ms after the check,
        // and pending main-thread work runs before the negative asserts.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(calls.contains("/files/upblpbiz.apk "));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushStoresClientIdAndEachPayloadReachesJsOnceAndIsSpoken() throws Exception {
        start();
        // Because a destroyed screen came first, a count of exactly 1 per payload below shows that
        // the old screen no longer forwards messages.
        controller.pause().stop().destroy(); // a screen opened before
        start();
        // Runs the PushService start that the second screen queued.
        Robolectric.buildService(PushService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        String cid = PushManager.getInstance().getClientid(app);
        // The client id must be stored under the default preference gtToken.
        assertEquals(cid, PreferenceManager.getDefaultSharedPreferences(app).getString("gtToken", null));
        for (String text : new String[]{"hello", "second", "third"}) {
            PushManager.getInstance().deliver(new GTTransmitMessage("a", "t", "m", text.getBytes(), "p", cid));
            shadowOf(Looper.getMainLooper()).idle();
            // Log lines build up over the loop, but each text is distinct, so exactly one matching
            // line means this payload was emitted to JS once.
            assertEquals(1, ShadowLog.getLogsForTag("ReactNativeJS").stream()
                    .filter(l -> l.msg.equals("emit onGetGTMessage {result=" + text + "}")).count());
            assertEquals(text, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        }
        // A set-tag result with code 20003 must produce a SuperLog line carrying that code and its
        // message text.
        PushManager.getInstance().deliverCommand(new SetTagCmdMessage("sn1", "20003"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("SuperLog").stream()
                .anyMatch(l -> l.msg.equals("settag result sn = sn1, code = 20003, text = 设置标签失败, 标签重复")));
    }

    @Test
    public void withoutPermissionsPushAsksForThemAndStaysOff() throws Exception {
        // Robolectric's package manager counts what the manifest asks for as granted: take both away.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[]{Manifest.permission.INTERNET};
        start();
        // The system's permission dialog; Android shows one request at a time, so the phone-state
        // request made while it is open is dropped.
        Intent request = shadowOf(app).getNextStartedActivity();
        // Only the storage permission reaches the request dialog.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // There is no further activity and no PushService, so push stays off.
        assertNull(shadowOf(app).getNextStartedService());
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 500 times, 10 ms apart, running queued main-looper work each round so that
        // posted callbacks can change the condition.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false after the last poll.
        assertTrue(done.call());
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1, so an empty body gives an empty array.
        for (int n; (n = ex.getRequestBody().read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
