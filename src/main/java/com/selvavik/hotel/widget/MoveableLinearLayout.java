/*
 * Lets the layout's content be dragged along one axis after enableDrag, by scrolling the view
 * itself, then animates it on release either back to offset 0 or to one full width or height in
 * the negative scroll direction. onInterceptTouchEvent and onTouchEvent share the gesture state in
 * downX, downY, downEvent, dragState and velocityTracker; interception turns true once a drag
 * starts, so the rest of the gesture reaches onTouchEvent. Scroller animations are stepped in
 * computeScroll after invalidate, and each scroll change sends a 0-to-1 progress to
 * scrollProgressListener. setTouchEnabled switches dragging off and on again without touching the
 * axis or listener.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.InnmallApp;

public class MoveableLinearLayout extends LinearLayout { 
	/**
	 * Drag axis; the touch, clamp and settle code treat any value other than HORIZON, null
	 * included, as vertical.
	 */
	public enum Direction { VERTICAL, HORIZON };
	
	/**
	 * System touch slop in pixels that the finger must exceed on the drag axis before a drag
	 * starts.
	 */
	private int touchSlop;
	/**
	 * Upper bound given to computeCurrentVelocity for the release speed.
	 */
	private int maxFlingVelocity;
	
	/**
	 * Position of the previous handled event: set on down and moved along with each dragged move,
	 * so drag steps are per event once dragging.
	 */
	private float downX;
	private float downY;
	
	/**
	 * Settle animation shared by both smoothScroll methods and stepped in computeScroll.
	 */
	Scroller scroller;
	Direction direction;
	boolean touchEnabled;
	/**
	 * Set to null in computeScroll once no animation is running.
	 */
	TagMarkerF scrollEndListener;                   // 滚动停止的回调事件
	/**
	 * Copy of the accepted down event, since the framework reuses MotionEvent objects; null marks
	 * a gesture whose down touchBounds refused.
	 */
	MotionEvent downEvent;
	private VelocityTracker velocityTracker;
	
	/*
	 * 拖动超过该值，判定释放关闭
	 */
	int dragThreshold = ViewUtility.dpToPx(InnmallApp.getInstance(), 100.0f);
	
	/**
	 * 0 while idle or within the slop, 1 while dragging; a down during an unfinished settle starts
	 * at 1, so its first move drags without passing the slop.
	 */
	private int dragState = 0; // 是否拖动状态
	
	/**
	 * Optional region in view coordinates that a down must land in; null accepts any position.
	 */
	Rect touchBounds;
	FloatCallback scrollProgressListener;
	
	public MoveableLinearLayout(Context context) {
		super(context);
		init ( );
	}
	
	public MoveableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init ( );
	}

	
	/**
	 * Shared by both constructors so each reads the slop and fling cap from ViewConfiguration.
	 */
	private void init ( ) {
		scroller = new Scroller(getContext());
		
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}
	
	/**
	 * touchEnabled starts false, so this call is what turns dragging on; it also fixes the axis
	 * and the progress listener.
	 */
	public final void enableDrag (Direction d, FloatCallback l) {
        touchEnabled = true;
        direction = d;
        scrollProgressListener = l;
	}
	
	public final void setTouchEnabled (boolean b) {
	    touchEnabled = b;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
	    // Stays false until a drag is moving, leaving the children the gesture until then.
	    boolean returnValue = false;
	    if (!touchEnabled) {
	        returnValue = super.onInterceptTouchEvent(event);
        } else {
       	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
    			if (touchBounds != null) {
    				int x = (int) event.getX();
    				int y = (int) event.getY();
    				// A down outside touchBounds is refused before downEvent or the velocity
    				// tracker see it. downEvent is cleared so the moves that follow start no drag.
    				if (!touchBounds.contains(x, y)) { downEvent = null; dragState = 0; return false; }
    			}
    			downEvent = MotionEvent.obtain(event);
    		}
    		
       	 	if (velocityTracker == null) {
       	 		velocityTracker = VelocityTracker.obtain();
       	 	}
       	 	// Each event reaching this point is recorded, so the release velocity covers the whole
       	 	// gesture.
       	 	velocityTracker.addMovement(event);
       	 	
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    dragState = scroller.isFinished() ? 0 : 1;
                    break;
                    // MotionEvent reported that the finger was released
                case MotionEvent.ACTION_UP:
                	if (dragState == 1) {
                		// 手指已经松开，速度是否快到可以滚动
                		VelocityTracker v = velocityTracker;
   				   		// Units of 1000 give pixels per second, limited to maxFlingVelocity.
   				   		v.computeCurrentVelocity(1000, maxFlingVelocity);  // 速度单位：像素/秒
   				   		int initialVelocityX = (int) v.getXVelocity();
   				   		int initialVelocityY = (int) v.getYVelocity();
   				   		// Distance from the original down to the release, positive for right or
   				   		// down; downX itself moves during a drag and cannot give this.
   				   		int scrollX = (int) (x - downEvent.getX());
   				   		int scrollY = (int) (y - downEvent.getY());
   				   		
   						int v2 = direction == Direction.HORIZON ? initialVelocityX: initialVelocityY;
   						int scroll = direction == Direction.HORIZON ? scrollX: scrollY;
   						// A fling above 1000 px/s toward right or down ends at the end when the
   						// finger finished at or past its start, else at the start; slower releases
   						// reach the end only beyond dragThreshold. With a 300 px threshold a slow
   						// 320 px drag ends at the end, a slow 250 px one returns, and an upward
   						// fling returns since negative velocity never counts as fast.
   						if (v2 > 1000) { 
   							if (scroll >= 0) {
   								smoothScrollToEnd();
   							} else {
   								smoothScrollToStart();
   							}
   						} else {
   							if (scroll > dragThreshold) {
   								smoothScrollToEnd();
   							} else {
   								smoothScrollToStart();
   							}
   						}
   						// Released only after a drag ends; the next event obtains a fresh tracker.
   						if (velocityTracker != null) {
   							velocityTracker.recycle();
   							velocityTracker = null;
   						}
                	}
                    dragState = 0;
                    break;
                    // MotionEvent reported that the finger is dragging the view
                case MotionEvent.ACTION_MOVE:	
                    /**
                     * 滑动使用scrollBy
                     * 移动是使用scrollTo
                     */
                    final int xDiff = (int) Math.abs(x - downX);
                    final int yDiff = (int) Math.abs(y - downY);
                    // A gesture whose down was refused has downEvent null, so its moves never
                    // start a drag; otherwise the move must pass touchSlop on the chosen axis and
                    // outweigh the other axis, e.g. yDiff 20 over xDiff 5 with slop 8 for
                    // VERTICAL.
                    boolean moved = downEvent != null && (direction == Direction.HORIZON ? xDiff > touchSlop && xDiff > yDiff : yDiff > touchSlop && yDiff > xDiff);
                    if (moved) {
                        dragState = 1;
                    }
                    if (dragState == 1) {
                    	if (direction == Direction.HORIZON) {
                    		float dx = downX - x;
                            // Content moves at 70 percent of the finger: 50 px right gives dx -50,
                            // scaled to -35, so the content shifts 35 px right.
                            dx = 0.7f * dx;
                            // Moving downX to the current position makes the next step relative to
                            // this event.
                            downX = x;
                        	clampScrollBy((int) dx, 0);
                    	} else {
                    		float dy = downY - y;
                            dy = 0.7f * dy;
                            downY = y;
                        	clampScrollBy(0, (int) dy);
                    	}
                        // Intercepting here hands the remaining events of the gesture to
                        // onTouchEvent.
                        returnValue = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture always animates back to offset 0.
                    smoothScrollToStart();
                    dragState = 0;
                    break;
            }
        }
        return returnValue;
	}
	
	
    /*
     * 重写系统的Touch事件
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
   		// True keeps the gesture coming here while enabled; only a down refused by touchBounds
   		// returns false.
   		boolean returnValue = true;
   		if (!touchEnabled) {
   			returnValue = super.onTouchEvent(event);
   		} else {
   			if (event.getAction() == MotionEvent.ACTION_DOWN) {
   				if (touchBounds != null) {
   					int x = (int) event.getX();
   					int y = (int) event.getY();
   					// A false result on the down stops the rest of the gesture from reaching this
   					// method.
   					if (!touchBounds.contains(x, y)) { return false; }
   				}
   				downEvent = MotionEvent.obtain(event);
   			}
       	 	if (velocityTracker == null) {
       	 		velocityTracker = VelocityTracker.obtain();
       	 	}
       	 	velocityTracker.addMovement(event);
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    dragState = scroller.isFinished() ? 0 : 1;
                    break;
                    // MotionEvent reported that the finger was released
                case MotionEvent.ACTION_UP:
                	if (dragState == 1) {
                		// 手指已经松开，速度是否快到可以滚动
                		VelocityTracker v = velocityTracker;
   				   		v.computeCurrentVelocity(1000, maxFlingVelocity);  // 速度单位：像素/秒
   				   		
   				   		int initialVelocityX = (int) v.getXVelocity();
   				   		int initialVelocityY = (int) v.getYVelocity();
   				   		int scrollX = (int) (x - downEvent.getX());
   				   		int scrollY = (int) (y - downEvent.getY());
   				   		
   						int v2 = direction == Direction.HORIZON ? initialVelocityX: initialVelocityY;
   						int scroll = direction == Direction.HORIZON ? scrollX: scrollY;
   						if (v2 > 1000) { 
   							if (scroll >= 0) {
   								smoothScrollToEnd();
   							} else {
   								smoothScrollToStart();
   							}
   						} else {
   							if (scroll > dragThreshold) {
   								smoothScrollToEnd();
   							} else {
   								smoothScrollToStart();
   							}
   						}
   						if (velocityTracker != null) {
   							velocityTracker.recycle();
   							velocityTracker = null;
   						}
                	}
                    dragState = 0;
                    break;
                    // MotionEvent reported that the finger is dragging the view
                case MotionEvent.ACTION_MOVE:	
                    /**
                     * 滑动使用scrollBy
                     * 移动是使用scrollTo
                     */
                    final int xDiff = (int) Math.abs(x - downX);
                    final int yDiff = (int) Math.abs(y - downY);
                    // Here the drag test does not look at downEvent; otherwise the steps match
                    // onInterceptTouchEvent, and the result does not change the return value.
                    boolean moved = direction == Direction.HORIZON ? xDiff > touchSlop && xDiff > yDiff : yDiff > touchSlop && yDiff > xDiff;
                    if (moved) {
                        dragState = 1;
                    }
                    if (dragState == 1) {
                    	if (direction == Direction.HORIZON) {
                    		float dx = downX - x;
                            dx = 0.7f * dx;
                            downX = x;
                        	clampScrollBy((int) dx, 0);
                    	} else {
                    		float dy = downY - y;
                            dy = 0.7f * dy;
                            downY = y;
                        	clampScrollBy(0, (int) dy);
                    	}
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    smoothScrollToStart();
                    dragState = 0;
                    break;
            }
   		}
   		return returnValue;
    }
    
	/**
	 * Applies one drag step while keeping the offset on the drag axis at or below 0, so content
	 * only moves right or down from rest. With scrollX -20 and dx 30 the step shrinks to 20 and
	 * stops at 0; dx -30 goes to -50.
	 */
	private void clampScrollBy(int dx, int dy) {
		int scrollX = getScrollX();
		int scrollY = getScrollY();
		
		if (direction == Direction.HORIZON) {
			int scrollDx = dx;
			if (scrollX + dx > 0) {
				scrollDx = -scrollX;
			}
			scrollBy(scrollDx, 0);
		} else {
			int scrollDy = dy;
			if (scrollY + dy > 0) {
				scrollDy = -scrollY;
			}
			scrollBy(0, scrollDy);
		}
		
	}

	/**
	 * Returns both axes to 0 over 400 ms regardless of direction; invalidate starts the
	 * computeScroll frames.
	 */
	private void smoothScrollToStart() {
		int scrollX = getScrollX();
		int scrollY = getScrollY();
		int dx = - scrollX;
		int dy = - scrollY;
		scroller.startScroll(scrollX, scrollY, dx, dy, 400);
		invalidate();
	}
	
	/**
	 * Targets minus the full width or height; with width 600 and scrollX -200 the delta is -400,
	 * ending at -600.
	 */
	private void smoothScrollToEnd() {
		int scrollX = getScrollX();
		int scrollY = getScrollY();
		int dx = 0, dy = 0;
		if (direction == Direction.HORIZON) {
			dx = - getWidth() - scrollX;
		} else {
			dy = - getHeight() - scrollY;
		}
		scroller.startScroll(scrollX, scrollY, dx, dy, 400);
		invalidate();
	}
	
	/*
	 * (non-Javadoc)
	 * this method will be called after invalidate
	 * Scroller.getStartX 滚动起始点的x坐标,返回mStartX 值
	 * Scroller.getCurrX 该方法告诉你开始滚动后相对该视图的当前的x位置
	 * Scroller.computeScrollOffset()如果你不想中断滚动动画你可以使用该方法
	 */
	@Override
	public void computeScroll() {
		// While the animation runs each frame scrolls to the Scroller's current position and
		// invalidates again for the next frame.
		if (scroller.computeScrollOffset()) {
			// scroller还没有停止，如果用户不想中断，则需手动去调用！
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		} else {
			if (scrollEndListener != null) {
				scrollEndListener = null;
			}
		}
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View#onScrollChanged(int, int, int, int)
	 * 该方法可以使用： scrollBy 或者 scrollTo 或者 Scroller滑动 调用的情况
	 * 按方向把滚动进度通知给监听者
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		if (scrollProgressListener != null) {
			float progress;
			// Only VERTICAL uses the height; HORIZON and a null direction use the width. scrollX
			// -150 with width 600 reports 0.25.
			if (direction == MoveableLinearLayout.Direction.VERTICAL) {
				progress = (float) Math.abs(t) / (float) getHeight();
			} else {
				progress = (float) Math.abs(l) / (float) getWidth();
			}
			
			scrollProgressListener.onOffset(progress);
		}
	}
}
