/*
 * Shows a screenshot read from the app-private "capture" file next to an editable share text, and
 * wires the send button to one of three share targets chosen by the "weibo" intent extra. For
 * target 3 the click comes back to onClick, which calls shareToRenren; that method either opens a
 * Renren web login when no unexpired token is stored or runs a RenrenShareTask with the text and
 * the capture path. Results of screens started for a result arrive in onActivityResult: request
 * code 1 starts a WeiboShareTask and request code 2 retries the Renren share. onShareComplete
 * closes the progress dialog and turns the response or exception into a toast or error handling.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvavik.hotel.core.error.ErrorHelper;
import com.selvavik.hotel.handler.RenrenShareTask;
import com.selvavik.hotel.utility.ShareHelper;
import com.selvavik.hotel.handler.WeiboShareTask;
import com.selvavik.hotel.model.ShareResponse;
import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.BrowserUtil;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.utility.MaskUtil;
import com.selvavik.hotel.widget.LoadingDialog;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ShareWeiboActivity extends HuoliActivity implements OnClickListener {
    WeiboShareTask shareTask;
    ShareHelper shareHelper;
    private ImageView captureView;
    String captureFileName = "capture";
    String capturePath;
    EditText shareTextField;
    private Button sendButton;
    String shareText;
    /**
     * Defaults to 1 both here and when the intent lacks the extra; only 1, 2 and 3 attach a click
     * handler, so any other value leaves the send button with its layout text and no listener.
     */
    private int shareType = 1;
    LoadingDialog progressDialog;

    @Override
    protected String getTag() {
        return "a.ShareWeiboActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getFileStreamPath resolves the same file that openFileInput reads below, but as an
        // absolute path, which is the form RenrenShareTask takes.
        capturePath = this.getFileStreamPath(captureFileName).getAbsolutePath();
        progressDialog = new LoadingDialog(this, "正在分享到新浪微博...", shareTask);
        shareText = getIntent().getStringExtra("text");
        shareType = getIntent().getIntExtra("weibo", 1);

        setContentView(R.layout.share_weibo);
        TitleBar mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        mTitleBar.setCenterText(getString(R.string.title));

        mTitleBar.setLeftClick(new ShareWeiboBackListener(this));
        FileInputStream img;
        captureView = (ImageView) findViewById(R.id.capture);
        // When the capture file does not exist, the stack trace is printed and the image view
        // stays empty; the screen still opens normally.
        try {
            img = openFileInput(captureFileName);
            Bitmap bitmap = BitmapFactory.decodeStream(img);
            captureView.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        shareTextField = (EditText) findViewById(R.id.text);
        BrowserUtil.setEditText(shareTextField, shareText);
        shareTextField.addTextChangedListener(new ShareTextWatcher(this));
        sendButton = (Button) findViewById(R.id.send);
        // Each target gets its own button label; only target 3 uses this activity as the listener,
        // which is why onClick handles only case 3.
        if (shareType == 1) {
            sendButton.setText("一键分享到新浪微博");
            sendButton.setOnClickListener(new SinaShareClickListener(this));
        } else if (shareType == 2) {
            sendButton.setText("一键分享到QQ空间");
            sendButton.setOnClickListener(new QzoneShareClickListener(this));
        } else if (shareType == 3) {
            sendButton.setText("一键分享到人人");
            sendButton.setOnClickListener(this);
        }
    }

    /**
     * The dialog is dismissed first in every case. With a non-null response a toast always shows:
     * status "0" gives the success text, otherwise a non-empty server message, otherwise the
     * default retry text. With a null response, a non-null exception is logged and passed to
     * ErrorHelper; when both are null nothing is shown.
     */
    public final void onShareComplete(ShareResponse userInfo, Exception e) {
        progressDialog.dismiss();
        String msg = "暂时无法分享,请稍候重试";
        if (userInfo != null) {
            if ("0".equals(userInfo.getStatus())) {
                msg = "已成功分享到新浪微博";
            } else if (!TextUtils.isEmpty(userInfo.getMessage())) {
                msg = userInfo.getMessage();
            }
            ToastUtil.makeText(this, msg).show();
        } else {
            if (e != null) {
                Logger.error("ShareWeiboActivity -- onShareTaskComplete", e
                        .toString());
                ErrorHelper.handle(this, e);
            }
        }
    }

    private void shareToRenren() {
        if (checkTextNotEmpty()) {
            String accessToken = PreferenceUtil.getString(this, "RENREN_TOKEN",
                    "");
            long expiredTime = PreferenceUtil.getLong(this,
                    "RENREN_EXPIRE");
            // A stored expiry earlier than now clears the token, so it is treated like a missing
            // one: with expiry 1000 ms and a current time of 2000 ms, the token becomes "" and the
            // login branch below runs.
            if (expiredTime < System.currentTimeMillis()) {
                accessToken = "";
            }
            if (TextUtils.isEmpty(accessToken)) {
                // The login URL is assembled by MaskUtil.format from the URL prefix and the client
                // id.
                RenrenWebViewActivity
                        .start(this,
                                MaskUtil.format(new Object[]{
                                        "https://login.renren.com/mlogin/auth/auth?redirect_uri=https://login.renren.com/mlogin/code.jsp&response_type=token&client_id=",
                                        "YOUR_RENREN_CLIENT_ID"}));
            } else {
                // With a live token the current text field content, not the original extra, is
                // shared together with the capture file path.
                new RenrenShareTask(this, "正在分享到人人...",
                        shareTextField.getText().toString(), capturePath)
                        .executeShare();
            }
        }
    }

    /**
     * Shows a prompt toast and returns false when the text is empty; every share path checks this
     * before doing any network work.
     */
    final boolean checkTextNotEmpty() {
        if (TextUtils.isEmpty(shareTextField.getText().toString())) {
            ToastUtil.makeText(this, "说点什么吧").show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results act, so a cancelled screen changes nothing. Code 1 builds and
        // runs a new WeiboShareTask with its success and failure listeners; code 2 calls
        // shareToRenren again, which re-reads the stored token and expiry.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case 1:
                    shareTask = new WeiboShareTask(new WeiboShareSuccessListener(this),
                            new WeiboShareFailureListener(this));
                    shareTask.executeTask();
                    break;
                case 2:
                    shareToRenren();
                    break;
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void mFinish() {
        // The right-entry animation is applied after super.mFinish, giving the closing transition.
        super.mFinish();
        ActivityAnim.enterFromRight(this);
    }

    /**
     * Always puts 1 in the "weibo" extra, so this entry point opens only the Sina variant; the
     * left-entry animation runs only when the context is an Activity.
     */
    public static final void start(Context context, String text) {
        Intent intent = new Intent(context, ShareWeiboActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("weibo", 1);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityAnim.enterFromLeftIfActivity(((Activity) context));
        }
    }

    @Override
    public void onClick(View v) {
        switch (shareType) {
            case 3:
                shareToRenren();
                break;
        }
    }
}
