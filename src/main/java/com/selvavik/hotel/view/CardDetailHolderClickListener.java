package com.selvavik.hotel.view;

import android.view.View;

final class CardDetailHolderClickListener implements View.OnClickListener {
    final CardDetailHolder owner;

    CardDetailHolderClickListener(CardDetailHolder owner) {
        this.owner = owner;
    }

    /**
     * Reloads, then shows the result view and hides the hint view.
     */
    @Override
    public final void onClick(View v) {
        this.owner.activity.reload();
        this.owner.activity.resultView.setVisibility(View.VISIBLE);
        this.owner.activity.hintView.setVisibility(View.GONE);
    }
}
