/*
 * Handles the result of the task that loads ad keywords for AdwordsActivity, writing straight into
 * that activity's views and fields. A bean with stat 1 and a non-null result list fills the
 * screen. The list is stored on the activity and sent to its handler as message what 2, and the
 * search box is enabled. Every other outcome hides the progress bar and shows error text and the
 * retry view. Tapping the error text is then handled by a ViewSwitchClickListener built on the
 * activity's handler.
 */
package com.selvavik.hotel.view;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.AdwordsBean;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class AdwordsCallback implements TaskResultListener{
	final AdwordsActivity activity;
	/**
	 * This Message is filled in and sent only on the success path; the error paths leave it
	 * untouched.
	 */
	final Message message;
	
	AdwordsCallback(AdwordsActivity activity, Message message){
		this.activity = activity;
		this.message = message;
	}
	
    @Override
    public void onTaskComplete(Object result, AsyncDialogTask task, Exception e) {
        // A null result means the task failed; the cast assumes the task only ever returns an
        // AdwordsBean.
        AdwordsBean adwordsBeanFromPHP = (AdwordsBean)result;
        String errorText = null;
        
        if (adwordsBeanFromPHP != null){
        	if (adwordsBeanFromPHP.getStat() == 1){
        		// A stat of 1 with a null list is treated like a server error and shows the same
        		// error views as a stat other than 1.
        		if (adwordsBeanFromPHP.result != null){
		        	activity.retryView.setVisibility(View.GONE);
		        	
		        	activity.adList = adwordsBeanFromPHP.result;
		        	message.obj = activity.adList;
		        	message.what = 2;
		        	activity.handler.sendMessage(message);
		        	
		        	AdwordsActivity.showLeftContent(activity);
		        	
		        	// Search input is wired up and enabled only on success, after adList has been
		        	// filled.
		        	activity.searchEdit.addTextChangedListener(new AdwordsSearchTextWatcher(activity));
		        	activity.searchEdit.setEnabled(true);
        		} else {
        			errorText = adwordsBeanFromPHP.getMsg();
        			// An empty or null server message falls back to the R.string.search_error
        			// text.
        			if (TextUtils.isEmpty(errorText))errorText = activity.getString(R.string.search_error);
        			
        			activity.progressBar.setVisibility(View.GONE);
    	            activity.errorInfoView.setText(errorText);
    	            activity.errorInfoView.setVisibility(View.VISIBLE);
    	            activity.retryView.setVisibility(View.VISIBLE);
    	            
    	            activity.errorInfoView.setOnClickListener(new ViewSwitchClickListener((AdwordsHandler) activity.handler));
        		}
        	} else{
        		errorText = adwordsBeanFromPHP.getMsg();
        		if (TextUtils.isEmpty(errorText))errorText = activity.getString(R.string.search_error);
        		
        		activity.progressBar.setVisibility(View.GONE);
	            activity.errorInfoView.setText(errorText);
	            activity.errorInfoView.setVisibility(View.VISIBLE);
	            activity.retryView.setVisibility(View.VISIBLE);
	            
	            activity.errorInfoView.setOnClickListener(new ViewSwitchClickListener((AdwordsHandler) activity.handler));
        	}
        	
    		
        }else{
            // With no bean at all, the error text comes from the exception through
            // ExceptionHandler.
            errorText = ExceptionHandler.handleException(activity, e, false);
            activity.progressBar.setVisibility(View.GONE);
            activity.retryView.setVisibility(View.VISIBLE);
            activity.errorInfoView.setVisibility(View.VISIBLE);
            activity.errorInfoView.setText(errorText);
            
			activity.errorInfoView.setOnClickListener(new ViewSwitchClickListener((AdwordsHandler) activity.handler));
        }
    }
}
