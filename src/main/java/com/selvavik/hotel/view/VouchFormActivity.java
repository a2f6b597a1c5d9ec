/*
 * Collects credit-card guarantee details for a hotel order and sends them with the order. onCreate
 * reads the extras that start puts in, shows the tip lines, and builds one form row per
 * VouchField. Each row restores the value that onPause saved under "vouchform_" plus the field
 * key. If an earlier guarantee succeeded and every saved value comes back, a compact second-vouch
 * card replaces the visible form, but the hidden rows still hold the restored values. Tapping the
 * order button runs buildSubmitData, which reads those rows, encrypts the plain values as JSON and
 * passes the result to CreateOrderTask.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.analytics.Analytics;
import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.handler.CreateOrderTask;
import com.selvavik.hotel.model.BankItem;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.model.VouchField;
import com.selvavik.hotel.model.VouchInfo;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CipherUtil;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.utility.MaskUtil;
import com.selvavik.hotel.widget.BankNumTexTView;
import com.selvavik.hotel.widget.EncryptEditText;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * The fields below are shared state: selectedBank and expiredTime are set while the form is built,
 * then read by buildSubmitData and persisted by onPause.
 */
public class VouchFormActivity extends OrderBaseActivity implements android.view.View.OnClickListener {

    /**
     * Raw expiry value as saved, never formatted; formatExpiredTime only changes what the row
     * displays, so this raw form is what gets submitted and saved.
     */
    String expiredTime;
    /**
     * Points at the cvv row's input once fillInputItems has built it; it stays null when the field
     * map has no cvv entry.
     */
    EncryptEditText cvvInput;
    /**
     * Holds the generated rows, each tagged with its VouchField so findViewWithTag can find it
     * again; it keeps its rows even while hidden in second-vouch mode.
     */
    LinearLayout bankFormView;
    LinearLayout userFormView;
    TextView orderButton;
    TextView totalPriceText;
    /**
     * Bank shown in the bank row; it stays null until a bank passes through showSelectedBank, and
     * buildSubmitData refuses to submit while it is null.
     */
    BankItem selectedBank;
    /**
     * Order passed in from the caller; it receives the built vouch data string just before the
     * creation task runs.
     */
    Order order;
    /**
     * Supplies the amount, tips, field map and the cancel terms copied into vouchData; onCreate
     * dereferences it without a check, so the "vouchInfo" extra must be present.
     */
    VouchInfo vouchInfo;
    LinearLayout tipView;
    Hotel hotel;
    OrderVerifyInfo vouchOrderInfo;

    @Override
    protected String getTag() {
        // Log tag used by the Logger.debug calls in buildSubmitData.
        return "a.VouchFormActivity";
    }

    /* ************************************二次担保UI********************************/
    View secondVouchView, secondVouchBankView;
    /**
     * Second-vouch card views are filled from the saved bank and decrypted card number; of these,
     * only secondVouchCcv is ever read back, as a fallback cvv source.
     */
    RemoteImageView secondVouchBankIcon;
    TextView secondVouchBankName;
    BankNumTexTView secondVouchBankCode;
    EditText secondVouchCcv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These extra keys must match the ones written in start; renaming one side alone leaves
        // the field null.
        vouchInfo = (VouchInfo) getIntent().getSerializableExtra("vouchInfo");
        order = (Order) getIntent().getSerializableExtra("order");
        hotel = (Hotel) getIntent().getSerializableExtra("hotel");
        vouchOrderInfo = (OrderVerifyInfo) getIntent().getSerializableExtra("ovi");

        setContentView(R.layout.vouchform_activity);
        final TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setLeftClick(new TitleBarBackListener(this));
        titleBar.setCenterText("担保预订");

        bankFormView = (LinearLayout) findViewById(R.id.bankFormView);
        userFormView = (LinearLayout) findViewById(R.id.userFormView);

        orderButton = (TextView) findViewById(R.id.order_btn);
        orderButton.setOnClickListener(this);

