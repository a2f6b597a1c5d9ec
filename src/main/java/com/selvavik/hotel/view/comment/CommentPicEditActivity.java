/*
 * Shows the comment photo at the given path in a zoomable PhotoView, with a title and a right
 * button that hands control to PicEditClickListener. The order passed in is kept in a static field
 * so it stays reachable outside this instance. An EmptyHolderC event posted on the default
 * EventBus finishes the screen and clears that field.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvavik.hotel.data2.EmptyHolderC;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.ZoomableImageView.PhotoView;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

public class CommentPicEditActivity extends InnBaseActivity {

    @InjectView(id = R.id.pic_view)
    PhotoView picView;

    String path;
    /**
     * Static, so each new start overwrites it and it outlives the activity until reset() runs.
     */
    public static Order order;


    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("path");
        order = (Order) getIntent().getSerializableExtra("order");
        // A missing path ends the screen at once. No layout is set and the activity is not
        // registered on the EventBus in this branch.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.makeToast(this,"程序出错，请重试~",ToastUtil.lengthShort).show();
            finish();
        }else {
            setContentView(R.layout.commentpic_edit_activity);
            setTitle("缩放/裁剪图片");
            setLeftClickListener(null);
            setRightButton("下一步", new PicEditClickListener(this));
            // The file is decoded through a sampled helper with 1024 as its size argument, rather
            // than being loaded directly.
            picView.setImageBitmap(CommonUtils.decodeSampledBitmapFile(path, 1024));

            EventBus.getDefault().register(this);
        }
    }



    @Override
    protected final void closeActivity() {
        super.closeActivity();
        ActivityAnim.enterFromRight(this);
    }

    private void reset(){
        if (order != null){
            order = null;
        }
    }

    /**
     * EventBus delivers methods named onEventMainThread on the main thread, so finish() is called
     * there.
     */
    public void onEventMainThread(EmptyHolderC emptyHolderC){
        finish();
        reset();
    }

    public static final void start(Context context, String path, Order mOrder) {
        Intent starter = new Intent(context, CommentPicEditActivity.class);
        starter.putExtra("order",mOrder);
        starter.putExtra("path", path);
        context.startActivity(starter);
        // The opening animation is applied after startActivity, only when the context is an
        // activity, as the helper's name states.
        ActivityAnim.enterFromLeftIfActivity(context);
    }
}
