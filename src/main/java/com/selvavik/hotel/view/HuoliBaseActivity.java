/*
 * Base screen that wraps every subclass layout in a shared frame: setContentView inflates
 * huoli_base_activity, keeps its title bar, NetBaseContainer and content group, and inflates the
 * requested layout inside that group.
 */
package com.selvavik.hotel.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.TitleBar;

public abstract class HuoliBaseActivity extends HuoliActivity {

    NetBaseContainer netBaseContainer;
    ViewGroup contentView;
    TitleBar titleBar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.huoli_base_activity);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        netBaseContainer = (NetBaseContainer) findViewById(R.id.mNetBaseContainer);
        contentView = (ViewGroup) findViewById(R.id.content_view);
        LayoutInflater.from(this).inflate(layoutResID, contentView, true);

    }
}
