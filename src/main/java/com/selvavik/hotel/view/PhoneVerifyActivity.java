/*
 * Verifies a phone number with an SMS code in one of three flows: order booking (mode 0, the
 * default), login (MODE_LOGIN) and registration (MODE_UPDATE). The typed code goes to
 * VerifyCodeHandler together with the user, the order and the codeSent flag, and the outcome comes
 * back through onVerifyResult. A successful local result refreshes app data, then either calls
 * sendLoginBroadcast or applies the verify info to the order and opens the order confirm screen.
 * codeSent is cleared by handler message 1, posted ten seconds after creation, and replaced on
 * each result.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.handler.VerifyCodeHandler;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.model.ResponseResult;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.order.OrderHelper;
import com.selvavik.hotel.utility.BrowserUtil;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.MaskUtil;
import com.selvavik.hotel.widget.CountdownButton;
import com.selvavik.hotel.widget.ListDialogBuilder;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

public class PhoneVerifyActivity extends OrderBaseActivity implements
        OnClickListener {
    TextView tipTv;
    EditText verifyCodeEt;
    CountdownButton sendAgainButton;
    TextView nextStepButton;
    TextView sendManualTv;

    Order order;
    Hotel hotel;
    User user;

    /**
     * Passed into every verification request; reset to false by message 1 and replaced by
     * fromLocal on each result.
     */
    boolean codeSent = false;
    int mode;
    /**
     * Consumed in onResume, which clears it before submitting, so one setting causes exactly one
     * manual submit.
     */
    boolean resendPending = false;

    private static String currentTimestamp() {
        return "" + MaskUtil.getTimestamp();
    }

    @Override
    protected String getTag() {
        return "phoneverifyview";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than MODE_LOGIN or MODE_UPDATE, including the default 0, selects the
        // booking flow.
        mode = getIntent().getIntExtra("mode", 0);
        user = (User) getIntent().getSerializableExtra("user");
        // Only the booking flow needs order and hotel; missing extras end the screen before any
        // view is set up. startVerifyWithMode supplies neither, so it must be given MODE_LOGIN or
        // MODE_UPDATE.
        if (mode != MODE_LOGIN && mode != MODE_UPDATE) {
            order = (Order) getIntent().getSerializableExtra("order");
            hotel = (Hotel) getIntent().getSerializableExtra("hotel");
            if (order == null || user == null || hotel == null) {
                int toastType = ToastUtil.TYPE_INFO;
                ToastUtil.makeText(this, "出错了, 请再试试~").show();
                finish();
                return;
            }
        }
        setContentView(R.layout.verifycode_activity);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setCenterText("验证手机号");
        titleBar.setLeftClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mFinish();
            }
        });

        tipTv = (TextView) findViewById(R.id.tip_tv);
        tipTv.setText("我们给您的手机"
                + CommonUtils.maskCardNumber(user.getPhone())
                + "发送了一条短信，包含4位数字验证码，请填写在下面：");

        verifyCodeEt = (EditText) findViewById(R.id.verifyCode_et);

        sendAgainButton = (CountdownButton) findViewById(R.id.sendAgain_btn);
        sendAgainButton.setOnClickListener(new ResendCountdownListener(this));
        sendAgainButton.prepare();
        sendAgainButton.setCountdownText("重新发送");
        sendAgainButton.setFinishText("重新发送验证码");
        sendAgainButton.startCountdown();

        nextStepButton = (TextView) findViewById(R.id.nextStep_btn);
        nextStepButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendVerifyCode(false);
            }
        });

        sendManualTv = (TextView) findViewById(R.id.sendManual_tv);
        sendManualTv.setOnClickListener(this);
        // Clears codeSent ten seconds after the screen is created; onDestroy removes this message
        // if it has not fired yet.
        handler.sendEmptyMessageDelayed(1, 1000 * 10);

        if(mode == MODE_LOGIN){            
            new AQuery(this);
            nextStepButton.setText("确定");
        } else if(mode == MODE_UPDATE) {
            new AQuery(this);
            nextStepButton.setText("注册");
        }else if (hotel != null){
            titleBar.switchTitleStyle();
            titleBar.setCenterText("您将预订: " + hotel.getName() + " " + order.getRoomTypeName() + order.getRoomNum() + "间");
        }
        
        BrowserUtil.showSoftInput(this, verifyCodeEt);
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 1:
                codeSent = false;
                break;
            }
        };
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sendManual_tv:
            ListDialogBuilder dialog = new ListDialogBuilder(
                    PhoneVerifyActivity.this, (byte) 0);

            dialog.setMessage("发短信给我们，帮助我们验证您是手机的主人~");
            dialog.setCancelable(false);
            dialog.show();

            // The dialog cannot be dismissed by the user; DelayedDialogTask runs with it 2.5 s
            // later.
            HotelApp.getInstance().postDelayedRunnable(new DelayedDialogTask(this, dialog), 2500);
            break;
        }
    }

    private void sendVerifyCode(boolean manually) {
        String verifyCode = verifyCodeEt.getText().toString();
        // An empty code only shows a prompt, and nothing is sent.
        if (TextUtils.isEmpty(verifyCode)) {
            int toastType = ToastUtil.TYPE_INFO;
            ToastUtil.makeText(PhoneVerifyActivity.this, "请输入手机收到的验证码")
                    .show();
            verifyCode = null;
        }
        if (verifyCode != null) {
            EventLogger.onEvent("registercode");
            VerifyCodeHandler handler = new VerifyCodeHandler(
                    PhoneVerifyActivity.this, "正在验证...", user,
                    verifyCode, order, codeSent, manually);
            // The booking flow leaves the handler's mode unset.
            if(mode == MODE_LOGIN || mode == MODE_UPDATE){
                handler.setMode(mode);
            }  
            handler.start(new Void[0]);
        }
    }

    /**
     * A null result goes to ExceptionHandler with e. A non-local result only shows its message, or
     * a fallback text. A local result refreshes data and continues by mode, and in the booking
     * flow the screen finishes whether or not the order was confirmed.
     */
    public final void onVerifyResult(ResponseResult result, Exception e, boolean fromLocal) {
        codeSent = fromLocal;
        if (result != null) {
            int toastFlag;
            if (fromLocal) {
                HotelApp.getInstance().refreshData();
                
                if(mode == MODE_LOGIN) {
                    sendLoginBroadcast();
                } else if(mode == MODE_UPDATE) {
                    sendLoginBroadcast();
                    toastFlag = ToastUtil.TYPE_INFO;
                    ToastUtil.makeText(this, "注册成功，快去订房吧。").show();
                } else {
                    OrderVerifyInfo orderResult = (OrderVerifyInfo) result.getData();
                    // Moving on needs code 1 and verify data; the data is cast to OrderVerifyInfo,
                    // so in this flow the result must carry that type.
                    if (result.getCode() == 1 && orderResult != null) {
                        OrderHelper.applyVerifyInfo(order, orderResult);
                        com.selvavik.hotel.order.OrderConfirmActivity.startWithVerifyInfo(this, order, hotel,
                                orderResult);
                    } else {
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            toastFlag = ToastUtil.TYPE_ERROR;
                            ToastUtil.makeText(this, result.getMessage()).show();
                        } else {
                            toastFlag = ToastUtil.TYPE_ERROR;
                            ToastUtil.makeText(this,
                                    "出现错误，请稍后重试").show();
                        }
                    }
                    finish();
                }
            } else {
                if (!TextUtils.isEmpty(result.getMessage())) {
                    toastFlag = ToastUtil.TYPE_ERROR;
                    ToastUtil.makeText(this, result.getMessage()).show();
                } else {
                    toastFlag = ToastUtil.TYPE_ERROR;
                    ToastUtil.makeText(this,
                            "出现错误，请稍后重试").show();
                }
            }
        } else {
            ExceptionHandler.handleException(this, e, R.string.unknow_exception);
        }
    }

    public final static int MODE_LOGIN = 1;
    public final static int MODE_UPDATE = 3;

    /**
     * Sets no mode extra, so onCreate reads 0 and runs the booking flow, which requires all three
     * objects.
     */
    public final static void startVerifyForOrder(Activity c, Order order,
            User user, Hotel hotel) {
        Intent intent = new Intent(c, PhoneVerifyActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("user", user);
        intent.putExtra("hotel", hotel);

        c.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(c);
    }

    public final static void startVerifyWithMode(Activity c,
            User user, int mode) {
        Intent intent = new Intent(c, PhoneVerifyActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("user", user);

        c.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(c);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Cleared first so later resumes do not submit again.
        if (resendPending) {
            resendPending = false;
            sendVerifyCode(true);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void mFinish() {
        // In every mode this finishes the same way, with the enterFromRight animation.
        if (mode == MODE_LOGIN || mode == MODE_UPDATE) {
            finish();
            ActivityAnim.enterFromRight(this);
        } else {
            finish();
            ActivityAnim.enterFromRight(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending message 1 so it cannot arrive after the activity is gone.
        handler.removeMessages(1);
    }
}
