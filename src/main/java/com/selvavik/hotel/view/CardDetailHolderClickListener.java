package com.selvavik.hotel.view;

import android.view.View;

final class CardDetailHolderClickListener implements View.OnClickListener {
    final CardDetailHolder owner;

    CardDetailHolderClickListener(CardDetailHolder owner) {
        this.owner = owner;
    }

    /**
     * Reloads, then shows the result view (0 = VISIBLE) and hides the hint view (8 = GONE).
     */
    @Override
    public final void onClick(View v) {
        this.owner.activity.reload();
        this.owner.activity.resultView.setVisibility(0);
        this.owner.activity.hintView.setVisibility(8);
    }
}
