/*
 * Lets the user write a hotel remark with a nickname, a rating and free text, and returns it to
 * the caller on leaving. Both the title bar back button and the hardware back key go through
 * submitRemark, which builds a RemarkData only when the content text was edited. The result is put
 * into the launching intent under "remark" and returned with RESULT_OK, and the screen then
 * finishes either way.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.selvavik.hotel.model.RemarkData;
import com.selvavik.hotel.service.ServiceManager;
import com.selvavik.hotel.utility.MaskUtil;
import com.selvavik.hotel.widget.TitleBar;

public class Remark extends Activity {
    private SharedPreferences prefs;

    private long createTime;

    private String hotelId;

    private ServiceManager dataManager;

    /**
     * Set only by the content field's watcher; changing just the nickname or the rating does not
     * count as an edit.
     */
    boolean dirty = false;

    private RatingBar scoreBar;

    private EditText nicknameEt;

    private EditText contentEt;

    private int ratingState = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.remark);
        // The remark time is the moment the screen opened, not the moment it is submitted.
        createTime = System.currentTimeMillis();
        dataManager = HotelApp.getInstance().database;
        prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The nickname saved under remarkName in the settings preferences pre-fills the field when
        // it is non-empty.
        String nickname = prefs.getString("remarkName", "");

        hotelId = getIntent().getStringExtra("hotel_id");
        
        nicknameEt = (EditText) findViewById(R.id.remarkNickname);
        if (!nickname.equals("")) {
            nicknameEt.setText(nickname);
        }

        TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
        titlebar.getTitleView().setText(getString(R.string.title));
        titlebar.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitRemark();
            }
        });


        
        scoreBar = (RatingBar) findViewById(R.id.remarkScore);

        contentEt = (EditText) findViewById(R.id.remarkContent);
        contentEt.requestFocus();

        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                dirty = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
      switch ( keyCode )
      {
        case KeyEvent.KEYCODE_BACK:
          // With ratingState 1, the back key submits first; super.onKeyDown still runs afterwards.
          if (ratingState == 1){
            submitRemark();
          }
          break;
      }
      return super.onKeyDown( keyCode, event );
    }
    
    final void submitRemark() {
        if (dirty) {
            RemarkData rd = new RemarkData();

            String nickname = nicknameEt.getText().toString().trim();
            if (!nickname.equals("")) {
                rd.setNickname(nickname);
            } else {
                // A nickname that is blank after trimming is replaced by a fixed default name.
                rd.setNickname("匿名");
            }

            // The float rating becomes its string form, e.g. 3.5 gives "3.5".
            rd.setScore(String.valueOf(scoreBar.getRating()));
            rd.setTime(MaskUtil.formatTime(createTime));
            rd.setContent(contentEt.getText().toString().trim());

            // The remark is attached only when RemarkData reports it non-empty, yet RESULT_OK is
            // returned either way once the text was edited.
            if (!rd.isEmpty())
                getIntent().putExtra("remark", rd);

            setResult(RESULT_OK, getIntent());
        }
        finish();
    }
}
