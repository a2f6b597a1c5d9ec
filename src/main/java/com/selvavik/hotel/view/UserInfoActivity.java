/*
 * Shows the profile: name, masked ID card, masked phone, email and avatar. loadUser fills the
 * views from a given User, or runs a UserInfoTask with UserInfoLoadCallback when given null;
 * onCreate and startLoading pass null, so the first display waits for the server. Tapping a row
 * reloads the stored User from PrefsUtil and opens its editor. A FlagState event with flag true,
 * as posted by the email editor after a save, refills the views from the stored User.
 * onActivityResult resolves an image path from the returned Uri into currentImagePath and starts
 * an AvatarUploadTask.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selvavik.hotel.data2.FlagState;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.UserInfoTask;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 用户信息编辑页面
 */
public class UserInfoActivity extends InnBaseActivity implements View.OnClickListener {
    @InjectView(R.id.userinfo_name_item)
    View nameItem;
    @InjectView(R.id.userinfo_idcard_item)
    View idcardItem;
    @InjectView(R.id.userinfo_number_item)
    View numberItem;
    @InjectView(R.id.userinfo_email_item)
    View emailItem;

    @InjectView(R.id.userinfo_name)
    InnTextView nameText;
    @InjectView(R.id.userinfo_idcard)
    InnTextView idcardText;
    @InjectView(R.id.userinfo_number)
    InnTextView numberText;
    @InjectView(R.id.userinfo_email)
    InnTextView emailText;

    @InjectView(R.id.userinfo_header)
    RemoteImageView headerImage;

    /**
     * These fields hold the values from the last fillViews or row click, with empty strings in
     * place of missing text.
     */
    String phone;
    String idcard;
    String name;
    String wxNick;
    String wxHeadImg;
    String email;
    String userImg;
    String cardNames;
    /**
     * A value of 0 locks an existing name; an empty name can still be set.
     */
    int canUpdateName;
    int canUpdateIdCard;
    int emailValid;
    String pendingValue;

    private String wxNickNote;

    private Uri cameraUri;
    /**
     * Request code 1 sets this from the result Intent. Request code 2 reads its path as the
     * captured image.
     */
    public static Uri imageUri;
    /**
     * Path of the latest picked or captured image, set before each AvatarUploadTask starts.
     */
    public static String currentImagePath;

    /**
     * Static and reset to null in onCreate. Row clicks refresh it from PrefsUtil before opening an
     * editor.
     */
    static User currentUser = null;

    @Override
    protected final String getPageName() {
        return "profile";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        EventBus.getDefault().register(this);
        setTitle("个人资料");
        setLeftClickListener((View.OnClickListener) null);

        headerImage.setShapeMode(-1);
        // The header image has its own listener instead of this activity's onClick.
        headerImage.setOnClickListener(new UserInfoClickListener(this));
        nameItem.setOnClickListener(this);
        idcardItem.setOnClickListener(this);
        numberItem.setOnClickListener(this);
        emailItem.setOnClickListener(this);

        // Passing null makes loadUser fetch from the server instead of using local data.
        currentUser = null;
        loadUser(currentUser);
    }

    @Override
    public void onClick(View v) {
        // Each branch reloads the stored User first, so the editor gets the latest saved values.
        switch (v.getId()) {
            case R.id.userinfo_name_item:
                currentUser = PrefsUtil.loadUser();
                canUpdateName = currentUser.getCanUpdateName();
                name = TextUtils.isEmpty(currentUser.getName()) ? "" : currentUser.getName();
                // Example: flag 0 with name "abc" gives the contact-service toast. Flag 0 with an
                // empty name still opens the editor.
                if (canUpdateName == 0 && !TextUtils.equals("", name)) {
                    ToastUtil.makeToast(this, "如需修改请联系客服", Toast.LENGTH_LONG).show();
                } else {
                    UserInfoNameSettingActivity.launch(this, name, currentUser);
                }
                break;
            case R.id.userinfo_idcard_item:
                currentUser = PrefsUtil.loadUser();
                canUpdateIdCard = currentUser.getCanUpdateIdCard();
                idcard = TextUtils.isEmpty(currentUser.getIdcard()) ? "" : currentUser.getIdcard();
                // "身份证" is the default card-type label when none is stored.
                cardNames = TextUtils.isEmpty(currentUser.getCardNames()) ? "身份证" : currentUser.getCardNames();
                if (canUpdateIdCard == 0 && !TextUtils.equals("", idcard)) {
                    ToastUtil.makeToast(this, "如需修改请联系客服", Toast.LENGTH_LONG).show();
                } else {
                    UserInfoIdcardSettingActivity.launch(this, currentUser, cardNames, idcard);
                }
                break;
            case R.id.userinfo_number_item:
                currentUser = PrefsUtil.loadUser();
                UserInfoNumberSettingActivity.launch(this, currentUser, phone);
                break;
            case R.id.userinfo_email_item:
                currentUser = PrefsUtil.loadUser();
                UserInfoEmailSettingActivity.start(this, email, currentUser);
                break;
            default:
                break;
        }
    }

