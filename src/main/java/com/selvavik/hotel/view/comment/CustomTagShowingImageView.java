/*
 * Draws tag labels over a remote image and tracks which tag a touch lands on. Each tag is a
 * nine-patch bubble with an icon, and any bracketed parts of its text become refresh icons.
 * Callers add tags with addTag, then call enableAnimation and then updateShader to start the
 * animated state; updateShader alone only restarts the clock. onDraw reads the shared startTime
 * and animating fields and ends by posting this Runnable, whose run invalidates, so the view
 * redraws about every 10 ms. onDraw writes each tag's drawn right and bottom back into its bounds,
 * which onTouchEvent then hit-tests.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.RemoteImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements Runnable so that onDraw can post this view itself as the redraw tick.
 */
public class CustomTagShowingImageView extends RemoteImageView implements Runnable{

	/**
	 * Tags in drawing and hit-test order; each entry's bounds is the caller's own Rect, and onDraw
	 * overwrites its right and bottom.
	 */
	private List<DragItem> tags = new ArrayList<DragItem>();
	private Paint textPaint;
	private Paint circlePaint;
	private Context context;
	/**
	 * Index into tags of the tag hit by the last ACTION_DOWN, or -1 when none; ACTION_UP resets
	 * it.
	 */
	private int pressedIndex = -1;
	/**
	 * Selects the fade-in and pulse branch of onDraw; only updateShader sets it, and only after
	 * enableAnimation, and nothing in this class sets it back to false.
	 */
	private boolean animating = false;
	private boolean animationReady = false;
	/**
	 * Wall-clock millis of the last updateShader; both onDraw branches measure from it. Left at 0,
	 * the fade-out branch sees a huge elapsed time and draws no tags.
	 */
	private long startTime;
	
	/**
	 * Ratio of screen width to a 720-pixel design width; the layout constants in onDraw are design
	 * units multiplied by it.
	 */
	float scale;
	int screenWidth;
	
	Bitmap normalIcon;
	Bitmap locationIcon;
	private Bitmap scaledBitmap;
	
	/**
	 * When true, onDraw animates the icon through the cycle; when false it draws the icon at a
	 * fixed size.
	 */
	private boolean bounceEnabled = true;
	
