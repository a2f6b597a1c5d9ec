/*
 * Wraps content in a FrameLayout that also holds an inflated overlay showing either a progress
 * indicator or an error message. The overlay is built once in initViews and is visible from
 * construction. showLoading shows it with the progress view, showError swaps in the message with
 * an optional retry click, and hideError, hideLoading and hideErrorView all set the whole overlay
 * GONE.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;

public class NetBaseContainer extends FrameLayout {
    ViewGroup  errorView;
    TextView   errorMessage;
    View       progressView;

    public NetBaseContainer(Context context) {
        super(context);
        initViews();
    }

    public NetBaseContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    
    public NetBaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    private void initViews() {
    	errorView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.netbase_error_msg, this, false);
        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        errorView.setLayoutParams(layout);
        errorMessage = (TextView)errorView.findViewById(R.id.errorMsgTv);
        progressView = errorView.findViewById(R.id.wait_progress);
        // Index 0 puts the overlay first in drawing order, so children added later, such as those
        // inflated from XML, draw over it.
        addView(errorView, 0); // 把errorview添加为第一个子视图
        
        errorView.setVisibility(View.VISIBLE);
    }
    
    public final void showError(String msg, OnClickListener listener) {
        progressView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(msg)) {
            // A null or empty message falls back to the generic exception string.
            msg = InnmallApp.getInstance().getString(R.string.unknow_exception);
        }
        if (!TextUtils.isEmpty(msg)) {
        	errorView.setVisibility(VISIBLE);
            errorMessage.setVisibility(View.VISIBLE);
            errorMessage.setText(msg);
            
            // A listener is wrapped in RetryClickListener together with this container; null
            // removes any earlier handler so an old retry cannot fire.
            if(listener!=null){
            	errorMessage.setOnClickListener(new RetryClickListener(this, listener));
            } else {
            	errorMessage.setOnClickListener(null);
            }
        }
    }
    
    /**
     * 隐藏详细的错误视图
     */
    public final void hideError() {
        hideErrorView(false);
    }
    
    /**
     * 
     * @param anime 是否有动画效果
     */
    public final void hideErrorView(boolean anime) {
    	/* 增加动画 */
    	if (anime) {
	    	// The fade starts only when the overlay is visible; the view is then set GONE at once,
	    	// and the framework still draws a child whose animation is running.
	    	if (errorView.getVisibility() == VISIBLE) {
				Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_dismiss);
		        errorView.startAnimation(animation);
			}
    	}
        errorView.setVisibility(View.GONE);
    }
    
    /** Hides the loading overlay once the content is there. */
    public final void hideLoading() {
        // Same effect as hideError: the whole overlay, progress included, is hidden with no
        // animation.
        hideErrorView(false);
    }

    /**
     * 显示等待界面
     */
    public final void showLoading() {
    	errorView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        // The message is hidden so only the progress indicator shows.
        errorMessage.setVisibility(View.GONE);
    }
}