    private void loadUser(User user) {
        // The loaded state is shown before either branch, including while the server fetch runs.
        showLoadedState();
        if (user != null) {
            fillViews(user);
        } else {
            UserInfoTask userInfoTask = new UserInfoTask(this);
            userInfoTask.setShowDialog(false);
            userInfoTask.addResultListener(new UserInfoLoadCallback(this));
            TaskExecutor.getInstance().execute(userInfoTask);
        }
    }

    @Override
    protected final void startLoading() {
        currentUser = null;
        loadUser(currentUser);
    }

    /**
     * Copies the User into the fields, then the views. Phone and ID card are shown masked. The
     * avatar prefers userImg, then wxHeadImg, then the bundled default. The content is made
     * visible last.
     */
    void fillViews(User user) {
        name = TextUtils.isEmpty(user.getName()) ? "" : user.getName();
        idcard = TextUtils.isEmpty(user.getIdcard()) ? "" : user.getIdcard();
        email = TextUtils.isEmpty(user.getEmail()) ? "" : user.getEmail();
        cardNames = TextUtils.isEmpty(user.getCardNames()) ? "身份证" : user.getCardNames();
        phone = TextUtils.isEmpty(user.getPhone()) ? "" : user.getPhone();
        canUpdateIdCard = user.getCanUpdateIdCard();
        canUpdateName = user.getCanUpdateName();
        emailValid = user.getEmailValid();
        wxNick = user.getWxNick();
        wxNickNote = user.wxNickNote;

        nameText.setText(name);
        numberText.setText(CommonUtils.maskCardNumber(phone));
        idcardText.setText(CommonUtils.maskInner(idcard));
        emailText.setText(email);

        userImg = user.getUserImg();
        wxHeadImg = user.getWxHeadImg();

        if (!TextUtils.isEmpty(userImg)) {
            headerImage.loadImage(userImg);
        } else if (!TextUtils.isEmpty(wxHeadImg)) {
            headerImage.loadImage(wxHeadImg);
        } else {
            headerImage.setImageResource(R.drawable.usercenter_header);
        }

        setContentVisible(true);
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        // Exit animation for closing, matching the entry animation in start.
        ActivityAnim.enterFromRight(this);
    }

    public static final void start(final Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        // If the result carries no Intent, the imageUri already stored is used.
                        imageUri = data.getData();
                    }
                    // Asks the content resolver for the "_data" file path. With no cursor, no row
                    // or no such column, it falls back to the Uri's own path; the cursor is closed
                    // after reading.
                    String[] proj = {"_data"};
                    Cursor actualimagecursor = getContentResolver().query(imageUri, proj, null, null, null);
                    if (actualimagecursor == null) {
                        currentImagePath = imageUri.getPath();
                    } else {
                        int actual_image_column_index = actualimagecursor.getColumnIndex("_data");
                        if (actualimagecursor.moveToFirst() && actual_image_column_index >= 0) {
                            currentImagePath = actualimagecursor.getString(actual_image_column_index);
                        } else {
                            currentImagePath = imageUri.getPath();
                        }
                        actualimagecursor.close();
                    }
                    TaskExecutor.getInstance().execute(new AvatarUploadTask(this, this));
                    break;
                case 2:
                    // 拍照返回
                    currentImagePath = imageUri.getPath();
                    LogUtil.logDebug("UserInfoActivity_From_Camrea", new Date().toString() + currentImagePath);
                    TaskExecutor.getInstance().execute(new AvatarUploadTask(this, this));
                    break;
                case 3:
                    // This path also shows a preview at once, before the upload finishes.
                    currentImagePath = cameraUri.getPath();
                    showAvatar(currentImagePath);
                    TaskExecutor.getInstance().execute(new AvatarUploadTask(this, this));
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A null path leaves the current image; otherwise the file is decoded as a sampled bitmap.
     */
    public final void showAvatar(final String thumb) {
        if (thumb != null) {
            headerImage.setImageBitmap(CommonUtils.decodeSampledBitmapFile(thumb, 1024));
        }
    }

    /**
     * Reloads from PrefsUtil, so an editor must save the User before posting the event.
     */
    public void onEventMainThread(FlagState event) {
        if (event != null && event.flag) {
            currentUser = PrefsUtil.loadUser();
            loadUser(currentUser);
        }
    }

}
