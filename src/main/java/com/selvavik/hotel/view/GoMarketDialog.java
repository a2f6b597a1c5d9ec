/*
 * Shows a transparent prompt that asks the user to rate the app, with three actions. Tapping the
 * shimmer container opens this package's market page and slides the prompt away. Feedback opens a
 * web page and finishes at once, and close only slides it away. GoMarketShowTask runs 300 ms after
 * creation, and GoMarketHideListener receives the end of the slide.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.ShimmerFrameLayout;

public class GoMarketDialog extends InnActivity implements View.OnClickListener {

    @Override
    protected final String getPageName() {
        return null;
    }

    @InjectView(id = R.id.content_view)
    View rootView;

    @InjectView(id = R.id.backpage)
    View backPage;

    @InjectView(id = R.id.view_container)
    ShimmerFrameLayout container;

    @InjectView(id = R.id.close)
    View closeButton;

    @InjectView(id = R.id.go_feedback)
    View feedbackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the layout inflates with the transparent
        // style.
        setTheme(R.style.transparentactivity);
        setContentView(R.layout.go_market_dialog);
        container.setAutoStart(true);
        container.setBaseAlpha(0.7F);
        container.setDuration(2000);
        container.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        InnmallApp.getInstance().postDelayed(new GoMarketShowTask(this), 300);
    }

    /**
     * Logs the open event and starts the prompt without a window animation.
     */
    public static void start(Context context) {
        EventLogger.onEvent("Evaluation_Open");
        Intent intent = new Intent(context, GoMarketDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    private void hideDialog() {
        // The content slides down by the back page's height, which is 0 if that view has not been
        // laid out yet.
        Animation slideDown = new TranslateAnimation(0, 0, 0, (float) backPage.getHeight());
        slideDown.setDuration(300);
        slideDown.setAnimationListener(new GoMarketHideListener(this));
        rootView.startAnimation(slideDown);
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        ActivityAnim.overrideTransition(this, R.anim.alpha_show, R.anim.alpha_dismiss);
    }

    /**
     * Each action logs its own event. Feedback finishes right away with a right-side entry
     * animation instead of the slide-down.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_container: {
            EventLogger.onEvent("Evaluation_Appstore");
            ViewUtility.openAppInMarket(this, getPackageName());
            hideDialog();
        }
            break;
        case R.id.go_feedback: {
            EventLogger.onEvent("Evaluation_Service");
            WebViewActivity.start(this, "http://h.faqsite.example/activity/static/html/faq/index.html");
            finish();
            ActivityAnim.enterFromRight(this);
        }
            break;
        case R.id.close: {
            hideDialog();
        }
            break;
        }
    }
}
