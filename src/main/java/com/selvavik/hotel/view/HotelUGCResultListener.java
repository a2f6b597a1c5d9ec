package com.selvavik.hotel.view;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The result of a hotel error report: thanks the user and closes the screen, or shows the error.
 */
final class HotelUGCResultListener implements TaskResultListener<BaseModel> {

    private final HotelUGCActivity activity;

    HotelUGCResultListener(HotelUGCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskComplete(BaseModel result, AsyncDialogTask task, Exception exception) {
        if (result != null && result.getStat() == 1) {
            ToastUtil.showToast(activity, "提交成功,感谢您的反馈");
            activity.mFinish();
        } else {
            ToastUtil.showErrorToast(activity, result, exception);
        }
    }
}
