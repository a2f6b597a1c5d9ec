/*
 * Decodes image bytes into a Bitmap, either at full size or shrunk by a sample size. The sample
 * size is chosen from the image's own dimensions, read in a first bounds-only pass.
 */
package com.selvavik.hotel.utility.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDecoder
{
    public static Bitmap decodeBytes(byte[] data)
    {
        return decodeBytesScaled(data, 0, 0);
    }

    /**
     * The two-pass decode runs only when width and height are both positive; otherwise options
     * stay null and the image decodes at full size. Null data or an OutOfMemoryError gives null.
     */
    public static Bitmap decodeBytesScaled(byte[] data, int width, int height)
    {
        Bitmap resultBmp = null;
        if (data != null)
        {
            BitmapFactory.Options options = null;
            if (width > 0 && height > 0)
            {
                // 第一次解码，只读出图片宽和高，不生成Bitmap
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true; // 这里设定解码为图片的长度和宽度，不真正解码出bitmap。
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                options.inSampleSize = calculateSampleSize(options, Math.min(width, height), width * height);
                options.inJustDecodeBounds = false;
                options.inInputShareable = true;
                options.inPurgeable = true;
            }
            try
            {
                // 获取bitmap
                resultBmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
        }
        return resultBmp;
    }

    /**
     * The caller passes maxLen = min(width, height) and maxSize = width * height. For a 1000x800
     * image requested at 200x100, lowerBound is ceil(sqrt(40)) = 7 and upperBound is min(10, 8) =
     * 8; since 8 >= 7 the upper bound wins and rounds to 8. Sizes up to 8 round up to a power of
     * two and larger ones to a multiple of 8, so 10 becomes 16.
     */
    private static int calculateSampleSize(BitmapFactory.Options opts, int maxLen, int maxSize)
    {
        int roundedSize = 1;
        double width = opts.outWidth;
        double height = opts.outHeight;

        int lowerBound = (maxSize == -1) ? 1 : (int) Math.ceil(Math.sqrt(width * height / maxSize));
        int upperBound = (maxLen == -1) ? 128 : (int) Math.min(Math.floor(width / maxLen), Math.floor(height / maxLen));

        int initialSize = lowerBound;
        if (upperBound >= lowerBound)
        {
            if (maxSize == -1 && maxLen == -1)
            {
                initialSize = 1;
            }
            else if (maxLen != -1)
            {
                initialSize = upperBound;
            }
        }

        // 最后进行2的倍数化求得inSampleSize系数
        if (initialSize <= 8)
        {
            while (roundedSize < initialSize)
            {
                roundedSize <<= 1;
            }
        }
        else
        {
            int m = (initialSize + 7) / 8;
            roundedSize = m * 8;
        }
        return roundedSize;
    }

}
