/*
 * Displays a rotating bar of hotel promotions: text items, cached pictures and banners. All
 * entries live in one list that also serves as the lock for every add, remove and read.
 * showCurrent shows the first entry and, when there are two or more, posts an AutoScrollTask
 * through HotelApp every 3.5 seconds, with autoScrollState tracking whether that loop is off,
 * running or paused. Picture URLs the user hides are saved URL-encoded in the "HIDE_PROMOTION"
 * preference, and isHidden filters banners against that list.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.selvavik.hotel.data.AppSession;
import com.selvavik.hotel.model.HotelPromotion;
import com.selvavik.hotel.model.PromotionItem;
import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.utility.ViewUtils;
import com.selvavik.hotel.view.HotelApp;
import com.selvavik.hotel.view.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PromotionbarView extends FrameLayout {
	/**
	 * Two image slots; showCurrent resets bannerIndex to 0, so the first shown picture always goes
	 * into slot 0.
	 */
	RemoteImageView[] bannerImages;
	RemoteImageView proIconImage;
	View divider;
	ArrayList<HotelPromotion> promotions = new ArrayList<HotelPromotion>(3);
	Animation exitAnimation;
	Animation enterAnimation;
	short bannerIndex = 0;
	public int displayCount;
	short currentPosition = 0;
	AutoScrollTask autoScrollTask;
	/**
	 * 0 means no scroll loop, 1 means a task is posted, 2 means paused. Only pauseAutoScroll sets
	 * 2, and resumeAutoScroll acts only on 2.
	 */
	short autoScrollState = 0;
	private View closeButton;

	public PromotionbarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public PromotionbarView(Context context) {
		super(context);
		initViews();
	}

	public PromotionbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated without attaching so the layout's root can be added as this frame's single
		// child at the end.
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.promotion_bar_view, this, false);
		closeButton = view.findViewById(R.id.promotionbar_map_close);
		closeButton.setOnClickListener(new PromotionCloseListener(this));
		ViewUtils.expandTouchArea(closeButton, 20, 20, 20, 20);
		bannerImages = new RemoteImageView[2];
		bannerImages[0] = (RemoteImageView) view.findViewById(R.id.bannerImg1);
		bannerImages[0].init();
		bannerImages[1] = (RemoteImageView) view.findViewById(R.id.bannerImg2);
		bannerImages[1].init();
		proIconImage = (RemoteImageView) view.findViewById(R.id.proIcon);
		divider = view.findViewById(R.id.line);
		this.addView(view);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Non-empty input is appended. When the bar is visible and not already scrolling, the loop
	 * starts once two or more entries exist. When the bar is hidden, showCurrent reveals it and
	 * restarts at the first entry. Null or empty input hides the bar and keeps only types 2 and 3,
	 * then shows the first survivor. For example, entries of types [2, 4, 3] become [2, 3].
	 */
	public final void addPromotions(ArrayList<HotelPromotion> promotions) {
		synchronized (this.promotions) {
			if (promotions != null && promotions.size() > 0) {
				if (this.promotions == null) {
					this.promotions = promotions;
					if (this.getVisibility() == View.VISIBLE) {
						if (autoScrollState != 1) {
							if ((promotions != null) && (promotions.size() > 1)) {
								autoScrollState = 1;
								scheduleNext();
							}
						}
					} else {
						showCurrent();
					}
				} else {
					this.promotions.addAll(promotions);
					if (this.getVisibility() == View.VISIBLE) {
						if (autoScrollState != 1) {
							if ((promotions != null) && (this.promotions.size() > 1)) {
								autoScrollState = 1;
								scheduleNext();
							}
						}
					} else {
						showCurrent();
					}
				}
			} else {
				// Hiding first also pauses auto-scroll, so the showCurrent call below decides
				// afresh whether to restart it.
				clearAndHide();
				synchronized (this.promotions) {
					if (this.promotions != null && this.promotions.size() > 0) {
						ArrayList<HotelPromotion> promos = new ArrayList<HotelPromotion>(this.promotions.size());
						for (HotelPromotion promotion : this.promotions) {
							if (promotion.getType() == 2
									|| promotion.getType() == 3) {
								promos.add(promotion);
							}
						}
						this.promotions.clear();
						if (promos.size() > 0) {
							this.promotions.addAll(promos);
						}
					}
				}
				showCurrent();
			}
		}
	}

	/**
	 * Returns null for any index outside the list, including any index when the list is empty.
	 */
	private HotelPromotion getPromotion(int position) {
		HotelPromotion ret = null;
		synchronized (promotions) {
			if (position >= 0 && position < promotions.size()) {
				ret = promotions.get(position);
			}
		}
		return ret;
	}

	final int getPromotionCount() {
		int pcount = 0;
		synchronized (promotions) {
			pcount = (promotions == null) ? 0 : promotions.size();
		}
		return pcount;
	}

	/**
	 * When the bar is hidden, adding even one entry reveals it through showCurrent and resets the
	 * position to 0.
	 */
	public final void addPromotion(HotelPromotion pro) {
		synchronized (promotions) {
			promotions.add(pro);
			if (this.getVisibility() == View.VISIBLE) {
				if (autoScrollState != 1) {
					if (promotions.size() > 1) {
						autoScrollState = 1;
						scheduleNext();
					}
				}
			} else {
				showCurrent();
			}
		}
	}

	/**
	 * Items whose content type is "pic" become type 2 only if their image is already in the memory
	 * cache. Otherwise a download is started, with the still-empty promotion and the item handed
	 * to PromotionLoadCallback. Every other content type becomes a type 3 entry whose target is
	 * the item's text. Null items are skipped.
	 */
	public final void addPromotionItems(ArrayList<PromotionItem> promotionItems) {
		synchronized (promotions) {
			if (promotionItems != null) {
				for (PromotionItem item : promotionItems) {
					if (item != null) {
						HotelPromotion promotion = new HotelPromotion();
							if (TextUtils.equals("pic", item.getContentType())) {
								if (HotelApp.getInstance().getMemoryCache().contains(item.getPicUrl())) {
			                        promotion.setTitle(item.getTitle());
			                        promotion.setPicUrl(item.getPicUrl());
									promotion.setType(2);
									promotion.setTarget(item.getLinkUrl());
									promotion.setId(item.getId());
									addPromotion(promotion);
								} else {
									HotelApp.getInstance().getMemoryCache().download(item.getPicUrl(),  new PromotionLoadCallback(this, promotion, item));
								}
							} else {
			                    promotion.setTitle(item.getTitle());
			                    promotion.setTarget(item.getText());
			                    promotion.setId(item.getId());
						        promotion.setType(3);
						        addPromotion(promotion);
							}
					}
				}
			}
		}
	}

	/**
	 * Banners show as picture promotions of type 4; earlier banners are replaced (null: removed).
	 */
	public final void setBanners(ArrayList<com.selvavik.hotel.model.Banner> banners) {
		// Walks backwards so that removing an entry does not shift the indices still to be
		// checked.
		synchronized (promotions) {
			for (int i = promotions.size() - 1; i >= 0; i--) {
				if (promotions.get(i).getType() == 4) {
					promotions.remove(i);
				}
			}
			for (int i = 0; banners != null && i < banners.size(); i++) {
				HotelPromotion banner = banners.get(i);
				// Banners with no picture URL, or whose encoded URL is in the saved hidden list,
				// are dropped.
				if (!isHidden(banner)) {
					banner.setType(4);
					addPromotion(banner);
				}
			}
		}
	}

	public final HotelPromotion getCurrentPromotion() {
		return getPromotion(this.currentPosition);
	}

	/**
	 * Does nothing on an empty list. A picture entry (type 2 or 4) that is in the memory cache is
	 * drawn at once, and the divider is shown. Otherwise a download is started with
	 * PromotionImageCallback.
	 */
	final void showCurrent() {
		if (promotions == null || promotions.size() <= 0) {
			return;
		}
		this.setVisibility(View.VISIBLE);
		bannerIndex = 0;
		currentPosition = 0;
		HotelPromotion promotion = getPromotion(currentPosition);
		if (promotion.getType() == 2
				|| promotion.getType() == 4) {
			boolean isCached = HotelApp.getInstance().getMemoryCache().contains(
					promotion.getPicUrl());
			if (isCached) {
				divider.setVisibility(View.VISIBLE);
				bannerImages[bannerIndex].setImageBitmap(HotelApp.getInstance()
						.getMemoryCache().getBitmap(promotion.getPicUrl()));
				bannerImages[bannerIndex].setVisibility(View.VISIBLE);
			} else {
				// With a single uncached picture there is nothing else to show, so the bar stays
				// gone while the download runs.
				if (getPromotionCount() == 1) {
					this.setVisibility(View.GONE);
				}
				String url = promotion.getPicUrl();
				HotelApp.getInstance().getMemoryCache()
						.download(promotion.getPicUrl(), new PromotionImageCallback(
						this, url));
			}
		}
		if (!TextUtils.isEmpty(promotion.getIconUrl())) {
			proIconImage.setImageUrl(promotion.getIconUrl());
			proIconImage.setVisibility(View.VISIBLE);
		} else {
			proIconImage.setVisibility(View.GONE);
		}
		// The slide animations are built once, so they keep the AppSession.screenWidth read on the
		// first call. The exit slides one screen width to the right and the entry comes in from
		// the left, each over 500 ms.
		if (exitAnimation == null) {
			AnimationSet exitAnimSet = new AnimationSet(true);
			Animation exitAnim = new TranslateAnimation(
					0.0F, AppSession.screenWidth,
					0.0F, 0.0F);
			exitAnimSet.addAnimation(exitAnim);
			exitAnimSet.setDuration(500);
			exitAnimation = exitAnimSet;
		}
		if (enterAnimation == null) {
			AnimationSet enterAnimSet = new AnimationSet(true);
			Animation enterAnim = new TranslateAnimation(
					-AppSession.screenWidth, 0F,
					0F, 0F);
			enterAnimSet.addAnimation(enterAnim);
			enterAnimSet.setDuration(500);
			enterAnimation = enterAnimSet;
		}
		// A single entry has nothing to rotate to, so the loop is marked off.
		if (promotions.size() > 1) {
			autoScrollState = 1;
			scheduleNext();
		} else {
			autoScrollState = 0;
		}
	}

	public final void resumeAutoScroll() {
		if (autoScrollState == 2) {
			autoScrollState = 1;
			scheduleNext();
		}
	}

	public final void pauseAutoScroll() {
		if (autoScrollState == 1) {
			autoScrollState = 2;
			HotelApp.getInstance().removeRunnable(autoScrollTask);
		}
	}

	/**
	 * One AutoScrollTask instance is reused, which lets pauseAutoScroll remove exactly the
	 * runnable that was posted.
	 */
	private void scheduleNext() {
		if (autoScrollTask == null) {
			autoScrollTask = new AutoScrollTask(this);
		}
		HotelApp.getInstance().postDelayedRunnable(autoScrollTask, 3500);
	}

	/**
	 * Clears both bitmaps and pauses scrolling but leaves the promotion list untouched.
	 */
	public final void clearAndHide() {
		this.setVisibility(View.GONE);
		for (RemoteImageView view : bannerImages) {
			if (view != null) {
				view.setImageBitmap(null);
			}
		}
		divider.setVisibility(View.GONE);
		proIconImage.setVisibility(View.GONE);
		pauseAutoScroll();
	}

	/**
	 * Keeps at most six '#'-joined entries. If old plus new entries fit in six, all old ones are
	 * kept; otherwise only the first (6 − new count) old ones are kept. For example, 5 saved and 3
	 * new gives 8 > 6, so old entries 1 to 3 survive and the 3 new ones fill the rest.
	 */
	public static void saveHiddenPromotions(List<HotelPromotion> promotions) {
		if (promotions != null && promotions.size() > 0) {
			String hidePromotions = PreferenceUtil.getString(HotelApp.getInstance(),
					"HIDE_PROMOTION", "");
			// An empty preference splits into one empty string, which the join below skips along
			// with unfilled slots.
			String[] oldItems = hidePromotions.split("#");
			String[] items = new String[6];
			int itemCount = 0;
			if (oldItems != null && oldItems.length > 0) { // add old items
				int oldItemCount = promotions.size() + oldItems.length;
				if (oldItemCount <= 6) {
					System.arraycopy(oldItems, 0, items, 0, oldItems.length);
					itemCount = oldItems.length;
				} else {
					itemCount = Math.max(0, 6 - promotions.size());
					System.arraycopy(oldItems, 0, items, 0, itemCount);
				}
			}
			for (HotelPromotion promotion : promotions) { // add new items
				if (itemCount >= 6)
					break;
				if (TextUtils.isEmpty(promotion.getPicUrl())) {
					continue;
				}
				// URL-encoding turns any '#' in a URL into %23, so it cannot clash with the
				// separator.
				items[itemCount] = URLEncoder.encode(promotion.getPicUrl());
				itemCount++;
			}
			StringBuilder b = new StringBuilder();
			for (String url : items) {
				if (!TextUtils.isEmpty(url)) {
					if (b.length() > 0) {
						b.append("#");
					}
					b.append(url);
				}
			}
			PreferenceUtil.putString(HotelApp.getInstance(), "HIDE_PROMOTION",
					b.toString());
		}
	}

	/**
	 * A null promotion or an empty picture URL counts as hidden. Otherwise the encoded URL is
	 * compared with each saved entry.
	 */
	public static boolean isHidden(HotelPromotion promo) {
		boolean isHiden = false;
		if (promo == null || TextUtils.isEmpty(promo.getPicUrl())) {
			isHiden = true;
		} else {
			String hidePromotions = PreferenceUtil.getString(HotelApp.getInstance(),
					"HIDE_PROMOTION", "");
			String[] items = hidePromotions.split("#");
			if (items == null || items.length <= 0)
				return isHiden;

			for (int i = 0; i < items.length; i++) {
				isHiden = TextUtils.equals(URLEncoder.encode(promo.getPicUrl()), items[i]);
				if (isHiden) {
					break;
				}
			}
		}
		return isHiden;
	}
}
