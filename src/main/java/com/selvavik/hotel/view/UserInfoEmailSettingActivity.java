/*
 * Edits the user's email. start passes the current email and User in the Intent extras. With no
 * current email, onCreate shows a single editable input; otherwise it shows the old email disabled
 * and greyed, plus a new-email input, with an EmailTextWatcher on whichever field is editable.
 * submitEmail sends a ModifyInfoTask only when the new email differs from the original, and
 * otherwise just closes. On a stat 1 reply, onTaskComplete saves the email into the stored User,
 * posts FlagState and VisibleFlag on EventBus and closes.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvavik.hotel.data2.FlagState;
import com.selvavik.hotel.data2.VisibleFlag;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.task.ModifyInfoTask;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.InnEditText;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

public class UserInfoEmailSettingActivity extends InnActivity implements TaskResultListener {
    @InjectView(R.id.userinfo_title)
    TitleBar titleBar;
    @InjectView(R.id.userinfo_name)
    InnEditText currentEmailInput;
    @InjectView(R.id.userinfo_commit)
    TextView commitButton;
    @InjectView(R.id.userinfo_setting_tip)
    InnTextView tipText;
    @InjectView(R.id.userinfo_profile)
    InnEditText newEmailInput;
    @InjectView(R.id.userinfo_sepline)
    View separatorLine;

    /**
     * Static, so the values are shared by every instance; onCreate overwrites originalEmail from
     * the extras.
     */
    static String originalEmail = "";
    static String newEmail = "";

    /**
     * The User passed in through the extras, updated and saved after a successful change.
     */
    private static User currentUser = null;

    /**
     * 邮箱有变化时提交修改，否则直接关闭页面
     */
    void submitEmail() {
        if (!TextUtils.equals(originalEmail, newEmail)) {
            ModifyInfoTask task = new ModifyInfoTask(this, "正在发送....",
                    new NameValue("email", newEmail));
            task.addResultListener(this);
            TaskExecutor.getInstance().execute(task);
        } else {
            closeActivity();
        }
    }

    @Override
    protected final String getPageName() {
        return "profileEmail";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_setting);

        titleBar.setLeftClick(new EmailCancelListener(this));
        titleBar.setCenterText("邮箱验证");

        Bundle bundle = getIntent().getExtras();
        originalEmail = bundle.getString("userinfo_email");
        // An empty or missing extra selects the single-input layout in the else branch.
        if (!TextUtils.isEmpty(originalEmail)) {
            LogUtil.logDebug("profileEmail", "userinfo_email : " + originalEmail);
            currentEmailInput.setVisibility(View.VISIBLE);
            separatorLine.setVisibility(View.VISIBLE);
            newEmailInput.setVisibility(View.VISIBLE);
            currentEmailInput.setText(originalEmail);
            // The current email is displayed but locked, so only the second field takes input.
            currentEmailInput.setTextColor(Color.parseColor("#cccccc"));
            currentEmailInput.setEnabled(false);
            newEmailInput.setHint("请输入新邮箱");
            newEmailInput.addTextChangedListener(new EmailTextWatcher(this, (byte) 0));
        } else {
            currentEmailInput.addTextChangedListener(new EmailTextWatcher(this, (byte) 0));
        }
        // Set in both layouts, so a lone input is prompted for an email too.
        currentEmailInput.setHint("请输入邮箱");
        tipText.setText("将会发送一封确认邮件，请注意查收");
        commitButton.setText("确认");
        currentUser = (User) bundle.getSerializable("userinfo_user");
        commitButton.setOnClickListener(new EmailSaveListener(this));
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        ActivityAnim.enterFromRight(this);
    }

    public static void start(Context context, String currentEmail, User user) {
        Intent intent = new Intent(context, UserInfoEmailSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userinfo_email", currentEmail);
        bundle.putSerializable("userinfo_user", user);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    @Override
    public final void onTaskComplete(final Object result, final AsyncDialogTask task, final Exception ex) {
        // A stat other than 1 shows the server's message. A null result shows a generic retry
        // toast. Both log "profile_Modifyfailure" and keep the screen open for another attempt.
        final BaseModel baseModel = (BaseModel) result;
        if (baseModel != null) {
            if (baseModel.getStat() == 1) {
                EventLogger.logEvent("profile_Modifysuccess", EventLogger.buildParams("", ""));
                ToastUtil.makeToast(InnmallApp.getInstance(), "已发送确认邮件,请注意查收", Toast.LENGTH_SHORT).show();
                // 更新本地数据
                currentUser.setEmail(newEmail);
                // Saved before FlagState is posted, because UserInfoActivity's handler reloads the
                // User from PrefsUtil.
                PrefsUtil.saveUser(currentUser);

                FlagState fs = new FlagState();
                fs.flag = true;
                // flag is true, so UserInfoActivity refills its views from the stored User.
                EventBus.getDefault().post(fs);
                VisibleFlag vf = new VisibleFlag();
                EventBus.getDefault().post(vf);
                closeActivity();
            } else {
                ToastUtil.makeToast(InnmallApp.getInstance(), baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                EventLogger.logEvent("profile_Modifyfailure", EventLogger.buildParams("", ""));
            }
        } else {
            ToastUtil.makeToast(InnmallApp.getInstance(), "服务器出了点小错,请重试~", Toast.LENGTH_SHORT).show();
            EventLogger.logEvent("profile_Modifyfailure", EventLogger.buildParams("", ""));
        }
    }
}
