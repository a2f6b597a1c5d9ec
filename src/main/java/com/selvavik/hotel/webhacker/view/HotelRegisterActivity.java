/*
 * Shows a hotel's member-registration form built from a JSON form configuration and submits it.
 * onCreate wires the title bar and header text and registers which fields are plain and which are
 * secret. It then either builds the form at once from a locally loaded config or fetches the
 * config with HotelLoadTask and hands over to LoadListener. initInputView fills the title, hints
 * and default group from the "register" section, and onClick submits the collected input through
 * RegisterTask or leaves for login. startIfNeeded decides from the same config whether
 * registration is shown here, as a web page, or not at all.
 */
package com.selvavik.hotel.webhacker.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvavik.hotel.json.JsonUtils;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.view.HotelApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.view.HotelLoadTask;
import com.selvavik.hotel.webhacker.FormConfigManager;
import com.selvavik.hotel.webhacker.UrlUtils;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public class HotelRegisterActivity extends BaseFormActivity implements View.OnClickListener {
    NetBaseContainer netBaseContainer;
    View contentView;
    TextView loginButton;
    TextView registerButton;
    View formLayout;
    TextView titleView;
    Hotel hotel;
    /**
     * Launch origin read from the "from" extra. 1 is the default, used when start() launches, and
     * makes the login button close this screen. 2 is set by startIfNeeded and makes the login
     * button open the login screen instead.
     */
    int from;

    @Override
    protected String getTag() {
        return "memberregisterview";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hotel = (Hotel) getIntent().getSerializableExtra("hotel");
        from = getIntent().getIntExtra("from", 1);
        setContentView(R.layout.hotelregister_activity);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setListener(new TitleBarListener(this));
        netBaseContainer = (NetBaseContainer) findViewById(R.id.mNetBaseContainer);
        contentView = findViewById(R.id.content);
        // The hotel name comes from the key derived from formType, so the title reads "<name>会员注册"
        // and the button reads "注册<name>官网会员".
        String hotelTitle = HotelApp.appUtils.getHotelName(UrlUtils.getKey(formType));
        titleBar.setCenterText(((hotelTitle + "会员注册")));
        registerButton = (TextView) findViewById(R.id.registerBtnView);
        registerButton.setText("注册" + hotelTitle + "官网会员");
        loginButton = (TextView) findViewById(R.id.login_btn);
        titleView = (TextView) findViewById(R.id.title_view);
        formLayout = findViewById(R.id.formLayout);
        // Field names are registered before any form is built; "passw" goes through the secure
        // list, apart from the visible inputs.
        addInputFields(new String[]{"name", "mobile", "phone", "idcard"});
        addSecureFields(new String[]{"passw"});
        // Content stays hidden behind the loading state until initInputView makes it visible.
        contentView.setVisibility(View.GONE);
        netBaseContainer.showLoading();
        // A non-null result means the config is available locally. Otherwise it is fetched, and
        // LoadListener, not this method, carries on from there.
        formJson = loadForm(UrlUtils.getKey(formType));
        if (formJson != null) {
            initInputView();
        } else {
            HotelLoadTask loadTask = new HotelLoadTask(this, UrlUtils.getKey(formType));
            loadTask.setListener(new LoadListener(this));
            // The task's own loading UI is off because netBaseContainer is already showing one.
            loadTask.setShowLoading(false);
            loadTask.prepare();
            loadTask.executeTask();
        }
    }

    @Override
    protected final void findInputView() {
        inputView = (ViewGroup) findViewById(R.id.inputView);
    }

    @Override
    protected final void initFormKey() {
        // Selects the "register" section under settings.input_fields, which initInputView reads.
        formKey = "register";
    }

    /**
     * Reads settings.input_fields.register from formData. An optional "title" shows the header and
     * hides it when empty, and "loginhint" and "buttonhint" replace the default button texts only
     * when non-empty. "groups.default" is required: without it, or without any level of the path,
     * the JSON getters throw and the catch path runs.
     */
    final void initInputView() {
        try {
            netBaseContainer.hideError();
            contentView.setVisibility(View.VISIBLE);
            showGroup("register");
            formLayout.setVisibility(View.VISIBLE);
            JSONObject regsisterJo = formData.getJSONObject("settings").getJSONObject("input_fields").getJSONObject(formKey);
            JSONObject groupJo = regsisterJo.getJSONObject("groups");
            String titleStr = JsonUtils.getString(regsisterJo, "title");
            if (!TextUtils.isEmpty(titleStr)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(titleStr);
            } else {
                titleView.setVisibility(View.GONE);
            }
            loginButton.setOnClickListener(this);
            String loginHint = JsonUtils.getString(regsisterJo, "loginhint");
            if (!TextUtils.isEmpty(loginHint)) {
                loginButton.setText(loginHint);
            }
            selectGroup(groupJo.getString("default"));
            String buttonHint = JsonUtils.getString(regsisterJo, "buttonhint");
            if (!TextUtils.isEmpty(buttonHint)) {
                registerButton.setText(buttonHint);
            }
            registerButton.setOnClickListener(this);
        } catch (Exception e) {
            mFinish();
            int duration = ToastUtil.lengthShort;
            ToastUtil.makeText(this, "程序出错~").show();
            Logger.log(getTag(), "========initInputView===\n" + e.toString());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.registerBtnView:
                try {
                    // A null map means nothing is sent; only a non-null map becomes the task's
                    // parameters.
                    Map<String, Object> inputMap = collectInput();
                    if (inputMap != null) {
                        // The task is created for the "register" action and the current formType,
                        // with RegisterListener handling the reply.
                        com.selvavik.hotel.webhacker.RegisterTask registerTask = com.selvavik.hotel.webhacker.RegisterTask.create(this, "register", formType);
                        registerTask.setParams(inputMap);
                        registerTask.setListener(new RegisterListener(this, (byte) 0));
                        registerTask.executeTask();
                    }
                } catch (Exception e) {
                    // An exception while collecting input or starting the task only shows a retry
                    // toast; the screen stays open.
                    int duration = ToastUtil.lengthShort;
                    ToastUtil.makeText(this, "程序出错，请稍候重试~").show();
                }
                break;
            case R.id.login_btn:
                // When from is 1 (launched via start()), finishing returns to the screen that
                // opened registration. Otherwise the login screen is opened for the same formType.
                if (from == 1) {
                    mFinish();
                } else {
                    HotelLoginActivity.start(this, formType);
                }
                break;
        }
    }

    /**
     * Launches with "type" and the hotel but no "from" extra, so onCreate falls back to 1.
     */
    public static void start(Activity fromActivity, int type, Hotel hotel) {
        Intent intent = new Intent(fromActivity, HotelRegisterActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("hotel", hotel);
        fromActivity.startActivity(intent);
    }

    /**
     * Reads the register entry of the config for inputKey; its "type" defaults to "link". "table"
     * opens this activity with from=2 and no hotel, and registers receiver for the login-finish
     * broadcast. "link" opens the entry's "link" URL in WebViewActivity when that URL is
     * non-empty. Any other type or a missing "register" entry does nothing, and exceptions are
     * swallowed.
     */
    public static void startIfNeeded(Activity activity, String inputKey, BroadcastReceiver receiver) {
        try {
            JSONObject jo = FormConfigManager.getInstance(HotelApp.getInstance()).getConfig(inputKey);
            JSONObject inputJo = jo.getJSONObject("settings").getJSONObject("input_fields");
            if (inputJo.has("register")) {
                JSONObject registerJO = inputJo.getJSONObject("register");
                if (registerJO != null) {
                    String registerType = "link";
                    if (registerJO.has("type")) {
                        registerType = registerJO.getString("type");
                    }
                    if (TextUtils.equals("table", registerType)) {
                        int formType = UrlUtils.getType(inputKey);
                        Intent intent = new Intent(activity, HotelRegisterActivity.class);
                        intent.putExtra("type", formType);
                        intent.putExtra("hotel", (Serializable) null);
                        intent.putExtra("from", 2);
                        activity.startActivity(intent);
                        // The receiver is registered on the calling activity, so that activity,
                        // not this screen, holds the registration.
                        activity.registerReceiver(receiver, new IntentFilter("com.selvavik.hotel.webhacker.LOGIN_FINISH_ACTION"));
                    } else if (TextUtils.equals("link", registerType)) {
                        String url = registerJO.getString("link");
                        if (!TextUtils.isEmpty(url)) {
                            WebViewActivity.start((Context) activity, url);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
