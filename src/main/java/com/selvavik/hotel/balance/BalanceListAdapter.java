/*
 * Expandable list adapter that shows one Billing record as a single group with two child rows. The
 * group view shows the signed amount, with a half-size currency suffix, and the source. Each child
 * row pairs a label string with the value from getChild and gets a click listener that is handed
 * this adapter, so it can read billing and context. getGroupType and getChildType choose which
 * layout is inflated, and view holders stored with setTag let recycled views skip the lookups.
 */
package com.selvavik.hotel.balance;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.Billing;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.view.R;

// 账单列表适配器
public final class BalanceListAdapter extends BaseExpandableListAdapter {

    /**
     * View type ids returned by getChildType and getGroupType; each must stay below the matching
     * type count of 2, or the list cannot recycle views by type.
     */
    public static int childTypeAmount = 0;
    public static int childTypeDefault = 1;
    public static int groupTypeHeader = 0;
    public static int groupTypeItem = 1;
    /**
     * Left package-visible because the row click listeners read context and billing directly from
     * the adapter.
     */
    Context context;
    Billing billing;
    private LayoutInflater inflater;

    public BalanceListAdapter(Context context, Billing billing) {
        this.context = context;
        this.billing = billing;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getGroupCount(){
        // There is exactly one group, and it is the billing record itself.
        return 1;
    }
    
    @Override
    public final int getChildrenCount(int groupPosition){
        // Two child rows: pay time at position 0 and order number at position 1.
        return 2;
    }
    
    @Override
    public final Object getGroup(int groupPosition){
        return billing;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition){
        // Maps a child position to the raw value for that row; any position the switch does not
        // list falls back to billing.toString().
        switch (childPosition) {
        case 0:
            return billing.getCreateTime();
        case 1:
            return billing.getOrderID();
        case 2:
            return billing.getAmountLefts() + "元";
        default:
            break;
        }
        return billing.toString();
    }

    @Override
    public final long getGroupId(int groupPosition){
        // Ids reuse the group position, so every child in the group shares one id; hasStableIds
        // returns false, so the list does not depend on them.
        return groupPosition;
    }
    
    @Override
    public final long getChildId(int groupPosition, int childPosition){
        return groupPosition;
    }
    
    @Override
    public final boolean hasStableIds(){
        return false;
    }
    
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflates only when there is no view to recycle. getGroupType always returns the header
        // type, so the popup view layout and amountText are what get used.
        if (convertView == null) {
            holder = new GroupViewHolder(this);
            switch (getGroupType(groupPosition)) {
            case 0:
                // header
                convertView = inflater.inflate(R.layout.hoteldetail_roompopup_view, null);
                holder.amountText = (TextView) convertView.findViewById(R.id.amount_text);
                break;
            case 1:
                // item
                convertView = inflater.inflate(R.layout.hoteldetail_roompopup_service_item, null);
                holder.serviceText = (TextView) convertView.findViewById(R.id.service_text);
                break;
            default:
                break;
            }
            // Looked up after the switch whatever layout was chosen, so each group layout needs a
            // source_text view.
            holder.sourceText = (TextView) convertView.findViewById(R.id.source_text);
            convertView.setTag(holder);
        } else {
            // A recycled view brings back the holder stored in its tag when it was first inflated.
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Direction 102 adds a minus sign and 101 a plus sign; any other direction leaves the
        // amount unsigned. For example, amounts 30 with direction 102 gives "- 30元".
        String label = "";
        if (billing.getDirection().equals("102")) {
            label = "- ";
        } else if (billing.getDirection().equals("101")) {
            label = "+ ";
        }
        String amounts = label + billing.getAmounts() + "元";
        SpannableString str = new SpannableString(amounts);
        // 设置相对大小
        str.setSpan(new RelativeSizeSpan(0.5f), amounts.length() - 1, amounts.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.amountText.setText(str);
        holder.sourceText.setText(billing.getSource());
        return convertView;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // The layout comes from getChildType: position 2 maps to the amount type and the head view
        // layout, so positions 0 and 1 both use hoteldetail_room_item.
        if (convertView == null) {
            holder = new ChildViewHolder(this);
            switch (getChildType(groupPosition, childPosition)) {
            case 0:
                // header
                convertView = inflater.inflate(R.layout.hoteldetail_roomlist_headview, null);
                break;
            case 1:
                // item
                convertView = inflater.inflate(R.layout.hoteldetail_room_item, null);
                break;
            default:
                break;
            }
            // Both child layouts must contain title_text and value_text, because they are looked
            // up regardless of type.
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.valueText = (TextView) convertView.findViewById(R.id.value_text);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        switch (childPosition) {
        case 0:
            holder.titleText.setText(context.getString(R.string.payTime));
            // getChild returns the raw create-time string, and DateTimeUtil.longToDate turns it
            // into display text.
            holder.valueText.setText(DateTimeUtil.longToDate((String) getChild(groupPosition, childPosition)));
            // A new listener is set on every bind, replacing any listener left on a recycled view.
            convertView.setOnClickListener(new TimeRowClickListener(this));
            break;
        case 1:
            holder.titleText.setText(context.getString(R.string.orderNum));
            String orderId = (String) getChild(groupPosition, childPosition);
            holder.valueText.setText(orderId);
            // Opens the order detail screen when the billing has a non-empty inner id.
            convertView.setOnClickListener(new OrderRowClickListener(this));
            break;
        case 2:
            holder.titleText.setText(context.getString(R.string.leftAmount));
            holder.valueText.setText((String) getChild(groupPosition, childPosition));
            convertView.setOnClickListener(new AmountRowClickListener(this));
            break;
        default:
            break;
        }

        return convertView;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition){
        // Children are not selectable, so row taps are handled only by the listeners set on the
        // row views.
        return false;
    }

    @Override
    public final int getGroupTypeCount() {
        return 2;
    }

    @Override
    public final int getGroupType(int groupPosition) {
        return groupTypeHeader;
    }

    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        switch (childPosition) {
        case 2:
            return childTypeAmount;
        default:
            return childTypeDefault;
        }
    }

    @Override
    public final int getChildTypeCount() {
        return 2;
    }

}
