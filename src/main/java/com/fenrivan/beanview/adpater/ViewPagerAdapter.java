/*
 * Turns a list of footer menu items into pages, one fragment per item, taken from the item's page
 * maker; FragmentPagerAdapter calls getItem only for pages whose fragment the manager does not
 * already hold.
 */
package com.fenrivan.beanview.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenrivan.beanview.bean.FooterMenuBean;

import java.util.List;

/**
 * One page per footer menu item: the fragment of the item's page maker.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held as given, not copied.
     */
    private final List<FooterMenuBean> list;

    public ViewPagerAdapter(FragmentManager fm, List<FooterMenuBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position).getPageDataMakerInstance().getFragment();
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
