/*
 * Shows an input field with help text above it and pulls focus and the soft keyboard to it
 * whenever the view is bound. Edits only update the bean's value; no form event is posted.
 * onDestroy hides the keyboard again using the field's window token.
 */
package com.fenrivan.beanview.beanview.helper;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.helper.InputBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

/**
 * 带提示文字的输入框
 */
public class InputBeanView extends BeanView<InputBean> implements TextWatcher{
    @AutoResId("help_text_view")
    private TextView helpTextView;
    @AutoResId("text_value_view")
    private EditText textValueView;
	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent, R.layout.beanview_input_bean_helper);
	}

	@Override
	protected void onAfterInitial() {
		textValueView.addTextChangedListener(this);
	}

	@Override
	public void replaceView(View view) {
		textValueView.setHint(baseBean.getHint());
		// setText triggers afterTextChanged, which writes the same value back into the bean.
		textValueView.setText(baseBean.getValue());
		helpTextView.setText(baseBean.getHelpText());
		textValueView.setFocusable(true);
		// Focus is requested before the keyboard toggle so the keyboard attaches to this field;
		// the toggle runs on every replaceView.
		textValueView.requestFocus();
		InputMethodManager imm = (InputMethodManager)AttrGet.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the bean is updated; other views are not told about the change.
		baseBean.setValue(s.toString());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The field's window token ties the hide request to the window the keyboard was opened
		// for.
		InputMethodManager imm = (InputMethodManager)AttrGet.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(textValueView.getWindowToken(),0); 
	}
}
