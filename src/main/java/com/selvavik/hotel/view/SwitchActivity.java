/*
 * Turns a deep-link URI into a screen and never shows a view of its own. It reads the query
 * parameters t, which picks the target, and v, the URL-decoded value. It builds an Intent for the
 * matching activity, tags it with "HUOLIACTIVITY_FROM_EXTRA" = "push" and starts it, then always
 * finishes itself. An unknown or missing t falls back to SplashActivity.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvavik.hotel.SixForFive.SixForFiveManager;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.order.OrderDetailActivity;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity;

import java.net.URLDecoder;

public class SwitchActivity extends Activity{
    boolean appRunning = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        appRunning = getIntent().getBooleanExtra("isAppRunning", false);
        if(uri != null){
            LogUtil.logError("SwitchActivity", "uri:"+uri);
            String t = uri.getQueryParameter("t");
            String v = uri.getQueryParameter("v");
            // A missing v makes decode throw, and the exception is swallowed, so v stays null; any
            // other decode failure also leaves the raw value in place.
            try {
                v = URLDecoder.decode(v, "UTF-8");
            }catch(Exception e){
            }
            Intent intent = null;
            // Example: "?t=orderdetail&v=123" skips this branch and opens OrderDetailActivity with
            // oid "123".
            if(TextUtils.equals(t, "url")){
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", v);
            }else if(TextUtils.equals(t, "hoteldetail")){
                // An empty hotel id yields no intent, so the activity just finishes without
                // opening anything.
                if(!TextUtils.isEmpty(v)){
                    Hotel hotel = new Hotel();
                    hotel.setHid(v);
                    intent = new Intent(this, HotelDetailWrapActivity.class);
                    intent.putExtra("hotel", hotel);
                }else{
                    intent = null;
                }
            }else if(TextUtils.equals("carddetail", t)){
                HotelCard oldCard = new HotelCard();
                oldCard.setBrandType(v);
                intent = new Intent(this, MemberCardDetailActivity.class);
                intent.putExtra("oldCard", oldCard);
            }else if(TextUtils.equals("orderdetail", t)){
                intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("oid", v);
            }else if(TextUtils.equals("customservice", t)){
                intent = new Intent(this, ConsumerServiceActivity.class);
            }else if(TextUtils.equals("fivegiveone", t)){
                // When the app already has screens on its stack, the offer info is refreshed in
                // the background first; either way the splash screen is opened next.
                if(InnmallApp.getInstance().activityStack.size() > 0){
                    // 已有界面时，后台刷新五送一信息
                    SixForFiveManager.getInstance().fetchInfo(InnmallApp.getInstance(), null);
                }
                intent = new Intent(this, SplashActivity.class);
            }else if(TextUtils.equals("wallet", t)){
                intent = new Intent(this, UserWalletActivity.class);
            }else{
                intent = new Intent(this, SplashActivity.class);
            }
            // The intent is null only when a hoteldetail link has an empty v.
            if(intent != null){
                intent.putExtra("HUOLIACTIVITY_FROM_EXTRA", "push");
                startActivity(intent);
            }
        }
        // Runs even when the intent carries no URI, so this activity never stays on screen.
        finish();
    }
}
