/*
 * Builds the "more" menu screen and keeps it in step with badges and promotions. The constructor
 * inflates the container layout, and initMainItems fills it with menu rows and attaches it. Each
 * row's type decides which layout is inflated and which child views are kept in fields.
 * setPromotion, bindChannelPromo and the badge callbacks later change those fields. The badge
 * callbacks look up the current badge in BadgeManager and show or hide the order count, the
 * promotion count or the promotion icon. setPromotion puts a promotion row at the top of the list
 * or takes it away, replacing any earlier one.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.selvavik.hotel.data.AppSession;
import com.selvavik.hotel.model.Account;
import com.selvavik.hotel.model.ChannelPromo;
import com.selvavik.hotel.model.PromotionInfo;
import com.selvavik.hotel.utility.BadgeInfo;
import com.selvavik.hotel.utility.BadgeListener;
import com.selvavik.hotel.utility.BadgeManager;
import com.selvavik.hotel.utility.MenuItem;
import com.selvavik.hotel.view.HotelActivity;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.UserInfoActivity;

import java.util.ArrayList;

/**
 * Rows are built in code from MenuItem lists. The fields below keep the few child views that
 * change after building, and each stays null until the method that sets it has run.
 */
public class MoreView extends LinearLayout
  implements View.OnClickListener, BadgeListener
{
  HotelActivity activity;
  TextView activityOrderText;
  ViewGroup contentView;
  LayoutInflater inflater;
  LinearLayout aboutSoftLayout;
  LinearLayout moreItemLayout;
  /**
   * Menu entries in display order; initMainItems and initMoreItems append to these lists and never
   * clear them.
   */
  ArrayList<MenuItem> mainItems = new ArrayList();
  ArrayList<MenuItem> moreItems = new ArrayList();
  ArrayList<MenuItem> extraItems = new ArrayList();
  LinearLayout promotionLayout;
  ImageView promotionIcon;
  TextView channelProText;
  TextView promoOrderText;
  Account user;
  /**
   * The last promotion accepted by setPromotion; null after a call without a usable link.
   */
  PromotionInfo promotion;
  /**
   * The promotion row and its separator now in moreItemLayout, kept so the next setPromotion call
   * can remove them.
   */
  View promoItemView;
  View separatorView;
  SharedPreferences prefs;
  RemoteImageView channelProImage;

  public MoreView(Context context)
  {
    super(context);
    initViews();
  }

  public MoreView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews();
  }

  private void initViews()
  {
    // The cast means this view must be created with a HotelActivity as its context.
    this.activity = ((HotelActivity)getContext());
    this.inflater = ((LayoutInflater)this.activity.getSystemService("layout_inflater"));
    this.prefs = this.activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
    // Inflated without a parent and attached only at the end of initMainItems, so until then this
    // layout has no children.
    this.contentView = ((ViewGroup)this.inflater.inflate(R.layout.more_view, null));
    this.moreItemLayout = ((LinearLayout)this.contentView.findViewById(R.id.moreItem));
    this.promotionLayout = ((LinearLayout)this.contentView.findViewById(R.id.promotionItem));
    this.aboutSoftLayout = ((LinearLayout)this.contentView.findViewById(R.id.aboutSoft));
    this.contentView.findViewById(R.id.moveFirstPage).setOnClickListener(new MoveFirstPageClickListener(this));
    this.channelProImage = ((RemoteImageView)this.contentView.findViewById(R.id.channelPro_img));
  }

  /**
   * Must run exactly once after construction: it adds six entries, builds a row and a separator
   * for each, builds the lower section, then attaches contentView. A second call would append six
   * more entries and add contentView again while it already has this view as parent, which
   * ViewGroup rejects with an exception.
   */
  public final void initMainItems()
  {
    this.mainItems.add(new MenuItem(R.drawable.more_item_order, "我的订单", new OrderClickListener(this), 1, null));
    this.mainItems.add(new MenuItem(R.drawable.more_item_notice, "客服中心", new ServiceCenterClickListener(this, (byte)0)));
    this.mainItems.add(new MenuItem(R.drawable.more_item_money, "我的小金库", new WalletClickListener(this)));
    this.mainItems.add(new MenuItem(R.drawable.more_item_fav, "我的收藏", new FavoriteClickListener(this)));
    this.mainItems.add(new MenuItem(R.drawable.more_item_member, "会员直通车", new MemberClickListener(this), 2, null));
    this.mainItems.add(new MenuItem(R.drawable.more_item_profile, "个人资料", new ProfileClickListener(this), 3, null));
    // Each entry's type picks the layout and which child views are kept; an entry whose type is
    // none of 0 to 3 still gets a separator but no row.
    int j = this.mainItems.size();
    for (int i = 0; i < j; i++)
    {
      if (this.mainItems.get(i).type == 0)
      {
        View itemView = this.inflater.inflate(R.layout.more_item, null);
        AQuery itemQuery = new AQuery(itemView);
        itemView.setOnClickListener(this.mainItems.get(i).listener);
        itemQuery.id(R.id.icon).image(this.mainItems.get(i).iconRes);
        itemQuery.id(R.id.title).text(this.mainItems.get(i).title);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.moreItemLayout.addView(itemView);
      }
      else if (this.mainItems.get(i).type == 1)
      {
        View itemView = this.inflater.inflate(R.layout.more_item_order, null);
        AQuery itemQuery = new AQuery(itemView);
        itemView.setOnClickListener(this.mainItems.get(i).listener);
        itemQuery.id(R.id.icon).image(this.mainItems.get(i).iconRes);
        itemQuery.id(R.id.title).text(this.mainItems.get(i).title);
        // Kept so setOrderCount can show the order number on the type-1 row.
        this.activityOrderText = itemQuery.id(R.id.activityOrder_tv).getTextView();
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.moreItemLayout.addView(itemView);
      }
      else if (this.mainItems.get(i).type == 2)
      {
        View itemView = this.inflater.inflate(R.layout.more_item_promotion, null);
        AQuery itemQuery = new AQuery(itemView);
        itemView.setOnClickListener(this.mainItems.get(i).listener);
        itemQuery.id(R.id.icon).image(this.mainItems.get(i).iconRes);
        itemQuery.id(R.id.title).text(this.mainItems.get(i).title);
        // Kept for badge 3 and hidden until showBadge gives it a background from the badge's icon.
        this.promotionIcon = itemQuery.id(R.id.promotionIcon).getImageView();
        this.promotionIcon.setVisibility(View.GONE);
        // Type-2 rows share the promotion layout with type 3 but never show the channel text.
        itemQuery.id(R.id.channelPro_tv).gone();
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.moreItemLayout.addView(itemView);
      }
      else if (this.mainItems.get(i).type == 3)
      {
        View itemView = this.inflater.inflate(R.layout.more_item_promotion, null);
        AQuery itemQuery = new AQuery(itemView);
        itemView.setOnClickListener(this.mainItems.get(i).listener);
        itemQuery.id(R.id.icon).image(this.mainItems.get(i).iconRes);
        itemQuery.id(R.id.title).text(this.mainItems.get(i).title);
        // Kept for bindChannelPromo, which therefore must not run before initMainItems.
        this.channelProText = itemQuery.id(R.id.channelPro_tv).getTextView();
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.moreItemLayout.addView(itemView);
      }
      // A separator follows every row, the last one included.
      this.moreItemLayout.addView(createSeparator());
    }
    initMoreItems();
    addView(this.contentView);
  }

  /**
   * Builds the lower section in aboutSoftLayout with the same pattern; an iconRes of -1 means the
   * row shows no icon.
   */
  private void initMoreItems()
  {
    this.moreItems.add(new MenuItem(R.drawable.more_item_more, "更多", new MoreClickListener(this), 1, "new"));
    int j = this.moreItems.size();
    for (int i = 0; i < j; i++)
    {
      // Made before the row and added after it, so each row is followed by its own line.
      View separator = createSeparator();
      if (this.moreItems.get(i).type == 0)
      {
        View itemView = this.inflater.inflate(R.layout.more_item, null);
        AQuery itemQuery = new AQuery(itemView);
        itemView.setOnClickListener(this.moreItems.get(i).listener);
        if (this.moreItems.get(i).iconRes == -1)
          itemQuery.id(R.id.icon).gone();
        else
          itemQuery.id(R.id.icon).image(this.moreItems.get(i).iconRes);
        itemQuery.id(R.id.title).text(this.moreItems.get(i).title);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.aboutSoftLayout.addView(itemView);
      }
      else if (this.moreItems.get(i).type == 1)
      {
        View itemView = this.inflater.inflate(R.layout.more_item_extra_text, null);
        AQuery itemQuery = new AQuery(itemView);
        itemView.setOnClickListener(this.moreItems.get(i).listener);
        if (this.moreItems.get(i).iconRes == -1)
          itemQuery.id(R.id.icon).gone();
        else
          itemQuery.id(R.id.icon).image(this.moreItems.get(i).iconRes);
        itemQuery.id(R.id.title).text(this.moreItems.get(i).title);
        // The hasNew label carries the entry's extra text; the stored version check below decides
        // whether it shows.
        itemQuery.id(R.id.hasNew).textColor(-2138860).text(this.moreItems.get(i).extraText);
        // show the "new" marker only when a newer version than the current one is known
        if (this.prefs.getString("newVersion", "").compareTo("4.2.3") > 0)
          itemQuery.id(R.id.hasNew).visible();
        else
          itemQuery.id(R.id.hasNew).gone();
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.aboutSoftLayout.addView(itemView);
      }
      this.aboutSoftLayout.addView(separator);
    }
  }

  /**
   * Replaces the promotion row at the top of moreItemLayout. The old row and separator are removed
   * first, so repeated calls never stack rows. A promotion with a link then gets a new row at
   * index 0 and its separator at index 1, above the first menu row. Any exception is caught and
   * dropped, so a failure part way can leave the old row gone and no new one added.
   */
  public final void setPromotion(PromotionInfo promotionInfo)
  {
    try
    {
      if (this.promoItemView != null)
      {
        this.moreItemLayout.removeView(this.promoItemView);
        this.moreItemLayout.removeView(this.separatorView);
      }
      if ((promotionInfo != null) && (!TextUtils.isEmpty(promotionInfo.getLink())))
      {
        this.promotion = promotionInfo;
        this.promoItemView = this.inflater.inflate(R.layout.more_item_order, null);
        AQuery itemQuery = new AQuery(this.promoItemView);
        this.promoItemView.setOnClickListener(new PromotionClickListener(this));
        itemQuery.id(R.id.icon).image(R.drawable.more_item_notice);
        itemQuery.id(R.id.title).text(promotionInfo.getTitle());
        // From here on setPromoCount has a target; before the first linked promotion it is null
        // and counts are ignored.
        this.promoOrderText = itemQuery.id(R.id.activityOrder_tv).getTextView();
        this.promoItemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.moreItemLayout.addView(this.promoItemView, 0);
        this.separatorView = createSeparator();
        this.moreItemLayout.addView(this.separatorView, 1);
        return;
      }
      // Reached for a null promotion or an empty link: the promotion badge is removed and the row
      // taken away above is not rebuilt.
      BadgeManager.getInstance().removeBadge(2);
      this.promotion = null;
      return;
    }
    catch (Exception e)
    {
    }
  }

  private View createSeparator()
  {
    return this.inflater.inflate(R.layout.more_item_sepline, null);
  }

  /**
   * Text and image are handled separately. The text shows only when it is non-empty and is hidden
   * otherwise. The image and its click target are set only when an image URL is present, so a
   * promo without one leaves any earlier image and listener in place. The link URL is passed on as
   * is, even if empty.
   */
  public final void bindChannelPromo(ChannelPromo channelPromo)
  {
    if ((channelPromo != null) && (channelPromo.getInfo() != null) && (!TextUtils.isEmpty(channelPromo.getInfo().getText())))
    {
      this.channelProText.setVisibility(View.VISIBLE);
      this.channelProText.setText(channelPromo.getInfo().getText());
    }
    else
    {
      this.channelProText.setVisibility(View.GONE);
    }
    if ((channelPromo != null) && (channelPromo.getInfo() != null) && (!TextUtils.isEmpty(channelPromo.getInfo().getImageUrl())))
    {
      String imageUrl = channelPromo.getInfo().getImageUrl();
      String linkUrl = channelPromo.getInfo().getLinkUrl();
      this.channelProImage.setImageUrl(imageUrl);
      this.channelProImage.setOnClickListener(new ChannelPromoClickListener(this, linkUrl));
    }
  }

  public final void openUserInfo()
  {
    // Logged-out users get a toast and log in first; the profile screen opens once they have.
    if (!AppSession.isLoggedIn())
    {
      ToastUtil.makeText(this.activity, "您还没有登录，请先登录").show();
      this.activity.startLogin("user");
      return;
    }
    UserInfoActivity.start(this.activity);
  }

  @Override
  public void onClick(View view)
  {
    view.getId();
  }

  /**
   * Uses the field set by initMainItems, so it must not run before that. Example: a count of 3
   * shows "3", while 0 or a negative count hides the number.
   */
  private void setOrderCount(int count)
  {
    if (count > 0)
    {
      this.activityOrderText.setVisibility(View.VISIBLE);
      this.activityOrderText.setText(Integer.toString(count));
      return;
    }
    this.activityOrderText.setVisibility(View.GONE);
  }

  /**
   * Unlike setOrderCount it allows a missing target, since the promotion row exists only after
   * setPromotion received a link.
   */
  private void setPromoCount(int count)
  {
    if (this.promoOrderText != null)
    {
      if (count > 0)
      {
        this.promoOrderText.setVisibility(View.VISIBLE);
        this.promoOrderText.setText(Integer.toString(count));
        return;
      }
      this.promoOrderText.setVisibility(View.GONE);
    }
  }

  /**
   * Badge id 1 drives the order count, 2 the promotion count and 3 the promotion icon; other ids
   * are ignored. Counts are read back from BadgeManager, and a missing badge counts as 0, which
   * hides the number.
   */
  @Override
  public final void showBadge(int badgeId)
  {
    BadgeInfo badge = BadgeManager.getInstance().getBadge(badgeId);
    switch (badgeId)
    {
    case 1:
      setOrderCount(badge != null ? badge.count : 0);
      break;
    case 2:
      setPromoCount(badge != null ? badge.count : 0);
      break;
    case 3:
      // Uses the badge's icon resource and the promotionIcon field set by initMainItems.
      this.promotionIcon.setBackgroundResource(badge.iconRes);
      this.promotionIcon.setVisibility(View.VISIBLE);
      break;
    default:
      break;
    }
  }

  /**
   * Mirrors showBadge: counts are read again from BadgeManager rather than forced to zero, so a
   * badge that still has a count keeps showing it. Only id 3 is hidden outright.
   */
  @Override
  public final void hideBadge(int badgeId)
  {
    BadgeInfo badge = BadgeManager.getInstance().getBadge(badgeId);
    switch (badgeId)
    {
    case 1:
      setOrderCount(badge != null ? badge.count : 0);
      break;
    case 2:
      setPromoCount(badge != null ? badge.count : 0);
      break;
    case 3:
      this.promotionIcon.setVisibility(View.GONE);
      break;
    default:
      break;
    }
  }
}
