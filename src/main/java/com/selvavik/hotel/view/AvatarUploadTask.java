/*
 * Uploads a new avatar photo and handles the server's answer. requestData compresses the image at
 * the static UserInfoActivity.currentImagePath, reads it into the activity's pendingValue and
 * sends it through updateSettings. postResult casts the result to BaseModel and branches first on
 * null and then on stat. Both methods share currentImagePath, so the path that compressPhoto
 * returns is the one later shown and deleted.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvavik.hotel.data2.VisibleFlag;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.CameraPhotoUtil;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.widget.ToastUtil;

import java.io.File;

final class AvatarUploadTask extends AsyncDialogTask {
    final UserInfoActivity activity;

    public AvatarUploadTask(UserInfoActivity userInfoActivity,Context context) {
        super(context, "正在处理...");
        this.activity = userInfoActivity;
    }

    @Override
    protected final Object requestData() {
        // The compressed file's path replaces currentImagePath, so every later step, including the
        // delete in postResult, uses the compressed copy.
        UserInfoActivity.currentImagePath = CameraPhotoUtil.compressPhoto(UserInfoActivity.currentImagePath);
        activity.pendingValue = CommonUtils.readFileToString(UserInfoActivity.currentImagePath);
        // TextUtils.isEmpty also covers null, so a failed read still sends an empty userImgUpload
        // value rather than null.
        if (TextUtils.isEmpty(activity.pendingValue))
            activity.pendingValue = "";
        Object result = ProtocolApi.updateSettings(new NameValue[]{
                new NameValue("imgType", "jpg"),
                new NameValue("userImgUpload", activity.pendingValue)});

        return result;

    }

    @Override
    protected final void postResult(Object result) {
        BaseModel model = (BaseModel) result;
        if (model != null) {
            if (model.getStat() == 1) {
                ToastUtil.makeToast(InnmallApp.getInstance(), "恭喜,修改成功!", Toast.LENGTH_SHORT).show();

                EventLogger.logEvent("profile_Modifysuccess",EventLogger.buildParams("", ""));

                // The avatar is shown from this path before the file at the same path is deleted.
                activity.showAvatar(UserInfoActivity.currentImagePath);
                // 删除缓存图片
                new File(UserInfoActivity.currentImagePath).delete();
                de.greenrobot.event.EventBus.getDefault().post(new VisibleFlag());
            } else {
                ToastUtil.makeToast(InnmallApp.getInstance(), model.getMsg(), Toast.LENGTH_SHORT).show();

                EventLogger.logEvent("profile_Modifyfailure",EventLogger.buildParams("", ""));
            }
        } else {
            ToastUtil.makeToast(InnmallApp.getInstance(), "服务器出了点小错,请重试~",Toast.LENGTH_SHORT).show();

            EventLogger.logEvent("profile_Modifyfailure",EventLogger.buildParams("", ""));
        }
    }
}
