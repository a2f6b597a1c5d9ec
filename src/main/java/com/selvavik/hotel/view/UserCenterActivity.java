/*
 * Builds the user-centre screen. loadData shows a loading state, restores any UserCenterResult
 * cached in file storage under "usercenter", and runs a PlainRequestTask whose result reaches
 * onTaskComplete, which caches a successful result and renders it through showItems.
 * refreshUserView fills the header from the stored User on every resume. Rows needing a login
 * store their type in action, and for "mykjinfo" the row's item in selectedItem, before the login
 * screen opens. The LoginEvent handler, reached through the EventBus registration made in
 * onCreate, finishes that navigation and clears both fields.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.model.UserCenterItem;
import com.selvavik.hotel.order.OrderListActivity;
import com.selvavik.hotel.protocol.model.UserCenterResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.PlainRequestTask;
import com.selvavik.hotel.task.PullListEvent;
import com.selvavik.hotel.task.PullTaskManager;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.task.UserInfoTask;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity;
import com.selvavik.hotel.webhacker.storage.FileStorage;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 用户中心页面
 */
public class UserCenterActivity extends InnFragment implements View.OnClickListener, TaskResultListener {

    /**
     * Hosts the loading and error states. The error state carries a click listener bound to this
     * screen.
     */
    @InjectView(R.id.mNetBaseContainer)
    NetBaseContainer netContainer;

    @InjectView(R.id.content_view)
    View contentView;

    @InjectView(R.id.userinfo_view)
    View userInfoView;

    @InjectView(R.id.name_tv)
    TextView nameText;

    @InjectView(R.id.head_icon)
    RemoteImageView headIcon;

    /**
     * Latest good result, taken from the cache in loadData or from a stat 1 server reply.
     * onTaskComplete falls back to it when the server reports a failure.
     */
    UserCenterResult userCenterResult;

    /**
     * Set only by a "mykjinfo" row click that needs a login, so the LoginEvent handler can open
     * that row's URL afterwards.
     */
    UserCenterItem selectedItem;

    /**
     * Name of the navigation waiting on a login, such as "myorders". The LoginEvent handler resets
     * it to empty.
     */
    String action;

    @Override
    protected final String getPageName() {
        return "personalcenter";
    }

    /**
     * Handles the PlainRequestTask result in three cases. A non-null result with stat 1 is cached
     * and shown. Any other stat shows its message as a toast and renders the cached copy, or the
     * error view if there is none. A null result turns ex into a message through ExceptionHandler
     * and shows the error view. Example: stat 0 with a copy loaded from the cache still lists the
     * cached rows.
     */
    @Override
    public final void onTaskComplete(final Object result, final AsyncDialogTask task, final Exception ex) {
        // Casting null is legal, so the null check below still routes a failed task to the
        // exception branch.
        UserCenterResult userCenterResult = (UserCenterResult) result;
        if (result != null) {
            if (userCenterResult.getStat() == 1) {
                try {
                    // Writes under the same "usercenter" key that loadData reads, so the next
                    // opening has a fallback. A storage failure is swallowed, so rendering still
                    // proceeds.
                    FileStorage.getInstance(getActivity()).save("usercenter",
                            new ByteArrayInputStream(CommonUtils.serialize(userCenterResult)));
                } catch (Exception e) {
                }

                // Replaces the older copy, so later failures fall back to this newer result.
                this.userCenterResult = userCenterResult;
                showItems();
            } else {
                ToastUtil.showToast(getActivity(), userCenterResult.getMsg());
                if (this.userCenterResult != null) {
                    showItems();
                } else {
                    // With no copy to fall back on, only the error view is left, and its listener
                    // lets the user act on the failure.
                    netContainer.showError(userCenterResult.getMsg(), new UserCenterClickListener(this, (byte) 0));
                }
            }
        } else {
            final String error = ExceptionHandler.handleException(getActivity(), ex, false);
            netContainer.showError(error, new UserCenterClickListener(this, (byte) 0));
        }
    }

