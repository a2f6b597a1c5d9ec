/*
 * Slide switch between all-day mode (0) and day-room mode (1), built as a layout that scrolls its
 * knob view horizontally. onMeasure finds the knob and label and sizes the control to the knob's
 * height; onLayout then reads the knob width and sets maxScroll. Dragging moves the content
 * between scrollX 0 (all-day) and -maxScroll (day room), and a release between the ends or a tap
 * beside the knob snaps it through the Scroller, which computeScroll drives. onScrollChanged
 * updates the look at either end and, when the mode flips, posts a delayed ModeChangeRunnable
 * through HotelApp.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.selvavik.hotel.utility.InterpolatorUtils;
import com.selvavik.hotel.view.HotelApp;
import com.selvavik.hotel.view.R;

/**
 * 全日房 日房切换
 */
public class HotelModelSwitcher extends RelativeLayout {

	/**
	 * Touch x of the last accepted drag step; it moves only once the finger has passed touchSlop.
	 */
	private float lastX;

	/**
	 * Measured knob width, read in onLayout.
	 */
	private int switchWidth;

	private int touchSlop;

	Scroller scroller;

	OnModeChangeListener listener;

	// 全日房模式为0
	int mode = 0;

	View switchView;

	ImageView img;

	/**
	 * Drop-in animation for the icon, rebuilt on every layout pass once width is known.
	 */
	TranslateAnimation showV;

	/**
	 * Full width from the latest onMeasure spec.
	 */
	int width;

	/**
	 * Set in onScrollChanged when the mode flips and cleared right after the notification is
	 * posted.
	 */
	boolean changed = false;

	TextView textView;

	/**
	 * width minus switchWidth, so scrollX runs from 0 (all-day) to -maxScroll (day room).
	 */
	int maxScroll;

	public HotelModelSwitcher(Context context) {
		super(context);
		init();
	}

	public HotelModelSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The accelerate interpolator makes each snap start slowly and speed up toward its end.
		scroller = new Scroller(getContext(), new AccelerateInterpolator(3f));
		final ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
	}

	public final void setOnModeChangeListener(OnModeChangeListener listener) {
		this.listener = listener;
	}

	private void scrollToPart() {
		final int startX = getScrollX();
		// Animates to -maxScroll. Duration is |maxScroll - startX| modulo 600 ms: with maxScroll
		// 200 and startX -50, dx is -150 and the duration is 250 ms.
		int dx = -maxScroll - startX;
		scroller.startScroll(startX, 0, dx, 0, Math.abs(maxScroll - startX)
				% 600);
		invalidate();
	}

	private void scrollToDay() {
		final int startX = getScrollX();
		int dx = -startX;
		// Animates back to 0 with a duration of |startX| modulo 600 ms; startX -150 gives dx 150
		// over 150 ms.
		scroller.startScroll(startX, 0, dx, 0, Math.abs(startX) % 600);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Any running snap is stopped so the finger takes over from the current offset.
			lastX = event.getX();
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			int x = (int) event.getX();
			int scrollX = this.getScrollX();
			// The knob spans x from -scrollX to switchWidth - scrollX; with switchWidth 100 and
			// scrollX -50 that is 50 to 150. A tap to its right snaps to day room, a tap to its
			// left snaps to all-day, and a tap on it hides the icon and label.
			int criticalValue = this.switchWidth - scrollX;
			if (x > criticalValue) {
				scrollToPart();
			} else if (x < -scrollX) {
				scrollToDay();
			} else {
				if (mode == 0) {
					switchView.setBackgroundResource(R.drawable.switcher_part_rightbg);
					img.setVisibility(View.GONE);
					textView.setVisibility(View.GONE);
				} else {
					switchView.setBackgroundResource(R.drawable.switcher_day_leftbg);
					img.setVisibility(View.GONE);
					textView.setVisibility(View.GONE);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE: {
			float nowX = event.getX();
			// deltaX is positive when the finger moves left. It is added to scrollX and clamped to
			// [-maxScroll, 0]: at scrollX -30, a move 20 px right past the slop scrolls to -50.
			int deltaX = (int) (lastX - nowX);
			if (Math.abs(deltaX) > touchSlop) {
				deltaX += getScrollX();
				deltaX = Math.min(0, deltaX);
				this.scrollTo(Math.max(-maxScroll, deltaX), 0);
				lastX = nowX;
			}
		}
			break;
		case MotionEvent.ACTION_UP:
			// Acts only when no snap is running. A resting end refreshes its look; otherwise the
			// nearer half wins, e.g. with maxScroll 200, sx -120 snaps to day room and sx -80 to
			// all-day.
			if (scroller.isFinished()) {
				int sx = getScrollX();
				if (sx == 0) {
					showDay();
				} else if (sx == -maxScroll) {
					showPart();
				} else {
					if (sx <= -maxScroll / 2) {
						scrollToPart();
					} else if (sx > -maxScroll / 2) {
						scrollToDay();
					}
				}
			}
			break;
		default:
			break;
		}
		// Returning true claims the down event, so move and up events keep arriving here.
		postInvalidate();
		return true;
	}

	@Override
	public void computeScroll() {
		// Runs during drawing; each step applies the Scroller position and requests another frame
		// until the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int currX = getScrollX();
		if (listener != null) {
			if (currX == 0) {
				showDay();
				if (mode != 0) {
					mode = 0;
					changed = true;
				}
			} else if (currX == -maxScroll) {
				showPart();
				if (mode != 1) {
					mode = 1;
					changed = true;
				}
			}
			// 模式改变后延迟通知
			if (changed) {
				HotelApp app = HotelApp.getInstance();
				app.postDelayedRunnable(
						new ModeChangeRunnable(this), 70);
			}
			changed = false;
		}
	}

	/**
	 * Needs img and showV from onLayout; the drop-in animation replays each time an end is
	 * reached.
	 */
	private void showDay() {
		switchView.setBackgroundResource(R.drawable.switcher_day_leftbg);
		img.setVisibility(View.VISIBLE);
		img.startAnimation(showV);
		textView.setVisibility(View.VISIBLE);
		img.setImageResource(R.drawable.switcher_day);
		textView.setText("全日房");
	}

	private void showPart() {
		switchView.setBackgroundResource(R.drawable.switcher_part_rightbg);
		img.setImageResource(R.drawable.switcher_part);
		img.startAnimation(showV);
		img.setVisibility(View.VISIBLE);
		textView.setVisibility(View.VISIBLE);
		textView.setText("日房");
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Until onMeasure has seen a positive width, img, showV and maxScroll stay unset.
		if (width > 0) {
			img = (ImageView) findViewById(R.id.icon);
			// The icon starts one icon height above its place and slides down over 400 ms.
			showV = new TranslateAnimation(0, 0, -img.getMeasuredHeight(), 0);
			showV.setInterpolator(InterpolatorUtils.interpolator);
			showV.setDuration(400);
			if (width > 0 && switchView != null) {
				switchWidth = this.switchView.getMeasuredWidth();
				maxScroll = this.width - switchWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = MeasureSpec.getSize(widthMeasureSpec);
		// Children are measured at just under half the width, e.g. 300 px gives 147 px, while the
		// control keeps the full width and takes the knob's height.
		int itemWidth = MeasureSpec.makeMeasureSpec(width / 2 - 3,
				MeasureSpec.EXACTLY);

		super.onMeasure(itemWidth, heightMeasureSpec);
		textView = (TextView) findViewById(R.id.switch_tv);
		switchView = findViewById(R.id.switchView);
		int height = switchView.getMeasuredHeight();
		setMeasuredDimension(width, height);
	}

}
