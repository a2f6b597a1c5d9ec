/*
 * Shows a popup for rating a stay, in which the user gives a hotel score and an innmall score and
 * can type a comment before submitting. start() does not open the activity itself; it runs a
 * WarmupTask and hands the prepared intent and both ids to DialogInfoCallback. onCreate reads the
 * serialized CommentDialogInfo and the ids from the intent, wires the buttons and rating bars to
 * this class, and posts DialogShowRunnable 300 ms later. Rating changes set the input hint and the
 * isPositive flag, which onClick later sends in a SubmitTask whose result goes to
 * DialogSubmitCallback. Cancel and back slide the panel out through DialogHideAnimationListener.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvavik.hotel.model.CommentDialogInfo;
import com.selvavik.hotel.task.SubmitTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.WarmupTask;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnActivity;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.data.AppConstants;

public class CommentDialog extends InnActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    @InjectView(id = R.id.content_view)
    View contentView;
    @InjectView(id = R.id.backpage)
    View backButton;
    @InjectView(id = R.id.submit)
    View submitButton;
    @InjectView(id = R.id.cancel)
    View cancelButton;
    @InjectView(id = R.id.hotel_title)
    TextView hotelTitle;
    @InjectView(id = R.id.innmall_title)
    TextView innmallTitle;
    @InjectView(id = R.id.content_container)
    EditText commentInput;
    @InjectView(id = R.id.hotelRating)
    RatingBar hotelRatingBar;
    @InjectView(id = R.id.innmallRating)
    RatingBar innmallRatingBar;

    /**
     * Must be present in the intent under "commentInfo". onCreate and onRatingChanged both
     * dereference it to fill the titles and to pick a hint.
     */
    private CommentDialogInfo info;
    private String commentText;

    private String hotelId;
    private String outId;
    /**
     * This is 1 only while both ratings are above 3, otherwise 0. It is sent as-is with the submit
     * request.
     */
    private int isPositive = 0;

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, so the popup layout is inflated with the
        // transparent style.
        setTheme(R.style.transparentactivity);
        setContentView(R.layout.comment_dialog_popup);
        info = (CommentDialogInfo) getIntent().getSerializableExtra("commentInfo");
        hotelId = getIntent().getStringExtra("hotelId");
        outId = getIntent().getStringExtra("outId");
        hotelTitle.setText(info.hotelScoreText);
        innmallTitle.setText(info.innmallScoreText);
        commentInput.setHint("客观住得可舒服？请留下你的入住心得吧～");
        hotelRatingBar.setOnRatingBarChangeListener(this);
        innmallRatingBar.setOnRatingBarChangeListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The delay is posted on the application object rather than on a view of this activity.
        // The runnable keeps a reference to the activity until it runs.
        InnmallApp.getInstance().postDelayed(new DialogShowRunnable(this), 300L);
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        // Replaces the default close transition with a fade pair.
        ActivityAnim.overrideTransition(this, R.anim.alpha_show, R.anim.alpha_dismiss);
    }

    final void slideOut() {
        // Moves the content panel down by the back button's height in pixels. If that view has not
        // been laid out yet, its height is 0 and the panel does not move before the listener is
        // called.
        TranslateAnimation slideDownTranslateAnimation = new TranslateAnimation(0, 0, 0, backButton.getHeight());
        slideDownTranslateAnimation.setDuration(300);
        slideDownTranslateAnimation.setAnimationListener(new DialogHideAnimationListener(this));
        contentView.startAnimation(slideDownTranslateAnimation);
    }

    public static void start(Context context, String hotelId, String outId) {
        Intent intent = new Intent(context, CommentDialog.class);
        // Suppresses the window's own open transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        WarmupTask warmupTask = new WarmupTask(context);
        warmupTask.addResultListener(new DialogInfoCallback(intent, hotelId, outId, context));
        TaskExecutor.getInstance().execute(warmupTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // A rating of 0 means the bar was never set, and both bars are required before
                // anything else is checked.
                if (innmallRatingBar.getRating() == 0 || hotelRatingBar.getRating() == 0) {
                    ToastUtil.makeToast(this, "亲，两个都要评分哟～", ToastUtil.lengthLong).show();
                    return;
                }

                // Only one of the two ids is needed. The request is blocked only when both are
                // empty.
                if (TextUtils.isEmpty(hotelId) && TextUtils.isEmpty(outId)) {
                    ToastUtil.makeToast(this, "参数错误", ToastUtil.lengthShort).show();
                    return;
                }

                commentText = commentInput.getText().toString().trim();
                // The float ratings are truncated, so a half-step value of 3.5 would be sent as 3.
                int hotelScore = (int) hotelRatingBar.getRating();
                int innmallScore = (int) innmallRatingBar.getRating();
                SubmitTask submitTask = new SubmitTask(this, hotelId, outId, AppConstants.uid, commentText, isPositive, hotelScore, innmallScore);
                submitTask.addResultListener(new DialogSubmitCallback(this));
                TaskExecutor.getInstance().execute(submitTask);
                break;

            case R.id.cancel:
            // Back falls through to cancel, so both slide the panel out.
            case R.id.backpage:
                slideOut();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Runs for a change on either bar and looks at both current values. For example, hotel 4
        // with innmall 3 fails the "> 3" test, so the negative hint is shown and isPositive
        // becomes 0.
        if (innmallRatingBar.getRating() > 0 && hotelRatingBar.getRating() > 0) {
            if (innmallRatingBar.getRating() > 3 && hotelRatingBar.getRating() > 3) {
                commentInput.setHint(info.positiveRes);
                isPositive = 1;
            }

            else {
                commentInput.setHint(info.negativeRes);
                isPositive = 0;
            }
        }else {
            commentInput.setHint("客观住得可舒服？请留下你的入住心得吧～");
            isPositive = 0;
        }
    }


}
