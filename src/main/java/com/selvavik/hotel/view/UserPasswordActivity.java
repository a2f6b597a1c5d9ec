/*
 * Password change page for the card number passed in the intent under "cardno". onCreate looks up
 * the views itself and makes this activity the submit button's click listener. onClick checks, in
 * order, that the old password is present, the new password is present and the new password passes
 * InputValidator. It then runs a PasswordChangeTask whose result goes to PasswordChangeCallback.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.theme.resources.ThemeColorResolver;
import com.selvavik.hotel.utility.InputValidator;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

public class UserPasswordActivity  extends InnActivity implements View.OnClickListener{

	private TitleBar titleBar;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private InnTextView submitButton;
    private String cardNo;
	
	@Override
	protected final String getPageName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adtextview_item);
		// The card number is null when the extra is missing, and submitting then does nothing once
		// the checks pass.
		cardNo = getIntent().getStringExtra("cardno");
        titleBar = (TitleBar) findViewById(R.id.password_title);
        titleBar.setCenterText("修改密码");
        titleBar.setLeftClick(new UserPasswordBackClickListener(this));
	    oldPasswordInput = (EditText) findViewById(R.id.old_password);
	    newPasswordInput = (EditText) findViewById(R.id.new_password);
	    submitButton = (InnTextView) findViewById(R.id.password_submit);
	    // The submit background is resolved through ThemeColorResolver, using this drawable name
	    // and resource.
	    submitButton.setBackgroundDrawable(ThemeColorResolver.resolveDrawable(asContext(), "inn_union_round_btn_fillstyle_selector", R.drawable.inn_funnel_item_sel));
        submitButton.setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        // Only the submit button is handled; clicks on any other view fall through the switch with
        // no effect.
        switch (v.getId()){
            case R.id.password_submit:
                // The empty checks below use trimmed text, so input made only of spaces counts as
                // empty.
                String oldPassword = oldPasswordInput.getText().toString().trim();
                String newPassword = newPasswordInput.getText().toString().trim();
                // Only the first failing check shows a toast; break leaves the switch before any
                // later check runs.
                if(TextUtils.isEmpty(oldPassword)) {
                    ToastUtil.makeText(InnmallApp.getInstance(), "输入原密码~", Toast.LENGTH_SHORT).show();
                    break;
                }else if(TextUtils.isEmpty(newPassword)) {
                    ToastUtil.makeText(InnmallApp.getInstance(), "输入新密码~", Toast.LENGTH_SHORT).show();
                    break;
                }else if(!InputValidator.checkPassword(newPasswordInput.getText().toString())) {
                    ToastUtil.makeText(InnmallApp.getInstance(), "新密码格式错误~", Toast.LENGTH_SHORT).show();
                    break;
                }else if(!TextUtils.isEmpty(cardNo)){
                    PasswordChangeTask passwordChangeTask = new PasswordChangeTask(this,this,cardNo,oldPassword,newPassword);
                    // The callback receives the trimmed new password together with this activity.
                    passwordChangeTask.addResultListener(new PasswordChangeCallback(this,newPassword));
                    TaskExecutor.getInstance();
                    TaskExecutor.execute(passwordChangeTask);
                }
        }
    }
}
