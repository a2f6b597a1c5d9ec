/*
 * Returns the typed tag to the caller when the done button is pressed.
 */
package com.selvavik.hotel.view.comment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.widget.ToastUtil;

final class DoneClickListener implements View.OnClickListener
{
    final TagListActivity activity;

    DoneClickListener(TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String tagString = this.activity.tagEditText.getText().toString().trim();
        // Whitespace-only input counts as empty: a toast is shown and the screen stays open.
        if (TextUtils.isEmpty(tagString)) {
            ToastUtil.makeToast(this.activity, "请输入标签内容", 1000).show();
            return;
        }
        TagsListModel.TagU newTag = new TagsListModel.TagU();
        newTag.name = tagString;
        // The tag travels in the result intent under the key tagu, sent with RESULT_OK before the
        // screen closes.
        Intent callbackIntent = new Intent();
        callbackIntent.putExtra("tagu", newTag);
        // The new tag carries only the trimmed name.
        this.activity.setResult(Activity.RESULT_OK, callbackIntent);
        this.activity.closeActivity();
    }
}
