/*
 * Animates a fixed list of names as paper bitmaps that fall from above the view to random,
 * non-overlapping target rectangles, drifting sideways and then sliding onto their final x.
 * onLayout builds the items and restarts the clock. onDraw draws every item, moves each unfinished
 * item according to the time elapsed since that restart, and then calls invalidate, so frames are
 * drawn continuously. allItemsFinished lets callers poll for completion.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selvavik.hotel.utility.DensityUtils;
import com.selvavik.hotel.animation.BitmapDimensions;
import com.selvavik.hotel.data.AppSession;
import com.selvavik.hotel.view.R;

import java.util.LinkedList;
import java.util.Random;

public class DeveloperShowView extends View {

    public DeveloperShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBitmaps();
    }

    public DeveloperShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmaps();
    }

    public DeveloperShowView(Context context) {
        super(context);
        initBitmaps();
    }

    private void initBitmaps() {
        paperBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.developer_paper);
        shadowBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.developer_shadow);
        boxWidth = DensityUtils.dp2px(getContext(), 60);
        boxHeight = DensityUtils.dp2px(getContext(), 40);

        // 纸片dpi = 240
        paperBitmap.setDensity(240);
        shadowBitmap.setDensity(240);
        itemWidth = BitmapDimensions.getWidth(paperBitmap);
        itemHeight = BitmapDimensions.getHeight(paperBitmap);
    }

    /**
     * 开发名单
     */
    private static final String[] developerNames = { "@Maple", "@Birch", "@Cedar", "@Willow", "@Aspen", "@Hazel", "@Rowan", "@Alder",
            "@Linden", "@Spruce", "@Juniper", "@Laurel", "@Poplar", "@Sequoia", "@Cypress", "Larch" };

    /**
     * 动画开始时间
     */
    long startTime;

    /**
     * 底部留出的高度
     */
    int boxHeight;

    /**
     * 顶部留出的高度
     */
    int boxWidth;

    final float speed = 6 * AppSession.density;

    /**
     * 一张纸条的bitmap, 密度为240
     */
    Bitmap paperBitmap;

    /**
     * 一张纸条的阴影对应的bitmap，密度为240
     */
    Bitmap shadowBitmap;

    /**
     * 一个纸片bitmap的宽高
     */
    int itemWidth, itemHeight;

    /**
     * Built in onLayout, so onDraw and allItemsFinished depend on a layout pass having run first.
     */
    private LinkedList<PaperItem> items;

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制所有纸片
        for (PaperItem i : items) {
            i.draw(canvas);
        }

        // 更新未完成纸片的位置
        for (PaperItem i : items) {
            // Time is measured from startTime, so the motion depends on the wall clock and not on
            // the number of frames.
            long t = System.currentTimeMillis() - startTime;
            if (!i.isFinished()) {
                Random random = new Random();

                // 水平变化
                int factor = random.nextInt(5);
                if (i.direction == 0) {
                    // left
                    i.x -= factor;
                    i.driftDistance += factor;
                    if (i.driftDistance > 100) {
                        i.direction = 1 - i.direction;
                        i.driftDistance = 0;
                    }
                } else if (i.direction == 1) {
                    // right
                    i.x += factor;
                    i.driftDistance += factor;
                    if (i.driftDistance > 100) {
                        i.direction = 1 - i.direction;
                        i.driftDistance = 0;
                    }
                } else {
                    // round to center
                    float xSpeed1 = (i.targetRect.left - i.rollStartX) / (i.duration - i.rollStartTime);
                    i.x = (int) (i.rollStartX + xSpeed1 * (t - i.rollStartTime));
                    if (i.rollStartX < i.targetRect.left) {
                        i.x = Math.min(i.targetRect.left, i.x);
                    } else {
                        i.x = Math.max(i.targetRect.left, i.x);
                    }

                }

                // Vertical motion is linear from startY at t = 0 to targetRect.top at t =
                // duration, and the shadow follows its own line toward the same top.
                float newSpeed = (i.targetRect.top - i.startY) / i.duration;
                float newSpeed2 = (i.targetRect.top - i.shadowStartY) / i.duration;
                i.y = (int) (i.startY + newSpeed * t);
                // 上下变化
                i.shadowY = (int) (i.shadowStartY + newSpeed2 * t);

                // 到达目标位置后停止
                i.y = Math.min(i.y, i.targetRect.top);
                // Once the paper lands, the shadow and x snap exactly onto the target so drift
                // cannot leave it offset.
                if (i.y == i.targetRect.top) {
                    i.shadowY = i.targetRect.top;
                    i.x = i.targetRect.left;

                }

                // After two thirds of the duration, for example 2000 ms of 3000, every frame
                // switches the item to roll mode and restarts the roll from its current x and
                // time.
                if (t > i.duration * 2.0f / 3) {
                    // 滚动
                    i.direction = 2;
                    i.rollStartTime = t;
                    i.rollStartX = i.x;
                }
            }
        }

        // The redraw is requested unconditionally, so the view keeps redrawing even after every
        // item has finished.
        invalidate();
    }

    public final boolean allItemsFinished() {
        boolean finished = true;
        // An empty list counts as finished.
        for (PaperItem i : items) {
            finished = finished && i.isFinished();
        }
        return finished;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 确定纸片可放置的区域
        int y2 = getHeight() - boxHeight - itemHeight;
        int x2 = getWidth() - itemWidth;

        Random random = new Random();

        // 放入data-item用于创建
        items = new LinkedList<PaperItem>();

        long start = System.currentTimeMillis();
        // i advances only when a rectangle is accepted, so a rejected overlap retries the same
        // name.
        for (int i = 0; i < developerNames.length;) {
            // 不能超过3秒，防止死循环
            if (System.currentTimeMillis() - start > 3000) {
                break;
            }

            int x = random.nextInt(x2);
            int y = boxWidth + random.nextInt(y2 - boxWidth);

            Rect r = new Rect(x, y, x + itemWidth, y + itemHeight);

            // 判断不能相交重叠，如果重叠就重新生成一个
            boolean needRegenerateRandom = false;
            for (PaperItem item2 : items) {
                if (item2.intersects(r)) {
                    needRegenerateRandom = true;
                    break;
                }
            }
            if (needRegenerateRandom) {
                continue;
            }

            // The starting x is random, and the starting y is one full view height above the
            // target, so every paper falls the same distance.
            PaperItem pi = new PaperItem(this, developerNames[i], r, random.nextInt(x2), y - getHeight());
            // Each fall lasts a random 3000–4500 ms.
            pi.duration = (int) (3000 + Math.random() * 1500);

            // 含有名字和位置
            items.add(pi);
            i++;
        }

        // Every layout pass regenerates the items and resets the clock, so the animation restarts
        // from the top.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
