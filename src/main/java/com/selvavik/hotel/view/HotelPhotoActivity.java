/*
 * Shows a hotel's photos as groups in a floating-header expandable list. start() passes the image
 * list as the "imgs" extra and onCreate reads it back; when the list is missing or empty the
 * screen closes at once with a toast. Otherwise every group is expanded, group clicks go to
 * PhotoGroupClickBlocker and the title bar's back button goes to PhotoCloseClickListener.
 * closeActivity adds an ActivityAnim transition to go with the one start() uses.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvavik.hotel.protocol.model.HotelDetailResult.HotelImgItem;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingGroupExpandableListView;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.WrapperExpandableListAdapter;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.ArrayList;

public class HotelPhotoActivity extends InnActivity {

    TitleBar titleBar;
    FloatingGroupExpandableListView photoList;
    ArrayList<HotelImgItem> imgs;

    @Override
    protected final String getPageName() {
        return "hotelphotoview";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotelphoto_activity);

        Intent intent = getIntent();
        // Unchecked cast: whatever is stored under "imgs" must be an ArrayList of HotelImgItem.
        imgs = (ArrayList<HotelImgItem>) intent.getSerializableExtra("imgs");

        if (imgs == null || imgs.size() <= 0) {
            ToastUtil.makeToast(this, "暂时没有图片~", ToastUtil.lengthLong).show();
            closeActivity();
            return;
        }

        // 标题
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setCenterText("图片");
        titleBar.setLeftClick(new PhotoCloseClickListener(HotelPhotoActivity.this));

        // 列表
        photoList = (FloatingGroupExpandableListView) findViewById(R.id.photo_page);
        photoList.setOnGroupClickListener(new PhotoGroupClickBlocker(HotelPhotoActivity.this));
        // 适配
        WrapperExpandableListAdapter wrapper = new WrapperExpandableListAdapter(new PhotoGroupAdapter(this, imgs));
        photoList.setAdapter(wrapper);

        // Groups are expanded only after setAdapter, because expandGroup needs the adapter's
        // groups to exist.
        int numOfGroup = wrapper.getGroupCount();
        for (int i = 0; i < numOfGroup; i++) {
            photoList.expandGroup(i);
        }
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        ActivityAnim.enterFromRight(this);
    }

    public static final void start(Context context, ArrayList<HotelImgItem> imgs) {
        Intent intent = new Intent(context, HotelPhotoActivity.class);
        intent.putExtra("imgs", imgs);
        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);
    }


}
