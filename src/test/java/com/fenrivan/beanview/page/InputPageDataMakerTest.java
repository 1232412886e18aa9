/*
 * Builds a host page from the intent, then opens InputPageDataMaker over it with an initial value
 * and a save listener. The test edits the field and taps the toolbar's right view. It then checks
 * that the listener received the edited text, that the host page is current again, and that the
 * editor's fragment no longer has a view.
 */
package com.fenrivan.beanview.page;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.base.PageDataMaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one-field edit page, opened from another page, saves through the toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class InputPageDataMakerTest {

    @Test
    public void savedValueReachesListenerAndPageGoesBack() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra(PageActivity.PAGE_DATA_MAKER, InputPageDataMaker.class.getName());
        // The host is itself an InputPageDataMaker page, started from the intent.
        PageActivity a = Robolectric.buildActivity(PageActivity.class, i).setup().get();
        PageDataMaker host = a.getCurrentPage();
        // A one-element array lets the anonymous listener store a value that the test can read
        // afterwards.
        final String[] saved = new String[1];
        // "old" is the value shown in the field when the editor opens.
        a.jumpTo(PageDataMaker.getPageDataMaker(InputPageDataMaker.class)
                .setValueAndHelpText("old", "Your name", "name")
                .setOnSaveValue(new InputPageDataMaker.OnSaveValue() {
                    @Override
                    public void onSave(String value) {
                        saved[0] = value;
                    }
                }));
        shadowOf(Looper.getMainLooper()).idle();
        PageDataMaker editor = a.getCurrentPage();
        TextView field = (TextView) editor.getFragment().getView().findViewById(R.id.text_value_view);
        assertEquals("old", field.getText().toString());
        field.setText("new name");
        // The toolbar's right view is the save action: tapping it passes the field's text to
        // onSave and goes back.
        editor.getFragment().getView().findViewById(R.id.right_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("new name", saved[0]);
        assertSame(host, a.getCurrentPage());
        // A null view shows that the editor's fragment has torn its view down after going back.
        assertNull(editor.getFragment().getView());
    }
}
