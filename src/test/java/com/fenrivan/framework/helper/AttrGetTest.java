/*
 * Tests AttrGet's static helpers against a Robolectric activity registered through setInit:
 * reading a JSON raw resource with its comments removed, opening a photo preview, and placing a
 * phone call that depends on the CALL_PHONE permission. RawActivity lets a test swap in Resources
 * that return one fixed commented JSON text for any raw id. Started intents are read back from the
 * activity's shadow.
 */
package com.fenrivan.framework.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttrGetTest {
    /**
     * This is the extra in which the system permission-request intent lists the permissions asked
     * for.
     */
    private static final String PERMISSIONS = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private Activity activity;

    /** Serves every raw resource from RAW once raw is set. */
    public static class RawActivity extends Activity {
        static final String RAW = "[ // one\n{\"a\": \"http://x\"}, /* two */\n{\"b\": 2} /* three */]";
        Resources raw;

        @Override
        public Resources getResources() {
            // While raw is unset, the real resources are used, so activity setup works normally.
            return raw != null ? raw : super.getResources();
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(RawActivity.class).setup().get();
        // Every helper below works through the activity given here, so it is registered again
        // before each test.
        AttrGet.setInit(activity);
    }

    @Test
    public void jsonResourceDropsLineAndBlockComments() {
        Resources res = activity.getResources();
        ((RawActivity) activity).raw = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return new ByteArrayInputStream(RawActivity.RAW.getBytes(StandardCharsets.UTF_8));
            }
        };
        AttrGet.setInit(activity);
        assertEquals("[{\"a\":\"http://x\"},{\"b\":2}]", JSON.parseArray(AttrGet.getJsonResource(1)).toJSONString());
    }

    @Test
    public void photoPreviewOpensTheChosenPhoto() {
        // Index 1 picks the second path, which becomes a file URI in the view intent.
        AttrGet.photoPreview(new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")), 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("file:///sdcard/b.jpg", intent.getDataString());
    }

    @Test
    public void makePhoneCallCallsWithPermissionAndAsksWithout() {
        AttrGet.makePhoneCall("10086");
        // Without the grant, the only intent started is the permission request; the following null
        // shows no call intent followed it.
        Intent request = shadowOf(activity).getNextStartedActivity(); // the system's permission dialog, no call
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.getStringArrayExtra(PERMISSIONS));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the permission is granted, the same call starts ACTION_CALL with a tel: URI
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AttrGet.makePhoneCall("10086");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void blankNumberDoesNothing() {
        // Blank and null numbers both return before asking for the permission.
        AttrGet.makePhoneCall(" ");
        AttrGet.makePhoneCall(null);
        assertNull(shadowOf(activity).getNextStartedActivity()); // no call, no permission request
    }
}
