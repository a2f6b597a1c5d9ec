package com.selvavik.hotel.widget.FloatingGroupExpandableListView;

import android.view.View;

public interface FloatingGroupHeaderListener {
    void onHeaderMeasured(View view);
}
