/*
 * Lets the user place tags on the comment photo and then turns them into CommentTag records for
 * CommentCommitActivity. A drag start or a drag end on a tag stores it in currentTag and opens
 * TagListActivity for a result. That result renames the stored tag, and a TagDeleteEvent removes
 * it; both clear currentTag. The next button goes through PicTagEditClickListener, and commitTags
 * converts every DragItem, storing its position as whole percentages of the view size. An
 * EmptyHolderC event finishes the screen.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.WindowManager;

import com.selvavik.hotel.data2.EmptyHolderC;
import com.selvavik.hotel.model.CommentTag;
import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CommentPicTagEditActivity extends InnBaseActivity implements DragCallback {

    @InjectView(id = R.id.pic_view)
    CustomTagImageView tagImageView;

    String imagePath;

    /**
     * The tag most recently dragged, waiting for a TagListActivity result or a delete event. It is
     * cleared once either has been applied.
     */
    DragItem currentTag;

    /**
     * Takes the activity as a parameter, so it can be called from a click listener that only holds
     * that reference.
     */
    static void commitTags(CommentPicTagEditActivity activity) {
        List<DragItem> tags = activity.tagImageView.getTags();
        // With no tags a toast is shown and the user stays on this screen.
        if (CommonUtils.sizeOf(tags) <= 0) {
            ToastUtil.makeToast(activity, "至少创建一个标签!", 2000).show();
        } else {
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            ArrayList<CommentTag> commentTags = new ArrayList<>();
            for (DragItem dragItem : tags) {
                CommentTag tag = new CommentTag();
                tag.name = dragItem.subtitle;
                tag.kind = dragItem.title;
                // A selected item is marked as rotated and gets left alignment; otherwise the tag
                // is aligned right.
                tag.rotated = dragItem.selected;
                if (tag.rotated) {
                    tag.align = "left";
                } else {
                    tag.align = "right";
                }
                tag.type = dragItem.viewType;
                // tag position as a percentage of the image view size
                Object[] percents = {(int) (dragItem.bounds.left * 100.0F / activity.tagImageView.getWidth()),
                        (int) (dragItem.bounds.top * 100.0F / activity.tagImageView.getHeight())};
                // The doubled percent sign gives a literal %, so 25 becomes "25%".
                tag.x_percent = String.format("%d%%", percents[0]);
                tag.y_percent = String.format("%d%%", percents[1]);
                // price tags get a currency sign
                if (tag.type.intValue() == 102) {
                    tag.kind = "\uffe5" + tag.kind;
                }
                commentTags.add(tag);
            }
            CommentCommitActivity.launch(activity, activity.imagePath, commentTags);
        }
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getIntent().getStringExtra("path");
        setContentView(R.layout.commentpic_tag_edit_activity);
        tagImageView.setListener(this);
        setTitle("添加标签");
        setLeftClickListener(null);
        setRightButton("下一步", new PicTagEditClickListener(this));
        // Decoded at full size from the same path passed to start().
        tagImageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));

        EventBus.getDefault().register(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored, so currentTag remains set until the next
        // drag replaces it.
        if (resultCode == RESULT_OK){


            switch (requestCode){
                // Request code 1 comes from onDragStart and 2 from onDragEnd, and both are handled
                // in the same way.
                case 1:
                case 2:
                    if (data != null){
                        TagsListModel.Tags tags = (TagsListModel.Tags) data.getSerializableExtra("tags");
                        TagsListModel.TagU tagU = (TagsListModel.TagU) data.getSerializableExtra("tagu");
                        if (currentTag != null){
                            // A Tags extra takes precedence over a TagU extra. If neither is
                            // present, the tag stays unchanged and stays current.
                            if (tags != null){
                                currentTag.subtitle = tags.name;
                                currentTag.title = tags.kind;
                                // postInvalidate makes the view redraw with the new name and kind.
                                tagImageView.postInvalidate();
                                currentTag = null;
                            }else if (tagU!=null){
                                currentTag.subtitle = tagU.name;
                                currentTag.title = tagU.kind;
                                tagImageView.postInvalidate();
                                currentTag = null;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        ActivityAnim.enterFromRight(this);
    }

    public void onEventMainThread(EmptyHolderC eventCenter){
        finish();
    }

    public void onEventMainThread(TagDeleteEvent tagDeleteEvent){
        List<DragItem> tags = tagImageView.getTags();
        // The tag is removed only if it is still in the list returned by getTags, and the view is
        // then redrawn.
        if (currentTag != null && tags != null && tags.contains(currentTag)){
            tags.remove(currentTag);
            tagImageView.postInvalidate();
            currentTag = null;
        }
    }

    public static final void start(Context context, String path) {
        Intent starter = new Intent(context, CommentPicTagEditActivity.class);
        starter.putExtra("path", path);
        context.startActivity(starter);
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    @Override
    public final void onDragStart(DragItem dragItem) {
        this.currentTag = dragItem;
        TagListActivity.startForResult(this,1);
    }

    @Override
    public final void onDragEnd(DragItem dragItem) {
        this.currentTag = dragItem;
        TagListActivity.startForResult(this,2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