        totalPriceText = (TextView) findViewById(R.id.totalPrice_tv);
        // Example: a vouch money of 200 gives "￥200", a newline and a four-character label, length
        // 9; bold covers indices 1 to 5 (amount and newline) and the text appearance covers 5 to
        // 9, the label.
        SpannableString totalPriceStr = new SpannableString("￥" + vouchInfo.getVouchMoney() + "\n担保金额");
        totalPriceStr.setSpan(new StyleSpan(Typeface.BOLD), 1, totalPriceStr.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPriceStr.setSpan(new TextAppearanceSpan(getSelfContext(), R.style.vouchform_vouchtext), totalPriceStr.length() - 4, totalPriceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPriceText.setText(totalPriceStr);

        tipView = (LinearLayout) findViewById(R.id.tipView);

        // 二次担保相关的view
        secondVouchView = findViewById(R.id.second_vouch_view);
        secondVouchBankView = findViewById(R.id.second_vouch_bank_view);
        secondVouchBankIcon = (RemoteImageView) findViewById(R.id.second_vouch_bankIcon);
        secondVouchBankName = (TextView) findViewById(R.id.second_vouch_bankname);
        secondVouchBankCode = (BankNumTexTView) findViewById(R.id.second_vouch_bankcode);
        secondVouchCcv = (EditText) findViewById(R.id.second_vouch_ccv);
        // end 二次担保

        //先展示说明
        showTips();
        //再展示item
        boolean isValueFillIn = fillInputItems();

        // 判断是否是首次担保
        if (PreferenceUtil.getBoolean(getSelfContext(), "VOUCH_SUCCESS", false) && isValueFillIn) {
            String bankname = PreferenceUtil.getString(getSelfContext(), "vouchform_bank", "");
            String cardNum = PreferenceUtil.getString(getSelfContext(), "vouchform_cardNum", "");
            final BankItem tmpBank = findBank(bankname);
            if (tmpBank != null && !TextUtils.isEmpty(cardNum)) { // 初始化并展示二次担保内容
                bankFormView.setVisibility(View.GONE);
                secondVouchView.setVisibility(View.VISIBLE);
                secondVouchBankIcon.setImageUrl(tmpBank.getIconUrl());
                secondVouchBankName.setText(tmpBank.getName());

                try {
                    // onPause stores the card number encrypted; if decryption throws, the full
                    // form is shown again, and the listener below is still attached.
                    String cardNumDecode = CipherUtil.decrypt(cardNum);
                    secondVouchBankCode.setText(MaskUtil.maskCardNum(cardNumDecode));
                } catch (Exception e) {
                    secondVouchView.setVisibility(View.GONE);
                    bankFormView.setVisibility(View.VISIBLE);
                }

                secondVouchBankView.setOnClickListener(new SecondVouchClickListener(this));
            } else {
                secondVouchView.setVisibility(View.GONE);
                bankFormView.setVisibility(View.VISIBLE);
            }
        } else {
            secondVouchView.setVisibility(View.GONE);
            bankFormView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one tip line with text size 14, opaque black text, and bottom padding from
     * confirm_tip_itemmargin to space the lines apart.
     */
    private TextView createTipView() {
        TextView textView = new TextView(this);
        textView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.confirm_tip_itemmargin));
        textView.setTextSize(14);
        textView.setTextColor(0xff000000);
        return textView;
    }

    //展示说明信息
    private void showTips() {
        // Tips come as one string split on "###"; empty pieces are skipped, and an empty tips
        // string leaves tipView as laid out.
        String tips = vouchInfo.getTips();
        if (!TextUtils.isEmpty(tips)) {
            this.tipView.removeAllViews();
            String[] items = tips.split("###");
            for (int i = 0; i < items.length; i++) {
                String tip = items[i];
                if (!TextUtils.isEmpty(tip)) {
                    // Only the first <c color="...">...</c> markup in a piece is styled, and the
                    // piece is shown only when the opener, the closing quote-bracket and the
                    // closing tag are all found.
                    if (tip.contains("<c")) {
                        TextView textView = createTipView();
                        int startIndex = tip.indexOf("<c color=\"");
                        int indexFrom = tip.indexOf("\">");
                        int indexTo = tip.indexOf("</c>");
                        if (startIndex != -1 && indexFrom != -1 && indexTo != -1) {
                            // Example: for Pay <c color="#ff0000">50</c> now, startIndex is 4, so
                            // after the 10-character opener the color is "#ff0000", the content is
                            // "50" and the result is "Pay 50 now". The span runs from 4 to 6
                            // because the text before the tag is kept unchanged.
                            String color = tip.substring(startIndex + 10, indexFrom);
                            String content = tip.substring(indexFrom + 2, indexTo);
                            String result = tip.substring(0, startIndex) + content;
                            // Appends whatever follows the 4-character closing tag, only if
                            // something remains.
                            if (indexTo + 4 < tip.length()) {
                                result = result + tip.substring(indexTo + 4, tip.length());
                            }
                            SpannableString sp = new SpannableString(result);
                            // Color.parseColor throws IllegalArgumentException on an unknown
                            // color; it is caught, so the line still appears, just without color.
                            try {
                                sp.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, startIndex + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                            }
                            textView.setText(sp);
                            this.tipView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    } else {
                        TextView textView = createTipView();
                        textView.setText(tip);
                        this.tipView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        }
    }

    //生成担保信息的表单
    private boolean fillInputItems() {
        // Rows follow the LinkedHashMap's insertion order, and buildSubmitData walks the same
        // order, so the first missing field in that order is the one reported.
        LinkedHashMap<String, VouchField> fields = vouchInfo.getFields();
        // Clearing first keeps a repeated call from adding duplicate rows.
        bankFormView.removeAllViews();
        boolean isValueFillIn = true;
        for (String key : fields.keySet()) {
            VouchField vouchField = fields.get(key);
            String fieldKey = vouchField.getKey();
            String value = vouchField.getLabel();
            String placeHolder = vouchField.getPlaceholder();

            // Bank row: BankClickListener handles taps, and the saved name is matched against the
            // offered banks; an unmatched name leaves the placeholder and marks the restore
            // incomplete.
            if (TextUtils.equals("bank", fieldKey)) {
                ViewGroup group = (ViewGroup) getLayoutInflater().inflate(R.layout.vouch_input_bank_item, bankFormView, false);
                TextView bankLable = (TextView) group.findViewById(R.id.lable);
                TextView tv = (TextView) group.findViewById(R.id.tv);
                bankLable.setText(value);
                tv.setText(placeHolder);
                tv.setOnClickListener(new BankClickListener(this));
                group.setTag(vouchField);
                // The row must be added before showSelectedBank runs, since that method finds the
                // row by tag inside bankFormView.
                bankFormView.addView(group, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                String bank = PreferenceUtil.getString(getSelfContext(), "vouchform_" + fieldKey, "");
                BankItem bankItem = findBank(bank);
                if (bankItem == null) {
                    isValueFillIn = false;
                }
                showSelectedBank(bankItem, vouchField);
            } else if (TextUtils.equals("expiredTime", fieldKey)) {
                // Expiry row reuses the bank-item layout, with the date icon in place of the
                // arrow.
                ViewGroup group = (ViewGroup) getLayoutInflater().inflate(R.layout.vouch_input_bank_item, bankFormView, false);
                TextView bankLable = (TextView) group.findViewById(R.id.lable);
                ImageView rightArrow = (ImageView) group.findViewById(R.id.rightArrow);
                rightArrow.setImageResource(R.drawable.order_vouch_form_date);
                TextView tv = (TextView) group.findViewById(R.id.tv);
                bankLable.setText(value);
                tv.setText(placeHolder);
                tv.setOnClickListener(new ExpiredTimeClickListener(this));
                group.setTag(vouchField);
                bankFormView.addView(group, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                String bank = PreferenceUtil.getString(getSelfContext(), "vouchform_" + fieldKey, "");
                if (TextUtils.isEmpty(bank)) {
                    isValueFillIn = false;
                } else {
                    // Shows the formatted value while expiredTime keeps the raw six characters.
                    tv.setText(formatExpiredTime(bank));
                    expiredTime = bank;
                }
            } else {
                ViewGroup group = (ViewGroup) getLayoutInflater().inflate(R.layout.vouch_input_item, bankFormView, false);
                TextView bankLable = (TextView) group.findViewById(R.id.lable);
                EncryptEditText inputET = (EncryptEditText) group.findViewById(R.id.inputET);
                bankLable.setText(value);
                inputET.setHint(placeHolder);
                final ImageView rightImg = (ImageView) group.findViewById(R.id.rightImg);

                // The cvv input takes digits only, at most 3 through a LengthFilter, and shows the
                // ccv hint image.
                if (TextUtils.equals("cvv", fieldKey)) {
                    cvvInput = inputET;
                    rightImg.setVisibility(View.VISIBLE);
                    rightImg.setImageResource(R.drawable.order_vouch_form_ccv);
                    inputET.setInputType(InputType.TYPE_CLASS_NUMBER);
                    InputFilter[] inputFilters = {new InputFilter.LengthFilter(3)};
                    inputET.setFilters(inputFilters);
                } else if (TextUtils.equals("cardNum", fieldKey)) {
                    inputET.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Card number input gets digit grouping from EncryptEditText.
                    inputET.enableGrouping();
                } else if (TextUtils.equals("phone", fieldKey)) {
                    inputET.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

                String savedValue = PreferenceUtil.getString(getSelfContext(), "vouchform_" + fieldKey, "");

                // cvv never counts against completeness, because onPause never saves it.
                if (TextUtils.isEmpty(savedValue) && !TextUtils.equals("cvv", fieldKey)) {
                    isValueFillIn = false;
                }

                // The stored user, if any, supplies the name and idcard when nothing was saved for
                // them.
                User user = PreferenceUtil.getUser(getSelfContext());
                // Card number and idcard are saved encrypted, so they are decrypted first;
                // setPlainText keeps the real value while showing MaskUtil's masked form. An
                // exception leaves that input unrestored.
                if (!TextUtils.isEmpty(savedValue) || user != null) {
                    try {
                        if (TextUtils.equals(vouchField.getKey(), "cardNum")) {
                            savedValue = CipherUtil.decrypt(savedValue);
                            inputET.setPlainText(savedValue, MaskUtil.maskCardNum(savedValue));
                        } else if (TextUtils.equals(vouchField.getKey(), "idcard")) {
                            savedValue = CipherUtil.decrypt(savedValue);
                            if (TextUtils.isEmpty(savedValue) && user != null) {
                                savedValue = user.getIdCard();
                            }
                            inputET.setPlainText(savedValue, MaskUtil.maskIdCard(savedValue));
                        } else if (TextUtils.equals(vouchField.getKey(), "name")) {
                            if (TextUtils.isEmpty(savedValue) && user != null) {
                                savedValue = user.getName();
                            }
                            inputET.setPlainText(savedValue, MaskUtil.maskName(savedValue));
                        } else {
                            // Other keys, such as phone, are restored as plain text.
                            inputET.setText(savedValue);
                        }
                    } catch (Exception e) {
                    }
                }
                group.setTag(vouchField);
                bankFormView.addView(group, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        return isValueFillIn;
    }

    //更具银行名查找对应的银行
    private BankItem findBank(String value) {
        // Looks up the map entry stored under the key "bank", not under the field's getKey.
        // Returns the first offered bank whose name equals value, or null when none matches or the
        // list is absent.
        if (vouchInfo != null && vouchInfo.getFields() != null && vouchInfo.getFields().containsKey("bank")) {
            VouchField bankVouchField = vouchInfo.getFields().get("bank");
            if (bankVouchField.getBanks() != null) {
                for (BankItem bankItem : bankVouchField.getBanks()) {
                    if (bankItem != null && TextUtils.equals(value, bankItem.getName())) {
                        return bankItem;
                    }
                }
            }
        }
        return null;
    }

    //样式搜集用户并构建json对象
    private String buildSubmitData() {
        // originValue holds plain entries by field key (the bank as its code) and is encrypted
        // whole into "creditcard". cipherValue is the outgoing object holding bankCode, the masked
        // cardNum, creditcard and vouchData. Validation stops at the first bad field with a toast
        // and returns null.
        LinkedHashMap<String, VouchField> fields = vouchInfo.getFields();

        try {
            if (fields != null) {
                JSONObject cipherValue = new JSONObject();
                JSONObject originValue = new JSONObject();
                for (String key : fields.keySet()) {
                    VouchField vouchField = fields.get(key);
                    if (TextUtils.equals("bank", vouchField.getKey())) {
                        if (this.selectedBank == null) {
                            ToastUtil.makeText(getSelfContext(), "请先选择发卡行~").show();
                            return null;
                        }
                        originValue.put(vouchField.getKey(), this.selectedBank.getCode());
                        cipherValue.put("bankCode", this.selectedBank.getCode());
                    } else if (TextUtils.equals("expiredTime", vouchField.getKey())) {
                        if (TextUtils.isEmpty(expiredTime)) {
                            ToastUtil.makeText(getSelfContext(), "请先设置卡片有效期~").show();
                            return null;
                        }
                        originValue.put(vouchField.getKey(), this.expiredTime);
                    } else if (TextUtils.equals("cvv", vouchField.getKey())) { // 含二次担保的cvv处理逻辑
                        // The form's own cvv input is read first; if it is empty, the second-vouch
                        // ccv entry is used, since the form is hidden in that mode.
                        ViewGroup group = (ViewGroup) bankFormView.findViewWithTag(vouchField);
                        EncryptEditText inputET = (EncryptEditText) group.findViewById(R.id.inputET);
                        // If the cvv row has no EncryptEditText, the field is left out of the data
                        // without any message.
                        if (inputET != null) {
                            String editable = inputET.getPlainText().toString();
                            if (TextUtils.isEmpty(editable)) {
                                editable = secondVouchCcv.getText().toString();
                            }
                            if (TextUtils.isEmpty(editable)) {
                                ToastUtil.makeText(getSelfContext(), MaskUtil.concat("请先输入", vouchField.getLabel(), "~")).show();
                                return null;
                            }
                            originValue.put(vouchField.getKey(), editable);
                        }
                    } else {
                        // In second-vouch mode these hidden rows still hold the values restored
                        // from preferences, and those values are what get submitted.
                        ViewGroup group = (ViewGroup) bankFormView.findViewWithTag(vouchField);
                        EncryptEditText inputET = (EncryptEditText) group.findViewById(R.id.inputET);
                        if (inputET == null) {
                            ToastUtil.makeText(getSelfContext(), "程序异常,请稍后重试~").show();
                            return null;
                        }
                        String editable = inputET.getPlainText().toString();
                        if (TextUtils.isEmpty(editable)) {
                            ToastUtil.makeText(getSelfContext(), MaskUtil.concat("请先输入", vouchField.getLabel(), "~")).show();
                            return null;
                        }
                        if (TextUtils.equals(vouchField.getKey(), "cardNum")) {
                            // Example: an 11-digit input is rejected with the correct-card-number
                            // prompt; any value containing "**" asks for the number again.
                            if (editable.length() < 12) {
                                ToastUtil.makeText(getSelfContext(), "请先输入正确的卡号").show();
                                return null;
                            }
                            if (editable.contains("**")) {
                                ToastUtil.makeText(getSelfContext(), "请重新输入卡号~").show();
                                return null;
                            }
                            originValue.put(vouchField.getKey(), editable);
                            // Only the masked number goes into the clear part; the full number
                            // exists only inside the encrypted creditcard string.
                            cipherValue.put("cardNum", MaskUtil.maskCardNum(editable));
                        } else {
                            originValue.put(vouchField.getKey(), editable);
                        }
                    }
                }

                String stringValue = originValue.toString();
                Logger.debug(getTag(), "=====加密前======");
                if (!TextUtils.isEmpty(stringValue)) {
                    stringValue = CipherUtil.encrypt(stringValue);
                    Logger.debug(getTag(), "=====加密后======");
                    Logger.debug(getTag(), stringValue);
                    cipherValue.put("creditcard", stringValue);

                    // vouchData copies the offer's cancel terms, amount and tips without
                    // encryption.
                    JSONObject vouchData = new JSONObject();
                    vouchData.put("cancelRule", vouchInfo.getCancelRule());
                    vouchData.put("cancelTime", vouchInfo.getCancelTime());
                    vouchData.put("cancelPenalty", vouchInfo.getCancelPenalty());
                    vouchData.put("vouchMoney", vouchInfo.getVouchMoney());
                    vouchData.put("tips", vouchInfo.getTips());
                    cipherValue.put("vouchData", vouchData);
                    return cipherValue.toString();
                }
            }
        } catch (Exception e) {
            // A JSON or CipherUtil exception shows the generic error toast and falls through to
            // return null.
            ToastUtil.makeText(getSelfContext(), "程序异常,请稍后重试~").show();
        }

        return null;
    }

    /**
     * Six-character values are rearranged: "ABCDEF" becomes "EF/CD", dropping the first two
     * characters; empty values and other lengths are returned unchanged.
     */
    static String formatExpiredTime(String expiredTime) {
        if (!TextUtils.isEmpty(expiredTime) && expiredTime.length() == 6) {
            expiredTime = expiredTime.substring(4) + "/" + expiredTime.substring(2, 4);
        }
        return expiredTime;
    }

    @Override
    public void onClick(View view) {
        // In this file the listener is set only on the order button, so other ids fall through.
        switch (view.getId()) {
            case R.id.order_btn:
                String submitData = buildSubmitData();
                // A null result means buildSubmitData has already shown a toast explaining why.
                if (!TextUtils.isEmpty(submitData)) {
                    order.setVouchData(submitData);
                    CreateOrderTask orderTask = new CreateOrderTask(getSelfContext(), "正在创建订单...",
                            order, new CreateOrderCallback(this));
                    // The task reports back through CreateOrderCallback bound to this activity;
                    // the analytics event fires when the task starts, not when the order succeeds.
                    orderTask.executeTask(new Void[0]);
                    Analytics.onEvent("vouchorder");
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null bank is ignored and the previous selection stays. The row tagged with vouchField must
     * already be inside bankFormView.
     */
    final void showSelectedBank(BankItem bankItem, VouchField vouchField) {
        if (bankItem != null) {
            this.selectedBank = bankItem;
            ViewGroup group = (ViewGroup) bankFormView.findViewWithTag(vouchField);
            TextView tv = (TextView) group.findViewById(R.id.tv);
            tv.setText(this.selectedBank.getName());
            RemoteImageView bankIcon = (RemoteImageView) group.findViewById(R.id.bankIcon);
            bankIcon.setImageUrl(this.selectedBank.getIconUrl());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves on every pause under the same "vouchform_" keys that fillInputItems reads, so the
        // next visit can restore the form; an exception silently skips the remaining fields.
        LinkedHashMap<String, VouchField> fields = vouchInfo.getFields();
        try {
            if (fields != null) {
                for (String key : fields.keySet()) {
                    VouchField vouchField = fields.get(key);
                    String fieldKey = vouchField.getKey();
                    if (TextUtils.equals("bank", vouchField.getKey())) {
                        if (this.selectedBank != null) {
                            // The bank is stored by name, not code, because findBank matches on
                            // names.
                            PreferenceUtil.putString(getSelfContext(), "vouchform_" + fieldKey, this.selectedBank.getName());
                        }
                    } else if (TextUtils.equals("expiredTime", vouchField.getKey())) {
                        if (!TextUtils.isEmpty(expiredTime)) {
                            PreferenceUtil.putString(getSelfContext(), "vouchform_" + fieldKey, this.expiredTime);
                        }
                    } else {
                        ViewGroup group = (ViewGroup) bankFormView.findViewWithTag(vouchField);
                        EncryptEditText inputET = (EncryptEditText) group.findViewById(R.id.inputET);
                        if (inputET == null) {
                            continue;
                        }
                        String editable = inputET.getPlainText().toString();
                        // cvv is never persisted.
                        if (TextUtils.equals(vouchField.getKey(), "cvv")) {
                            continue;
                        }
                        // Card number and idcard are encrypted before storage; other values are
                        // stored as typed, and an empty input overwrites an earlier saved value.
                        if (TextUtils.equals(vouchField.getKey(), "cardNum")) {
                            editable = CipherUtil.encrypt(editable);
                        } else if (TextUtils.equals(vouchField.getKey(), "idcard")) {
                            editable = CipherUtil.encrypt(editable);
                        }
                        PreferenceUtil.putString(getSelfContext(), "vouchform_" + fieldKey, editable);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void mFinish() {
        super.mFinish();
        // Plays the enterFromRight transition after the base class finishes.
        ActivityAnim.enterFromRight(this);
    }

    /**
     * Entry point: puts the four extras under the keys onCreate reads, starts the screen, then
     * applies the enter animation on the caller.
     */
    public final static void start(Activity activity, Order order, VouchInfo vouchInfo, Hotel hotel, OrderVerifyInfo ovi) {
        final Intent i = new Intent(activity, VouchFormActivity.class);
        i.putExtra("vouchInfo", vouchInfo);
        i.putExtra("order", order);
        i.putExtra("hotel", hotel);
        i.putExtra("ovi", ovi);
        activity.startActivity(i);
        ActivityAnim.enterFromLeftIfActivity(activity);
    }

}