    /** One tagged row per item of the loaded result, as the user-centre screen shows them. */
    private void showItems() {
        // Clears any error view and reveals the content that loadData hid.
        netContainer.hideErrorView(true);
        contentView.setVisibility(View.VISIBLE);
        android.view.ViewGroup group = (android.view.ViewGroup) findView(R.id.itemviewgroup);
        // Removes earlier rows, so calling this again does not duplicate the list.
        group.removeAllViews();
        // getItems is a list of groups. Example: groups of 3 and 2 items give five rows, added in
        // group order.
        for (int i = 0; i < CommonUtils.sizeOf(userCenterResult.getItems()); i++) {
            for (UserCenterItem item : userCenterResult.getItems().get(i)) {
                com.selvavik.hotel.widget.InnTextItem row = new com.selvavik.hotel.widget.InnTextItem(getActivity());
                row.setText(item.getName());
                row.enableArrow();
                row.setIconUrl(item.getLogo());
                // The tag carries the item, so onClick can read its type and URL back.
                row.setTag(item);
                row.setOnClickListener(this);
                group.addView(row);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any view field is used, starting with headIcon below.
        setContentLayout(R.layout.usercenter_activity);

        headIcon.setShapeMode(-1);

        // Registration lets the onEventMainThread methods receive LoginEvent and PullListEvent
        // posts.
        EventBus.getDefault().register(this);
        loadData();
    }

    /**
     * The cache is read before the request starts, so the fallback exists by the time
     * onTaskComplete runs. The cached copy is not drawn here; content stays hidden behind the
     * loading state until onTaskComplete shows rows or an error.
     */
    final void loadData() {
        contentView.setVisibility(View.GONE);
        netContainer.showLoading();

        try {
            InputStream in = FileStorage.getInstance(getActivity()).open("usercenter");
            // A missing cache or any read or deserialize failure leaves userCenterResult as it
            // was.
            if (in != null) {
                byte[] bytes = CommonUtils.inputStreamToBytes(in);
                UserCenterResult res = (UserCenterResult) CommonUtils.deserialize(bytes);
                if (res != null) {
                    userCenterResult = res;
                }
            }
        } catch (Exception e) {
        }

        // This screen is the listener, so the reply arrives in onTaskComplete.
        PlainRequestTask task = new PlainRequestTask(getActivity());
        task.addResultListener(this);
        TaskExecutor.getInstance().execute(task);

        // User details are refreshed only for a logged-in user, with no dialog. The reply goes to
        // UserCenterLoadCallback.
        if (AppConstants.isLoggedIn()) {
            UserInfoTask userInfoTask = new UserInfoTask(getActivity());
            userInfoTask.setShowDialog(false);
            userInfoTask.addResultListener(new UserCenterLoadCallback(this));
            TaskExecutor.getInstance().execute(userInfoTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the header reflects changes made on the profile or login
        // screens.
        refreshUserView();
    }

    /**
     * When logged in, the name text is chosen in priority order. All of name, phone and WeChat
     * nick empty gives the "完善资料" prompt. Otherwise it takes the name, then the WeChat nick when
     * the binding value is 2 or 3, then the masked phone, and else hides. Example: empty name,
     * binding 1, nick "abc" and a phone give the masked phone. Empty name and phone with binding 1
     * and a nick hides the text. When logged out, it shows "登录" and the default head image.
     */
    final void refreshUserView() {
        User user = PrefsUtil.loadUser();
        if (AppConstants.isLoggedIn()) {
            if (TextUtils.isEmpty(user.getName()) && TextUtils.isEmpty(user.getPhone()) && TextUtils.isEmpty(user.getWxNick())) {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText("完善资料");
            } else if (!TextUtils.isEmpty(user.getName())) {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(user.getName());
            } else if ((user.getBindingPhoneAndWx() == 2 || user.getBindingPhoneAndWx() == 3) && !TextUtils.isEmpty(user.getWxNick())) {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(user.getWxNick());
            } else if (!TextUtils.isEmpty(user.getPhone())) {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(CommonUtils.maskCardNumber(user.getPhone()));
            } else {
                nameText.setVisibility(View.GONE);
            }
            // Uses the WeChat head image when present, otherwise the bundled default.
            if (!TextUtils.isEmpty(user.getWxHeadImg())) {
                headIcon.loadImage(user.getWxHeadImg());
            } else {
                headIcon.setImageResource(R.drawable.usercenter_head);
            }
        } else {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText("登录");
            headIcon.setImageResource(R.drawable.usercenter_head);
        }

        // Header clicks go to onClick, which recognises the userinfo_view id.
        userInfoView.setOnClickListener(this);
    }

    public void onEventMainThread(PullListEvent event) {
    }

    /**
     * Acts only while attached, because every branch uses getActivity. On a successful login,
     * pending action "userinfo" reloads user details with a progress dialog. Any other action
     * reloads silently and opens the screen the user had tapped.
     */
    public void onEventMainThread(LoginEvent event) {
        if (isAdded()) {
            if (event != null && event.success) {
                refreshUserView();

                if (TextUtils.equals(action, "userinfo")) {
                    UserInfoTask userInfoTask = new UserInfoTask(getActivity());
                    userInfoTask.setMessage("正在加载您的信息...");
                    userInfoTask.setShowDialog(true);
                    userInfoTask.addResultListener(new UserCenterInfoCallback(this));
                    TaskExecutor.getInstance().execute(userInfoTask);
                } else {
                    UserInfoTask userInfoTask = new UserInfoTask(getActivity());
                    userInfoTask.setShowDialog(false);
                    userInfoTask.addResultListener(new UserCenterRefreshCallback(this));
                    TaskExecutor.getInstance().execute(userInfoTask);

                    if (TextUtils.equals(action, "mycards")) {
                        MemberCardActivity.start(getActivity());
                    } else if (TextUtils.equals(action, "myorders")) {
                        OrderListActivity.start(getActivity());
                    } else if (TextUtils.equals(action, "myhotels")) {
                        FavoriteActivity.start(getActivity());
                    } else if (TextUtils.equals(action, "mykjinfo")) {
                        // The item must still be a "mykjinfo" item, so only the URL stored at
                        // click time is opened.
                        if (selectedItem != null && TextUtils.equals(selectedItem.getType(), "mykjinfo")) {
                            WebViewActivity.start(getActivity(), selectedItem.getUrl());
                        }
                    } else if (TextUtils.equals(action, "wallet")) {
                        UserWalletActivity.start(getActivity());
                    }
                }
            }

            // Both fields are cleared after any event while attached, including a failed login, so
            // a later login does not replay an old action.
            action = "";
            selectedItem = null;
        }
    }

    /**
     * The action is stored before the login screen opens, so the LoginEvent handler can resume it.
     * "mykjinfo" passes 1 to the login screen; other actions use the plain launch.
     */
    private void requireLogin(String action) {
        this.action = action;
        if (TextUtils.equals(action, "mykjinfo")) {
            PhoneLoginCommitActivity.launch(getActivity(), 1);
        } else {
            PhoneLoginCommitActivity.launch(getActivity());
        }
    }

    /**
     * The header opens the profile or a login. Row types mycards, myorders, myhotels and wallet
     * open directly only when logged in, otherwise they ask for a login. Type checks come before
     * the itemtype "wap" check, so a wap item with a known type still opens its own screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.userinfo_view) {
            if (AppConstants.isLoggedIn()) {
                UserInfoActivity.start(getActivity());
            } else {
                requireLogin("userinfo");
            }
        } else {
            // Views without a tag are ignored.
            UserCenterItem item = (v.getTag() != null) ? (UserCenterItem) v.getTag() : null;
            if (item != null) {
                if (TextUtils.equals(item.getType(), "mycards")) {
                    if (AppConstants.isLoggedIn()) {
                        MemberCardActivity.start(getActivity());
                    } else {
                        requireLogin("mycards");
                    }
                } else if (TextUtils.equals(item.getType(), "myorders")) {
                    if (AppConstants.isLoggedIn()) {
                        OrderListActivity.start(getActivity());
                    } else {
                        requireLogin("myorders");
                    }
                } else if (TextUtils.equals(item.getType(), "myhotels")) {
                    if (AppConstants.isLoggedIn()) {
                        FavoriteActivity.start(getActivity());
                    } else {
                        requireLogin("myhotels");
                    }
                } else if (TextUtils.equals(item.getType(), "other")) {
                    MoreActivity.start(getActivity());
                } else if (TextUtils.equals(item.getType(), "feedback")) {
                    ConsumerServiceActivity.start(getActivity());
                    PullTaskManager.getInstance().takePullModel("customservice");
                } else if (TextUtils.equals(item.getType(), "mykjinfo")) {
                    User user = PrefsUtil.loadUser();
                    // Being logged in is not enough; the binding value must be 1 or 3. Example: a
                    // logged-in user with binding 2 is sent to the login screen.
                    if (AppConstants.isLoggedIn() && (user.getBindingPhoneAndWx() == 1 || user.getBindingPhoneAndWx() == 3)) {
                        WebViewActivity.start(getActivity(), item.getUrl());
                    } else {
                        // Kept so the URL can be opened after the login completes.
                        selectedItem = item;
                        requireLogin("mykjinfo");
                    }
                } else if (TextUtils.equals(item.getType(), "wallet")) {
                    if (AppConstants.isLoggedIn()) {
                        UserWalletActivity.start(getActivity());
                    } else {
                        requireLogin("wallet");
                    }
                } else if (TextUtils.equals(item.getType(), "msgcenter")) {
                    PullTaskManager.getInstance().takePullModel("msglist");
                    NoticeListActivity.launch(getActivity());
                } else if (TextUtils.equals(item.getItemtype(), "wap")) {
                    // Coupons open with the page name "Coupon"; other wap items open their URL
                    // plainly.
                    if (TextUtils.equals(item.getType(), "mycoupons")) {
                        WebViewActivity.startWithPageName(getActivity(), item.getUrl(), "Coupon");
                        PullTaskManager.getInstance().takePullModel("coupon");
                    } else {
                        WebViewActivity.start(getActivity(), item.getUrl());
                    }
                } else {
                    // Types this screen does not recognise get a toast asking the user to upgrade.
                    ToastUtil.makeToast(getActivity(), "当前版本暂不支持该操作，请升级版本~", ToastUtil.lengthLong).show();
                }
            }
        }
    }
}
