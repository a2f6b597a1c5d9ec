package com.selvavik.hotel.widget;

import android.widget.RadioGroup;

import com.selvavik.hotel.view.HotelSearchActivity;

/**
 * Switches the search screen between map mode 1 and list mode 0 whenever the tab group's checked
 * button changes; the context must be a HotelSearchActivity or the cast throws.
 */
final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final InnTopTabButton tabButton;

    TabCheckListener(InnTopTabButton tabButton) {
        this.tabButton = tabButton;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int i) {
        if (tabButton.mapButton.isChecked()) {
            ((HotelSearchActivity) tabButton.context).setMode(1);
        } else if (tabButton.listButton.isChecked()) {
            ((HotelSearchActivity) tabButton.context).setMode(0);
        }
    }

}
