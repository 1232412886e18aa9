/*
 * Collects a password through a PwdInputDialog and never shows it in clear. The field shows one
 * mask character per entered character, or the grey hint when empty. Tapping the field opens the
 * dialog. Each digit reported by onPwd is stored in the bean and posted as a form event. The clear
 * icon empties the value. The isShow flag is shared between the tap handler, onPwd and onHide so
 * only one dialog is open at a time.
 */
package com.fenrivan.beanview.beanview.form;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.form.PasswordBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.dialog.PwdInputDialog;
import com.fenrivan.view.helper.DialogHelper;

/**
 * 输入密码组件
 */
public class PasswordBeanView extends BeanView<PasswordBean> implements View.OnClickListener, PwdInputDialog.PwdNoInputListener {
    @AutoResId("id_input_clear")
    private ImageView idInputClear;
    @AutoResId("id_input_edit_text")
    private TextView idInputEditText;
    @AutoResId("id_input_label")
    private TextView idInputLabel;
    /**
     * True while the password dialog is open; set on tap, cleared by onHide or when six characters
     * are entered.
     */
    private boolean isShow;
	@Override
	protected View getBeanView(ViewGroup viewGroup) {
		return AttrGet.inflate(viewGroup, R.layout.beanview_password_layout);
	}
	/**
	 * 重新设置views
	 * @param number
	 */
	private void setTextViewLength(int number) {
		// Mask character repeated once per password character; for number 3 the loop builds a
		// three-character string of it.
		char circleFill = 0x25CF;
		String length = "";
		for (int i = 0; i < number; i++) {
			length += circleFill + "";
		}
		// An empty value shows the bean's hint in small light-grey text; any other length shows
		// the mask string larger and in black.
		if (number == 0) {
			idInputEditText.setTextSize(14);
			idInputEditText.setTextColor(Color.LTGRAY);
			idInputEditText.setText(baseBean.getHint());
		} else {
			idInputEditText.setTextSize(24);
			idInputEditText.setTextColor(Color.BLACK);
			idInputEditText.setText(length);
		}
	}

	@Override
	protected void onAfterInitial() {
		idInputEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards against a second tap stacking another dialog while one is already
				// showing.
				if (isShow == false) {
					isShow = true;
					DialogHelper.showPwdInputWithBox(AttrGet.getContext(), PasswordBeanView.this);
				}
			}
		});
		idInputClear.setOnClickListener(this);
	}

	@Override
	public void replaceView(View view) {
		idInputLabel.setText(baseBean.getLabel());
		// getValue() is called without a null check, so the bean must hold at least an empty
		// string here.
		setTextViewLength(baseBean.getValue().length());
		if(baseBean.isCanClear()){
            idInputClear.setVisibility(View.VISIBLE);
        }else{
            idInputClear.setVisibility(View.GONE);
        }
	}
	@Override
	public void onClick(View v) {
		// Clears the stored password and redraws the empty hint state, then posts the empty value
		// so form listeners see the reset.
		baseBean.setValue("");
		setTextViewLength(0);
		postFormEvent(baseBean.getKey(), baseBean.getValue());
	}
	@Override
	public void onPwd(String pwd, Dialog dialog) {
		baseBean.setValue(pwd);
		setTextViewLength(baseBean.getValue().length());
		postFormEvent(baseBean.getKey(), baseBean.getValue());
		// The dialog closes itself only once exactly six characters are in; shorter input keeps it
		// open and isShow stays true.
		if (pwd.length() == 6) {
			isShow = false;
			dialog.hide();
		}
	}
	@Override
	public void onHide() {
		isShow = false;

	}
}
