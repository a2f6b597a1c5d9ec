/*
 * Collects a guest's name, phone and, when the order demands it, an ID card number for a hotel
 * order; in modes 1 and 3 it collects only name and phone, with no order involved. onCreate reads
 * the launch extras and shapes the layout by mode and by the pre-verify type. onResume fills the
 * fields from saved preferences or from the logged-in profile, and onPause writes them back, so
 * typed input survives leaving the screen. The next-step button goes through onNextStep, which
 * either verifies the order directly, verifies the user, or loads a user in a background task.
 * User-verify outcomes are handled in onVerifyResult, which may open phone verification, log in
 * with a returned token, or open phone login and listen for a login broadcast.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.selvavik.hotel.R;
import com.selvavik.hotel.core.error.ErrorHelper;
import com.selvavik.hotel.analytics.Analytics;
import com.selvavik.hotel.service.ServiceManager;
import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.handler.LoadUserTask;
import com.selvavik.hotel.handler.PreVerifyOrderInfo;
import com.selvavik.hotel.handler.TaskStatus;
import com.selvavik.hotel.handler.VerifyOrderTask;
import com.selvavik.hotel.handler.VerifyUserTask;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.model.VerifyResult;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.utility.InputValidator;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

/**
 * 订单第一步填写信息界面
 *
 */
public class OrderFormInputActivity extends OrderBaseActivity {


    @Override
    protected String getTag() {
        return "orderformview";
    }

    /**
     * Taken from the application's database component in onCreate; used only in onStart to ask for
     * a login-status check while logged out.
     */
    ServiceManager appComponent;
    EditText nameInput;
    EditText phoneInput;
    EditText identityInput;
    View idSeparatorLine;
    TextView priceView;
    Button nextStepButton;
    Order order;
    Hotel hotel;
    PreVerifyOrderInfo preVerifyOrderInfo;
    boolean pending = false;
    TitleBar titleBar;
    String unfilledText = "没有填写";
    /**
     * Kept so that, in the logged-out order branch of onNextStep, a second LoadUserTask is not
     * started while one is still RUNNING.
     */
    LoadUserTask loadTask;
    /**
     * Created lazily in onVerifyResult when phone login is opened, and unregistered in onDestroy
     * if it was ever created.
     */
    BroadcastReceiver loginReceiver;
    /**
     * Defaults to 0 when the extra is absent; 1 and 3 are the modes with no order, and every other
     * value takes the order-form path.
     */
    int mode;

