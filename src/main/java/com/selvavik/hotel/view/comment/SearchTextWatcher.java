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
    public final void afterTextChanged(Editable arg0) {
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // One suppressed change is consumed and the flag reset, so the following change updates
        // the panel again.
        if (this.activity.suppressSearch) {
            this.activity.suppressSearch = false;
        } else {
            this.activity.updateSearchVisibility();
        }
    }
}
