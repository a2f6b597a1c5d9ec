/*
 * Lets the user pick an id card type and enter a card number, then submits both through
 * ModifyInfoTask. onCreate reads the user, the comma-separated card type names and the current id
 * card from the extras that launch packs, and attaches listeners to the title bar, the card type
 * field, the number field and the commit button. commitIdcard sends newIdcard and cardType, or
 * closes the page when newIdcard is empty. onTaskComplete is the task's result listener. On stat 1
 * it updates and saves the user, posts FlagState and VisibleFlag on the EventBus and closes the
 * page; on any other result it shows a toast and logs a failure event.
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
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.InnEditText;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.LinkedList;

/**
 * Edit page for the id card number and card type. Its state lives in static fields, so values are
 * shared by every instance and remain after the page closes. onCreate reassigns user,
 * cardNames, originalIdcard and cardNameList, and resets cardType.
 */
public class UserInfoIdcardSettingActivity extends InnActivity implements TaskResultListener {

    @InjectView(id = R.id.userinfo_title)
    TitleBar titleBar;

    @InjectView(id = R.id.userinfo_name)
    InnEditText cardTypeInput;

    @InjectView(id = R.id.userinfo_sepline)
    View separatorLine;

    @InjectView(id = R.id.userinfo_profile)
    InnEditText cardNumberInput;

    @InjectView(id = R.id.userinfo_setting_tip)
    InnTextView settingTip;

    @InjectView(id = R.id.userinfo_commit)
    TextView commitButton;
    static String originalIdcard = "";
    /**
     * Nothing in this class writes newIdcard; it is only read, by commitIdcard and onTaskComplete.
     */
    static String newIdcard = "";
    private static User user = null;
    private static String cardNames = "";
    static LinkedList<String> cardNameList = new LinkedList();
    /**
     * A value of -1 means no card type has been chosen on this page; commitIdcard sends whatever
     * value this field holds.
     */
    static int cardType = -1;

    // Sends the entered id card to the server, or just closes the page when nothing was entered.
    static void commitIdcard(UserInfoIdcardSettingActivity activity) {
        // TextUtils.isEmpty is true for null as well as for "", so both cases close the page
        // without sending a request.
        if (!TextUtils.isEmpty(newIdcard)) {
            ModifyInfoTask modifyInfoTask = new ModifyInfoTask(activity, new NameValue("idcard", newIdcard),
                    new NameValue("cardType", Integer.valueOf(cardType)));
            // This activity receives the result in onTaskComplete, which closes the page only on
            // success.
            modifyInfoTask.addResultListener(activity);
            // execute is static, so the getInstance result is not used.
            TaskExecutor.getInstance();
            TaskExecutor.execute(modifyInfoTask);
        } else {
            activity.closeActivity();
        }
    }

    @Override
    protected final String getPageName() {
        return "profileIdcard";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_setting);

        // The title bar's back action is handled by IdcardCancelListener rather than by the commit
        // path.
        titleBar.setLeftClick(new IdcardCancelListener(this));

        titleBar.setCenterText("填写证件");

        // The extras are expected to come from launch; without them bundle is null and the reads
        // below throw a NullPointerException.
        Bundle bundle = getIntent().getExtras();

        cardTypeInput.setVisibility(View.VISIBLE);
        separatorLine.setVisibility(View.VISIBLE);
        cardNumberInput.setVisibility(View.VISIBLE);
        // The type field cannot take focus, so no keyboard opens for it; taps go to the click
        // listener set at the end of onCreate.
        cardTypeInput.setFocusable(false);
        cardTypeInput.setClickable(true);
        cardTypeInput.setHint("请选择证件类型");
        cardNumberInput.setHint("请输入证件号码");
        cardNumberInput.addTextChangedListener(new IdcardTextWatcher(this, (byte) 0));
        settingTip.setText("证件只可修改一次，请确保填写真实的证件号码");
        commitButton.setText("完成");

        // The user must be non-null here, because onTaskComplete calls setters on it and saves it
        // after a successful update.
        user = (User)bundle.getSerializable("userinfo_user");
        cardNames = bundle.getString("userinfo_cardnames");

        originalIdcard = bundle.getString("userinfo_idcard");
        cardType = -1;
        // Splits cardNames on commas into the static list, replacing the list from any earlier
        // opening.
        cardNameList = CommonUtils.splitToList(cardNames, ",");

        commitButton.setOnClickListener(new IdcardSaveListener(this));
        // The type picker receives the raw cardNames string, not cardNameList.
        cardTypeInput.setOnClickListener(new IdcardTypeClickListener(this, this, cardNames));
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception) {
        // A null result skips the stat check and falls through to the generic error toast.
        BaseModel baseModel = (BaseModel) result;
        if (baseModel != null) {
            // Only stat 1 counts as success; for every other stat the server's message is shown.
            if (baseModel.getStat() == 1) {
                ToastUtil.makeToast(InnmallApp.getInstance(), "恭喜,修改成功!", Toast.LENGTH_SHORT).show();
                EventLogger.logEvent("profile_Modifysuccess",
                                     EventLogger.params("", ""));
                // The cached user is updated first and then persisted, so the saved copy carries
                // the new number and a can-update flag of 0.
                user.setIdcard(newIdcard);
                user.setCanUpdateIdCard(0);
                PrefsUtil.saveUser(user);
                FlagState flagState = new FlagState();
                flagState.flag = true;
                // FlagState is posted with flag set to true, and a new VisibleFlag is posted after
                // it, for subscribers elsewhere in the app.
                de.greenrobot.event.EventBus.getDefault().post(flagState);
                VisibleFlag visibleFlag = new VisibleFlag();
                de.greenrobot.event.EventBus.getDefault().post(visibleFlag);
                // The page closes only on success, so after a failure the user can edit the fields
                // and try again.
                closeActivity();
            } else {
                ToastUtil.makeToast(InnmallApp.getInstance(), baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                EventLogger.logEvent("profile_Modifyfailure",
                                     EventLogger.params("", ""));
            }
        } else {
            ToastUtil.makeToast(InnmallApp.getInstance(), "服务器出了点小错,请重试~", Toast.LENGTH_SHORT).show();
            EventLogger.logEvent("profile_Modifyfailure",
                                 EventLogger.params("", ""));
        }
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        ActivityAnim.enterFromRight(this);
    }

    /**
     * The bundle keys here must match the keys onCreate reads, or those fields come back null.
     */
    public static void launch(Context context, User user, String cardNames, String idCard) {
        Intent intent = new Intent(context, UserInfoIdcardSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userinfo_user", user);
        bundle.putString("userinfo_cardnames", cardNames);
        bundle.putString("userinfo_idcard", idCard);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);
    }

}
