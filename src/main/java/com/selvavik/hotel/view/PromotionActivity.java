/*
 * Hosts a WebViewFragment that loads CampaignUrls.myCampaignPath, and plays the enter-from-right
 * animation whenever the screen finishes.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selvavik.hotel.protocol.CampaignUrls;
import com.selvavik.hotel.utility.ActivityAnim;

public class PromotionActivity extends InnActivity {
    private WebViewFragment webFragment;

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_activity);
        Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        // After recreation the fragment manager already holds the fragment, so it is reused and
        // shown instead of a second one being added.
        if (contentFragment == null) {
            this.webFragment = WebViewFragment.newInstance(CampaignUrls.myCampaignPath, "");
            setFragment(R.id.fragment_content, this.webFragment);
        } else {
            this.webFragment = (WebViewFragment) contentFragment;
            showFragment(this.webFragment);
        }
    }

    /**
     * Puts the promotion into the intent under "promotion", then applies the enter animation with
     * the caller's context.
     */
    public static void launch(android.content.Context context, com.selvavik.hotel.model.HotelPromotion promotion) {
        android.content.Intent intent = new android.content.Intent(context, PromotionActivity.class);
        intent.putExtra("promotion", promotion);
        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish call, including those made from code.
        ActivityAnim.enterFromRight(this);
    }
}
