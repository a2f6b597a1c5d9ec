/*
 * Fragment reporting the page name "brandpromotionview"; in onCreate it sets its layout and puts a
 * fixed title on the injected title bar.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;

import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.TitleBar;

public class PromotionFragment extends InnFragment {
    @InjectView(id = R.id.titlebar)
    TitleBar titleBar;

    @Override
    protected final String getPageName() {
        return "brandpromotionview";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.promotionactivity);
        titleBar.setCenterText("活动");
    }

}
