/*
 * Edit page for the user's display name, sharing its layout with the other profile pages. onCreate
 * hides the second input and its separator, fills the name field from the launch extras and
 * attaches the back, commit and text-change listeners. commitName compares newName with
 * originalName and either runs a ModifyInfoTask carrying the name or just closes. onTaskComplete
 * receives the task result. On stat 1 it stores the name in the user, saves the user, posts
 * FlagState and VisibleFlag, then closes; on any other result it shows a toast and logs a failure
 * event.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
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
import com.selvavik.hotel.task.ModifyInfoTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.InnEditText;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

public class UserInfoNameSettingActivity extends InnActivity
    implements TaskResultListener
{

    @InjectView(id=R.id.userinfo_title)
    TitleBar titleBar;
    @InjectView(id=R.id.userinfo_name)
    InnEditText nameInput;
    @InjectView(id=R.id.userinfo_commit)
    TextView commitButton;
    @InjectView(id=R.id.userinfo_setting_tip)
    InnTextView settingTip;
    @InjectView(id=R.id.userinfo_profile)
    InnEditText profileInput;
    @InjectView(id=R.id.userinfo_sepline)
    View separatorLine;
    /**
     * These fields are static, so their values are shared by every instance. onCreate overwrites
     * originalName on each opening, while newName is only read in this class.
     */
    static String originalName = "";
    static String newName = "";
    private static User user = null;

    public UserInfoNameSettingActivity()
    {
    }

    // Sends the new name to the server only when it differs from the original one.
    static void commitName(UserInfoNameSettingActivity activity)
    {
        // TextUtils.equals treats two nulls as equal. For example, originalName "A" with newName
        // "A" closes without a request, while "A" with "B" sends one. An empty newName that
        // differs from the original is still sent.
        if (!TextUtils.equals(originalName, newName))
        {
            ModifyInfoTask modifyInfoTask = new ModifyInfoTask(activity, new NameValue("name", newName));
            modifyInfoTask.addResultListener(activity);
            TaskExecutor.getInstance();
            TaskExecutor.execute(modifyInfoTask);
        } else
        {
            // Reached when the name is unchanged, so nothing is sent to the server.
            activity.closeActivity();
        }
    }

    @Override
    protected final String getPageName()
    {
        return "profileName";
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_info_setting);
        titleBar.setLeftClick(new NameCancelListener(this));
        // The shared layout also has a second input and a separator, which this page hides because
        // it edits a single field.
        profileInput.setVisibility(View.GONE);
        separatorLine.setVisibility(View.GONE);
        nameInput.setVisibility(View.VISIBLE);
        titleBar.setCenterText("填写姓名");
        nameInput.setHint("\u8BF7\u8F93\u5165\u771F\u5B9E\u59D3\u540D2-4\u4E2A\u6C49\u5B57");
        settingTip.setText("\u8BC1\u4EF6\u53EA\u53EF\u4FEE\u6539\u4E00\u6B21\uFF0C\u8BF7\u786E\u4FDD\u8BC1\u4EF6\u4E0A\u59D3\u540D\u4FDD\u6301\u4E00\u81F4");
        commitButton.setText("\u5B8C\u6210");
        // Reuses the parameter variable for the intent extras, so the saved instance state can't
        // be reached after this line.
        bundle = getIntent().getExtras();
        originalName = bundle.getString("userinfo_name");
        // The field is filled only when there is a name to show, and the value is also written to
        // the debug log under the page name.
        if (!TextUtils.isEmpty(originalName))
        {
            LogUtil.logDebug("profileName", (new StringBuilder("userinfo_name : ")).append(originalName).toString());
            // The text is set before the watcher is added, so filling the field does not fire
            // NameTextWatcher.
            nameInput.setText(originalName);
        }
        // The user must be non-null, because onTaskComplete calls setName on it and saves it after
        // a successful update.
        user = (User)bundle.getSerializable("userinfo_user");
        commitButton.setOnClickListener(new NameSaveListener(this));
        nameInput.addTextChangedListener(new NameTextWatcher(this, (byte) 0));
    }

    @Override
    protected final void closeActivity()
    {
        super.closeActivity();
        ActivityAnim.enterFromRight(this);
    }

    public static void launch(Context context, String name, User user)
    {
        Intent intent = new Intent(context, UserInfoNameSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userinfo_name", name);
        bundle.putSerializable("userinfo_user", user);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    @Override
    public final void onTaskComplete(Object obj, AsyncDialogTask task, Exception exception)
    {
        BaseModel model = (BaseModel)obj;
        // The inner if/else has no braces, so the outer else further down belongs to this null
        // check.
        if (model != null)
            if (model.getStat() == 1)
            {
                ToastUtil.makeToast(InnmallApp.getInstance(), "\u606D\u559C,\u4FEE\u6539\u6210\u529F!", Toast.LENGTH_SHORT).show();
                EventLogger.logEvent("profile_Modifysuccess", EventLogger.params("", ""));
                // Only the name changes here; unlike the id card page, no can-update flag is
                // touched.
                user.setName(newName);
                PrefsUtil.saveUser(user);
                FlagState flagState = new FlagState();
                flagState.flag = true;
                VisibleFlag visibleFlag = new VisibleFlag();
                de.greenrobot.event.EventBus.getDefault().post(flagState);
                de.greenrobot.event.EventBus.getDefault().post(visibleFlag);
                // The page closes only on success; after a failure it stays open with the entered
                // text.
                closeActivity();
            } else
            {
                ToastUtil.makeToast(InnmallApp.getInstance(), model.getMsg(), Toast.LENGTH_SHORT).show();
                EventLogger.logEvent("profile_Modifyfailure", EventLogger.params("", ""));
            }
        else
        {
            ToastUtil.makeToast(InnmallApp.getInstance(), "\u670D\u52A1\u5668\u51FA\u4E86\u70B9\u5C0F\u9519,\u8BF7\u91CD\u8BD5~", Toast.LENGTH_SHORT).show();
            EventLogger.logEvent("profile_Modifyfailure", EventLogger.params("", ""));
        }
    }
}
