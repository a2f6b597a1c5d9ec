package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;

/**
 * ImageView that loads its picture from a URL through the app's ImageManager, keeping the bytes in
 * a shared memory cache. Until the picture arrives it shows its own drawable, or the default image.
 * In a list the bitmap is shown only while the row still shows the same position (see
 * BitmapDisplayTask).
 */
public class RemoteImageView extends ImageView {
    static LruCache<String, byte[]> imageCache;

    ListView listView;
    /** Density given to loaded bitmaps when positive. */
    int stubCount;
    /** Loaded bitmaps are subsampled down to this width when positive. */
    public int maxWidth;
    boolean hasImage;
    String url;
    int listPosition;
    int groupPosition;
    int childPosition;
    String lastUrl;
    /** 0 = as is, -1 = circle, a positive value = corner radius in pixels. */
    int shapeMode;
    private final Path clipPath = new Path();

    public RemoteImageView(Context context) {
        super(context);
        init();
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    static void init() {
        if (imageCache == null) {
            imageCache = new LruCache<String, byte[]>(4 * 1024 * 1024) {
                @Override
                protected int sizeOf(String key, byte[] value) {
                    return value.length;
                }
            };
        }
    }

    public final void setShapeMode(int mode) {
        shapeMode = mode;
        invalidate();
    }

    public final void loadImage(String url) {
        listView = null;
        load(url, new ImageLoadCallback(this, 0));
    }

    public final void setImageUrl(String url) {
        loadImage(url);
    }

    public final void loadUrl(String url) {
        loadImage(url);
    }

    public final void loadImageUrl(String url) {
        loadImage(url);
    }

    public final void loadListImage(String url, int position, ListView listView) {
        this.listView = listView;
        this.listPosition = position;
        load(url, new ImageLoadCallback(this, position));
    }

    public final void loadExpandableImage(String url, int groupPosition, int childPosition, ListView listView) {
        this.listView = listView;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        load(url, new ImageLoadCallback(this, groupPosition, childPosition));
    }

    /** Whether the picture of the current url is shown. */
    public final boolean isLoaded() {
        return url != null && TextUtils.equals(url, lastUrl);
    }

    /** A drawable set by the caller replaces the picture of the last url. */
    @Override
    public void setImageResource(int resId) {
        lastUrl = null;
        super.setImageResource(resId);
    }

    public final void clear() {
        url = null;
        lastUrl = null;
        hasImage = false;
        setImageDrawable(null);
    }

    private void load(String url, ImageLoadCallback callback) {
        this.url = url;
        hasImage = false;
        if (TextUtils.isEmpty(url)) {
            // A view reused without a url drops the picture of its earlier url.
            if (lastUrl != null) {
                setImageResource(R.drawable.hotel_default_img);
            }
            return;
        }
        if (TextUtils.equals(url, lastUrl) && getDrawable() != null) {
            return;
        }
        byte[] cached = imageCache.get(url);
        if (cached != null) {
            Bitmap bm = decodeBitmap(this, cached);
            if (bm != null) {
                if (stubCount > 0) bm.setDensity(stubCount);
                setImageBitmap(bm);
                lastUrl = url;
                return;
            }
        }
        if (getDrawable() == null || lastUrl != null) {
            setImageResource(R.drawable.hotel_default_img);
        }
        InnmallApp.getInstance().getDiskCache().loadImage(url, callback);
    }

    static Bitmap decodeBitmap(RemoteImageView view, byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options ops = new BitmapFactory.Options();
        if (view.maxWidth > 0) {
            ops.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, ops);
            int sample = 1;
            while (ops.outWidth / (sample * 2) >= view.maxWidth) {
                sample *= 2;
            }
            ops = new BitmapFactory.Options();
            ops.inSampleSize = sample;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length, ops);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeMode == 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        if (shapeMode < 0) {
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), shapeMode, shapeMode, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
