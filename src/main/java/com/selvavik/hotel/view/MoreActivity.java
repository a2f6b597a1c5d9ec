/*
 * Settings screen built at runtime from a server-supplied list of grouped items. onCreate
 * registers with EventBus and calls loadData, which runs MoreLoadTask with this activity as its
 * listener. onTaskComplete then adds one white group per inner list to contentLayout, with one row
 * per item tagged by its type. A row of type "switch" gets a checkbox bound to the WeChat link
 * status read from the saved user. The switch handlers compare that status before showing an
 * unbind dialog or a toast, or before starting a WeChat login, whose code comes back as a
 * WxAuthResult event and is turned into a UserLoginTask.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.protocol.model.MoreBean;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.PullListEvent;
import com.selvavik.hotel.task.PullTaskManager;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.task.UserInfoTask;
import com.selvavik.hotel.task.UserLoginTask;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.WeChatShare;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.wxapi.WxAuthResult;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.MoreTextItem;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MoreActivity extends InnBaseActivity implements TaskResultListener {

    MoreLoadTask       dataTask;

    @InjectView(R.id.logout)
    TextView     logoutView;

    private ImageView  iconView;
    LinearLayout contentLayout;
    private TextView   versionView;

    /**
     * Set from PrefsUtil.loadUser only while the switch row is built, and read by both switch
     * handlers, so that row must exist before either handler runs.
     */
    static User user;
    CheckBox  wxSwitch;

    WxAuthResult wxLoginResult;
    /**
     * WeChat link status as read when the row was built; any value above 1 shows the switch
     * checked.
     */
    int bindingStatus;

    static void showLogoutDialog(MoreActivity activity) {
        CustomAlertDialog d = new CustomAlertDialog(activity);
        d.setTitle("退出登录");
        d.setContentText("您确认退出登录吗？");
        d.setNegativeButton("取消", new LogoutCancelListener(activity));
        d.setPositiveButton("确认", new DismissAndRefreshListener(activity));
        d.show();
    }

    static void logout(MoreActivity activity) {
        MoreModelLoadTask task = new MoreModelLoadTask(activity, activity, "正在退出~");
        TaskExecutor.getInstance();
        TaskExecutor.execute(task);
        task.addResultListener(new LogoutCallback(activity));
        // Logged as soon as the logout task starts, with empty parameters, whatever the task's
        // result.
        EventLogger.logEvent("profile_Cancellation", EventLogger.makeParams("", ""));
    }

    static void loadUserInfo(MoreActivity activity) {
        UserInfoTask task = new UserInfoTask(activity);
        // Runs without a dialog, and UserInfoCallback handles the result.
        task.setShowDialog(false);
        task.addResultListener(new UserInfoCallback(activity));
        TaskExecutor.getInstance();
        TaskExecutor.execute(task);
    }

    @Override
    protected final String getPageName() {
        return "more";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more);
        setTitle("设置");
        setLeftClickListener(null);

        contentLayout = (LinearLayout) findViewById(R.id.more_content);

        iconView = (ImageView) findViewById(R.id.more_icon);

        versionView = (TextView) findViewById(R.id.app_version);
        versionView.setText("6.5.0");
        versionView.setOnClickListener(new UpdateCheckClickListener(this));
        logoutView.setOnClickListener(new MoreActionClickListener(this));
        
        // Registration is what delivers PullListEvent and WxAuthResult to the onEventMainThread
        // methods below, on the main thread.
        EventBus.getDefault().register(this);

        loadData();
    }

    private void loadData() {
        showLoadedState();
        dataTask = new MoreLoadTask(this, this, "获取数据中...");
        dataTask.setShowDialog(false);
        // This activity is the result listener, so onTaskComplete is what builds the page.
        dataTask.addResultListener(this);
        TaskExecutor.getInstance();
        TaskExecutor.execute(dataTask);
    }

    /**
     * A pull-list update may change whether a customer-service message is waiting, so the badge is
     * checked again.
     */
    public void onEventMainThread(PullListEvent event) {
        refreshFeedbackBadge();
    }

    private void showUnbindDialog() {
        final CustomAlertDialog d = new CustomAlertDialog(this);
        d.setTitle("微信解绑");
        d.setContentText("您确认解绑微信吗？");
        d.setNegativeButton("取消", new CancelCheckedDialogListener(this));
        d.setPositiveButton("确认", new WeChatUnbindConfirmListener(this));

        d.show();
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception) {
        // A null result means the task failed, and its exception is then shown as the page error.
        MoreBean bean = (MoreBean) result;

        if (bean != null) {

            // items is a list of groups, each a list of rows; an empty outer list leaves the
            // content hidden but still refreshes the badge.
            if (bean.result != null && bean.result.items != null && bean.result.items.size() != 0) {
                View.OnClickListener itemClick;

                for (int group = 0; group < bean.result.items.size(); group++) {
                    LinearLayout groupView = new LinearLayout(this);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    
                    groupView.setBackgroundColor(Color.WHITE);
                    groupView.setOrientation(LinearLayout.VERTICAL);
                    groupView.setGravity(Gravity.CENTER_VERTICAL);
                    
                    // Groups after the first are separated by a 25 dp top margin.
                    if (group > 0) {
                    	params1.setMargins(0, ViewUtility.dpToPx(this, 25), 0, 0);
                    }
                    groupView.setLayoutParams(params1);
                    contentLayout.addView(groupView);
                    
                    List<MoreBean.MoreResult.MoreItems> groupItems = bean.result.items.get(group);
                    int itemCount = CommonUtils.sizeOf(groupItems);
                    if (itemCount > 0) {
                        for (int index = 0; index < itemCount; index++) {
                            MoreBean.MoreResult.MoreItems moreBean = groupItems.get(index);

                            MoreTextItem titleView = new MoreTextItem(this);
                            titleView.setTitle(moreBean.name);
                            titleView.setArrowVisible(false);

                            LinearLayout itemLayout = new LinearLayout(this);
                            itemLayout.setOrientation(LinearLayout.VERTICAL);
                            itemLayout.setBackgroundResource(R.drawable.list_item_transparent_selector);

                            itemLayout.addView(titleView);

                            // Only the last row of each group hides its divider; in a group of 3,
                            // rows 0 and 1 show one and row 2 does not.
                            if (index != itemCount - 1) {
                                titleView.setDividerVisible(true);
                            } else {
                                titleView.setDividerVisible(false);
                            }

                            if (!TextUtils.isEmpty(moreBean.type)) {
                                // The type is stored as the row's tag, and refreshFeedbackBadge
                                // finds the "feedback" row through it.
                                titleView.setTag(moreBean.type);

                                if (moreBean.type.equals("switch")) {
                                	user = PrefsUtil.loadUser();
                                	// Values above 1 mean WeChat is linked, so status 2 or 3 shows
                                	// the switch checked and 0 or 1 shows it unchecked.
                                	bindingStatus = user.getBindingPhoneAndWx();
                                	
                                    titleView.showSwitch();
                                    if (bindingStatus > 1) {
                                    	titleView.setSwitchChecked(true);
                                    	
                                    } else {
                                    	titleView.setSwitchChecked(false);
                                    }
                                    wxSwitch = titleView.getSwitchView();
                                    // The checkbox gets its own click listener, separate from the
                                    // row's MoreItemClickListener.
                                    wxSwitch.setOnClickListener(new MoreRetryClickListener(this));
                                }
                            }

                            itemClick = new MoreItemClickListener(this, moreBean);

                            itemLayout.setOnClickListener(itemClick);
                            
                            groupView.addView(itemLayout);
                        }
                    }
                }
                
                
                // A debug-only group with a single "调试" (debug) row is appended after the server
                // groups.
                if (AppConstants.isDebugMode) {
                	 LinearLayout groupView = new LinearLayout(this);
                	 groupView.setBackgroundColor(Color.WHITE);
                	 groupView.setOrientation(LinearLayout.VERTICAL);
                	 groupView.setGravity(Gravity.CENTER_VERTICAL);
                     LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                     groupView.setLayoutParams(params1);
                     contentLayout.addView(groupView);
                     
                	 // The params object already set on groupView is changed in place, so the 30
                	 // dp margin applies at the next layout.
                	 params1.setMargins(0, ViewUtility.dpToPx(this, 30), 0, 0);
                     MoreTextItem titleView =  new MoreTextItem(this);
                     titleView.setDividerVisible(false);
                     titleView.setTitle("调试");
                     titleView.setArrowVisible(true);
                     titleView.setBackgroundColor(Color.WHITE);
                     titleView.setOnClickListener(new DebugClickListener(this));
                     groupView.addView(titleView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                	
                }

                this.setContentVisible(true);
            }

            refreshFeedbackBadge();
        } else {
            showError(ExceptionHandler.handleException(this, exception, false));
        }

    }

    final void refreshFeedbackBadge() {
        // The lookup finds a row only if the server sent an item of type "feedback"; otherwise
        // nothing changes.
        View feedbackView = contentLayout.findViewWithTag("feedback");
        if (feedbackView instanceof MoreTextItem) {
            MoreTextItem item = (MoreTextItem) feedbackView;
            // The warning dot shows whether PullTaskManager holds a pending "customservice" model.
            if (PullTaskManager.getInstance().peekPullModel("customservice") != null) {
                item.setWarnPointVisible(true);
            } else {
                item.setWarnPointVisible(false);
            }
        }
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        // The exit animation runs after the base close.
        ActivityAnim.enterFromRight(this);
    }

    public static final void start(Context content) {
        Intent intent = new Intent(content, MoreActivity.class);
        content.startActivity(intent);

        ActivityAnim.enterFromLeftIfActivity(content);
    }

    @Override
    protected final void startLoading() {
        // A reload goes through loadData, so it runs the same task and builds the rows the same
        // way.
        loadData();
    }
    
    public void onEventMainThread(WxAuthResult event) {
    	// A non-empty code logs the user in through UserLoginTask, with a dialog that cannot be
    	// cancelled, and LoginAuthCallback takes the result.
    	if (event != null && !TextUtils.isEmpty(event.code)) {
    		UserLoginTask task = new UserLoginTask(this, event.code);
    		task.setShowDialog(true);
    		task.disableCancel();
    		task.addResultListener(new LoginAuthCallback(this));
    		TaskExecutor.getInstance();
    		TaskExecutor.execute(task);
    	} else {
    		ToastUtil.makeToast(this, "授权失败~", Toast.LENGTH_SHORT).show();
    		// On failure the switch is unchecked again, since no link was made.
    		wxSwitch.setChecked(false);
    	}
    }
    
    
    /**
     * The stored status, not the checkbox, decides the outcome. When checked, status 3 keeps the
     * box checked and asks to unbind, status 2 refuses with a toast because the phone is not
     * verified, and any other status leaves the box checked. When unchecked, a status below 2
     * starts the WeChat login after resetting the box, and status 2 or 3 leaves it unchecked.
     */
    public final void switchWxBinding() {
    	if (wxSwitch.isChecked() == true) {
    		 if (user.getBindingPhoneAndWx() == 3) {
    	    		wxSwitch.setChecked(true);
                    showUnbindDialog();
                } else if (user.getBindingPhoneAndWx() == 2){
                	ToastUtil.makeToast(this, "未验证手机号，不允许解绑", Toast.LENGTH_LONG).show();
                	wxSwitch.setChecked(true);
                } else {
                	
                	wxSwitch.setChecked(true);
                }
    	} else {
    		if (user.getBindingPhoneAndWx() < 2) {
    			// 未绑定微信
    			wxSwitch.setChecked(false);
    			ToastUtil.makeToast(this, "启动微信中...", Toast.LENGTH_SHORT).show();
    			// A fresh WxAuthResult is stored before WeChat opens; the login code itself
    			// arrives later through the EventBus handler.
    			wxLoginResult = new WxAuthResult();
    			WeChatShare.loginWithWeChat(this);
    		} else {
    			wxSwitch.setChecked(false);
    		}
    	}
    }

    /**
     * Mirrors switchWxBinding with the checkbox test inverted. Here an unchecked box with status 3
     * is reset to checked and opens the unbind dialog, while a checked box with status below 2 is
     * reset to unchecked and starts the WeChat login.
     */
    public final void switchWxBindingChanged() {
    	if (wxSwitch.isChecked() == false) {
    		 if (user.getBindingPhoneAndWx() == 3) {
    	    		wxSwitch.setChecked(true);
                    showUnbindDialog();
                } else if (user.getBindingPhoneAndWx() == 2){
                	ToastUtil.makeToast(this, "未验证手机号，不允许解绑", Toast.LENGTH_LONG).show();
                	wxSwitch.setChecked(true);
                } else {
                	wxSwitch.setChecked(true);
                }
    	} else {
    		if (user.getBindingPhoneAndWx() < 2) {
    			// 未绑定微信
    			wxSwitch.setChecked(false);
    			ToastUtil.makeToast(this, "启动微信中...", Toast.LENGTH_SHORT).show();
    			wxLoginResult = new WxAuthResult();
    			WeChatShare.loginWithWeChat(this);
    		} else {
    			wxSwitch.setChecked(false);
    		}
    	}
    }
}
