/*
 * Shows an image in a square view and lets the user place, drag, flip and delete text tags drawn
 * over it. onTouchEvent is a small state machine over drawMode and selectedIndex. A tap on empty
 * space opens a "new tag" overlay, and a tap on its middle handle adds a DragItem and passes it to
 * the DragCallback. A tap on a tag opens an edit overlay whose three handles edit, flip or delete
 * that tag, and a drag moves the tag. onDraw lays out each tag from its subtitle and writes the
 * computed right and bottom back into its bounds, which hit tests and dragging then read.
 * handleRects and drawStartTime are shared between touch handling and drawing, and the overlays
 * fade and slide in based on time elapsed since drawStartTime.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selvavik.hotel.view.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All layout assumes a square area screenWidth pixels on each side, with sizes taken from a
 * 720-pixel-wide design and multiplied by scale.
 */
public class CustomTagImageView extends ImageView {

	/**
	 * Position of the last accepted touch. Each accepted move resets it, so every drag step moves
	 * the tag only by the distance since the previous step.
	 */
	private float touchDownX = 0;
	private float touchDownY = 0;
	/**
	 * Display width in pixels. It serves as both width and height of the tag area, bounding drags
	 * and the dimmed overlay.
	 */
	int screenWidth;
	/**
	 * Ratio of display width to the 720-pixel design width; for example, a 1080-pixel display
	 * gives 1.5, so 70 * scale is 105 pixels.
	 */
	float scale;

	private DragCallback listener;

	/**
	 * None means no overlay is shown, NewTag shows the three-handle add overlay, and EditTag shows
	 * the edit overlay for the tag at selectedIndex.
	 */
	private TagEditMode drawMode = TagEditMode.None;
	Bitmap newTagBitmap;
	Bitmap newTagPriceBitmap;
	Bitmap newTagLocationBitmap;
	Bitmap deleteBitmap;
	Bitmap editBitmap;
	Bitmap rotateBitmap;
	Bitmap deleteIconBitmap;
	Bitmap editIconBitmap;
	Bitmap tagIconNormal;
	Bitmap tagIconLocation;

	/**
	 * Always rebuilt as exactly three rectangles (left, middle, right) when an overlay opens. In
	 * NewTag mode only index 1 adds a tag; in EditTag mode indices 0, 1 and 2 edit, flip and
	 * delete.
	 */
	private List<Rect> handleRects = new ArrayList<Rect>();
	/**
	 * Tap point saved when the new-tag overlay opens; it later becomes the corner of the new tag's
	 * zero-size bounds.
	 */
	private float newTagX;
	private float newTagY;
	/**
	 * Millisecond timestamp of when the current overlay opened; the draw methods measure fade and
	 * slide progress from it.
	 */
	private long drawStartTime;
	/**
	 * Each handle slides in over animDuration milliseconds, and each starts animDelay milliseconds
	 * after the one to its left.
	 */
	private long animDuration = 200;
	private long animDelay = 50;
	/**
	 * While true, tapping empty space does not open the new-tag overlay; this class only reads it.
	 */
	private boolean drawLocked;
	private Bitmap scaledImage;

	/**
	 * Set to Hold on touch down, Move once a drag step passes the threshold, and Click or Release
	 * on touch up.
	 */
	private TouchAction touchMode;

	/**
	 * Owned by this view and returned directly by getTags, so outside changes show up on the next
	 * draw.
	 */
	private List<DragItem> tags = new ArrayList<DragItem>();
	/**
	 * Index into tags of the touched or edited tag, or -1 when none is selected.
	 */
	private int selectedIndex = -1;
	private Context context;

	private Paint paint;

