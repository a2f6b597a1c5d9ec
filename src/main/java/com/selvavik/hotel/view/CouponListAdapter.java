/*
 * Adapter over the activity's couponInfos that draws each coupon row and expands or folds its rule
 * panel in place. getView resets each row to the folded state, tags its fold icon with the
 * position and tags its rule panel with the coupon. onClick is registered on every fold icon: it
 * reads the position back, finds the panel by the coupon tag inside the activity's listView, and
 * either hides the panel or rebuilds it from ruleDesc. Expanded state therefore lives only in the
 * views and is lost when a row is rebound.
 */
package com.selvavik.hotel.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavik.hotel.model.PayCheckResult;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ViewHolder;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.InnTextAppearanceSpan;

final class CouponListAdapter extends BaseAdapter
  implements View.OnClickListener
{
  final CouponListActivity activity;

  CouponListAdapter(CouponListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final int getCount()
  {
    return CommonUtils.sizeOf(this.activity.couponInfos);
  }

  @Override
  public final Object getItem(int position)
  {
    return this.activity.couponInfos.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
      convertView = View.inflate(this.activity, R.layout.coupon_list_item, null);
    ViewHolder viewHolder = ViewHolder.from(convertView);
    View foldIcon = viewHolder.findView(R.id.fode_icon);
    // The boxed position is the only link from a click back to its coupon. It is refreshed on
    // every bind because rows are recycled.
    foldIcon.setTag(Integer.valueOf(position));
    foldIcon.setOnClickListener(this);
    PayCheckResult.CouponInfo couponInfo = (PayCheckResult.CouponInfo)getItem(position);
    // The rule panel is tagged with its coupon so onClick can find it through findViewWithTag;
    // recycled rows are retagged and collapsed here.
    ViewGroup ruleView = (ViewGroup)viewHolder.findView(R.id.rule_view);
    ruleView.setTag(couponInfo);
    ruleView.removeAllViews();
    ruleView.setVisibility(View.GONE);
    ((ImageView)foldIcon).setImageResource(R.drawable.hoteldetail_room_fode);
    if (couponInfo != null)
    {
      SpannableString priceText = new SpannableString("￥" + couponInfo.couponValue);
      // The span covers only index 0, the currency sign, as in "￥25".
      priceText.setSpan(new InnTextAppearanceSpan(this.activity), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      viewHolder.setText(R.id.price_tv, priceText);
      viewHolder.setText(R.id.name_tv, couponInfo.title);
      viewHolder.setText(R.id.date_tv, couponInfo.expireDate);
      // The fold icon shows only when ruleDesc has text. A null couponInfo leaves the texts and
      // icon visibility from an earlier bind.
      if (!TextUtils.isEmpty(couponInfo.ruleDesc))
        foldIcon.setVisibility(View.VISIBLE);
      else
        foldIcon.setVisibility(View.GONE);
    }
    return convertView;
  }

  @Override
  public final void onClick(View view)
  {
    ImageView foldIcon = (ImageView)view;
    // Reads the position stored by getView.
    int position = ((Integer)view.getTag()).intValue();
    PayCheckResult.CouponInfo couponInfo = (PayCheckResult.CouponInfo)getItem(position);
    // The search covers the list's current children, so it finds the panel bound to this coupon in
    // getView.
    ViewGroup ruleView = (ViewGroup)this.activity.listView.findViewWithTag(couponInfo);
    // A visible panel is folded back, and its child views stay until the next rebuild or rebind.
    if (ruleView.getVisibility() == View.VISIBLE)
    {
      foldIcon.setImageResource(R.drawable.hoteldetail_room_fode);
      ruleView.setVisibility(View.GONE);
      return;
    }
    // The icon switches to the unfolded image even when ruleDesc is empty; in that case the panel
    // stays hidden.
    foldIcon.setImageResource(R.drawable.hoteldetail_room_unfode);
    ruleView.removeAllViews();
    if (!TextUtils.isEmpty(couponInfo.ruleDesc))
    {
      ruleView.setVisibility(View.VISIBLE);
      TextView titleView = new TextView(this.activity);
      titleView.setText("规则说明");
      titleView.setTextSize(15.0F);
      titleView.setPadding(0, 0, 0, ViewUtility.dpToPx(this.activity, 7.0F));
      titleView.setTextColor(this.activity.getResources().getColor(R.color.blacktext));
      ruleView.addView(titleView);
      // rules are separated by "###" and shown as a numbered list
      String[] rules = couponInfo.ruleDesc.split("###");
      // Numbers come from the array index, so an empty piece skips a number. For example,
      // "a######b" splits into "a", "" and "b" and shows "1.a" and "3.b".
      for (int j = 0; j < rules.length; j++)
      {
        String rule = rules[j];
        if (!TextUtils.isEmpty(rule))
        {
          TextView ruleText = new TextView(this.activity);
          ruleText.setText(1 + j + "." + rule);
          ruleText.setTextSize(14.0F);
          ruleText.setTextColor(this.activity.getResources().getColor(R.color.greytext));
          // Only rules after the first get 6dp of top padding, since the title already carries 7dp
          // of bottom padding.
          if (j > 0)
            ruleText.setPadding(0, ViewUtility.dpToPx(this.activity, 6.0F), 0, 0);
          ruleView.addView(ruleText);
        }
      }
    }
  }
}
