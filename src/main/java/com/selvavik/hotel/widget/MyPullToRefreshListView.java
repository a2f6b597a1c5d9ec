/*
 * Hosts a list under a pull-down header: init inflates an outer layout holding a header container,
 * adds a caller-chosen content container that may hold a ListView, and measures the header once to
 * get headerHeight. The touch handlers move both containers by the same damped finger distance and
 * step state from PULL_To_REFRESH to RELEASE_To_REFRESH to REFRESHING, calling
 * refreshListener.onRefresh on release past the header height. The header stays shown until
 * onRefreshComplete or setUpdatedAt scrolls both containers back to rest. Most public list methods
 * forward to listView and do nothing when the content layout has no list.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.StyleableAttrs;

public class MyPullToRefreshListView extends LinearLayout
{
	private RotateAnimation	flipAnimation;
	private TextView		statusText;
	private RefreshListener	refreshListener;
	private ImageView		arrowImage;
	private ProgressBar		progressBar;
	private TextView		updatedAtText;
	private LayoutInflater	inflater;
	private ListView		listView;
	/**
	 * Header states held in state; init starts it at PULL_To_REFRESH, and showRefreshing and the
	 * release branch of onTouchEvent set REFRESHING.
	 */
	private static final int RELEASE_To_REFRESH	= 3;
	private String			refreshingLabel;
	private static final int REFRESHING			= 4;
	private static final int PULL_To_REFRESH	= 2;
	
	public MyPullToRefreshListView(final Context context)
	{
		super(context);
		init(context, null);
	}
	
	public MyPullToRefreshListView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}
	
	public final void setScrollListener(final ScrollListener scrollListener)
	{
		this.scrollListener = scrollListener;
	}
	
	private int		state;
	/**
	 * Set by lock() and never cleared in this class; only onInterceptTouchEvent checks it, so a
	 * locked view still handles touches that reach onTouchEvent directly.
	 */
	private boolean	locked;
	
	public final void lock()
	{
		locked = true;
	}
	
	@Override
	protected void onLayout(final boolean hasNewSize, final int x, final int y, final int r, final int b)
	{
		super.onLayout(hasNewSize, x, y, r, b);
	}
	
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onAttachedToWindow()
	{
	}
	
	public final void setRefreshListener(final RefreshListener refreshListener)
	{
		this.refreshListener = refreshListener;
	}
	
	private void showUpdatedAt(final CharSequence updated_at)
	{
		if (updated_at != null)
		{
			updatedAtText.setVisibility(View.VISIBLE);
			updatedAtText.setText(updated_at);
		}
		else
		{
			updatedAtText.setVisibility(View.GONE);
		}
	}
	
	public final void setRefreshingLabel(final String refreshingLabel)
	{
		this.refreshingLabel = refreshingLabel;
	}
	
	/**
	 * Last touch Y, shared by onInterceptTouchEvent and onTouchEvent; deltaY = lastY - y is
	 * positive when the finger moves up and negative when it moves down.
	 */
	private int	lastY;
	
	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event)
	{
		boolean intercept = false;
		if (!locked)
		{
			final int y = (int) event.getY();
			final int deltaY = lastY - y;
			this.lastY = y;
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					this.lastY = y;
					break;
				}
				case MotionEvent.ACTION_MOVE:
				{
					// A 5-pixel dead zone keeps small jitter with the child list: a 3 px move is
					// not intercepted, while a 6 px pull down at the top of the list is.
					if (Math.abs(deltaY) > 5 && !isPullBlocked(deltaY))
					{
						intercept = true;
					}
					break;
				}
				default:
					break;
			}
		}
		return intercept;
	}
	
	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		final int y = (int) event.getY();
		final int deltaY = lastY - y;
		lastY = y;
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				lastY = y;
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				if (!isPullBlocked(deltaY))
				{
					if (scrollListener != null && deltaY < 0)
					{
						scrollListener/* 向下滑动 */.onPullDown();
					}
					
					// Damps the drag: a 24 px pull down gives deltaY -24 and dy -10, moving
					// content down 10 px. If content sits above its rest position (scrollY 6), dy
					// becomes -6 so this step lands exactly on 0.
					int dy = (int) (deltaY / 2.4f);
					if (contentContainer.getScrollY() > 0)
					{
						dy = -contentContainer.getScrollY();
					}
					
					// Header and content are scrolled by the same amount so the header stays
					// directly above the content.
					headerContainer.scrollBy(0, dy);
					contentContainer.scrollBy(0, dy);
					
					if (state != REFRESHING)
					{
						// With headerHeight 60, scrollY -61 means the pull passed the full header
						// height; the state check starts the flip animation once, not on every
						// move.
						if (contentContainer.getScrollY() < -headerHeight && state != RELEASE_To_REFRESH)
						{
							state = RELEASE_To_REFRESH;
							statusText.setVisibility(VISIBLE);
							statusText.setText(R.string.pull_to_refresh_release_label);
							arrowImage.clearAnimation();
							arrowImage.startAnimation(flipAnimation);
						}
						else if (contentContainer.getScrollY() >= -headerHeight && state != REFRESHING)
						{
							// 显示下拉刷新
							statusText.setText(R.string.pull_to_refresh_pull_label);
							showUpdatedAt(DateTimeUtil.formatRelativeTime(updatedAt));
							arrowImage.setVisibility(View.VISIBLE);
							// The reverse animation plays only when coming back from
							// RELEASE_To_REFRESH, because REFRESHING is excluded above and
							// PULL_To_REFRESH needs no flip.
							if (state != PULL_To_REFRESH)
							{
								arrowImage.clearAnimation();
								arrowImage.startAnimation(reverseAnimation);
							}
							state = PULL_To_REFRESH;
						}
					}
					
					// Unblocked moves are consumed; every other path returns false.
					return true;
				}
				break;
			}
			
			case MotionEvent.ACTION_UP:
			{
				// Acts only if the content is pulled down and no refresh is running. A release
				// past the header starts a refresh and keeps the header shown, and a shorter pull
				// scrolls back.
				if (contentContainer.getScrollY() < 0 && state != REFRESHING)
				{
					if (state == RELEASE_To_REFRESH)
					{
						state = REFRESHING;
						showRefreshing(true);
						
						Logger.debug("PullToRefreshListView", "onRefresh");
						
						if (refreshListener != null)
						{
							refreshListener.onRefresh();
						}
					}
					else if (contentContainer.getScrollY() >= -headerHeight)
					{
						collapseHeader();
					}
				}
				break;
			}
			
			default:
				break;
		}
		return false;
	}
	
	/**
	 * True when the pull must not move the containers. That is the case when content is at rest
	 * and the finger moves up, or during a refresh with the header fully shown and the finger
	 * moving down. With a visible list it is also the case when the list is not at its top: the
	 * first visible position is not 0, or the first child's top is above the list's edge. The list
	 * then scrolls itself instead.
	 */
	private boolean isPullBlocked(final int deltaY)
	{
		return contentContainer.getScrollY() == 0 && deltaY > 0 || (listView != null && listView.getVisibility() == View.VISIBLE ? (state == REFRESHING && deltaY < 0
				&& listView.getFirstVisiblePosition() == 0 && contentContainer.getScrollY() <= -headerHeight
				|| listView.getFirstVisiblePosition() != 0 || listView.getChildCount() > 0 && listView.getChildAt(0).getTop() < 0)
				: (state == REFRESHING && deltaY < 0 && contentContainer.getScrollY() <= -headerHeight));
	}
	
	public final void setListVisibility(final int visibility)
	{
		if (listView != null)
		{
			this.listView.setVisibility(visibility);
		}
	}
	
	/** 仅适用ExpandableListView **/
	public final void setExpandableAdapter(final ExpandableListAdapter adapter)
	{
		if (listView != null)
		{
			if (this.listView instanceof ExpandableListView)
			{
				((ExpandableListView) listView).setAdapter(adapter);
			}
			// Resets to the rest position used by collapseHeader: header container offset by
			// headerHeight, content at 0.
			headerContainer.scrollTo(0, headerHeight);
			contentContainer.scrollTo(0, 0);
		}
	}
	
	/** 仅适用ExpandableListView **/
	public final boolean expandGroup2(final int groupPos)
	{
		if (listView != null && listView instanceof ExpandableListView)
		{
			return ((ExpandableListView) listView).expandGroup(groupPos);
		}
		return false;
	}
	
	public final ListView getListView()
	{
		return listView;
	}
	
	public final void setListAdapter(final ListAdapter adapter)
	{
		if (this.listView != null)
		{
			listView.setAdapter(adapter);
			headerContainer.scrollTo(0, headerHeight);
			contentContainer.scrollTo(0, 0);
		}
	}
	
	public final void setOnItemClickListener(final AdapterView.OnItemClickListener listener)
	{
		if (listView != null)
		{
			listView.setOnItemClickListener(listener);
		}
	}
	
	public final void setOnItemLongClickListener(final AdapterView.OnItemLongClickListener listener)
	{
		if (listView != null)
		{
			listView.setOnItemLongClickListener(listener);
		}
	}
	
	/**
	 * Each container gets its current offset and the distance to rest, so it ends at headerHeight
	 * for the header and 0 for the content. With headerHeight 60 and content at -60, the content
	 * moves by +60.
	 */
	private void collapseHeader()
	{
		headerContainer.startScroll(headerContainer.getScrollY(), headerHeight - headerContainer.getScrollY());
		contentContainer.startScroll(contentContainer.getScrollY(), -contentContainer.getScrollY());
	}
	
	@Override
	public void setLayoutAnimation(final LayoutAnimationController animation)
	{
		if (listView != null)
		{
			listView.setLayoutAnimation(animation);
		}
	}
	
	@Override
	public void setLayoutAnimationListener(final Animation.AnimationListener listener)
	{
		if (listView != null)
		{
			listView.setLayoutAnimationListener(listener);
		}
	}
	
	/**
	 * Passing true scrolls both containers so the full header shows, with content at
	 * -headerHeight. Either way, the spinner replaces the arrow and state becomes REFRESHING, so
	 * later pulls are treated as a running refresh.
	 */
	public final void showRefreshing(final boolean isShowStatusText)
	{
		if (isShowStatusText)
		{
			this.headerContainer.scrollTo(0, 0);
			this.contentContainer.scrollTo(0, -headerHeight);
		}
		
		// Show the progress spinner
		arrowImage.setVisibility(View.GONE);
		// The arrow drawable is restored by onRefreshComplete through setImageResource.
		arrowImage.setImageDrawable(null);
		progressBar.setVisibility(View.VISIBLE);
		
		// Set refreshing label
		statusText.setText(refreshingLabel);
		
		state = REFRESHING;
	}
	
	/*************************** 内部属性 ****************************/
	private String updatedAt = null;
	
	/**
	 * The stored time is formatted again on every pull that shows the pull label; setting it also
	 * ends any running refresh.
	 */
	public final void setUpdatedAt(final String updatedAt)
	{
		this.updatedAt = updatedAt;
		showUpdatedAt(DateTimeUtil.formatRelativeTime(updatedAt));
		onRefreshComplete();
	}
	
	public final void onRefreshComplete()
	{
		Logger.debug("PullToRefreshListView", "onRefreshComplete");
		
		collapseHeader();
		// A non-null empty string keeps the updated-at label visible with no text rather than
		// hiding it.
		showUpdatedAt("");
		
		// Resets the header views only when leaving RELEASE_To_REFRESH or REFRESHING.
		if (state != PULL_To_REFRESH)
		{
			state = PULL_To_REFRESH;
			statusText.setText(R.string.pull_to_refresh_tap_label);
			arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}
	
	private void init(final Context context, final AttributeSet attrs)
	{
		// Styled attributes are read by index: 0 is the required content layout, 1 the status text
		// colour, 2 the list background and 3 the list cache colour hint.
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.PULL_TO_REFRESH_LIST_VIEW, 0, 0);
		
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);
		
		reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(250);
		reverseAnimation.setFillAfter(true);
		
		state = PULL_To_REFRESH;
		refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
		
		inflater = LayoutInflater.from(context);
		// This outer layout must contain headerContainer and pull_to_refresh_header; they are
		// looked up only after addView below attaches it to this view.
		final ViewGroup contentLayout = (ViewGroup) inflater.inflate(R.layout.pullrefresh_lv, null);
		final int layoutId = typedArray.getResourceId(0, 0);
		
		if (layoutId == 0)
		{
			throw new IllegalArgumentException("没有设置acme_containerLayout值");
		}
		
		// The root of the given layout is cast to MoveableFrameLayout. mListView inside it is
		// optional, and without it the list methods do nothing.
		contentContainer = (MoveableFrameLayout) inflater.inflate(layoutId, null);
		if (contentContainer != null)
		{
			listView = (ListView) contentContainer.findViewById(R.id.mListView);
			if (listView != null)
			{
				final int color = typedArray.getColor(2, context.getResources().getColor(R.color.list_item_nor));
				final int cacheColor = typedArray.getColor(3, context.getResources().getColor(R.color.list_item_nor));
				listView.setBackgroundColor(color);
				listView.setCacheColorHint(cacheColor);
			}
		}
		contentLayout.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		header = (RelativeLayout) findViewById(R.id.pull_to_refresh_header);
		statusText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		final int textColor = typedArray.getColor(1, Color.LTGRAY);
		statusText.setTextColor(textColor);
		arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		updatedAtText = (TextView) header.findViewById(R.id.pull_to_refresh_updated_at);
		
		headerContainer = (MoveableFrameLayout) findViewById(R.id.headerContainer);
		
		// 预先测量头高
		final View mHeaderView = header;
		// The header is measured here, before any layout pass, so headerHeight is ready for the
		// first touch. The height is exact when the layout params give a positive height and
		// unspecified otherwise.
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		if (lp == null)
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		final int lpHeight = lp.height;
		final int childHeightSpec = lpHeight > 0 ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mHeaderView.measure(childWidthSpec, childHeightSpec);
		headerHeight = header.getMeasuredHeight();
		
		typedArray.recycle();
	}
	
	private RotateAnimation	reverseAnimation;
	/**
	 * Measured once in init; it sets the release threshold, the refreshing offset and the rest
	 * offset of the header container.
	 */
	private int				headerHeight;
	private RelativeLayout	header;
	
	/** 仅适用ExpandableListView **/
	public final ExpandableListAdapter getExpandableAdapter()
	{
		if (listView != null && listView instanceof ExpandableListView)
		{
			return ((ExpandableListView) listView).getExpandableListAdapter();
		}
		return null;
	}
	
	/** 仅适用ExpandableListView **/
	public final void setOnGroupCollapseListener2(final ExpandableListView.OnGroupCollapseListener listener)
	{
		if (listView != null && listView instanceof ExpandableListView)
		{
			((ExpandableListView) listView).setOnGroupCollapseListener(listener);
		}
	}
	
	/** 仅适用ExpandableListView **/
	public final void setOnGroupExpandListener2(final ExpandableListView.OnGroupExpandListener listener)
	{
		if (listView != null && listView instanceof ExpandableListView)
		{
			((ExpandableListView) listView).setOnGroupExpandListener(listener);
		}
	}
	
	public final void setSelection(final int position)
	{
		if (listView != null)
		{
			listView.setSelection(position);
		}
	}
	
	MoveableFrameLayout		contentContainer;
	MoveableFrameLayout		headerContainer;
	ScrollListener			scrollListener;
	
	public final void removeFooterView(final View v)
	{
		if (listView != null)
		{
			listView.removeFooterView(v);
		}
	}
	
	public final void addFooterView(final View v)
	{
		if (listView != null)
		{
			// Footers added here are not selectable, unlike addFooterLayout, which passes true.
			listView.addFooterView(v, null, false);
		}
	}
	
	public final void addHeaderView(final View v)
	{
		if (listView != null)
		{
			listView.addHeaderView(v, null, false);
		}
	}
	
	public final void removeHeaderView(final View v)
	{
		if (listView != null)
		{
			listView.removeHeaderView(v);
		}
	}
	
	public final int getHeaderViewsCount()
	{
		return listView != null ? listView.getHeaderViewsCount() : 0;
	}
	
	public final void setOnScrollListener(final AbsListView.OnScrollListener listener)
	{
		if (listView != null)
		{
			listView.setOnScrollListener(listener);
		}
	}
	
	public final void addFooterLayout(final LinearLayout llayout)
	{
		if (listView != null)
		{
			listView.addFooterView(llayout, null, true);
			// Redraws this view after the footer is added.
			this.invalidate();
		}
	}
	
}
