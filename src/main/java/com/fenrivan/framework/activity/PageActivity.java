/*
 * Keeps a stack of page makers in one activity, each shown by its own fragment in page_container,
 * with only the top one visible. onCreate builds the first page or rebuilds the saved stack, every
 * addition goes through jumpTo, and goback pops. onSaveInstanceState and onCreate share one byte
 * format: a count followed by that many ParcelWrapper entries. Results move between pages of this
 * activity through sendResult, and between activities through setResult and onActivityResult.
 */
package com.fenrivan.framework.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.ParcelWrapper;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.iface.IPageManager;
import com.fenrivan.sqlandconnction.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows PageDataMakers. The first page is named by the "pageDataMaker" extra, or, when started
 * from the launcher, by the activity's PAGE_DATA_MAKER meta-data; the other extras are its extras.
 * A recreated activity shows the pages it saved, in order, instead.
 */
public class PageActivity extends AppCompatActivity implements IPageManager {
    /**
     * Key of the intent extra that names the first page's class; the same text is the meta-data
     * key read in onCreate.
     */
    public static final String PAGE_DATA_MAKER = "pageDataMaker";
    private static final String PAGES = "pages";
    /**
     * Page stack; the last entry is the one shown, and getCurrentPage requires at least one entry.
     */
    private final List<PageDataMaker> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages are rebuilt from the saved pages or the intent, not restored from saved fragments.
        super.onCreate(null);
        AttrGet.setInit(this);
        setContentView(R.layout.activity_page);
        byte[] saved = savedInstanceState == null ? null : savedInstanceState.getByteArray(PAGES);
        if (saved != null) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(saved, 0, saved.length);
            parcel.setDataPosition(0);
            // Entries are replayed through jumpTo in saved order, so each hides the one before it
            // and the last saved page ends up shown.
            for (int i = parcel.readInt(); i > 0; i--) {
                jumpTo(parcel.<ParcelWrapper<PageDataMaker>>readParcelable(getClassLoader()).getParcelable());
            }
            parcel.recycle();
            // Returning here skips the intent, so a recreated activity never builds its first page
            // a second time.
            return;
        }
        // The whole extras bundle, including the class-name entry, becomes the first page's
        // extras.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String className = extras.getString(PAGE_DATA_MAKER);
        try {
            if (className == null) {
                // Reached only when no extra named the class, as when the launcher starts the
                // activity.
                className = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA)
                        .metaData.getString("PAGE_DATA_MAKER");
            }
            jumpTo(PageDataMaker.getPageDataMaker((Class<PageDataMaker>) Class.forName(className), extras));
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // A missing activity entry or class makes the activity fail to start rather than show
            // no page.
            throw new RuntimeException(e);
        }
    }

    /**
     * Saves each page through ParcelWrapper, as bytes, so that a recreate gets new makers.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(pages.size());
        for (PageDataMaker page : pages) {
            // Wrapping writes the class name and extras ahead of the page's own data, so the
            // reader can build a new maker of the right class.
            parcel.writeParcelable(new ParcelWrapper<>(page), 0);
        }
        outState.putByteArray(PAGES, parcel.marshall());
        parcel.recycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the AttrGet.setInit call from onCreate each time the activity returns to the
        // front.
        AttrGet.setInit(this);
    }

    public PageDataMaker getCurrentPage() {
        return pages.get(pages.size() - 1);
    }

    @Override
    public void jumpToActivity(Class<? extends PageDataMaker> clazz) {
        jumpToActivity(clazz, new Bundle());
    }

    @Override
    public void jumpToActivity(Class<? extends PageDataMaker> clazz, Bundle extras) {
        Intent intent = new Intent(this, PageActivity.class);
        intent.putExtras(extras);
        intent.putExtra(PAGE_DATA_MAKER, clazz.getName());
        // The request code is always 1, so a page that gets its result through onActivityResult
        // sees resultId 1.
        startActivityForResult(intent, 1);
    }

    @Override
    public void jumpTo(PageDataMaker pageDataMaker) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!pages.isEmpty()) {
            getCurrentPage().onHide();
            transaction.hide(getCurrentPage().getFragment());
        }
        pages.add(pageDataMaker);
        // Set before getFragment so the page can already use its manager while its fragment is
        // being made.
        pageDataMaker.setPageManager(this);
        transaction.add(R.id.page_container, pageDataMaker.getFragment()).commit();
        // Applies the commit now, so the transaction has run before onShow is called.
        getSupportFragmentManager().executePendingTransactions();
        pageDataMaker.onShow();
    }

    /**
     * Goes back to the page before this one, or closes the activity on its first page.
     */
    @Override
    public void goback() {
        // A non-zero answer leaves the stack untouched.
        if (getCurrentPage().onGoBack() != 0) {
            return;
        }
        if (pages.size() == 1) {
            finish();
            return;
        }
        PageDataMaker current = pages.remove(pages.size() - 1);
        current.onHide();
        // The popped page's fragment is removed and the page below, now last in the stack, is
        // shown again.
        getSupportFragmentManager().beginTransaction().remove(current.getFragment())
                .show(getCurrentPage().getFragment()).commit();
        getSupportFragmentManager().executePendingTransactions();
        getCurrentPage().onShow();
    }

    @Override
    public void onBackPressed() {
        goback();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Reaches the previous page's onResult; on an activity's first page, the page that opened it.
     */
    @Override
    public void sendResult(Bundle bundle) {
        if (pages.size() > 1) {
            // The page below gets resultId 0; with three pages, the one at index 1 receives it.
            pages.get(pages.size() - 2).onResult(bundle, 0);
        } else {
            // Only records the result; the opener's onActivityResult receives it once this
            // activity finishes.
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child closed with the back key on its first page without sendResult returns no
        // RESULT_OK and delivers nothing.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            getCurrentPage().onResult(data.getExtras(), requestCode);
        }
    }
}
