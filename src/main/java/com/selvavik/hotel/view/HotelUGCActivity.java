/*
 * Screen where the user reports wrong details for a hotel passed in the launching intent, using
 * check boxes for name, address and phone, a description field and a contact field. Each check box
 * listener mirrors its box into a 0/1 flag field. The title bar's submit action runs checkInput,
 * which reads both text fields, and then submit passes the hotel, the three flags and the two
 * strings to a HotelUGCTask reporting to a HotelUGCResultListener. launch starts the screen and
 * stores the hotel under the same extra key that onCreate reads back.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;

import com.androidquery.AQuery;
import com.selvavik.hotel.handler.HotelUGCTask;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.TitleBar;

public class HotelUGCActivity extends HuoliActivity {

    TitleBar titleBar;
    Hotel hotel;
    CheckBox wrongNameCheckBox, wrongAddCheckBox, wrongPhoneCheckBox;
    EditText moreEditText, contactEditText;
    String moreText, contactText;
    View footerView;

    /**
     * Each flag is written only by its check box listener, so it stays 0 until its box is toggled
     * on.
     */
    int wrongNameFlag = 0;// 1:勾选了这个选项,0:没有勾选
    int wrongAddFlag = 0;
    int wrongPhoneFlag = 0;

    // At least one option must be checked or a description entered
    private boolean checkInput() {
        // This is the only place the two text fields are read into moreText and contactText, so it
        // must run before submit. A filled contact field alone does not pass the check.
        moreText = moreEditText.getText().toString();
        contactText = contactEditText.getText().toString();
        if (!wrongNameCheckBox.isChecked() && !wrongAddCheckBox.isChecked()
                && !wrongPhoneCheckBox.isChecked() && TextUtils.isEmpty(moreText)) {
            ToastUtil.makeText(this, this.getString(R.string.hotel_ugc_cannt_sned)).show();
            return false;
        }
        return true;
    }

    private void submit() {
        // Sends the values captured by checkInput and by the listeners. If called without
        // checkInput first, moreText and contactText would still hold their previous values.
        new HotelUGCTask(this, "正在提交,感谢您的反馈。", new HotelUGCResultListener(this),
                hotel, wrongNameFlag, wrongAddFlag, wrongPhoneFlag, moreText, contactText).startTask();
    }

    @Override
    protected String getTag() {
        return "a.HotelUGCActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the same "hotel" extra key that launch writes.
        hotel = (Hotel) getIntent().getSerializableExtra("hotel");
        setContentView(R.layout.hotel_ugc_activity);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setCenterText("信息报错");
        titleBar.setLeftClick(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mFinish();
            }
        });
        // The right-hand title text acts as the submit button and starts the task only when
        // checkInput passes.
        titleBar.showRightTextView().setTitleText("提交").setClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    submit();
                }
            }
        });

        AQuery vh = new AQuery(this);
        wrongNameCheckBox = vh.id(R.id.wrongName_cb).getCheckBox();
        wrongAddCheckBox = vh.id(R.id.wrongAdd_cb).getCheckBox();
        wrongPhoneCheckBox = vh.id(R.id.wrongPhone_cb).getCheckBox();

        moreEditText = vh.id(R.id.more_et).getEditText();
        contactEditText = vh.id(R.id.contact_et).getEditText();

        wrongNameCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wrongNameFlag = 1;
                } else {
                    wrongNameFlag = 0;
                }

            }
        });
        wrongAddCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    wrongAddFlag = 1;
                } else {
                    wrongAddFlag = 0;
                }
            }
        });
        wrongPhoneCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    wrongPhoneFlag = 1;
                } else {
                    wrongPhoneFlag = 0;
                }
            }
        });
        footerView = vh.id(R.id.dzrl).clicked(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        }).getView();

    }

    @Override
    public void mFinish() {
        // Finishes through the base class and then plays the enterFromRight transition.
        super.mFinish();
        ActivityAnim.enterFromRight(this);
    }

    /**
     * Pairs the start of the screen with enterFromLeftIfActivity, while closing through mFinish
     * plays enterFromRight.
     */
    public static final void launch(Activity activity, Hotel hotel) {

        Intent intent = new Intent(activity, HotelUGCActivity.class);
        intent.putExtra("hotel", hotel);
        activity.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(activity);

    }

}
