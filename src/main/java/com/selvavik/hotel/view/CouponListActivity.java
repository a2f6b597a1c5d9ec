/*
 * Lists the coupons passed in the "couponInfos" extra. Tapping a row posts a CouponSelection
 * holding that coupon on the EventBus and closes the page, and the right-hand "不使用" button is
 * handled by CouponBackClickListener.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvavik.hotel.data2.CouponSelection;
import com.selvavik.hotel.model.PayCheckResult;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;

import java.util.ArrayList;

/**
 * 现金券列表
 */
public class CouponListActivity extends InnBaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected final String getPageName() {
        return null;
    }

    @InjectView(id = R.id.listview)
    ListView listView;

    /**
     * Unchecked cast of the serializable extra; it is null when the extra is absent.
     */
    ArrayList<PayCheckResult.CouponInfo> couponInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponInfos = (ArrayList<PayCheckResult.CouponInfo>) getIntent().getSerializableExtra("couponInfos");
        setContentView(R.layout.couponlist_activity);
        setTitle("现金券");
        setLeftClickListener(null);
        setRightButton("不使用", new CouponBackClickListener(this));

        // A blank footer at least 20dp high that adds bottom spacing; it is added as
        // non-selectable, so it takes no clicks.
        LinearLayout layout = new LinearLayout(this);
        layout.setMinimumHeight(ViewUtility.dpToPx(this, 20));
        listView.addFooterView(layout, null, false);
        listView.setAdapter(new CouponListAdapter(this));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter, which wraps the list adapter once a
        // footer is added, so positions map correctly.
        PayCheckResult.CouponInfo coupon = (PayCheckResult.CouponInfo) parent.getAdapter().getItem(position);
        CouponSelection selection = new CouponSelection();
        selection.coupon = coupon;
        de.greenrobot.event.EventBus.getDefault().post(selection);
        this.closeActivity();
    }
}