	public CustomTagImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public CustomTagImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public CustomTagImageView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * Shared by all constructors. It fixes screenWidth and scale from the display, loads the
	 * overlay and tag-icon bitmaps from resources, and starts a TagRefreshThread bound to this
	 * view.
	 */
	private void init() {
		this.screenWidth = ((WindowManager) this.getContext()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		// For a 720-pixel display the scale is exactly 1, so design coordinates are used
		// unchanged.
		this.scale = this.screenWidth / 720f;

		newTagBitmap = new WeakReference<Bitmap>(
				((BitmapDrawable) getResources().getDrawable(
						R.drawable.new_tag_normal)).getBitmap()).get();
		newTagPriceBitmap = new WeakReference<Bitmap>(
				((BitmapDrawable) getResources().getDrawable(
						R.drawable.new_tag_price)).getBitmap()).get();
		newTagLocationBitmap = new WeakReference<Bitmap>(
				((BitmapDrawable) getResources().getDrawable(
						R.drawable.new_tag_location)).getBitmap()).get();
		deleteBitmap = new WeakReference<Bitmap>(
				((BitmapDrawable) getResources().getDrawable(
						R.drawable.edit_tag_delete)).getBitmap()).get();
		editBitmap = new WeakReference<Bitmap>(
				((BitmapDrawable) getResources().getDrawable(
						R.drawable.edit_tag_edit)).getBitmap()).get();
		rotateBitmap = new WeakReference<Bitmap>(
				((BitmapDrawable) getResources().getDrawable(
						R.drawable.edit_tag_rotate)).getBitmap()).get();
		tagIconNormal = new WeakReference<Bitmap>(
				((BitmapDrawable) getResources().getDrawable(
						R.drawable.tag_icon_normal)).getBitmap()).get();
		tagIconLocation = new WeakReference<Bitmap>(
				((BitmapDrawable) getResources().getDrawable(
						R.drawable.tag_icon_location)).getBitmap()).get();
		deleteIconBitmap = new WeakReference<Bitmap>(
				((BitmapDrawable) getResources().getDrawable(
						R.drawable.edit_tag_delete)).getBitmap()).get();
		editIconBitmap = new WeakReference<Bitmap>(
				((BitmapDrawable) getResources().getDrawable(
						R.drawable.edit_tag_edit)).getBitmap()).get();

		// Anti-aliasing smooths both text and bitmaps drawn with this shared paint, whose color
		// and text size each draw step resets.
		paint = new Paint();
		paint.setAntiAlias(true);

		// A new thread is started for every view constructed.
		new TagRefreshThread(this).start();
	}

	/**
	 * Always returns true, so the view receives the full gesture, including later move and up
	 * events.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			touchDownY = event.getY();

			touchMode = TouchAction.Hold;

			// Tags are hit-tested only when no overlay is open, so taps on overlay handles never
			// select a tag underneath. The first tag in list order whose bounds contain the point
			// wins, and if none is hit, selectedIndex keeps its current value.
			for (int i = 0; drawMode == TagEditMode.None && i < tags.size(); i++) {
				DragItem s = tags.get(i);
				if (hitTest(touchDownX, touchDownY, s.bounds)) {
					selectedIndex = i;
					break;
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			// Only a down/up pair with no accepted move in between counts as a click; a finished
			// drag becomes Release and clears the selection.
			if (touchMode == TouchAction.Hold) {
				touchMode = TouchAction.Click;
				// Any click clears the custom-tag tutorial flag in the "tag_view" preferences.
				SharedPreferences sp = context.getSharedPreferences(
						"tag_view", Context.MODE_PRIVATE);
				sp.edit()
						.putBoolean(
								"SHARED_PREFERENCES_CUSTOM_TAG_TUTORIAL",
								false).commit();

				// With no tag selected, the click either acts on the new-tag overlay or opens it;
				// with a tag selected, it acts on the edit overlay or opens it.
				if (selectedIndex == -1) {
					try {
						Log.i(this.getClass().getName(), "touchTag = null");
						switch (drawMode) {
						case NewTag:
							Log.i(this.getClass().getName(),
									"touchTag = null, drawingMode = NewTag ");
							// drawMode is reset before the hit test, so a tap anywhere closes the
							// overlay, and only a tap inside the middle handle also adds a tag.
							drawMode = TagEditMode.None;
							// The hit test uses the touch-down position. Since this is the only
							// place that adds tags, it never takes the list past five.
							if (hitTest(touchDownX, touchDownY,
									handleRects.get(1)) && tags.size() != 5) {
								// Zero-size bounds at the saved tap point; the next onDraw fills
								// in right and bottom from the label.
								Rect rect = new Rect((int) newTagX,
										(int) newTagY, (int) newTagX,
										(int) newTagY);
								DragItem newTag = new DragItem();
								newTag.bounds = rect;
								// viewType 101 is drawn with the normal icon; onDraw adds a ￥
								// prefix for 102 and uses the location icon for 103.
								newTag.viewType = 101;
								// A single space keeps the tag alive, because onDraw drops tags
								// whose subtitle is null or empty.
								newTag.subtitle = " ";
								tags.add(newTag);
								// setListener must have been called first, since the callback is
								// invoked without a null check.
								listener.onDragStart(newTag);
							}
							// Clearing this flag keeps the new-tag tutorial bubble from appearing
							// again.
							SharedPreferences sp1 = context.getSharedPreferences(
									"tag_view", Context.MODE_PRIVATE);
							sp1.edit()
									.putBoolean(
											"SHARED_PREFERENCES_NEW_TAG_TUTORIAL",
											false).commit();
							break;
						case None:
							Log.i(this.getClass().getName(),
									"touchTag = null, drawingMode = None ");

							// Handle positions are computed once when the overlay opens, and the
							// draw code later animates toward them.
							if (!drawLocked) {
								newTagX = touchDownX;
								newTagY = touchDownY;

								handleRects.clear();
								Rect r1 = new Rect();
								Rect r2 = new Rect();
								Rect r3 = new Rect();

								// The middle handle is centered horizontally, and the side handles
								// sit 70 * scale pixels beyond it. For example, with screenWidth
								// 1080, scale 1.5 and a 150-pixel-wide bitmap, r2.left is 465 and
								// r3.left is 465 + 105 + 150 = 720.
								r2.left = (screenWidth - newTagBitmap.getWidth()) / 2;
								r1.left = r2.left
										- (int) (70 * scale)
										- newTagLocationBitmap.getWidth();
								r3.left = r2.left + (int) (70 * scale)
										+ newTagBitmap.getWidth();

								// screenWidth is used for the vertical center too, because the tag
								// area is square.
								r2.top = (screenWidth - newTagBitmap
										.getHeight()) / 2;
								r1.top = r2.top;
								r3.top = r2.top;

								r1.right = r1.left + newTagLocationBitmap.getWidth();
								r2.right = r2.left + newTagBitmap.getWidth();
								r3.right = r3.left + newTagPriceBitmap.getWidth();

								r1.bottom = r1.top + newTagLocationBitmap.getHeight();
								r2.bottom = r2.top + newTagBitmap.getHeight();
								r3.bottom = r3.top + newTagPriceBitmap.getHeight();

								handleRects.add(r1);
								handleRects.add(r2);
								handleRects.add(r3);

								// Restarting the clock makes onDraw replay the fade and slide-in
								// from zero.
								drawStartTime = new Date().getTime();
								drawMode = TagEditMode.NewTag;
							}

							break;

						// Any other mode, such as EditTag with nothing selected, just closes the
						// overlay.
						default:
							drawMode = TagEditMode.None;
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i(this.getClass().getName(), "touchTag != null");
					switch (drawMode) {
					case EditTag:
						Log.i(this.getClass().getName(),
								"touchTag != null, drawingMode = EditTag ");
						// As in the new-tag branch, any tap closes the overlay; the handle that
						// was hit decides the extra action.
						drawMode = TagEditMode.None;
						if (hitTest(touchDownX, touchDownY, handleRects.get(0))) { // 内容编辑
							// The tag itself is passed to onDragEnd, so the callback can change
							// its fields in place.
							listener.onDragEnd(tags.get(selectedIndex));
						} else if (hitTest(touchDownX, touchDownY,
								handleRects.get(1))) { // 角度调整
							// Toggles selected, which switches between two layouts: unselected has
							// the icon on the left, and selected has it after the bubble's right
							// edge. Shifting left keeps the tag near the same spot. At scale 1
							// with label width 100 and left 200, the unselected right is 382, so
							// selecting sets left to 200 - (182 - 34) = 52, and the next draw puts
							// the right edge at 52 + 100 + 48 = 200.
							if (tags.get(selectedIndex).selected) {
								tags.get(selectedIndex).selected = false; // 变为正常状态
								int moveInt = 0;
								if (tags.get(selectedIndex).viewType == 103) {
									moveInt = 30;
								} else {
									moveInt = 34;
								}
								// Deselecting sets left to right minus the icon inset (30 for
								// location tags, 34 otherwise), so the unselected bubble starts
								// where the selected one ended; with right 200, left becomes 166
								// and the bubble starts at 200.
								tags.get(selectedIndex).bounds.left = tags
										.get(selectedIndex).bounds.right
										- moveInt;
							} else {
								tags.get(selectedIndex).selected = true;
								int moveInt = 0;
								if (tags.get(selectedIndex).viewType == 103) {
									moveInt = 30;
								} else {
									moveInt = 34;
								}
								tags.get(selectedIndex).bounds.left -= tags
										.get(selectedIndex).bounds.right
										- tags.get(selectedIndex).bounds.left
										- moveInt;
							}
						} else if (hitTest(touchDownX, touchDownY,
								handleRects.get(2))) { // 删除tag
							// Removing shifts later indices down; selectedIndex is cleared
							// immediately after, so no stale index is kept.
							tags.remove(selectedIndex);
						}
						
						selectedIndex = -1; // 重置。。。
						SharedPreferences sp1 = context.getSharedPreferences("tag_view", Context.MODE_PRIVATE);
						sp1.edit().putBoolean("SHARED_PREFERENCES_EDIT_TAG_TUTORIAL", false).commit();
						break;
					case None:
						Log.i(this.getClass().getName(),
								"touchTag != null, drawingMode = None ");

						// Tapping a tag with no overlay open builds the edit, flip and delete
						// handle rectangles, using the same centering scheme as the new-tag
						// overlay.
						handleRects.clear();
						Rect r1 = new Rect();
						Rect r2 = new Rect();
						Rect r3 = new Rect();

						r2.left = (screenWidth - rotateBitmap.getWidth()) / 2;
						r1.left = r2.left - (int) (70 * scale)
								- editBitmap.getWidth();
						r3.left = r2.left + (int) (70 * scale)
								+ deleteBitmap.getWidth();

						r2.top = (screenWidth - newTagPriceBitmap.getHeight()) / 2;
						r1.top = r2.top;
						r3.top = r2.top;

						r1.right = r1.left + editBitmap.getWidth();
						r2.right = r2.left + rotateBitmap.getWidth();
						r3.right = r3.left + deleteBitmap.getWidth();

						r1.bottom = r1.top + editBitmap.getHeight();
						r2.bottom = r2.top + rotateBitmap.getHeight();
						r3.bottom = r3.top + deleteBitmap.getHeight();

						handleRects.add(r1);
						handleRects.add(r2);
						handleRects.add(r3);

						// selectedIndex stays set here, because drawEditMode and the next up event
						// both rely on it.
						drawStartTime = new Date().getTime();
						drawMode = TagEditMode.EditTag;

						break;
					default:
						break;
					}
				}
			} else {
				// The touch moved, so it is not a click; the selection is cleared to end the drag.
				touchMode = TouchAction.Release;
				selectedIndex = -1;
			}

			break;
		case MotionEvent.ACTION_MOVE:
			// A step is accepted only when both axes move more than 3 pixels from the last
			// accepted point, so a move of 10 pixels right and 2 pixels down is ignored. Dragging
			// is disabled while the edit overlay is open.
			if (selectedIndex != -1 && drawMode != TagEditMode.EditTag &&
					( (Math.abs(event.getX() - touchDownX) > 3) && ( Math.abs(event.getY() - touchDownY) > 3))
					) {
				touchMode = TouchAction.Move;

				// New left and top are the current corner plus the finger's movement since the
				// last accepted point.
				int offsetX = (int) (tags.get(selectedIndex).bounds.left
						+ event.getX() - touchDownX);
				int offsetY = (int) (tags.get(selectedIndex).bounds.top
						+ event.getY() - touchDownY);

				// First clamp: the tag cannot move past the left or top edge.
				offsetX = offsetX <= 0 ? 0 : offsetX;
				offsetY = offsetY <= 0 ? 0 : offsetY;

				// Second clamp: if the far edge would pass screenWidth, the tag is placed flush
				// against it. For example, a tag 200 wide on a 1080 screen gets left 880.
				offsetX = tags.get(selectedIndex).bounds.right
						+ event.getX() - touchDownX >= screenWidth ? screenWidth
						- (tags.get(selectedIndex).bounds.right - tags
								.get(selectedIndex).bounds.left)
						: offsetX;

				offsetY = tags.get(selectedIndex).bounds.bottom
						+ event.getY() - touchDownY >= screenWidth ? screenWidth
						- (tags.get(selectedIndex).bounds.bottom - tags
								.get(selectedIndex).bounds.top)
						: offsetY;

				// Only left and top are moved here; onDraw recomputes right and bottom from the
				// label on the next frame.
				tags.get(selectedIndex).bounds.left = offsetX;
				tags.get(selectedIndex).bounds.top = offsetY;
				touchDownX = event.getX();
				touchDownY = event.getY();
			}
			break;
		default:
			break;
		}
		Log.i(this.getClass().getName(), "touch mode = " + touchMode);
		return true;
	}

	// Only the first rectangle is checked.
	private static boolean hitTest(float x, float y, Rect... rectangles) {
		// Edges are inclusive, so a zero-size rectangle still matches a touch exactly on its
		// point.
		boolean result = false;
		for (int i = 0; i <= 0; i++) {
			Rect rectangle = rectangles[i];
			if (((x >= rectangle.left) && (x <= rectangle.right))
					&& ((y >= rectangle.top) && (y <= rectangle.bottom))) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * The square scaled copy is made only when none exists; another non-null bitmap replaces it
	 * only after null has been passed first.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (bm == null)
			scaledImage = bm;
		if (scaledImage == null && bm != null)
			scaledImage = Bitmap.createScaledBitmap(bm, this.screenWidth,
					this.screenWidth, true);
	}

	/**
	 * Draws tags in list order and then the active overlay on top, so the dimming covers the tags.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (int i = 0; i < tags.size(); i++) {
			DragItem item = tags.get(i);
			// Removes tags with a null or empty label. The continue skips drawing, and the element
			// that moved into index i is checked next frame.
			if (item.subtitle == null || item.subtitle.equals("")) {
				tags.remove(i);
				continue;
			}

			NinePatchDrawable bg;
			// The selected-looking background is used for the tag at selectedIndex, and its
			// rotated variant when the tag's selected flag is set.
			if (i == selectedIndex)
				bg = (NinePatchDrawable) getResources()
						.getDrawable(item.selected?R.drawable.tag_selected_rotate:R.drawable.tag_selected);
			else
				bg = (NinePatchDrawable) getResources()
						.getDrawable( item.selected?R.drawable.tag_normal_rotate:R.drawable.tag_normal);


			paint.setColor(Color.WHITE);
			paint.setTextSize(25 * scale);
			String label = item.subtitle;
			if (item.viewType == 102) {
				label = "￥" + label;
			}
			Rect r = new Rect();

			// Text parts are separated by "[...]" markers, each drawn as a refresh icon.
			String[] splits = label.split("\\[");
			paint.getTextBounds(splits[0], 0, splits[0].length(), r);
			// Total label width is the first text part plus 32 * scale per marker plus the text
			// after each "]". For "ab[x]cd" the parts are "ab" and "x]cd", giving width("ab") + 32
			// * scale + width("cd"); the text inside the brackets is not drawn.
			int totalWidth = r.right - r.left + 0;
			if (splits.length > 1) {
				for (int p = 1; p < splits.length; p++) {
					String icon = splits[p];
					String[] parts = icon.split("]");
					totalWidth += 32 * scale;
					if (parts.length > 1) {
						paint.getTextBounds(parts[1], 0, parts[1].length(), r);
						totalWidth += r.right - r.left;
					}
				}
			}
			// Unselected layout: the icon is at the tag's left edge, and the bubble starts 30 *
			// scale (location) or 34 * scale (other) pixels to its right.
			if(!item.selected){
				if (item.viewType == 103) {
					Rect rect = new Rect();
					rect.left = item.bounds.left;
					// For example, at scale 1.5 with label width 100, the right edge is left + 100
					// + 117.
					rect.right = rect.left + totalWidth + (int) (78 * scale);
					rect.top = item.bounds.top;
					rect.bottom = rect.top + (int) (54 * scale);
					canvas.drawBitmap(tagIconLocation, rect.left, rect.bottom - 30 * scale, paint);
					rect.left = item.bounds.left + (int) (30 * scale);
					bg.setBounds(rect);
					bg.draw(canvas);
					paint.getTextBounds(splits[0], 0, splits[0].length(), r);
					// Text is drawn on a baseline 37 * scale pixels below the top, and each
					// refresh icon is 32 * scale square, 13 * scale below the top.
					canvas.drawText(splits[0], rect.left + 30 * scale, rect.top + 37 * scale, paint);
					int xOffset = r.right - r.left + 0;
					if (splits.length > 1) {
						for (int p = 1; p < splits.length; p++) {
							String icon = splits[p];
							String[] parts = icon.split("]");
							Drawable refresh = getResources().getDrawable(R.drawable.icon_refresh);
							refresh.setBounds((int) (rect.left + 30 * scale + xOffset),
									(int) (rect.top + 13 * scale),
									(int) (rect.left + 30 * scale + xOffset + 32 * scale),
									(int) (rect.top + 13 * scale + 32 * scale));
							refresh.draw(canvas);
							xOffset += 32 * scale;
							if (parts.length > 1) {
								paint.getTextBounds(parts[1], 0, parts[1].length(), r);
								canvas.drawText(parts[1], rect.left + 30 * scale + xOffset, rect.top + 37 * scale, paint);
								xOffset += r.right - r.left;
							}
						}
					}
					// These write-backs define the tag's size for hit tests and dragging; the
					// bounds include the icon because the left edge is the icon's position.
					item.bounds.right = rect.right;
					item.bounds.bottom = rect.bottom;
				} else {
					Rect rect = new Rect();
					rect.left = item.bounds.left;
					rect.right = rect.left + totalWidth + (int) (82 * scale);
					rect.top = item.bounds.top;
					rect.bottom = rect.top + (int) (54 * scale);
					canvas.drawBitmap(tagIconNormal, rect.left, rect.bottom - 20 * scale, paint);
					rect.left = item.bounds.left + (int) (34 * scale);
					bg.setBounds(rect);
					bg.draw(canvas);
					paint.getTextBounds(splits[0], 0, splits[0].length(), r);
					canvas.drawText(splits[0], rect.left + 30 * scale, rect.top + 37 * scale, paint);
					int xOffset = r.right - r.left + 0;
					if (splits.length > 1) {
						for (int p = 1; p < splits.length; p++) {
							String icon = splits[p];
							String[] parts = icon.split("]");
							Drawable refresh = getResources().getDrawable(R.drawable.icon_refresh);
							refresh.setBounds((int) (rect.left + 30 * scale + xOffset),
									(int) (rect.top + 13 * scale),
									(int) (rect.left + 30 * scale + xOffset + 32 * scale),
									(int) (rect.top + 13 * scale + 32 * scale));
							refresh.draw(canvas);
							xOffset += 32 * scale;
							if (parts.length > 1) {
								paint.getTextBounds(parts[1], 0, parts[1].length(), r);
								canvas.drawText(parts[1], rect.left + 30 * scale + xOffset, rect.top + 37 * scale, paint);
								xOffset += r.right - r.left;
							}
						}
					}
					item.bounds.right = rect.right;
					item.bounds.bottom = rect.bottom;
				}
			}else{
				// Selected layout: the bubble starts at the left edge and the icon is drawn 8 *
				// scale pixels past its right edge, outside the stored bounds.
				Rect rect = new Rect();
				rect.left = item.bounds.left;
				rect.right = rect.left + totalWidth + (int) (48 * scale);
				rect.top = item.bounds.top;
				rect.bottom = rect.top + (int) (54 * scale);

				bg.setBounds(rect);
				bg.draw(canvas);
				paint.getTextBounds(splits[0], 0, splits[0].length(), r);
				canvas.drawText(splits[0], rect.left + 18 * scale, rect.top + 37 * scale, paint);
				int xOffset = r.right - r.left + 0;
				if (splits.length > 1) {
					for (int p = 1; p < splits.length; p++) {
						String icon = splits[p];
						String[] parts = icon.split("]");
						Drawable refresh = getResources().getDrawable(R.drawable.icon_refresh);
						refresh.setBounds((int) (rect.left + 18 * scale + xOffset),
								(int) (rect.top + 13 * scale),
								(int) (rect.left + 18 * scale + xOffset + 32 * scale),
								(int) (rect.top + 13 * scale + 32 * scale));
						refresh.draw(canvas);
						xOffset += 32 * scale;
						if (parts.length > 1) {
							paint.getTextBounds(parts[1], 0, parts[1].length(), r);
							canvas.drawText(parts[1], rect.left + 18 * scale
									+ xOffset, rect.top + 37 * scale, paint);
							xOffset += r.right - r.left;
						}
					}
				}

				if (item.viewType == 103) {
					canvas.drawBitmap(tagIconLocation, rect.right + 8 * scale,
							rect.bottom - 30 * scale, paint);
				} else {
					canvas.drawBitmap(tagIconNormal, rect.right + 8 * scale,
							rect.bottom - 20 * scale, paint);
				}

				item.bounds.right = rect.right;
				item.bounds.bottom = rect.bottom;
			}


		}

		if (drawMode != null) {
			switch (drawMode) {
			case EditTag: {
				drawEditMode(canvas);
				break;
			}
			case NewTag: {
				// Semi-transparent black over the whole square area dims the tags drawn below.
				paint.setColor(Color.parseColor("#99000000"));

				canvas.drawRect(0, 0, screenWidth,screenWidth, paint);

				final long duration = 300;
				long timeElapsed = (new Date().getTime() - drawStartTime);
				// Fade-in over 300 ms. At 150 ms alpha is 0.5, giving 127, which is "7f"; at 10 ms
				// it gives 8, which is padded to "08".
				float alpha = (float) timeElapsed / duration;
				alpha = alpha >= 1 ? 1 : alpha;
				String alphaStr = Integer.toHexString((int) (alpha * 255));
				alphaStr = alphaStr.length() == 1 ? "0" + alphaStr : alphaStr;
				// the above is used to solve a bug that if alphaStr is a single
				// character, the conversion will go wrong
				paint.setColor(Color.parseColor("#" + alphaStr + "FFFFFF"));

				// Each handle slides from y = 0 down to its target top. At 100 ms with
				// animDuration 200 and a target top of 400, posY is 200, and from 200 ms on it
				// stays at 400.
				float posY = (float) timeElapsed / animDuration
						* handleRects.get(0).top;
				if (posY >= handleRects.get(0).top) {
					posY = handleRects.get(0).top;
				}

				// The middle handle starts moving only after animDelay, 50 ms, has passed.
				if (timeElapsed >= animDelay) {
					posY = (float) (timeElapsed - animDelay) / animDuration
							* handleRects.get(1).top;
					posY = posY >= handleRects.get(1).top ? handleRects.get(1).top
							: posY;
					canvas.drawBitmap(newTagBitmap, handleRects.get(1).left,
							posY, paint);
				}

				if (timeElapsed >= animDelay * 2) {
					posY = (float) (timeElapsed - animDelay * 2) / animDuration
							* handleRects.get(2).top;
					if (posY >= handleRects.get(2).top) {
						posY = handleRects.get(2).top;
					}
				}

				paint.setTextSize(28 * scale);
				canvas.drawText("文字", 332 * scale, 465 * scale, paint);

				// The tutorial bubble is drawn on the first frame where the flag is still true,
				// and that same frame clears the flag, so it appears only once.
				SharedPreferences sp = context
						.getSharedPreferences("tag_view", Context.MODE_PRIVATE);
				boolean isShow = sp
						.getBoolean(
								"SHARED_PREFERENCES_NEW_TAG_TUTORIAL",
								true);

				if (isShow) {
					NinePatchDrawable bg = (NinePatchDrawable) getResources()
							.getDrawable(R.drawable.new_tag_tutorial);
					Rect rec = new Rect();
					rec.left = (int) (94 * scale);
					rec.top = (int) (491 * scale);
					rec.right = (int) (570 * scale);
					rec.bottom = (int) (591 * scale);
					bg.setBounds(rec);
					bg.draw(canvas);
					paint.setColor(Color.parseColor("#5D563A"));
					sp.edit()
							.putBoolean(
									"SHARED_PREFERENCES_NEW_TAG_TUTORIAL",
									false).commit();
				}
				break;
			}
			}
		}
	}

	/**
	 * Needs a valid selectedIndex and three handleRects; both are set together when a tagged tap
	 * opens EditTag mode. It redraws the selected tag above the dimming, then animates the three
	 * handles in.
	 */
	private void drawEditMode(Canvas canvas) {
		paint.setColor(Color.parseColor("#99000000"));

		canvas.drawRect(0, 0, screenWidth, screenWidth, paint);
		NinePatchDrawable bg = (NinePatchDrawable) getResources().getDrawable(
				tags.get(selectedIndex).selected?R.drawable.tag_selected_rotate:R.drawable.tag_selected);

		paint.setColor(Color.WHITE);
		paint.setTextSize(25 * scale);
		String label = tags.get(selectedIndex).subtitle;
		if (tags.get(selectedIndex).viewType == 102) {
			label = "￥" + label;
		}
		Rect r = new Rect();

		String[] splits = label.split("\\[");
		paint.getTextBounds(splits[0], 0, splits[0].length(), r);
		int totalWidth = r.right - r.left + 0;
		if (splits.length > 1) {
			for (int p = 1; p < splits.length; p++) {
				String icon = splits[p];
				String[] parts = icon.split("]");
				totalWidth += 32 * scale;
				if (parts.length > 1) {
					paint.getTextBounds(parts[1], 0, parts[1].length(), r);
					totalWidth += r.right - r.left;
				}
			}
		}
		// Same layouts as in onDraw, but 52 * scale tall instead of 54, and the bounds written
		// back here override those from the earlier pass.
		if(!tags.get(selectedIndex).selected){
			if (tags.get(selectedIndex).viewType == 103) {

				Rect rect = new Rect();
				rect.left = tags.get(selectedIndex).bounds.left;
				rect.right = rect.left + totalWidth + (int) (78 * scale);
				rect.top = tags.get(selectedIndex).bounds.top;
				rect.bottom = rect.top + (int) (52 * scale);
				canvas.drawBitmap(tagIconLocation, rect.left, rect.bottom-30*scale , paint);
				rect.left = tags.get(selectedIndex).bounds.left + (int) (30 * scale);

				bg.setBounds(rect);
				bg.draw(canvas);
				paint.getTextBounds(splits[0], 0, splits[0].length(), r);
				canvas.drawText(splits[0], rect.left + 30 * scale, rect.top + 37 * scale, paint);
				int xOffset = r.right - r.left + 0;
				if (splits.length > 1) {
					for (int p = 1; p < splits.length; p++) {
						String icon = splits[p];
						String[] parts = icon.split("]");
						Drawable refresh = getResources().getDrawable(R.drawable.icon_refresh);
						refresh.setBounds((int) (rect.left + 30 * scale + xOffset),
								(int) (rect.top + 13 * scale),
								(int) (rect.left + 30 * scale + xOffset + 32 * scale),
								(int) (rect.top + 13 * scale + 32 * scale));
						refresh.draw(canvas);
						xOffset += 32 * scale;
						if (parts.length > 1) {
							paint.getTextBounds(parts[1], 0, parts[1].length(), r);
							canvas.drawText(parts[1], rect.left + 30 * scale + xOffset,
									rect.top + 37 * scale, paint);
							xOffset += r.right - r.left;
						}
					}
				}
				tags.get(selectedIndex).bounds.right = rect.right;
				tags.get(selectedIndex).bounds.bottom = rect.bottom;
			} else {
				Rect rect = new Rect();
				rect.left = tags.get(selectedIndex).bounds.left;
				rect.right = rect.left + totalWidth + (int) (82 * scale);
				rect.top = tags.get(selectedIndex).bounds.top;
				rect.bottom = rect.top + (int) (52 * scale);
				canvas.drawBitmap(tagIconNormal, rect.left, rect.bottom-20*scale , paint);
				rect.left = tags.get(selectedIndex).bounds.left + (int) (34 * scale);

				bg.setBounds(rect);
				bg.draw(canvas);
				paint.getTextBounds(splits[0], 0, splits[0].length(), r);
				canvas.drawText(splits[0], rect.left + 30 * scale, rect.top + 37 * scale, paint);
				int xOffset = r.right - r.left + 0;
				if (splits.length > 1) {
					for (int p = 1; p < splits.length; p++) {
						String icon = splits[p];
						String[] parts = icon.split("]");
						Drawable refresh = getResources().getDrawable(R.drawable.icon_refresh);
						refresh.setBounds((int) (rect.left + 30 * scale + xOffset),
								(int) (rect.top + 13 * scale),
								(int) (rect.left + 30 * scale + xOffset + 32 * scale),
								(int) (rect.top + 13 * scale + 32 * scale));
						refresh.draw(canvas);
						xOffset += 32 * scale;
						if (parts.length > 1) {
							paint.getTextBounds(parts[1], 0, parts[1].length(), r);
							canvas.drawText(parts[1], rect.left + 30 * scale + xOffset,
									rect.top + 37 * scale, paint);
							xOffset += r.right - r.left;
						}
					}
				}
				tags.get(selectedIndex).bounds.right = rect.right;
				tags.get(selectedIndex).bounds.bottom = rect.bottom;
			}
		}else{
			Rect rect = new Rect();
			rect.left = tags.get(selectedIndex).bounds.left;
			rect.right = rect.left + totalWidth + (int) (48 * scale);
			rect.top = tags.get(selectedIndex).bounds.top;
			rect.bottom = rect.top + (int) (52 * scale);

			bg.setBounds(rect);
			bg.draw(canvas);
			paint.getTextBounds(splits[0], 0, splits[0].length(), r);
			canvas.drawText(splits[0], rect.left + 18 * scale, rect.top + 37 * scale, paint);
			int xOffset = r.right - r.left + 0;
			if (splits.length > 1) {
				for (int p = 1; p < splits.length; p++) {
					String icon = splits[p];
					String[] parts = icon.split("]");
					Drawable refresh = getResources().getDrawable(R.drawable.icon_refresh);
					refresh.setBounds((int) (rect.left + 18 * scale + xOffset),
							(int) (rect.top + 13 * scale),
							(int) (rect.left + 18 * scale + xOffset + 32 * scale),
							(int) (rect.top + 13 * scale + 32 * scale));
					refresh.draw(canvas);
					xOffset += 32 * scale;
					if (parts.length > 1) {
						paint.getTextBounds(parts[1], 0, parts[1].length(), r);
						canvas.drawText(parts[1], rect.left + 18 * scale
								+ xOffset, rect.top + 37 * scale, paint);
						xOffset += r.right - r.left;
					}
				}
			}

			if (tags.get(selectedIndex).viewType == 103) {
				canvas.drawBitmap(tagIconLocation, rect.right + 8 * scale,
						rect.bottom - 30 * scale, paint);
			} else {
				canvas.drawBitmap(tagIconNormal, rect.right + 8 * scale,
						rect.bottom - 20 * scale, paint);
			}

			tags.get(selectedIndex).bounds.right = rect.right;
			tags.get(selectedIndex).bounds.bottom = rect.bottom;
		}

		// The same 300 ms fade as the new-tag overlay, timed from when the edit overlay opened.
		final long duration = 300;
		long timeElapsed = (new Date().getTime() - drawStartTime);
		float alpha = (float) timeElapsed / duration;
		alpha = alpha >= 1 ? 1 : alpha;
		String alphaStr = Integer.toHexString((int) (alpha * 255));
		alphaStr = alphaStr.length() == 1 ? "0" + alphaStr : alphaStr;
		// the above is used to solve a bug that if alphaStr is a single
		// character, the conversion will go wrong
		paint.setColor(Color.parseColor("#" + alphaStr + "FFFFFF"));

		float posY = (float) timeElapsed / animDuration
				* handleRects.get(0).top;
		if (posY >= handleRects.get(0).top) {
			posY = handleRects.get(0).top;
		}
		// The left (edit) handle starts sliding at once; the other two start 50 ms and 100 ms
		// later.
		canvas.drawBitmap(editBitmap, handleRects.get(0).left, posY, paint);

		if (timeElapsed >= animDelay) {
			posY = (float) (timeElapsed - animDelay) / animDuration
					* handleRects.get(1).top;
			posY = posY >= handleRects.get(1).top ? handleRects.get(1).top
					: posY;
			canvas.drawBitmap(rotateBitmap, handleRects.get(1).left, posY,
					paint);
		}

		if (timeElapsed >= animDelay * 2) {
			posY = (float) (timeElapsed - animDelay * 2) / animDuration
					* handleRects.get(2).top;
			if (posY >= handleRects.get(2).top) {
				posY = handleRects.get(2).top;
			}
			canvas.drawBitmap(deleteBitmap, handleRects.get(2).left, posY,
					paint);
		}

		// Labels sit under the handles at fixed design coordinates multiplied by scale.
		paint.setTextSize(28 * scale);
		canvas.drawText("编辑", 142 * scale, 465 * scale, paint);
		canvas.drawText("旋转", 332 * scale, 465 * scale, paint);
		canvas.drawText("删除", 520 * scale, 465 * scale, paint);

	}

	/**
	 * Must be called before the user taps a handle, because touch handling calls the listener
	 * directly.
	 */
	public final void setListener(DragCallback value) {
		listener = value;
	}

	/**
	 * Returns the live list rather than a copy.
	 */
	public final List<DragItem> getTags() {
		return tags;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an exact width, the view measures itself square (a 1080 width gives 1080 by 1080),
		// matching the square layout the drawing code assumes.
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY) {
			this.setMeasuredDimension(widthSize, widthSize);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}
}
