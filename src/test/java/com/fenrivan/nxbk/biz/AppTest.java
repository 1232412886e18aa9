/*
 * Runs the whole app from its launcher and moves through it by tapping views found by their
 * visible text. Each screen is checked as the list of texts its shown TextViews display. Entries
 * are stored in CacheProvider under "appLists" as EditBean objects. Tests seed two entries and
 * then check: the home page shows the first; list tiles select and delete; the add tile opens an
 * edit activity that appends; editing replaces by id; "连接" starts ReactMain with the selected
 * entry; recreation restores the page stack; and uncaught exceptions are logged. The main looper
 * is idled after every launch and tap so posted work has finished before the asserts.
 */
package com.fenrivan.nxbk.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import awesomeproject.dhcc.com.react_base_module.bean.EditBean;

import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.nxbk.biz.page.HomePageMaker;
import com.fenrivan.nxbk.biz.page.SumFacePageMaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app from its launcher: Robolectric creates MainApplication, then the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1400dp")
public class AppTest {

    static PageActivity launch(Intent intent) {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static PageActivity launch() {
        // No maker extra is given, so PageActivity chooses its start page, which is the home page.
        return launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), PageActivity.class));
    }

    static void texts(View view, List<TextView> out) {
        // The walk is depth-first in child order. isShown is false for a view that is hidden or
        // has a hidden ancestor, so only visible text is collected.
        if (view instanceof TextView && view.isShown()) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static List<String> screen(Activity activity) {
        List<TextView> views = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), views);
        List<String> out = new ArrayList<>();
        for (TextView view : views) out.add(view.getText().toString());
        return out;
    }

    /**
     * The first match in traversal order wins; on a miss, the error lists every visible text.
     */
    static TextView find(Activity activity, String text) {
        List<TextView> views = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), views);
        for (TextView view : views) if (view.getText().toString().equals(text)) return view;
        throw new AssertionError(text + " not in " + screen(activity));
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fields are derived from the id, for example "mod1" and "index1" for id 1, and the connect
     * test expects exactly these values in ReactMain's extras.
     */
    private static EditBean entry(String id, String name, String port) {
        EditBean bean = new EditBean();
        bean.setId(id);
        bean.setName(name);
        bean.seteName("mod" + id);
        bean.setHost("127.0.0.1");
        bean.setPort(port);
        bean.setFile("index" + id);
        bean.setDescribe("about " + name);
        bean.setmIcon("icon_list");
        bean.setQueryCode("iconClick");
        return bean;
    }

    /**
     * Seeding must happen before launch, because pages read the list when they are built.
     */
    private static void saveTwo() {
        CacheProvider.setObjects("appLists", Arrays.asList(entry("1", "one", "8081"), entry("2", "two", "8082")));
    }

    private static List<EditBean> saved() {
        return CacheProvider.getObjects("appLists", EditBean.class);
    }

    private static PageActivity listPage() {
        saveTwo();
        PageActivity activity = launch();
        // Tapping "列表" switches pages inside the same activity rather than starting a new one.
        tap(find(activity, "列表"));
        assertTrue(activity.getCurrentPage() instanceof SumFacePageMaker);
        return activity;
    }

    @Test
    public void startShowsFirstEntryOrBlank() {
        PageActivity activity = launch();
        assertTrue(activity.getCurrentPage() instanceof HomePageMaker);
        assertTrue(screen(activity).containsAll(Arrays.asList("编辑", "列表", "连接")));
        // With nothing stored, the home buttons show but no entry details do.
        assertTrue(!screen(activity).contains("127.0.0.1"));
        saveTwo();
        activity = launch();
        assertTrue(screen(activity).containsAll(Arrays.asList("one", "127.0.0.1", "8081", "index1", "about one")));
        // Only the first entry is shown, so the second entry's port is absent.
        assertTrue(!screen(activity).contains("8082"));
    }

    @Test
    public void listShowsEntriesAndTileTapSelects() {
        PageActivity activity = listPage();
        List<String> shown = screen(activity);
        assertTrue(shown.containsAll(Arrays.asList("one", "two", "8081", "删除", "首页", "连接")));
        // There are three tiles: one per entry plus a trailing add tile.
        assertEquals(3, tiles(activity).size());
        // The tile is the name text's parent; tapping it selects entry two and replaces the shown
        // details.
        tap((View) find(activity, "two").getParent());
        assertTrue(screen(activity).containsAll(Arrays.asList("8082", "index2", "about two")));
        assertTrue(!screen(activity).contains("8081"));
    }

    private static List<View> tiles(Activity activity) {
        List<View> out = new ArrayList<>();
        List<TextView> views = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), views);
        // Tiles are recognised as the parents of id_tile_name texts, in screen order, so the add
        // tile comes last.
        for (TextView view : views) if (view.getId() == R.id.id_tile_name) out.add((View) view.getParent());
        return out;
    }

    @Test
    public void addTileAppendsEntry() {
        PageActivity activity = listPage();
        List<View> tiles = tiles(activity);
        tap(tiles.get(tiles.size() - 1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The add tile starts a separate activity carrying flag true, which is launched by hand
        // here.
        assertTrue(next.getExtras().getBoolean("flag"));
        PageActivity edit = launch(next);
        // The form's fields start with default values, and the test finds each EditText by that
        // current text.
        assertTrue(screen(edit).containsAll(Arrays.asList("自己", "biz", "192.168.6.1", "8081", "index.android", "商家")));
        ((EditText) find(edit, "192.168.6.1")).setText("127.0.0.1");
        ((EditText) find(edit, "自己")).setText("three");
        // Saving appends the entry at index 2, finishes the edit activity, and starts a list
        // activity that now shows four tiles.
        tap(find(edit, "保存"));
        assertTrue(edit.isFinishing());
        List<EditBean> saved = saved();
        assertEquals(3, saved.size());
        EditBean added = saved.get(2);
        assertEquals(Arrays.asList("three", "biz", "127.0.0.1", "8081", "index.android", "商家"),
                Arrays.asList(added.getName(), added.geteName(), added.getHost(), added.getPort(), added.getFile(), added.getDescribe()));
        PageActivity list = launch(shadowOf(edit).getNextStartedActivity());
        assertTrue(list.getCurrentPage() instanceof SumFacePageMaker);
        assertEquals(4, tiles(list).size());
        assertNotNull(find(list, "three"));
    }

    @Test
    public void editReplacesEntryWithSameId() {
        saveTwo();
        PageActivity activity = launch();
        // Unlike adding, editing the current entry stays in the same activity and returns to the
        // home page after saving.
        tap(find(activity, "编辑"));
        ((EditText) find(activity, "8081")).setText("9090");
        tap(find(activity, "保存"));
        assertTrue(activity.getCurrentPage() instanceof HomePageMaker);
        assertTrue(screen(activity).containsAll(Arrays.asList("one", "9090")));
        List<EditBean> saved = saved();
        // The entry with id 1 is replaced in place: the count stays 2, the order is kept, and the
        // name is unchanged.
        assertEquals(2, saved.size());
        assertEquals("1", saved.get(0).getId());
        assertEquals("9090", saved.get(0).getPort());
        assertEquals("one", saved.get(0).getName());
    }

    @Test
    public void deleteRemovesSelectedUntilNoneLeft() {
        PageActivity activity = listPage();
        // Deleting removes the selected entry, the first one here, and the second entry becomes
        // the one shown.
        tap(find(activity, "删除"));
        assertEquals(1, saved().size());
        assertEquals("two", saved().get(0).getName());
        assertTrue(screen(activity).contains("8082"));
        tap(find(activity, "删除"));
        assertEquals(0, saved().size());
        // With nothing left, only the add tile remains.
        assertEquals(1, tiles(activity).size());
        tap(find(activity, "连接"));
        tap(find(activity, "首页"));
        // With no entries, "连接" starts nothing and "首页" leaves the list page as it is.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.getCurrentPage() instanceof SumFacePageMaker);
    }

    @Test
    public void connectStartsReactMainFromHomeAndList() {
        saveTwo();
        PageActivity activity = launch();
        // Connecting from home sends the first entry's module, host, port and file as extras.
        tap(find(activity, "连接"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReactMain.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("mod1", "127.0.0.1", "8081", "index1"), Arrays.asList(intent.getStringExtra("name"),
                intent.getStringExtra("ip"), intent.getStringExtra("port"), intent.getStringExtra("file")));
        tap(find(activity, "列表"));
        // Selecting the second tile on the list page changes which entry a later connect sends.
        tap((View) find(activity, "two").getParent());
        tap(find(activity, "连接"));
        assertEquals("mod2", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void recreatedActivityShowsItsSavedPages() {
        saveTwo();
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), PageActivity.class)).setup();
        tap(find(controller.get(), "列表"));
        // recreate destroys and rebuilds the activity; the list page on top and the home page
        // beneath it must come back from saved state.
        PageActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentPage() instanceof SumFacePageMaker);
        assertTrue(screen(activity).containsAll(Arrays.asList("删除", "two", "8081")));
        // Back pops the page stack inside the activity instead of finishing it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentPage() instanceof HomePageMaker);
        assertTrue(screen(activity).containsAll(Arrays.asList("编辑", "one", "8081")));
        assertTrue(!screen(activity).contains("删除"));
    }

    @Test
    public void uncaughtExceptionIsLogged() throws Exception {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("crash for the log");
            }
        });
        thread.start();
        // The join makes sure the thread has died and its uncaught exception has been handled
        // before the logs are scanned.
        thread.join();
        boolean logged = false;
        // The handler that runs must write the exception message to Log, which ShadowLog captures.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) logged |= item.msg.contains("crash for the log");
        assertTrue(logged);
    }
}
