/*
 * Shows the coupons passed as a serializable CouponInfo extra. launch() packs that extra, starts
 * the activity and applies the animation helper to the calling context. onCreate closes at once if
 * the extra is missing; otherwise it shows the available count and fills the ListView through a
 * CouponAdapter built with this activity. It also builds one bulleted TextView per non-empty
 * introduction line and hides the introduction area when there are none.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.selvavik.hotel.model.CouponInfo;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.MaskUtil;
import com.selvavik.hotel.widget.TitleBar;

public class MemberCardCouponActivity extends HuoliActivity {
    @Override
    protected String getTag() {
        return "membercardcouponview";
    }

    TextView couponCountView;
    ListView couponList;
    ViewGroup introduceView;
    CouponInfo coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        coupons = (CouponInfo) getIntent().getSerializableExtra("coupons");

        // Finishes before setContentView, so no views are looked up; the return keeps the later
        // code from using the null coupons.
        if (coupons == null) {
            mFinish();
            return;
        }

        setContentView(R.layout.hotelcard_coupondetail_activity);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setLeftClick(new CouponBackListener(this));

        titleBar.setCenterText("我的优惠券");

        AQuery holder = new AQuery(this);
        couponCountView = holder.id(R.id.couponcount_tv).getTextView();
        couponList = holder.id(R.id.coupon_list).getListView();
        introduceView = (ViewGroup) holder.id(R.id.introduceview).getView();
        // Count text built from a prefix, the coupon count and a unit suffix.
        couponCountView.setText(MaskUtil.format("当前可用优惠券：", coupons.getCount(),
                "张"));

        couponList.setAdapter(new CouponAdapter(this));

        if (coupons.getIntroduces() != null
                && coupons.getIntroduces().size() > 0) {
            introduceView.setVisibility(View.VISIBLE);
            // Clears any children the layout declares before the generated lines are added.
            introduceView.removeAllViews();
            for (String intro : coupons.getIntroduces()) {
                // Empty or null entries are skipped, so a list of only empty strings leaves the
                // area visible but blank.
                if (!TextUtils.isEmpty(intro)) {
                    TextView create_coupon_introduce = new TextView(this);//以code方式创建textview
                    create_coupon_introduce
                            .setTextSize(12);
                    // Opaque dark grey text at 12 sp, with an 8 dp bottom gap converted to pixels
                    // for the current density.
                    create_coupon_introduce.setTextColor(0xff333333);
                    create_coupon_introduce
                            .setPadding(0, 0, 0, com.androidquery.util.AQUtility.dip2pixel(this, 8.0F));
                    create_coupon_introduce
                            .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    //设置textview内容
                    create_coupon_introduce.setText("· " + intro);
                    introduceView.addView(create_coupon_introduce);
                }
            }

        } else {
            introduceView.setVisibility(View.GONE);
        }


    }


    @Override
    protected void mFinish() {
        super.mFinish();
        // Closing plays the enter-from-right animation.
        ActivityAnim.enterFromRight(this);
    }

    /**
     * Callable from any Context; the animation helper is applied to the same context after the
     * activity is started.
     */
    public static final void launch(final Context context, final CouponInfo coupons) {
        Intent intent = new Intent(context, MemberCardCouponActivity.class);
        intent.putExtra("coupons", coupons);
        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);
    }
}
