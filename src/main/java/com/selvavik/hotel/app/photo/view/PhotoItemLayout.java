/*
 * A checkable grid cell that shows a photo thumbnail, an optional caption and a check mark, and
 * reports its checked state to a photo selection manager. bindPhoto sets the photo the cell stands
 * for, and onClick flips the cell's checked state and selects or deselects that photo to match.
 * onClick does nothing until a photo has been bound.
 */
package com.selvavik.hotel.app.photo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.app.PhotoCacheManager;
import com.selvavik.hotel.app.photo.PhotoSelectionManager;
import com.selvavik.hotel.app.photo.model.Photo;
import com.selvavik.hotel.view.R;

public class PhotoItemLayout extends CheckableFrameLayout implements View.OnClickListener {
    private final PhotupImageView image;
    private final TextView caption;
    private final CheckableImageView checkButton;
    boolean enabled = true;
    /**
     * bindPhoto updates the caption view only while this is true.
     */
    private boolean showCaption = false;
    final PhotoSelectionManager photoSelectionManager;
    Photo photo;

    public PhotoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_grid_photo_internal, this);
        // Fetched once at construction; onClick reports every toggle to this manager.
        photoSelectionManager = PhotoCacheManager.getInstance(context).getPhotoSelectionManager();
        image = ((PhotupImageView) findViewById(R.id.iv_photo));
        caption = ((TextView) findViewById(R.id.tv_photo_caption));
        checkButton = ((CheckableImageView) findViewById(R.id.civ_button));
        setOnClickListener(new PhotoClickListener(this));
    }

    public final PhotupImageView getImage() {
        return image;
    }

    @Override
    public void onClick(final View v) {
        if (photo != null) {
            // toggle runs before isChecked, so the branch sees the new state; an unchecked cell
            // becomes checked and its photo is selected.
            toggle();
            if (isChecked()) {
                photoSelectionManager.select(photo);
            } else {
                photoSelectionManager.deselect(photo);
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The check icon is updated only while it is visible; a hidden button keeps whatever state
        // it had.
        if (checkButton.getVisibility() == View.VISIBLE) {
            checkButton.setChecked(checked);
        }
    }

    public final Photo getPhoto() {
        return photo;
    }

    public final void bindPhoto(final Photo photo) {
        // Reference comparison: binding the same photo again keeps any running check-button
        // animation, while a different photo cancels it. The caption below is refreshed on every
        // call either way.
        if (this.photo != photo) {
            checkButton.clearAnimation();
            this.photo = photo;
        }
        if (showCaption) {
            // When captions are shown, the photo passed in must be non-null, because its caption
            // is read here.
            String cap = this.photo.getCaption();
            // A null or empty caption hides the view with GONE, so it takes no layout space.
            if (TextUtils.isEmpty(cap)) {
                caption.setVisibility(View.GONE);
            } else {
                caption.setVisibility(View.VISIBLE);
                caption.setText(cap);
            }
        }
    }

}
