/*
 * Shows a searchable city list with a side letter bar for jumping through it. The page data maker
 * loads the cities through setPageData, which fills the adapter and a name-to-bean map. Picking a
 * letter in CharacterSelView looks that letter up in the map and scrolls the list to it. A large
 * center label shows the letter while the bar is being dragged. Text typed into the search box
 * goes to an optional OnSearchListener; the fragment does not filter the list itself.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.RecyclerAdapter;
import com.fenrivan.beanview.bean.CityBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.view.CharacterSelView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字母选择的界面
 */
public class CitySelFragment extends BaseFragment implements TextWatcher,CharacterSelView.OnCharacterSelListener {

    /**
     * Keyed by CityBean name and rebuilt on each full load. A letter jump finds a city only when
     * its name is exactly that one-character string. With duplicate names, the later bean wins.
     */
    private Map<String,CityBean> map = new HashMap<>();
    RecyclerAdapter recyclerAdapter;
    private OnSearchListener onSearchListener;
    EditText searchBox;
    private TextView centerShowView;
    private RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    private CharacterSelView characterSelView;
    @Override
    public void onSelect(char character) {
        centerShowView.setText(String.valueOf(character));
        // The up-arrow character jumps to the top and '#' jumps to the last item. With an empty
        // adapter, '#' gives position -1.
        if(character=='\u2191'){
            recyclerView.scrollToPosition(0);
        }else if(character=='#'){
            recyclerView.scrollToPosition(recyclerAdapter.getItemCount()-1);
        }else {
            CityBean cityBean=map.get(""+character);
            if(cityBean!=null){
                // indexOf compares against the adapter's current list and gives -1 when the bean
                // is not there.
                int index=recyclerAdapter.getList().indexOf(cityBean);
                moveToPosition(index);
            }
        }
    }
    /**
     * scrollToPosition only scrolls until the item is visible, so a target below the screen would
     * land at the bottom. For an item already on screen, the code scrolls by its child's top
     * offset to pin it to the top. Example: first visible 5, last 12, item 8 uses child index 3
     * and scrolls by that child's top.
     */
    private void moveToPosition(int item) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (item <= firstItem) {
            recyclerView.scrollToPosition(item);
        }else if ( item <= lastItem ){
            int top = recyclerView.getChildAt(item - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(item);
        }
    }
    @Override
    public void onStateChange(boolean onSelecting) {
        if(onSelecting){
            centerShowView.setVisibility(View.VISIBLE);
        }else {
            centerShowView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView=inflater.inflate(R.layout.fragment_city_sel,container,false);
        searchBox=baseView.findViewById(R.id.id_search_box);
        characterSelView=baseView.findViewById(R.id.id_character_sel_view);
        characterSelView.setOnCharacterSelListener(this);
        centerShowView=baseView.findViewById(R.id.id_center_show_view);
        searchBox.addTextChangedListener(this);
        // This uses the container's context, so it needs a non-null container.
        linearLayoutManager = new LinearLayoutManager( container.getContext() );
        recyclerAdapter=new RecyclerAdapter(this);
        recyclerView=baseView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        // The bean view helper must be on the adapter before getPageData, since data may be
        // delivered synchronously inside that call.
        recyclerAdapter.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(),pageDataMaker.getViewBeanBinder()));
        pageDataMaker.getPageData(this);
        return baseView;
    }

    @Override
    public void setPageData(Object obj) {

    }

    @Override
    public void setPageData(List<? extends Object> list) {
        // Only full loads rebuild the map. Cities added through setMorePageData are shown but
        // cannot be reached by a letter jump.
        map=new HashMap<>();
        for(int i=0;i<list.size();i++){
            // Every element must be a CityBean; any other type throws ClassCastException here.
            CityBean cityBean=(CityBean)list.get(i);
            map.put(cityBean.getName(),cityBean);
        }
        recyclerAdapter.replaceData(list);
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos) {
        recyclerAdapter.replaceData(list,pos);
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos, int length) {
        recyclerAdapter.replaceData(list,pos,length);
    }

    @Override
    public void setMoreData(Object moreObj) {

    }

    @Override
    public void setMorePageData(List<? extends Object> list) {
        recyclerAdapter.appendData(list);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires after each edit with the whole current text, including an empty string when the
        // box is cleared.
        if(onSearchListener!=null){
            onSearchListener.onSearch(s.toString());
        }
    }

    public OnSearchListener getOnSearchListener() {
        return onSearchListener;
    }

    /**
     * Returns this so it can be chained onto construction.
     */
    public CitySelFragment setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
        return this;
    }

    /**
     * 实时搜索接口
     */
    public interface OnSearchListener{
        public void onSearch(String keyword);
    }
}
