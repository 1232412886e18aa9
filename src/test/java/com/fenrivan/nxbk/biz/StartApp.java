/*
 * Runs AppTest.launch and prints the launcher page's class name and AppTest.screen's text for the
 * activity. It asserts nothing, so it fails only if one of those calls throws.
 */
package com.fenrivan.nxbk.biz;

import com.fenrivan.framework.activity.PageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would (MainApplication, then the launcher activity) and prints what
 * the launcher screen shows. Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        PageActivity activity = AppTest.launch();
        System.out.println("Launcher page: " + activity.getCurrentPage().getClass().getSimpleName());
        System.out.println("Launcher screen shows: " + AppTest.screen(activity));
    }
}
