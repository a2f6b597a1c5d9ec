package com.selvavik.hotel.handler;

import com.selvavik.hotel.model.ShareResponse;

/**
 * Stand-in for the Sina Weibo share service (a sign-in/share service, not rebuilt here): a share
 * never goes through; the success listener gets the service's refusal.
 */
public final class WeiboShareTask extends BaseTask<Void, Void, ShareResponse> {

    public interface SuccessListener {
        void onSuccess(ShareResponse response);
    }

    public interface FailureListener {
        void onFailure(Exception e);
    }

    private final SuccessListener success;

    public WeiboShareTask(SuccessListener success, FailureListener failure) {
        this.success = success;
    }

    public void executeTask() {
        execute();
    }

    @Override
    protected ShareResponse doInBackground(Void... params) {
        return new ShareResponse("21332", "未授权新浪微博,暂时无法分享");
    }

    @Override
    protected void onPostExecute(ShareResponse response) {
        success.onSuccess(response);
    }
}
