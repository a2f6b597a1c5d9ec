/*
 * Renders one hotel as a marker Bitmap. Each call reuses a weakly cached overlay view or inflates
 * a new one, fills it (status-based colours, shortened brand name, styled price, promo icon only
 * if already on disk), measures it at a computed width and copies its drawing cache. Every call
 * rewrites the same cached view before taking its snapshot.
 */
package com.selvavik.hotel.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.ColorMatrixPresets;
import com.selvavik.hotel.utility.ThemeAttrs;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;

import java.lang.ref.WeakReference;

/**
 * 地图酒店 marker 渲染
 */
public final class HotelMarkerFactory {
    /**
     * Held weakly so the view can be collected between calls; if that happens, the next call
     * inflates a new one.
     */
    static WeakReference<View> cachedOverlayView;

    public static Bitmap createHotelMarker(Context context, Hotel hotel) {
        if (hotel == null)
            return null;

        View mapoverlay = null;

        if (cachedOverlayView != null) {
            WeakReference<View> reference = cachedOverlayView;
            mapoverlay = reference.get();
        }

        if (mapoverlay == null) {
            // The view is inflated with no parent, so layout params are set by hand to give it
            // WRAP_CONTENT before it is measured.
            mapoverlay = LayoutInflater.from(context).inflate(R.layout.mapoverlay, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mapoverlay.setLayoutParams(params);

            cachedOverlayView = new WeakReference<View>(mapoverlay);
        }

        TextView name = (TextView) mapoverlay.findViewById(R.id.name);
        TextView price = (TextView) mapoverlay.findViewById(R.id.price);
        ImageView ivProIcon = (ImageView) mapoverlay.findViewById(R.id.proIcon);
        View content = mapoverlay.findViewById(R.id.content);

        // background & color settings
        if (hotel.getStatus() == 1) {
            // Status 1 takes the theme's idle background and colours; any other status takes the
            // full variants, falling back to the named drawables and white.
            int background = ThemeAttrs.getThemeResourceId(context,
                    R.attr.inn_fragment_maphotel_marker_hotel_idle_drawable,
                    R.drawable.map_hotel_idle);
            // Only when the theme resolves to the dark idle drawable does a hotel with canBookLine
            // 0 switch to the dark full background.
            if (background == R.drawable.map_hotel_dark_idle
                    && hotel.getCanBookLine() == 0) {
                background = R.drawable.map_hotel_dark_full;
            }
            content.setBackgroundResource(background);

            // 名称的颜色
            int color = ThemeAttrs.getThemeColor(context,
                    R.attr.inn_fragment_maphotel_marker_hotel_name_idle_color,
                    R.color.white);
            name.setTextColor(color);

            // 价格的颜色
            color = ThemeAttrs.getThemeColor(context,
                    R.attr.inn_fragment_maphotel_marker_hotel_price_idle_color,
                    R.color.white);
            price.setTextColor(color);
        } else {
            int background = ThemeAttrs.getThemeResourceId(context,
                    R.attr.inn_fragment_maphotel_marker_hotel_full_drawable,
                    R.drawable.map_hotel_full);
            content.setBackgroundResource(background);

            // 名称的颜色
            int color = ThemeAttrs.getThemeColor(context,
                    R.attr.inn_fragment_maphotel_marker_hotel_name_full_color,
                    R.color.white);
            name.setTextColor(color);

            // 价格的颜色
            color = ThemeAttrs.getThemeColor(context,
                    R.attr.inn_fragment_maphotel_marker_hotel_price_full_color,
                    R.color.white);
            price.setTextColor(color);
        }

        String hotelName = hotel.getBrand();
        // Names longer than 5 characters keep their first 5 plus "..", so an 8-character brand
        // shows as 7 characters; a null brand becomes a single space.
        if (hotelName != null && hotelName.length() > 5) {

            hotelName = hotelName.substring(0, 5);
            hotelName += "..";
        }
        if (hotelName == null) {
            hotelName = " ";
        }

        String defaultPrice = hotel.getMinPriceDesc();
        // isEmpty also covers null, and a missing price becomes one space, so the charAt calls
        // below always have at least one character; the name gets a space on each side in that
        // case.
        if (TextUtils.isEmpty(defaultPrice)) {
            hotelName = " " + hotelName + " ";
            defaultPrice = " ";
        }

        name.setText(hotelName);

        SpannableString ss = new SpannableString(defaultPrice);
        // A leading ￥ gets its own text appearance, chosen by status the same way as the colours.
        if (defaultPrice.charAt(0) == '￥') {
            if (hotel.getStatus() == 1) {
                ss.setSpan(new TextAppearanceSpan(context, R.style.mapoverlay_rmb_text), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(new TextAppearanceSpan(context, R.style.mapoverlay_rmb_full_text), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // A trailing 起 is styled separately, again picking the idle or full style by status.
        if (defaultPrice.charAt(defaultPrice.length() - 1) == '起') {
            if (hotel.getStatus() == 1) {
                ss.setSpan(new TextAppearanceSpan(context, R.style.mapoverlay_qi_text), defaultPrice.length() - 1, defaultPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(new TextAppearanceSpan(context, R.style.mapoverlay_qi_full_text), defaultPrice.length() - 1, defaultPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        price.setText(ss);

        // 下载优惠活动角标才有
        Bitmap promoIconBitmap = null;
        // The promo icon shows only if the image is already in the disk cache; otherwise a load is
        // started and the icon stays hidden, so it can appear on a later render of this hotel.
        if (!TextUtils.isEmpty(hotel.getKflq_act())) {
            if (InnmallApp.getInstance().getDiskCache().imageExists(hotel.getKflq_act())) {
                promoIconBitmap = InnmallApp.getInstance().getDiskCache().getBitmap(hotel.getKflq_act());
            } else {
                InnmallApp.getInstance().getDiskCache().loadImage(hotel.getKflq_act(), null);
            }

            if (promoIconBitmap != null) {
                ivProIcon.setVisibility(View.VISIBLE);
                ivProIcon.setImageBitmap(promoIconBitmap);
            } else {
                ivProIcon.setVisibility(View.GONE);
            }
        } else {
            ivProIcon.setVisibility(View.GONE);
        }

        int priceInitTextSize = content.getResources().getDimensionPixelSize(R.dimen.mapoverlay_pricetext);

        // The background drawable is tinted with a colour-matrix filter and then set back on the
        // content view.
        Drawable drawableBack = content.getBackground();
        drawableBack.setColorFilter(new ColorMatrixColorFilter(ColorMatrixPresets.MARKER_FILTER_MATRIX));
        content.setBackgroundDrawable(drawableBack);

        // The name is measured at the name text size and the price at the price text size, so each
        // width matches how it is drawn.
        TextPaint paint = new TextPaint();
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.mapoverlay_nametext));
        float nameTextWidth = paint.measureText(hotelName);
        paint.setTextSize(priceInitTextSize);

        float priceTextWidth = paint.measureText(defaultPrice);
        // Width = max(price, name) + 10 + 2 × price left margin + 2 × content margin, and never
        // below the minimum width; for example, name 60, price 80 and margins 4 and 6 give 80 + 10
        // + 8 + 12 = 110 px.
        float nameOriginalWidth = Math.max(priceTextWidth, nameTextWidth) + 10;
        // 根据文字宽度和边距手动计算宽度
        float priceMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.mapoverlay_pricemarginLeft);
        float widthMargin = context.getResources().getDimensionPixelSize(R.dimen.mapoverlay_content_margin);
        float widthMarginRight = context.getResources().getDimensionPixelSize(R.dimen.mapoverlay_content_margin_right);
        float nameWidth = nameOriginalWidth + priceMarginLeft * 2 + widthMargin * 2;
        nameWidth = Math.max(nameWidth, context.getResources().getDimension(R.dimen.mapoverlay_minwidth));

        int widthSpec = View.MeasureSpec.makeMeasureSpec((int) nameWidth, View.MeasureSpec.EXACTLY);
        // The width is exact and the height unspecified, so the layout settles on its natural
        // height for that width.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        mapoverlay.measure(widthSpec, heightSpec);
        // Layout must run before buildDrawingCache, otherwise there is nothing sized to draw.
        mapoverlay.layout(0, 0, mapoverlay.getMeasuredWidth(), mapoverlay.getMeasuredHeight());
        Bitmap bitmap = null;

        mapoverlay.buildDrawingCache();
        // The cache is copied because destroyDrawingCache releases the cached bitmap; the returned
        // copy is ARGB_8888 and immutable.
        bitmap = mapoverlay.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        mapoverlay.destroyDrawingCache();

        return bitmap;
    }
}
