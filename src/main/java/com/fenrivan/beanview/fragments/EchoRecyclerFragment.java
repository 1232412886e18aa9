/*
 * Shows a four-column grid page with an image showing an audit status and a button area at the
 * bottom. Until data arrives, the adapter holds a single loading placeholder. setPageData then
 * picks the status image, swaps in the real items and clears the placeholder's error flag. The
 * status code has to be given through setStatus before data arrives.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.RecyclerAdapter;
import com.fenrivan.beanview.bean.LoadingBean;
import com.fenrivan.beanview.helper.BeanViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有折叠布局的页面
 */
public class EchoRecyclerFragment extends RecycleFragment{
    private LinearLayout btnContainer;
    private ImageView echoImg;
    private String status;
    /**
     * Status codes: WAIT shows the auditing icon, PASS the pass icon, UNPASS the failed icon.
     */
    private static final String WAIT="00";
    private static final String PASS="01";
    private static final String UNPASS="02";

    @NonNull
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView=inflater.inflate(R.layout.echo_recycler_fragment_layout,container,false);
        btnContainer=baseView.findViewById(R.id.id_btn_container);
        // setBottomBeanView puts its bean view into the button container.
        bottomContainer=btnContainer;
        echoImg=baseView.findViewById(R.id.echo_img);
        // This fragment is the loading bean's click listener, and the bean is the only item until
        // the page data replaces the list.
        loadingBean=new LoadingBean();
        loadingBean.setOnClickListener(this);
        loadingBeans=new ArrayList<>();
        loadingBeans.add(loadingBean);
        recyclerAdapter=new RecyclerAdapter(this);
        recyclerAdapter.replaceData(loadingBeans);
        gridLayoutManager=new GridLayoutManager(getContext(),4);
        //设置跨度属性
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return recyclerAdapter.getSpanSize(position);
            }
        });
        recyclerView=baseView.findViewById(R.id.id_recyclerview);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        // The helper is set before getPageData, because the data may arrive synchronously inside
        // that call.
        recyclerAdapter.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(),pageDataMaker.getViewBeanBinder()));
        pageDataMaker.getPageData(this);
        return baseView;
    }

    /**
     * This must be called before setPageData runs, because setPageData calls status.equals; a null
     * status throws NullPointerException.
     */
    public EchoRecyclerFragment setStatus(String status){
        this.status=status;
        return this;
    }

    @Override
    public void setPageData(List<? extends Object> list) {
        // A code other than the three known ones leaves the image as it was.
        if(status.equals(WAIT)){
            echoImg.setBackgroundResource(R.drawable.icons_auditing);
        }
        if(status.equals(PASS)){
            echoImg.setBackgroundResource(R.drawable.icon_pass);
        }
        if(status.equals(UNPASS)){
            echoImg.setBackgroundResource(R.drawable.icon_failed);
        }
        recyclerAdapter.replaceData(list);
        // Runs after the list is replaced, so the loading bean's error state is reset even though
        // it is no longer shown.
        loadingBean.setError(false);
    }
}