	public CustomTagShowingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initResources();
	}

	public CustomTagShowingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initResources();
	}

	public CustomTagShowingImageView(Context context) {
		super(context);
		this.context = context;
		initResources();
	}
	
	private void initResources(){
		WindowManager systemService = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		screenWidth = systemService.getDefaultDisplay().getWidth();
		// Example: a 1080-pixel-wide display gives scale 1.5, so the 54-unit tag height becomes 81
		// pixels.
		scale = screenWidth / 720f;
		// The drawable must be a BitmapDrawable, or the cast throws.
		normalIcon = new WeakReference<Bitmap>(((BitmapDrawable)getResources().getDrawable(R.drawable.tag_icon_normal)).getBitmap()).get();
		locationIcon = new WeakReference<Bitmap>(((BitmapDrawable)getResources().getDrawable(R.drawable.tag_icon_location)).getBitmap()).get();
		// textPaint sets the text colour and is also passed to drawBitmap, so the icons share its
		// alpha.
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
	}
	
	@Override
	public void run() {
		// Posted at the end of onDraw; invalidating schedules the next onDraw, which posts this
		// again, keeping a redraw loop going while the view draws.
		invalidate();
	}
	
	private float touchX;
	private float touchY;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every event, ACTION_DOWN included, makes the view receive the rest of
		// the gesture.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			// First match wins, so where tags overlap the earlier-added one is pressed; bounds are
			// only as wide as the last onDraw made them.
			for(int k = 0; k < tags.size(); k++){
				DragItem temp = tags.get(k);
				if (checkInButton(touchX, touchY, temp.bounds)) {
					pressedIndex = k;
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if(pressedIndex != -1 && animating){
				tags.get(pressedIndex);
			}
			pressedIndex = -1;
			break;
		}
		return true;
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Only the first non-null bitmap is scaled, into a screenWidth square; later bitmaps leave
		// scaledBitmap as it is.
		if(scaledBitmap == null && bm != null){
			scaledBitmap = Bitmap.createScaledBitmap(bm, screenWidth, screenWidth, true);
		}
	}
	
	/**
	 * Edges are inclusive, so bounds (10,10,110,64) contain (110,64); null bounds give false, and
	 * the loop body runs exactly once.
	 */
	private boolean checkInButton(float touchX, float touchY, Rect bounds){
		boolean xIn = false;
		boolean yIn = false;
		for(int m = 0; m < 1 ; m++){
			if(bounds != null){
				xIn = (touchX >= bounds.left) && (touchX <= bounds.right);
				yIn = (touchY >= bounds.top) && (touchY <= bounds.bottom);
				if(xIn && yIn)
					return true;
			}
		}
		return false;
	}
	
	/**
	 * bounds is stored by reference and its left and top place the tag; each draw replaces its
	 * right and bottom with the measured size, so the caller's Rect changes.
	 */
	public final void addTag(Rect bounds, String subtitle, int viewType, boolean selected){
		DragItem t = new DragItem();
		t.bounds = bounds;
		t.subtitle = subtitle;
		t.viewType = viewType;
		t.selected = selected;
		tags.add(t);
	}

	public final void clearTags(){
		tags.clear();
	}
	
	/**
	 * Restarts the clock for both fade-in and fade-out; it switches to the animated state only if
	 * enableAnimation ran first.
	 */
	public final void updateShader(){
		if(animationReady){
			animating = true;
		}
		startTime = new Date().getTime();
	}
	
	/**
	 * Must run before updateShader, or updateShader leaves animating false.
	 */
	public final void enableAnimation(){
		animationReady = true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(animating){
			long elapsed = new Date().getTime() - startTime;
			// Icon animation repeats in 1800 ms cycles; the fade-in uses the total elapsed time.
			long time = elapsed % 1800;
			for(DragItem item : tags){
				if(item != null && item.bounds != null){
				
					NinePatchDrawable tag;
					if(item.selected){
						tag = (NinePatchDrawable) getResources().getDrawable(R.drawable.tag_normal_rotate);
					}else{
						tag = (NinePatchDrawable) getResources().getDrawable(R.drawable.tag_normal);
					}
					// Fade-in: alpha ramps from 0 to 1 over the first 300 ms, so 150 ms gives 0.5;
					// after that it stays at 1.
					float alpha = elapsed / 300f;
					if(alpha >= 1) alpha = 1;
					// Alpha fills the top byte of an #AARRGGBB colour. toHexString gives one digit
					// below 16, so it is zero-padded to keep eight digits; 0.5 gives 127, hex 7f,
					// colour #7fffffff.
					String hex = Integer.toHexString((int)(255 * alpha));
					if(hex.length() == 1){
						hex = "0" + hex;
					}
					textPaint.setColor(Color.parseColor("#" + hex + "ffffff"));
					textPaint.setTextSize(25 * scale);
					String subtitle = item.subtitle;
					Rect bounds = new Rect();
					// Subtitle markup: text before the first '[' is plain. In each later piece,
					// the part up to ']' is replaced by a 32-unit refresh icon and the rest is
					// drawn as text, so "A[x]B" measures width(A) + 32*scale + width(B).
					String[] splits = subtitle.split("\\[");
					textPaint.getTextBounds(splits[0], 0, splits[0].length(), bounds);
					int textWidth = 0 + bounds.right - bounds.left;
					if(splits.length > 1){
						for(int k = 1; k < splits.length; k++){
							String[] strs = splits[k].split("]");
							textWidth += 32 * scale;
							// split drops trailing empty strings, so a piece "x]" yields one
							// element and only the icon width is added.
							if(strs.length > 1){
								textPaint.getTextBounds(strs[1], 0, strs[1].length(), bounds);
								textWidth += bounds.right - bounds.left;
							}
						}
					}
					
					// Unselected layout, left to right: icon, then bubble with text inset 30
					// units. The tag's right edge is textWidth + (56 + iconWidth) units from its
					// left, computed before the left edge moves past the icon.
					if(!item.selected){
						int iconWidth;
						int iconHeight;
						// viewType 103 uses locationIcon with a 22x28 unit box; every other value
						// uses normalIcon with 20x20.
						if(item.viewType == 103){
							iconWidth = 22;
							iconHeight = 28;
						}else{
							iconWidth = 20;
							iconHeight = 20;
						}
						Rect rect = new Rect();
						rect.left = item.bounds.left;
						rect.right = rect.left + textWidth;
						rect.right += (int)((56 + iconWidth) * scale);
						rect.top = item.bounds.top;
						// Tag height is 54 units; icons rest on its bottom, at top + (54 -
						// iconHeight) units.
						rect.bottom = rect.top + (int)(54 * scale);
						
						if(bounceEnabled){
							// Cycle phases: 0-600 ms pulses the icon. 600-1200 and 1200-1800 ms
							// each draw an expanding, fading circle under a full-size icon, giving
							// two ripples per cycle.
							if(time <= 600){
								// Pulse: shrink to 0.7, grow to 1.3, then settle back to 1.0
								float percentage;
								// At 250 ms the factor is 0.7 + 150/300 * 0.6 = 1.0, halfway
								// through the grow step.
								if(time <= 100){
									percentage = 1f - (time / 100f) * 0.3f;
								}else if (time <=400)
									percentage = 0.7f + ((time-100) / 300f) * 0.59999996f;
								else
									percentage = 1.3f - ((time-400) / 200f) * 0.29999995f;
								
								
								// Centre of the full-size icon box; dex and dey shift the top-left
								// so that a box scaled by percentage keeps that centre.
								float offsetx = rect.left + iconWidth * scale / 2;
								float offsety = rect.top + (54 - iconHeight) * scale + iconHeight * scale / 2;
								
								float dex = offsetx - iconWidth * scale * percentage/2;
								float dey = offsety - iconHeight * scale * percentage/2;
								
								Matrix m = new Matrix();
								m.setTranslate(dex, dey);
								// preScale after setTranslate scales the bitmap about its own
								// top-left first, so the translation alone sets where it lands.
								m.preScale(percentage, percentage);
								
								canvas.drawBitmap(item.viewType == 103 ? locationIcon : normalIcon, m , textPaint);
								
							}else if (time <= 1200){
								// percentage runs from 1 to 0 over 600 ms, so the radius (1 -
								// percentage) * 35 units grows while the black fill fades; at 900
								// ms that is 0.5, radius 17.5 units, colour #7f000000.
								float percentage = 1f - ((time-600) / 600f);
								if(percentage < 0) percentage = 0;
								
								hex = Integer.toHexString((int)(255 * percentage));
								if(hex.length() == 1){
									hex = "0" + hex;
								}
								circlePaint.setColor(Color.parseColor("#" + hex + "000000"));
								
								// The circle is drawn before the icon so the icon stays on top;
								// its centre is 42 units below the tag top, with an extra 6
								// unscaled pixels for viewType 103.
								canvas.drawCircle(rect.left + (item.viewType == 103 ? 6 : 0)
										+ (iconWidth / 2f) * scale, rect.top + 42 *  scale, (1f - percentage) * 35 * scale, circlePaint);
								
								Matrix m = new Matrix();
								m.setTranslate(rect.left, rect.top + (54 - iconHeight) * scale);
								
								canvas.drawBitmap(item.viewType == 103 ? locationIcon : normalIcon, m , textPaint);
							}else{
								// Second ripple: same as the previous phase with the time offset
								// by 1200.
								float percentage = 1f - ((time-1200) / 600f);
								if(percentage < 0) percentage = 0;
								hex = Integer.toHexString((int)(255 * percentage));
								if(hex.length() == 1){
									hex = "0" + hex;
								}
								circlePaint.setColor(Color.parseColor("#" + hex + "000000"));
								
								
								canvas.drawCircle(rect.left + (item.viewType == 103 ? 6 : 0) 
										+ (iconWidth / 2f) * scale, rect.top + 42 * scale, (1f - percentage) * 35 * scale, circlePaint);
								
								Matrix m = new Matrix();
								m.setTranslate(rect.left, rect.top + (54 - iconHeight) * scale);
								
								canvas.drawBitmap(item.viewType == 103 ? locationIcon : normalIcon, m , textPaint);
							}
						}else{
							// Static icon: the same centring as the pulse with a factor of 1, so
							// it lands at the box's top-left.
							float offsetx = rect.left + iconWidth * scale / 2;
							float offsety = rect.top + (54 - iconHeight) * scale + iconHeight * scale / 2;
							
							float dex = offsetx - iconWidth * scale * 1f/2;
							float dey = offsety - iconHeight * scale * 1f/2;
							
							Matrix m = new Matrix();
							m.setTranslate(dex, dey);
							m.preScale(1f, 1f);
							
							canvas.drawBitmap(item.viewType == 103 ? locationIcon : normalIcon, m , textPaint);
						}
						
						// The bubble starts after the icon and an 8-unit gap; rect.right was set
						// earlier, so the bubble still ends at the tag's full width.
						rect.left = item.bounds.left + (int)((8 + iconWidth) * scale);
						// The nine-patch alpha takes 0-255, the same value as the text colour's
						// alpha byte.
						tag.setAlpha((int) (alpha * 255));
						tag.setBounds(rect);
						tag.draw(canvas);
						
						textPaint.getTextBounds(splits[0], 0, splits[0].length(), bounds);
						// Baseline is 37 units below the top; each refresh icon spans 13 to 45
						// units down, and the text resumes 32 units to its right.
						canvas.drawText(splits[0], rect.left + 30 * scale, rect.top + 37 * scale, textPaint);
						int offset = 0 + bounds.right - bounds.left;
						if(splits.length > 1){
							for(int k = 1; k < splits.length; k++){
								String[] strs = splits[k].split("]");
								Drawable d = getResources().getDrawable(R.drawable.icon_refresh);
								d.setBounds((int)(rect.left + 30 * scale + offset), 
										(int)(rect.top + 13 * scale), 
										(int)(rect.left + 30 * scale + offset + 32 * scale), 
										(int)(rect.top + 13 * scale + 32 * scale));
								d.draw(canvas);
								offset += 32 * scale;
								if(strs.length > 1){
									textPaint.getTextBounds(strs[1], 0, strs[1].length(), bounds);
									canvas.drawText(strs[1], rect.left + 30 * scale + offset, rect.top + 37 * scale, textPaint);
									offset += bounds.right - bounds.left;
								}
							}
						}
						
						// Writes back the drawn extent, icon included, for onTouchEvent; left and
						// top keep the caller's values.
						item.bounds.right = rect.right;
						item.bounds.bottom = rect.bottom;
					}else{
						int iconWidth;
						int iconHeight;
						if(item.viewType == 103){
							iconWidth = 22;
							iconHeight = 28;
						}else{
							iconWidth = 20;
							iconHeight = 20;
						}
						
						Rect rect = new Rect();
						rect.left = item.bounds.left;
						rect.right = rect.left + textWidth;
						rect.right += (int)(48 * scale);
						rect.top = item.bounds.top;
						rect.bottom = rect.top + (int)(54 * scale);
						tag.setAlpha((int) (alpha * 255));
						tag.setBounds(rect);
						tag.draw(canvas);
						
						textPaint.getTextBounds(splits[0], 0, splits[0].length(), bounds);
						canvas.drawText(splits[0], rect.left + 18 * scale, rect.top + 37 * scale, textPaint);
						int offset = 0 + bounds.right - bounds.left;
						if(splits.length > 1){
							for(int k = 1; k < splits.length; k++){
								String[] strs = splits[k].split("]");
								Drawable d = getResources().getDrawable(R.drawable.icon_refresh);
								d.setBounds((int)(rect.left + 18 * scale + offset), 
										(int)(rect.top + 13 * scale), 
										(int)(rect.left + 18 * scale + offset + 32 * scale), 
										(int)(rect.top + 13 * scale + 32 * scale));
								d.draw(canvas);
								offset += 32 * scale;
								if(strs.length > 1){
									textPaint.getTextBounds(strs[1], 0, strs[1].length(), bounds);
									canvas.drawText(strs[1], rect.left + 18 * scale + offset, rect.top + 37 * scale, textPaint);
									offset += bounds.right - bounds.left;
								}
							}
						}
						
						// Same phases as the unselected branch, with the icon placed 8 units right
						// of the bubble.
						if(bounceEnabled){
							if(time <= 600){
								// Pulse: shrink to 0.7, grow to 1.3, then settle back to 1.0
								float percentage;
								if(time <= 100){
									percentage = 1f - (time / 100f) * 0.3f;
								}else if (time <=400)
									percentage = 0.7f + ((time-100) / 300f) * 0.59999996f;
								else
									percentage = 1.3f - ((time-400) / 200f) * 0.29999995f;
								
								
								float offsetx = rect.right + 8 * scale + iconWidth * scale / 2;
								float offsety = rect.top + (54 - iconHeight) * scale + iconHeight * scale / 2;
								
								float dex = offsetx - iconWidth * scale * percentage/2;
								float dey = offsety - iconHeight * scale * percentage/2;
								
								Matrix m = new Matrix();
								m.setTranslate(dex, dey);
								m.preScale(percentage, percentage);
								
								canvas.drawBitmap(item.viewType == 103 ? locationIcon : normalIcon, m , textPaint);
								
							}else if (time <= 1200){
								float percentage = 1f - ((time-600) / 600f);
								if(percentage < 0) percentage = 0;
								
								hex = Integer.toHexString((int)(255 * percentage));
								if(hex.length() == 1){
									hex = "0" + hex;
								}
								circlePaint.setColor(Color.parseColor("#" + hex + "000000"));
								
								// Circle x adds 6 or 10 unscaled pixels past the icon's left edge,
								// depending on viewType.
								canvas.drawCircle(rect.right + 8 * scale + (item.viewType == 103 ? 6 : 10),
										rect.top + 42 * scale, (1f - percentage) * 35 * scale, circlePaint);
								
								Matrix m = new Matrix();
								m.setTranslate(rect.right + 8 * scale, rect.top + (54 - iconHeight) * scale);
								
								canvas.drawBitmap(item.viewType == 103 ? locationIcon : normalIcon, m , textPaint);
							}else{
								float percentage = 1f - ((time-1200) / 600f);
								if(percentage < 0) percentage = 0;
								hex = Integer.toHexString((int)(255 * percentage));
								if(hex.length() == 1){
									hex = "0" + hex;
								}
								circlePaint.setColor(Color.parseColor("#" + hex + "000000"));
								
								
								canvas.drawCircle(rect.right + 8 * scale + (item.viewType == 103 ? 6 : 10),
										rect.top + 42 * scale, (1f - percentage) * 35 * scale, circlePaint);
								
								Matrix m = new Matrix();
								m.setTranslate(rect.right + 8 * scale, rect.top + (54 - iconHeight) * scale);
								
								canvas.drawBitmap(item.viewType == 103 ? locationIcon : normalIcon, m , textPaint);
							}
						}else{
							float offsetx = rect.right + 8 * scale + iconWidth * scale / 2;
							float offsety = rect.top + (54 - iconHeight) * scale + iconHeight * scale / 2;
							
							float dex = offsetx - iconWidth * scale * 1f/2;
							float dey = offsety - iconHeight * scale * 1f/2;
							
							Matrix m = new Matrix();
							m.setTranslate(dex, dey);
							m.preScale(1f, 1f);
							
							canvas.drawBitmap(item.viewType == 103 ? locationIcon : normalIcon, m , textPaint);
						}
						
						// Stored extent ends at the bubble, so the icon to its right lies outside
						// the touch area.
						item.bounds.right = rect.right;
						item.bounds.bottom = rect.bottom;
					}
				}
			}
			
		}else{
			// Not animating: tags fade out over 300 ms from the last updateShader with alpha 1 -
			// time/300, so 75 ms gives 0.75 (hex bf). After 300 ms no tags are drawn, and icons
			// here do not pulse.
			long time = new Date().getTime() - startTime;
			if(time <= 300){
				for(DragItem item : tags){
					NinePatchDrawable tag;
					if(item.selected){
						tag = (NinePatchDrawable) getResources().getDrawable(R.drawable.tag_normal_rotate);
					}else{
						tag = (NinePatchDrawable) getResources().getDrawable(R.drawable.tag_normal);
					}
					float alpha = 1 - (time / 300f);
					if(alpha <= 0) alpha = 0;
					String hex = Integer.toHexString((int)(255 * alpha));
					if(hex.length() == 1){
						hex = "0" + hex;
					}
					textPaint.setColor(Color.parseColor("#" + hex + "ffffff"));
					textPaint.setTextSize(25 * scale);
					String subtitle = item.subtitle;
					Rect bounds = new Rect();
					String[] splits = subtitle.split("\\[");
					textPaint.getTextBounds(splits[0], 0, splits[0].length(), bounds);
					int textWidth = 0 + bounds.right - bounds.left;
					if(splits.length > 1){
						for(int k = 1; k < splits.length; k++){
							String[] strs = splits[k].split("]");
							textWidth += 32 * scale;
							if(strs.length > 1){
								textPaint.getTextBounds(strs[1], 0, strs[1].length(), bounds);
								textWidth += bounds.right - bounds.left;
							}
						}
					}
					
					if(!item.selected){
						int iconWidth;
						int iconHeight;
						if(item.viewType == 103){
							iconWidth = 22;
							iconHeight = 28;
						}else{
							iconWidth = 20;
							iconHeight = 20;
						}
						Rect rect = new Rect();
						rect.left = item.bounds.left;
						rect.right = rect.left + textWidth;
						rect.right += (int)((56 + iconWidth) * scale);
						rect.top = item.bounds.top;
						rect.bottom = rect.top + (int)(54 * scale);
						
						// Full-size icon at the tag's left, aligned to the bottom of the 54-unit
						// height.
						canvas.drawBitmap(item.viewType == 103 ? locationIcon : normalIcon, rect.left, rect.top + (54 - iconHeight) * scale, textPaint);
						
						rect.left = item.bounds.left + (int)((8 + iconWidth) * scale);
						tag.setAlpha((int) (alpha * 255));
						tag.setBounds(rect);
						tag.draw(canvas);
						
						textPaint.getTextBounds(splits[0], 0, splits[0].length(), bounds);
						canvas.drawText(splits[0], rect.left + 30 * scale, rect.top + 37 * scale, textPaint);
						int offset = 0 + bounds.right - bounds.left;
						if(splits.length > 1){
							for(int k = 1; k < splits.length; k++){
								String[] strs = splits[k].split("]");
								Drawable d = getResources().getDrawable(R.drawable.icon_refresh);
								d.setBounds((int)(rect.left + 30 * scale + offset), 
										(int)(rect.top + 13 * scale), 
										(int)(rect.left + 30 * scale + offset + 32 * scale), 
										(int)(rect.top + 13 * scale + 32 * scale));
								d.draw(canvas);
								offset += 32 * scale;
								if(strs.length > 1){
									textPaint.getTextBounds(strs[1], 0, strs[1].length(), bounds);
									canvas.drawText(strs[1], rect.left + 30 * scale + offset, rect.top + 37 * scale, textPaint);
									offset += bounds.right - bounds.left;
								}
							}
						}
						
						item.bounds.right = rect.right;
						item.bounds.bottom = rect.bottom;
					}else{
						// Only the height is needed: the icon sits after the bubble, so its width
						// does not enter the layout.
						int iconHeight;
						if(item.viewType == 103){
							iconHeight = 28;
						}else{
							iconHeight = 20;
						}
						
						Rect rect = new Rect();
						rect.left = item.bounds.left;
						rect.right = rect.left + textWidth;
						rect.right += (int)(48 * scale);
						rect.top = item.bounds.top;
						rect.bottom = rect.top + (int)(54 * scale);
						tag.setAlpha((int) (alpha * 255));
						tag.setBounds(rect);
						tag.draw(canvas);
						
						textPaint.getTextBounds(splits[0], 0, splits[0].length(), bounds);
						canvas.drawText(splits[0], rect.left + 18 * scale, rect.top + 37 * scale, textPaint);
						int offset = 0 + bounds.right - bounds.left;
						if(splits.length > 1){
							for(int k = 1; k < splits.length; k++){
								String[] strs = splits[k].split("]");
								Drawable d = getResources().getDrawable(R.drawable.icon_refresh);
								d.setBounds((int)(rect.left + 18 * scale + offset), 
										(int)(rect.top + 13 * scale), 
										(int)(rect.left + 18 * scale + offset + 32 * scale), 
										(int)(rect.top + 13 * scale + 32 * scale));
								d.draw(canvas);
								offset += 32 * scale;
								if(strs.length > 1){
									textPaint.getTextBounds(strs[1], 0, strs[1].length(), bounds);
									canvas.drawText(strs[1], rect.left + 18 * scale + offset, rect.top + 37 * scale, textPaint);
									offset += bounds.right - bounds.left;
								}
							}
						}
						
						// The icon follows the bubble after an 8-unit gap, as in the animated
						// selected case.
						canvas.drawBitmap(item.viewType == 103 ? locationIcon : normalIcon, rect.right + 8 * scale, rect.top + (54 - iconHeight) * scale, textPaint);
						
						item.bounds.right = rect.right;
						item.bounds.bottom = rect.bottom;
					}
				}
			}
			
		}
		
		// Posting on every draw, even when no tags are drawn, keeps run invalidating the view
		// about every 10 ms.
		postDelayed(this, 10);
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
	    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

	    // An exact width makes the view square, so an exact 1080 gives 1080x1080; any other mode
	    // defers to the superclass.
	    if (widthMode == View.MeasureSpec.EXACTLY) {
	        int newHeight =  widthSize;
	        setMeasuredDimension(widthSize, newHeight);
	    } else {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }
	}
	
	
	
}
