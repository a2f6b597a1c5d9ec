/*
 * Draws a vertical strip of letters from a string array, one per equal-height row, and reports the
 * letter under the finger to a callback as the user presses or drags. While touched, the view
 * fills its background and draws the selected row in fake bold until the finger lifts. When
 * showTags is set, each letter after the first gets a dot that takes the title color if any tag's
 * set name starts with that letter. The view is registered with the default EventBus while
 * attached, and tag events only trigger a redraw.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvavik.hotel.app.PhotoCacheManager;
import com.selvavik.hotel.data2.ProTagListHolder;
import com.selvavik.hotel.data2.SingleProTagHolder;
import com.selvavik.hotel.model.HighProModel;
import com.selvavik.hotel.view.ProTagManager;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.StyleableIds;

import de.greenrobot.event.EventBus;

public class SideNavBarView extends View {
	TextCallback listener;
	/**
	 * -1 means no row is selected; because ACTION_UP resets it, the next valid press always
	 * differs from it and fires the callback.
	 */
	int selectedIndex = -1;
	public SideNavBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	public SideNavBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	Paint textPaint = new Paint();

	Paint tagPaint = new Paint();

	String[] letters;
	boolean touching;
	boolean showTags;

	protected int backgroundColor;

	protected int titleColor;

	private ProTagManager tagSet;

	protected int selectColor;

	private void init(Context context, AttributeSet attrs) {
		// Attributes are read by position 0 to 4, so their order must match the attrsLogo array.
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.attrsLogo);
		final Resources res = context.getResources();
		this.touching = ta.getBoolean(0, false);
		this.showTags = ta.getBoolean(1, false);
		this.backgroundColor = ta.getColor(2, res.getColor(R.color.sidenavbar_black_default_color));
		this.titleColor = ta.getColor(3, res.getColor(R.color.sidenavbar_title_default_color));
		this.selectColor = ta.getColor(4, res.getColor(R.color.sidenavbar_select_default_color));
		letters = res.getStringArray(R.array.NavBar_Array_1);

		// The data store may be null, which onDraw checks before reading tags.
		tagSet = PhotoCacheManager.getInstance(context).getDataStore();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(touching){
			canvas.drawColor(backgroundColor);
		}
		final int height = getHeight();
		final int width = getWidth();
		// Integer division leaves leftover pixels at the bottom: a 530px view with 26 entries
		// gives step 20 and fontSize 15, with 10px unused.
		final int step = height / letters.length;
		final float fontSize = 3.0f*step / 4f;
		for (int i = 0; i < letters.length; i++) {

			textPaint.setColor(selectColor);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setTextSize(fontSize);
			textPaint.setAntiAlias(true);
			if (i == selectedIndex) {
				textPaint.setColor(selectColor);
				textPaint.setFakeBoldText(true);
			}
			final float xPos = width / 2f - textPaint.measureText(letters[i]) / 2f;
			// The baseline sits at the bottom of row i.
			final float yPos = step * i + step;
			canvas.drawText(letters[i], xPos, yPos, textPaint);
			// Reset clears fake bold so it does not carry over to the next letter.
			textPaint.reset();
			if(i == 0 || !showTags){
				continue;
			}
			// The dot starts transparent and is only visible if a matching tag set is found below.
			tagPaint.setColor(Color.parseColor("#00000000"));
			tagPaint.setTextAlign(Paint.Align.CENTER);
			tagPaint.setStyle(Paint.Style.FILL);
			tagPaint.setAntiAlias(true);
			final float radius = 5f;
			// the dot becomes visible when a tag set starts with this letter
			if(tagSet != null && tagSet.size() > 0){
				for (HighProModel.ProTag proTag : tagSet.getTags()) {
					String setName = proTag.getSet_name();
					if(!TextUtils.isEmpty(setName) && setName.length() > 0&& setName.substring(0, 1).equalsIgnoreCase(String.valueOf(letters[i]))){
						tagPaint.setColor(titleColor);
					}
				}
			}
			
			// The dot is centred halfway between the left edge and the letter's start, shifted by
			// the radius.
			canvas.drawCircle((xPos-radius) / 2, yPos-fontSize/3, radius, tagPaint);

			tagPaint.reset();
		}
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelect = selectedIndex;
        
        TextCallback callback = listener;
        // The row comes from the touch's share of the height, so y=130 in a 520px view with 26
        // entries gives 6; drags outside the view give indices out of range, hence the bounds
        // checks.
        final int c = (int) (y / getHeight() * letters.length);
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        	touching = true;
            // Selection only changes when a listener is set and the row differs from the last one.
            if (oldSelect != c && callback != null 
            		&& c>=0 && c<letters.length) {
                callback.onResult(letters[c]);
                selectedIndex = c;
                invalidate();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (oldSelect != c && callback != null 
            		&& c>=0 && c<letters.length) {
                callback.onResult(letters[c]);
                selectedIndex = c;
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
        	touching = false;
            selectedIndex = -1;
            invalidate();
            break;
        }
        // Returning true keeps MOVE and UP events coming to this view.
        return true;
    }

	/**
	 * EventBus delivers these on the main thread, so invalidate can be called directly.
	 */
	public void onEventMainThread(SingleProTagHolder result) {
		invalidate();
	}

	public void onEventMainThread(ProTagListHolder result) {
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering here pairs with the register in onAttachedToWindow.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);
	}

	public final void setListener(TextCallback listener) {
		this.listener = listener;
	}
    
}
