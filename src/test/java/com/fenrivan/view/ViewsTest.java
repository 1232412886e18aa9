/*
 * Exercises three widgets inside a bare Robolectric Activity by acting as a user would: clicking
 * tabs, sending touch events and pressing dialog keys. Each test's listeners append to log, which
 * is new for every test instance. The test then compares the whole sequence, which checks both
 * which callbacks fire and their order.
 */
package com.fenrivan.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenrivan.view.dialog.PwdInputDialog;
import com.fenrivan.view.helper.DialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final List<String> log = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void tabCustomViewCallsListenerThenSetCurrentOnlyWhenTheTabMoves() {
        TabCustomView view = new TabCustomView(activity);
        view.setOnSelectListener((o, index, tabView) -> log.add("select " + o));
        view.setViewCreatorAndBeans(new TabCustomView.ViewCreator() {
            @Override
            public View createView(Object bean, int position, TabCustomView tabView) {
                return new TextView(activity);
            }

            @Override
            public void setCurrent(Object oBean, int oPos, Object nBean, int nPos) {
                log.add(oBean + "" + oPos + ">" + nBean + nPos);
            }
        }, Arrays.asList("a", "b"));
        // Expected trace: clicking a calls the listener, then setCurrent from a0 to a0. Clicking b
        // calls both, moving a0 to b1. Clicking b again calls only the listener.
        view.getChildAt(0).performClick();
        view.getChildAt(1).performClick();
        view.getChildAt(1).performClick();
        assertEquals(Arrays.asList("select a", "a0>a0", "select b", "a0>b1", "select b"), log);
    }

    @Test
    public void characterSelViewReportsEachNewCharacterUnderTheFinger() {
        CharacterSelView view = new CharacterSelView(activity);
        view.setOnCharacterSelListener(new CharacterSelView.OnCharacterSelListener() {
            @Override
            public void onSelect(char c) {
                log.add(String.valueOf(c));
            }

            @Override
            public void onStateChange(boolean onSelecting) {
                log.add(String.valueOf(onSelecting));
            }
        });
        view.layout(0, 0, 20, 280); // 28 characters, 10 px each
        touch(view, MotionEvent.ACTION_DOWN, 5);
        touch(view, MotionEvent.ACTION_MOVE, 15);
        touch(view, MotionEvent.ACTION_MOVE, 18);
        touch(view, MotionEvent.ACTION_MOVE, 500);
        touch(view, MotionEvent.ACTION_UP, 500);
        assertEquals(Arrays.asList("true", "\u2191", "A", "#", "false"), log);
    }

    @Test
    public void pwdInputDialogReportsUpToSixDigitsAndHide() {
        PwdInputDialog dialog = DialogHelper.showPwdInputWithBox(activity, new PwdInputDialog.PwdNoInputListener() {
            @Override
            public void onPwd(String pwd, Dialog dialog) {
                log.add(pwd);
            }

            @Override
            public void onHide() {
                log.add("hide");
            }
        });
        for (String key : new String[]{"1", "2", "\u2190", "3", "4", "5", "6", "7", "8"}) {
            ArrayList<View> found = new ArrayList<>();
            // Each key is found by its label in the dialog's view tree, and the first match is
            // clicked.
            dialog.getWindow().getDecorView().findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
        dialog.hide();
        // Pending main-thread work runs before the compare, so a hide callback that was posted is
        // still counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1", "12", "1", "13", "134", "1345", "13456", "134567", "hide"), log);
    }

    private static void touch(View view, int action, float y) {
        // x stays at 5, inside the 20 px width, so only y decides the character.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, y, 0));
    }
}