    /**
     * 跳转到订单填写信息页面
     *
     * @param activity
     * @param order
     */
    public static final void start(Activity activity, Order order, Hotel hotel,PreVerifyOrderInfo mPreVerifyOrderInfo) {
        // The extra keys must match the ones onCreate reads; no "mode" extra is set, so the screen
        // opens in the order-form path.
        Intent intent = new Intent(activity, OrderFormInputActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("hotel", hotel);
        intent.putExtra("mPreVerifyOrderInfo",mPreVerifyOrderInfo);
        activity.startActivity(intent);
        ActivityAnim.overrideTransition(activity, R.anim.activity_left_show, R.anim.activity_left_dismiss);
    }


    public static final void startForMode(Activity activity, int mode) {
        // No order or hotel extras are set, so mode must be 1 or 3; any other value makes onCreate
        // find a null order and finish at once.
        Intent intent = new Intent(activity, OrderFormInputActivity.class);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
        // Passing 0 for both animations opens the screen without a slide transition.
        ActivityAnim.overrideTransition(activity, 0, 0);
    }

    /**
     * 点击下一步
     */
    static void onNextStep(OrderFormInputActivity activity) {
        // The saved profile is read here even for logged-out users, but it is only used in the
        // logged-in branch.
        User user = PreferenceUtil.getUser(activity);
        if (activity.mode != 1 && activity.mode != 3) {
            if (AppConstants.isLoggedIn()) {
                // Verifies the order straight away when the profile has a name and the order
                // either carries no ID rule, has a verify type other than 1, or the user needs no
                // ID; for example, verify type 1 with isIdRequired true falls to the else branch,
                // so the typed ID is used.
                if (!TextUtils.isEmpty(user.getName()) && (activity.preVerifyOrderInfo == null
                        || activity.preVerifyOrderInfo.getVerifyType() != 1 || !user.isIdRequired())) {
                    activity.applyInputToOrder();
                    new VerifyOrderTask(activity, activity.getString(R.string.verifyOrderWaiting),
                            activity.order, new OrderVerifyCallback(activity)).execute(new Void[0]);
                } else {
                    // The profile cannot cover the order, so the values typed on screen are used
                    // instead.
                    String idCard = activity.identityInput.getText().toString();
                    String name = activity.nameInput.getText().toString();
                    // An empty ID only blocks the user when the ID field is visible and the
                    // order's verify type is 1; in other cases an empty ID is passed on.
                    if (TextUtils.isEmpty(idCard) && activity.identityInput.getVisibility() == View.VISIBLE
                            && activity.preVerifyOrderInfo != null
                            && activity.preVerifyOrderInfo.getVerifyType() == 1) {
                        int duration = ToastUtil.lengthShort;
                        ToastUtil.makeText(activity, "请填写身份证信息~").show();
                    } else if (TextUtils.isEmpty(name)) {
                        int duration = ToastUtil.lengthShort;
                        ToastUtil.makeText(activity, "请填写姓名~").show();
                    } else {
                        // The typed name and ID are sent for user verification, and
                        // UserVerifyCallback receives the outcome.
                        new VerifyUserTask(activity, name, idCard, null, new UserVerifyCallback(activity)).execute();
                    }
                }
            } else if (activity.loadTask == null || activity.loadTask.getStatus() != TaskStatus.RUNNING) {
                // A null result means collectUserInput has already shown a toast for the first
                // invalid field.
                User input = activity.collectUserInput();
                if (input != null) {
                    activity.loadTask = new LoadUserTask(activity, "正在加载...", input,
                            activity.order.getOrderId());
                    activity.loadTask.execute(new Void[0]);
                }
                // This event is tracked on every tap that reaches this branch, even when the input
                // was rejected.
                Analytics.trackEvent("orderform", Analytics.buildParams("channel", activity.order.getChannelDesc()));
            }
        } else {
            // Modes 1 and 3 have no order, so an empty string is passed as the order id, and there
            // is no running-task guard here.
            User input = activity.collectUserInput();
            if (input != null) {
                activity.loadTask = new LoadUserTask(activity, "正在加载...", input, "");
                activity.loadTask.execute(new Void[0]);
            }
        }
    }

    /**
     * 使用已保存的用户信息验证订单
     */
    static void verifyWithSavedUser(OrderFormInputActivity activity) {
        // Does nothing when no user is saved; otherwise it checks the ID rule first, then the
        // name.
        User user = PreferenceUtil.getUser(activity);
        if (user != null) {
            if (activity.preVerifyOrderInfo != null && activity.preVerifyOrderInfo.getVerifyType() == 1
                    && user.isIdRequired()) {
                int duration = ToastUtil.lengthShort;
                ToastUtil.makeText(activity, "请补充身份证信息~").show();
            } else if (TextUtils.isEmpty(user.getName())) {
                int duration = ToastUtil.lengthShort;
                ToastUtil.makeText(activity, "请填写姓名~").show();
            } else {
                // Copies the saved profile, including its identity, into the order before the
                // verify task reads it.
                activity.order.setRealCheckName(user.getName());
                activity.order.setRealCheckPhone(user.getPhone());
                activity.order.setIdentity(user.getIdentity());
                new VerifyOrderTask(activity, "正在验证订单", activity.order,
                        new OrderVerifyCallback(activity)).execute(new Void[0]);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appComponent = HotelApp.getInstance().database;
        // get intent
        Intent intent = getIntent();
        // Read before the other extras because the mode decides whether order and hotel are
        // required.
        mode = intent.getIntExtra("mode", 0);
        // mode 1: identity check, mode 3: registration, otherwise order form
        if (mode != 1 && mode != 3) {
            order = (Order) intent.getSerializableExtra("order");
            hotel = (Hotel) intent.getSerializableExtra("hotel");
            preVerifyOrderInfo = (PreVerifyOrderInfo)intent.getSerializableExtra("mPreVerifyOrderInfo");
            // Order-form modes need both extras; finishing before setContentView keeps the view
            // code below from running with a null order or hotel.
            if (order == null || hotel == null) {
                this.finish();
                return;
            }
        }
        setContentView(R.layout.order_form_activity);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setCenterText("预订-填写信息");
        titleBar.setLeftClick(new TitleBarBackListener(this));
        AQuery holder = new AQuery(this);
        nameInput = (EditText) (holder.id(R.id.name_et).getView());
        phoneInput = (EditText) (holder.id(R.id.phone_et).getView());
        identityInput = (EditText) (holder.id(R.id.identity_et).getView());
        idSeparatorLine = holder.id(R.id.idSepLine).getView();
        priceView = holder.id(R.id.price_tv).getTextView();
        nextStepButton = holder.id(R.id.nextStep_btn).getButton();
        nextStepButton.setOnClickListener(new NextStepClickListener(this));
        // Mode 1 hides the ID line, the ID field and the price, so phone becomes the last field
        // and gets the done action.
        if (mode == 1) {
            setupImeAction(phoneInput);
            idSeparatorLine.setVisibility(View.GONE);
            identityInput.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            nextStepButton.setText("确 定");
            titleBar.setCenterText("验证您的身份");
            phoneInput.setHint("请输入手机号");
        } else if (mode == 3) {
            setupImeAction(phoneInput);
            idSeparatorLine.setVisibility(View.GONE);
            identityInput.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            titleBar.setCenterText("注册");
            phoneInput.setHint("请输入手机号");
            nextStepButton.setText("确 定");
        } else {
            // Only the order-form path reaches here, and onCreate has already finished when order
            // or hotel is null.
            priceView.setText("￥" + order.getTotalPrice());
            if (order != null) {
                titleBar.switchTitleStyle();
                titleBar.setCenterText("您将预订: " + hotel.getName() + " " + order.getCheckIn() + "至" + order.getCheckOut() + " " + order.getRoomTypeName() + order.getRoomNum() + "间");
            }
            // When there is no pre-verify info, the ID field stays visible and no field gets the
            // done action.
            if (preVerifyOrderInfo != null){
                // Verify type 1 keeps the ID field as the last input; any other type hides it and
                // its separator, so phone becomes the last input.
                if (preVerifyOrderInfo.getVerifyType() == 1){
                    setupImeAction(identityInput);
                }else {
                    setupImeAction(phoneInput);
                    identityInput.setVisibility(View.GONE);
                    idSeparatorLine.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Marks the given field as the final one, with a done action labelled in Chinese and a key
     * listener bound to this activity and that field.
     */
    private void setupImeAction(EditText view) {
        view.setImeOptions(EditorInfo.IME_ACTION_DONE);
        view.setImeActionLabel("完成", EditorInfo.IME_ACTION_DONE);
        view.setOnKeyListener(new ImeActionKeyListener(this, view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged out: all fields are editable and refilled from the "order_*" preferences that
        // onPause saved.
        if (!AppConstants.isLoggedIn()) {
            nameInput.setEnabled(true);
            phoneInput.setEnabled(true);
            identityInput.setEnabled(true);
            identityInput.setFocusable(true);
            nameInput.setText(PreferenceUtil.getString(this, "order_name", ""));
            phoneInput.setText(PreferenceUtil.getString(this, "order_phone", ""));
            // The saved ID is restored only when the order requires ID (verify type 1).
            if (preVerifyOrderInfo !=null){
                if (preVerifyOrderInfo.getVerifyType() == 1)
                identityInput.setText(PreferenceUtil.getString(this, "order_Identity", ""));
            }
        } else {
            // Logged in: the profile's phone is shown and locked, and the name is locked only when
            // the profile actually has one.
            User u = PreferenceUtil.getUser(this);
            phoneInput.setText(u.getPhone());
            phoneInput.setEnabled(false);
            String name = u.getName();
            if (!TextUtils.isEmpty(name)) {
                nameInput.setText(u.getName());
                nameInput.setEnabled(false);
            } else {
                nameInput.setEnabled(true);
            }

            // The ID field becomes editable only when the profile lacks a required ID and the
            // order demands one; otherwise it shows the profile's ID card, locked.
            if (u.isIdRequired() && preVerifyOrderInfo != null && preVerifyOrderInfo.getVerifyType() == 1) {
                identityInput.setVisibility(View.VISIBLE);
                identityInput.setEnabled(true);
                identityInput.setText(PreferenceUtil.getString(this, "order_Identity", ""));
            } else {
                identityInput.setText(u.getIdCard());
                identityInput.setEnabled(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All three fields are saved on every pause, whatever the mode or login state, so onResume
        // can restore them.
        PreferenceUtil.saveString(this, "order_Identity", identityInput.getText().toString());
        PreferenceUtil.saveString(this, "order_name", nameInput.getText().toString());
        PreferenceUtil.saveString(this, "order_phone", phoneInput.getText().toString());
    }

    /**
     * Copies only name and phone into the order, not the ID; it always returns true, and the
     * caller ignores the result.
     */
    final boolean applyInputToOrder() {
        String name = nameInput.getText().toString();
        order.setRealCheckName(name);

        String phone = phoneInput.getText().toString();
        order.setRealCheckPhone(phone);
        return true;
    }


    /**
     * Checks name, then phone, then ID, and stops at the first failure with a toast and a null
     * return; order is null in modes 1 and 3, hence the guards.
     */
    final User collectUserInput() {
        User scratchUser = new User();
        String name = nameInput.getText().toString();
        if(TextUtils.isEmpty(name)){
            showToast("入住人姓名是2-4位汉字\r\n请检查输入是否正确");
            return null;
        }
        scratchUser.setName(name);
        if (order != null) {
            // The name is written to the order before the phone is checked, so a rejected phone
            // still leaves the new name on the order.
            order.setRealCheckName(name);
        }

        String phone = phoneInput.getText().toString();
        if(!InputValidator.isPhoneNumber(phone)){
           showToast("请输入正确的手机号");
            return null;
        }
        scratchUser.setPhone(phone);
        if (order != null) {
            order.setRealCheckPhone(phone);
        }

        // An empty ID is rejected only for verify type 1; otherwise, even an empty value is stored
        // on the user.
        String idCard = identityInput.getText().toString();
        if(preVerifyOrderInfo != null){
            if(preVerifyOrderInfo.getVerifyType()== 1){
                if(TextUtils.isEmpty(idCard)){
                    showToast(getString(R.string.wrongId));
                    return null;
                }
            }
        }
        scratchUser.setIdCard(idCard);
        return scratchUser;
    }

    private void showToast(String msg) {
        int duration = ToastUtil.lengthShort;
        ToastUtil.makeText(this,msg).show();
    }

    /**
     * A null result means the task failed and the error goes to ErrorHelper; otherwise code 1 or
     * flag "1" counts as success, and codes above 1 are failures.
     */
    public final void onVerifyResult(User user, VerifyResult verifyResult, Exception error) {
        if (verifyResult != null) {
            // On success the user goes to phone verification, carrying the order and hotel only in
            // the order-form path.
            if (verifyResult.getCode() == 1 || TextUtils.equals(verifyResult.getFlag(), "1")) {
                if (mode == 1 || mode == 3) {
                    PhoneVerifyActivity.startVerifyWithMode(this, user, mode);
                } else {
                    PhoneVerifyActivity.startVerifyForOrder(this, order, user, hotel);
                }
            } else if (verifyResult.getCode() > 1) {
                // Code 3 means the phone already belongs to a member; a non-empty comment carries
                // a login token.
                if (verifyResult.getCode() == 3) {
                    Logger.debug("OrderFormInputActivity", "comment" + (TextUtils.isEmpty(verifyResult.getComment()) ? "" : "<hidden>"));
                    if (!TextUtils.isEmpty(verifyResult.getComment())) {
                        String token = verifyResult.getComment();
                        if (!TextUtils.isEmpty(token)) {
                            // Stores the token as logged in, saves the user, opens home and
                            // refreshes app data; modes 1 and 3 then send the finish broadcast,
                            // while the order path goes on to verify the order.
                            AppConstants.updateToken(token, true);
                            PreferenceUtil.saveUser(this, user);
                            HotelActivity.launchHome(this);
                            HotelApp.getInstance().refreshData();
                            if (mode == 1 || mode == 3) {
                                sendOrderFinishBroadcast(this);
                                if (mode == 3) {
                                    int duration = ToastUtil.lengthShort;
                                    ToastUtil.makeText(this, "您已经是我们的会员，不需要重新注册，我们已帮您登录。").show();
                                }
                            } else {
                                VerifyOrderTask vt = new VerifyOrderTask(this, getString(R.string.verifyOrderWaiting), order, new OrderVerifyCallback(this));
                                vt.execute(new Void[0]);
                            }
                        }
                    } else {
                        // Code 3 without a token shows the server message, opens phone login and
                        // registers for the login broadcast so this screen learns when login ends.
                        String message = verifyResult.getMessage();
                        int duration = ToastUtil.lengthLong;
                        ToastUtil.makeText(this, message).show();
                        PhoneLoginActivity.startPhoneLogin(this.getSelfContext());
                        if (loginReceiver == null) {
                            loginReceiver = new LoginStatusReceiver(this);
                        }
                        this.registerReceiver(loginReceiver, new IntentFilter("com.selvavik.hotel.view.OrderBaseActivity.BROADCAST_LOGIN"));
                    }
                } else if (!TextUtils.isEmpty(verifyResult.getMessage())) {
                    String message = verifyResult.getMessage();
                    int duration = ToastUtil.lengthShort;
                    ToastUtil.makeText(this, message).show();
                } else {
                    int duration = ToastUtil.lengthLong;
                    ToastUtil.makeText(this, "出现错误，请稍后重试").show();
                }
            }
        } else {
            ErrorHelper.handle(this, error);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asks the service component to check login status only while logged out.
        if (!AppConstants.isLoggedIn()) {
            appComponent.checkLoginStatus();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void mFinish() {
        // Both paths close with the same right-slide animation; only the order path also logs an
        // exit event, and only when logged out.
        if (mode == 1 || mode == 3) {
            this.finish();
            ActivityAnim.overrideTransition(this, R.anim.activity_right_show, R.anim.activity_right_dismiss);
        } else {
            this.finish();
            ActivityAnim.overrideTransition(this, R.anim.activity_right_show, R.anim.activity_right_dismiss);
            if (!AppConstants.isLoggedIn()) {
                Map<String, String> params = Analytics.addCommonParams(OrderFormInputActivity.this);
                Analytics.addCommonParams(OrderFormInputActivity.this, params);
                if (hotel != null) {
                    Analytics.addParam(params, "region", hotel.getRegion());
                }

                // input
                StringBuilder builder = new StringBuilder();
                if (phoneInput.getText().length() > 0) {
                    builder.append("手机号");
                }
                if (identityInput.getText().length() > 0) {
                    if (builder.length() > 0) {
                        builder.append("|");
                    }
                    builder.append("身份证");
                }
                if (nameInput.getText().length() > 0) {
                    if (builder.length() > 0) {
                        builder.append("|");
                    }
                    builder.append("昵称");
                }
                if (builder.length() <= 0) {
                    builder.append("未填写");
                }
                params.put("input", builder.toString());
                Analytics.trackEvent("exitform", params);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if onVerifyResult created the receiver.
        if (loginReceiver != null) unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 1 is handled, and it needs a true "loginSuccess" extra
        // and a non-null "user" extra.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        if (data != null) {
                            boolean isSuccess = data.getBooleanExtra("loginSuccess", false);
                            User user = (User) data.getSerializableExtra("user");
                            if (isSuccess && user != null) {
                                // Follows the same rule as verifyWithSavedUser: verify type 1 with
                                // a user who still needs an ID gets a prompt; otherwise the user's
                                // details are copied into the order and the order is verified.
                                if (preVerifyOrderInfo != null && preVerifyOrderInfo.getVerifyType() == 1){
                                    if(user.isIdRequired()){
                                        int duration = ToastUtil.lengthShort;
                                        ToastUtil.makeText(this, "请补充身份证信息~").show();
                                    }else {
                                        order.setRealCheckName(user.getName());
                                        order.setRealCheckPhone(user.getPhone());
                                        order.setIdentity(user.getIdentity());
                                        VerifyOrderTask vt = new VerifyOrderTask(this, "正在验证订单", order, new OrderVerifyCallback(this));
                                        vt.execute(new Void[0]);
                                    }
                                }else {
                                    order.setRealCheckName(user.getName());
                                    order.setRealCheckPhone(user.getPhone());
                                    order.setIdentity(user.getIdentity());
                                    VerifyOrderTask vt = new VerifyOrderTask(this, "正在验证订单", order, new OrderVerifyCallback(this));
                                    vt.execute(new Void[0]);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

}
