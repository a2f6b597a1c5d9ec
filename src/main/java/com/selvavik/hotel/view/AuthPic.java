/*
 * Checks an image verification code: onCreate reads the phone number and update flag from the
 * intent, inflates the layout and starts AuthPicUrlTask, whose completion goes to
 * AuthPicCodeCallback. Tapping the commit button sends the phone number and the trimmed code
 * through KeywordQueryTask, with the result going to AuthPicVerifyCallback; taps on the picture go
 * to AuthPicSubmitClickListener.
 */
package com.selvavik.hotel.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.selvavik.hotel.task.AuthPicUrlTask;
import com.selvavik.hotel.task.KeywordQueryTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.InnEditText;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.TitleBar;

/**
 * 图片验证码校验页面
 */
public class AuthPic extends InnActivity implements View.OnClickListener {
    TitleBar titleBar;
    InnEditText codeEdit;
    RemoteImageView authPicView;
    Button commitButton;
    ProgressBar progressBar;

    String phoneNum;
    boolean updatePhone;
    Handler handler = new AuthPicHandler(this);

    @Override
    protected final String getPageName() {
        // No page name is reported for this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phoneNum");
        // A missing extra gives false.
        updatePhone = intent.getBooleanExtra("UpDatePhone", false);
        setContentView(R.layout.activity_auth_pic);
        initView();
        loadAuthPic();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.authpic_title);
        codeEdit = (InnEditText) findViewById(R.id.code_et);
        authPicView = (RemoteImageView) findViewById(R.id.auth_pic);
        commitButton = (Button) findViewById(R.id.commit);
        progressBar = (ProgressBar) findViewById(R.id.auth_progress);

        titleBar.setCenterText("");
        titleBar.setLeftClick(new AuthPicRefreshClickListener(this));
        // Checked once at setup, so the commit button starts disabled; nothing in this method
        // enables it again.
        if (TextUtils.isEmpty(codeEdit.getText())) {
            commitButton.setEnabled(false);
            commitButton.setBackgroundResource(R.drawable.yellow_btn_selector);
        }
        codeEdit.addTextChangedListener(new AuthPicCodeWatcher(this, (byte) 0));
        commitButton.setOnClickListener(this);
        authPicView.setOnClickListener(new AuthPicSubmitClickListener(this));
    }

    final void loadAuthPic() {
        AuthPicUrlTask task = new AuthPicUrlTask(this);
        task.setShowDialog(false);
        task.addCompleteListener(new AuthPicCodeCallback(this));
        TaskExecutor.getInstance().execute(task);
    }

    @Override
    public void onClick(View v) {
        // Only commitButton registers this listener, so every call sends the current code, trimmed
        // of surrounding spaces, for phoneNum.
        KeywordQueryTask task = new KeywordQueryTask(AuthPic.this, "正在请求发送验证码...", phoneNum,
                codeEdit.getText().toString().trim());
        task.disableCancel();
        task.addResultListener(new AuthPicVerifyCallback(this));
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * 入场和出场动画
     */
    @Override
    protected final void closeActivity() {
        // Runs the base close first, then the enterFromRight animation.
        super.closeActivity();
        ActivityAnim.enterFromRight(AuthPic.this);
    }
}
