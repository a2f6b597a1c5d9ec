/*
 * Hosts the album fragment and turns photo selections from the shared PhotoSelectionManager into
 * an activity result. Selection and deselection events from EventBus call refreshConfirmButton.
 * That method relabels the confirm button with the current count. When only one photo may be
 * picked and one is, it saves the result and closes at once instead. saveSelectedAlbums converts
 * each valid photo URI to a file path and sets the paths as the "albums" extra with RESULT_OK. A
 * receiver registered in onResume shows a toast for the album action, and onDestroy clears the
 * shared selection.
 */
package com.selvavik.hotel.app.photo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.selvavik.hotel.app.PhotoCacheManager;
import com.selvavik.hotel.app.photo.fragment.UserPhotosFragment;
import com.selvavik.hotel.app.photo.model.Photo;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选取相册的UI
 *
 */
public class PhotoAlbumSelectionActivity extends InnBaseActivity {

    PhotoAlbumSelectedReceiver albumSelectedReceiver;
    protected PhotoSelectionManager selectionManager;//照片资源

    /**
     * Upper limit on selected photos: 3 by default, replaced in onCreate by the SELECTED_MAX extra
     * when present.
     */
    public int maxCount;
    private Button confirmButton;
    /**
     * Holds the last count read in refreshConfirmButton; saveSelectedAlbums uses it only as the
     * initial list capacity.
     */
    int selectedCount;

    public PhotoAlbumSelectionActivity() {
        maxCount = 3; // 默认最多可选3张图片
        albumSelectedReceiver = new PhotoAlbumSelectedReceiver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("SELECTED_MAX", 3); // 默认可选3张图片
        // Comes from the process-wide PhotoCacheManager, so other code using that instance reads
        // and changes the same selection.
        selectionManager = PhotoCacheManager.getInstance(this).getPhotoSelectionManager();
        // Must be registered before any selection event arrives, or the two onEventMainThread
        // methods miss it.
        de.greenrobot.event.EventBus.getDefault().register(this);
        setContentView(R.layout.photoalbum_activity);
        setTitle("相机胶卷");
        setLeftClickListener((View.OnClickListener) null);
        setRightButton("取消", new CancelClickListener(this));
        confirmButton = (Button) findViewById(R.id.bt_album_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frag_primary, new UserPhotosFragment()); //相册页面
        transaction.commit();
    }

    @Override
    protected final String getPageName() {
        return "PhotoAlbumSelection";
    }

    /**
     * getSelectedPhotos first drops photos that are no longer valid and returns a copy. Each
     * remaining valid photo's URI is then resolved to a path through the content resolver. This
     * only sets the result; callers decide whether to close the activity.
     */
    final void saveSelectedAlbums() {
        List<Photo> selectedPhotos = selectionManager.getSelectedPhotos();
        ArrayList<Object> selected = new ArrayList<Object>(selectedCount);
        Iterator<Photo> iterator = selectedPhotos.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            Photo photo = iterator.next();
            // Photos failing isValid are skipped, so the list can be shorter than selectedCount.
            if (photo.isValid(this)) {
                Object data = com.selvavik.hotel.app.photo.util.PhotoUtils.getPath(this.getContentResolver(), photo.getUri());
                selected.add(data);
            }
        } while (true);
        Intent intent = new Intent(this, ConsumerServiceActivity.class);
        intent.putExtra("albums", selected);
        setResult(Activity.RESULT_OK, intent);
    }

    private void refreshConfirmButton() {
        selectedCount = selectionManager.getSelectedCount();//已选照片数量
        // In single-pick mode the first selection finishes the screen. Otherwise, with maxCount 3
        // and two photos picked, the label reads "确定 (2)", and with none it falls back to the
        // album_confirm string.
        if (maxCount == 1 && selectedCount == 1) { // 只允许选一张照片
            saveSelectedAlbums();
            closeActivity();
        } else if (selectedCount > 0) {
            confirmButton.setText("确定" + " (" + selectedCount + ")");
        } else {
            confirmButton.setText(this.getResources().getString(R.string.album_confirm));
        }
    }

    /**
     * EventBus delivers these on the main thread, so the button can be changed directly.
     */
    public void onEventMainThread(com.selvavik.hotel.app.photo.event.PhotoSelectedEvent event) {
        refreshConfirmButton();
    }

    public void onEventMainThread(com.selvavik.hotel.app.photo.event.PhotoDeselectedEvent event) {
        refreshConfirmButton();

    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.innmall.hotel.view.action.AlbumEvent");
        registerReceiver(albumSelectedReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing happens before unregistering from EventBus, so the resulting deselection event
        // may still reach this activity.
        selectionManager.clearSelection();
        unregisterReceiver(albumSelectedReceiver);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public static class PhotoAlbumSelectedReceiver extends BroadcastReceiver {

        final PhotoAlbumSelectionActivity activity;

        public PhotoAlbumSelectedReceiver(PhotoAlbumSelectionActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtil.makeToast(activity, "每次选取请不要超过3张", ToastUtil.lengthShort).show();
        }

    }
}
