/*
 * Keeps the tag search panel in step with typing.
 */
package com.selvavik.hotel.view.comment;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher
{
    final TagListActivity activity;

    SearchTextWatcher(TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // suppressSearch skips exactly one change: the flag is cleared here, so the following edit
        // updates the panel again.
        if (this.activity.suppressSearch) {
            this.activity.suppressSearch = false;
        } else {
            this.activity.updateSearchVisibility();
        }
    }
}
