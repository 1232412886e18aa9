/*
 * Edits a multi-line form value with an optional length counter and border. replaceView copies the
 * value, line limits, hint and border flag from the bean. The text watcher trims input past the
 * bean's maxSize, stores it, refreshes the "used/max" counter and posts a form event under the
 * bean's key.
 */
package com.fenrivan.beanview.beanview.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.form.TextAreaBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

/**
 * 多行文本输入框
 */
public class TextAreaBeanView extends BeanView<TextAreaBean> implements TextWatcher {

    @AutoResId("text_view")
    private EditText textView;
    @AutoResId("text_pointer")
    private TextView textPointer;
    @AutoResId("border_view")
    private View borderView;
	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent, R.layout.beanview_text_area_bean);
	}

	@Override
	protected void onAfterInitial() {
		textView.addTextChangedListener(this);
	}
	/**
	 * 获取长度
	 */
	private int getLength() {
		// A null value counts as length 0, so the counter reads "0/max" instead of failing.
		String value = baseBean.getValue();
		if(value == null)
			return 0;
		return value.length();
	}

	@Override
	public void replaceView(View view) {
		// setText runs afterTextChanged, so binding a value also stores it back, applies the
		// maxSize cut and posts a form event.
		textView.setText(baseBean.getValue());
		textView.setMaxLines(baseBean.getMaxLine());
		textView.setMinLines(baseBean.getMinLine());
		textView.setLines(baseBean.getLine());
		textView.setHint(baseBean.getHint());
		// A maxSize of zero or less means no limit: the counter is hidden and afterTextChanged
		// skips truncation.
		if(baseBean.getMaxSize() > 0){
			textPointer.setVisibility(View.VISIBLE);
			textPointer.setText(getLength() + "/" + baseBean.getMaxSize());
		}else{
			textPointer.setVisibility(View.GONE);
		}
		borderView.setVisibility(baseBean.isShowBorder() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		int maxSize = baseBean.getMaxSize();
		if(maxSize > 0){
			// With maxSize 10 and 13 characters, delete is 3 and the range 10 to 13 is cut. The
			// delete re-enters this method, where delete is then 0.
			int delete = s.length() - maxSize;
			if(delete > 0){
				s.delete(s.length() - delete, s.length());
			}
			baseBean.setValue(s.toString());
			textPointer.setText(getLength() + "/" + baseBean.getMaxSize());
		}else{
			baseBean.setValue(s.toString());
		}

		postFormEvent(baseBean.getKey(), s.toString());
	}
}
