/*
 * Checks that a PageDataMaker survives a round trip through a Parcel inside a ParcelWrapper. The
 * restored maker is a new object with the same extras. On restore, onCreate runs with the restored
 * extras before readFromParcel adds the maker's own saved state, so the order can be seen in one
 * string.
 */
package com.fenrivan.framework.base;

import android.os.Parcel;

import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class PageDataMakerParcelTest {

    public static class StateMaker extends PageDataMaker {
        String state;

        @Override
        public void onCreate() {
            // On the first creation extras has no "k", which gives "created null". After restore
            // it gives "created v", and readFromParcel then appends " / typed".
            state = "created " + extras.getString("k");
        }

        @Override
        public BaseFragment getFragment() {
            return null;
        }

        @Override
        public void onToolBarSetter() {
        }

        @Override
        public int[] getViewBeanBinder() {
            return new int[0];
        }

        @Override
        public void getPageData(IDataTrans iDataTrans) {
        }

        @Override
        public void getMoreData(IDataTrans iDataTrans) {
        }

        @Override
        public void readFromParcel(Parcel in, ClassLoader classLoader) {
            state += " / " + in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only state is written here; the extras must be carried by the wrapper itself, since
            // this maker never writes them.
            dest.writeString(state);
        }
    }

    @Test
    public void makerSurvivesParcelWithExtrasAndState() {
        StateMaker maker = PageDataMaker.getPageDataMaker(StateMaker.class);
        assertEquals("created null", maker.state);
        maker.extras.putString("k", "v");
        maker.state = "typed";
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new ParcelWrapper<>(maker), 0);
        // The read must start from the beginning of what was just written.
        parcel.setDataPosition(0);
        // This class loader can resolve the test's nested StateMaker class when the wrapper is
        // unparcelled.
        ParcelWrapper<StateMaker> back = parcel.readParcelable(getClass().getClassLoader());
        StateMaker copy = back.getParcelable();
        assertNotSame(maker, copy);
        assertEquals("v", copy.extras.getString("k"));
        // onCreate ran on the restored extras before the maker read its own state
        assertEquals("created v / typed", copy.state);
        parcel.recycle();
    }
}
