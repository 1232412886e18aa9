/*
 * Edits one short form value with a label, an optional clear icon and an optional helper button.
 * replaceView pushes the bean's value, input type, hint and labels into the widgets. The text
 * watcher writes each edit back into the bean and posts a form event under the bean's key. The
 * clear icon empties both the field and the bean value. The helper button posts the bean's query
 * code. Clear-icon visibility is worked out the same way in replaceView and afterTextChanged, so
 * the icon stays in step with the text.
 */
package com.fenrivan.beanview.beanview.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.form.InputBean;
import com.fenrivan.beanview.helper.TypeHelper;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

/**
 * 短文本输入框
 */
public class InputBeanView extends BeanView<InputBean> implements TextWatcher,View.OnClickListener{
    @AutoResId("id_input_label")
    TextView label;
    @AutoResId("id_input_right_btn")
    TextView helperBtn;
    @AutoResId("id_input_edit_text")
    protected EditText inputText;
    @AutoResId("id_input_clear")
    ImageView clearBtn;
	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent, R.layout.beanview_input_bean);
	}

	@Override
	protected void onAfterInitial() {
		inputText.addTextChangedListener(this);
		// inputText.setText("") also runs afterTextChanged, which stores the empty value and posts
		// a form event before the two lines after it do the same again.
		clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputText.setText("");
                baseBean.setValue("");
                postFormEvent(baseBean.getKey(), "");

            }
        });
        helperBtn.setOnClickListener(this);
	}

	@Override
	public void replaceView(View view) {
        // setText fires afterTextChanged, which writes the value back and posts a form event.
        // Rewriting only on a real difference avoids that echo and keeps the cursor. The input
        // type is likewise applied only when it differs.
        if (!inputText.getText().toString().equals(baseBean.getValue())) {
            inputText.setText(baseBean.getValue());
        }
        // TypeHelper turns the bean's input type name into the int that EditText expects, so the
        // comparison below is between like values.
        int inputType = TypeHelper.getInputTypeByName(baseBean.getInputType());
        if (inputText.getInputType() != inputType) {
            inputText.setInputType(inputType);
        }
        if(baseBean.isCanClear()){
            clearBtn.setVisibility(View.VISIBLE);
        }else{
            clearBtn.setVisibility(View.GONE);
        }
        // This check runs after the canClear branch and overrides it. With canClear true and text
        // "   ", trim gives "", so the icon ends up GONE because there is nothing to clear.
        if(inputText.getText().toString().trim().isEmpty()){
            clearBtn.setVisibility(View.GONE);
        }

        inputText.setHint(baseBean.getHint());
        // A null helper label hides the button entirely. Otherwise it is shown, and its enabled
        // state is the inverse of the bean's disable flag.
        if(baseBean.getHelperBtn()!=null){
            helperBtn.setText(baseBean.getHelperBtn());
            helperBtn.setVisibility(View.VISIBLE);
            helperBtn.setEnabled(!baseBean.isHelperBtnDisable());
        }else{
            helperBtn.setVisibility(View.GONE);
        }
        label.setText(baseBean.getLabel());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
        if(baseBean.isCanClear()){
            clearBtn.setVisibility(View.VISIBLE);
        }else{
            clearBtn.setVisibility(View.GONE);
        }
        // The same rule as in replaceView: blank or whitespace-only text hides the clear icon
        // whatever canClear says.
        if(s.toString().trim().isEmpty()){
            clearBtn.setVisibility(View.GONE);
        }
		// The untrimmed text is stored and posted, so surrounding spaces reach the bean even
		// though visibility is judged on the trimmed text.
		baseBean.setValue(s.toString());
		postFormEvent(baseBean.getKey(), s.toString());
	}

	@Override
	public void onClick(View v) {
		postQueryCode(baseBean.getQueryCode(),baseBean);
	}
}
