/*
 * Shows a GridBean's list as a grid inside a RecyclerView. getBeanView builds the adapter and a
 * GridLayoutManager before the layout is inflated. onAfterInitial attaches both to the injected
 * RecyclerView. replaceView then rebuilds the item bindings, sets the column count and swaps in
 * the bean's list.
 */
package com.fenrivan.beanview.beanview.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.RecyclerAdapter;
import com.fenrivan.beanview.bean.util.GridBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

public class GridBeanView extends BeanView<GridBean> {
	@AutoResId("recycle_view")
	private RecyclerView recycleView;

	private RecyclerAdapter recyclerAdapter;
	private GridLayoutManager gridLayoutManager;

	@Override
	protected View getBeanView(ViewGroup parent) {
		// The adapter receives lifeSignObject from the base class. It is created here, before
		// onAfterInitial, because onAfterInitial attaches it.
		recyclerAdapter = new RecyclerAdapter(lifeSignObject);
		// Four columns is only a starting value; replaceView overwrites it with the bean's grid
		// size.
		gridLayoutManager = new GridLayoutManager(AttrGet.getContext(), 4);

		return AttrGet.inflate(parent, R.layout.beanview_grid_bean);
	}

	@Override
	protected void onAfterInitial() {
		// Auto-measure lets the grid size itself to its content.
		gridLayoutManager.setAutoMeasureEnabled(true);
		recycleView.setLayoutManager(gridLayoutManager);
		recycleView.setAdapter(recyclerAdapter);
	}

	@Override
	public void replaceView(View view) {
		// A new BeanViewHelper is built from the bean's view bindings on every replaceView. It is
		// set before the data is replaced, so the new items are created with the current bindings.
		recyclerAdapter.setBeanViewHelper(BeanViewHelper.fromRaw(view.getContext(), baseBean.getViewbinds()));
		gridLayoutManager.setSpanCount(baseBean.getGridSize());
		recyclerAdapter.replaceData(baseBean.getList());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
