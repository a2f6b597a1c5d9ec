/*
 * Disk implementation of Cache that stores each entry as one file, named by its URL-encoded key,
 * in a single directory. The constructors set cacheDir through initDir. While cacheDir is null,
 * reads, writes and existence checks are skipped and return null or false; the no-argument
 * constructor leaves it null when external storage is not mounted. Reads stamp the file's modified
 * time with the current time, and writes replace any existing file.
 */
package com.selvavik.hotel.utility.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;

public final class FileImgCache implements Cache
{

	/**
	 * initDir assigns this before creating anything, so it stays set even if creating the
	 * directory fails.
	 */
	private String cacheDir;

	public FileImgCache()
	{
     	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.com.example/hotelmanager" + "/cache";
            initDir(cacheDir);
        }
	}
	
	public FileImgCache(String path)
    {
        initDir(path);
    }

    /**
     * Creates the directory tree if needed and an empty .nomedia file inside it, which tells the
     * Android media scanner to skip the folder. Failures are only logged.
     */
    private void initDir(String dir)
    {
        try
        {
            cacheDir = dir;
            File file = new File(cacheDir);
            if (!file.exists())
            {
                file.mkdirs();
            }
            File noMedia = new File(file, ".nomedia");
            if (!noMedia.exists())
            {
                noMedia.createNewFile();
            }
        }
        catch (Exception e)
        {
            LogUtil.logDebug("FileImgCache", "FileImgCache()-- create dir:" + cacheDir + " failed :" + e);
        }
    }
	
	@Override
	public boolean exists2(String key)
	{
        boolean exitsed = false;
        if (cacheDir != null && !TextUtils.isEmpty(key)) 
        {
            String path = encodeKey(key);
            File file = new File(cacheDir, path);
            if (file.exists())
            {
                exitsed = true;
            }
        }
	    return exitsed;
	}

	@Override
	public byte[] readBytes(String key)
	{
        byte[] data = null;
        if (cacheDir != null && !TextUtils.isEmpty(key)) 
        {
            try
            {
                String path = encodeKey(key);
                File file = new File(cacheDir, path);
                // The time is stamped before reading. A missing file then fails at
                // FileInputStream, the exception is swallowed and the result is null.
                file.setLastModified(System.currentTimeMillis());
                InputStream in = new BufferedInputStream(new FileInputStream(file));
                data = CommonUtils.inputStreamToBytes(in);
            }
            catch (Exception e)
            {
                
            }
        }
        return data;
	}

	@Override
	public Bitmap readBitmap(String key)
	{
        Bitmap bmp = null;
        if (cacheDir != null && !TextUtils.isEmpty(key))
        {
            try
            {
                String path = encodeKey(key);
                File file = new File(cacheDir, path);
                file.setLastModified(System.currentTimeMillis());
                InputStream in = new FileInputStream(file);
                try
                {
                    bmp = BitmapFactory.decodeStream(in);
                }
                finally
                {
                    in.close();
                }
            }
            catch (Exception e)
            {
                LogUtil.logDebug("FileImgCache", "get bitmap error:" + e.toString());
            }
        }
        return bmp;
	}
	
	/**
	 * Zero width or height means no scaling and delegates to readBitmap. Otherwise the file must
	 * exist. Negative sizes skip the bounds pass and decode at full size. The sample size follows
	 * the same rule as in BitmapDecoder, and an OutOfMemoryError returns null.
	 */
	@Override
	public Bitmap getScaledBitmap(String path, int width, int height)
    {
        Bitmap resultBmp = null;
        if (width == 0 || height == 0) //0的时候表示不缩放
        {
            resultBmp = readBitmap(path);
        }
        else
        {
            if (!TextUtils.isEmpty(path) && exists2(path))
            {
                String filePath = cacheDir + File.separator + encodeKey(path);
                BitmapFactory.Options options = null;
                if (width > 0 && height > 0)
                {
                    //第一次解码，只读出图片宽和高，不生成Bitmap
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true; // 这里设定解码为图片的长度和宽度，不真正解码出bitmap。
                    BitmapFactory.decodeFile(filePath, options);
                    options.inSampleSize = calculateSampleSize(options, Math.min(width, height), width * height);
                    options.inJustDecodeBounds = false;
                    options.inInputShareable = true;
                    options.inPurgeable = true;
                }
                try
                {
                    // 获取bitmap
                    File file = new File(filePath);
                    file.setLastModified(System.currentTimeMillis());
                    resultBmp = BitmapFactory.decodeFile(filePath, options);
                }
                catch (OutOfMemoryError e)
                {
                    e.printStackTrace();
                }
            }
        }
        return resultBmp;
    }
	
	/**
	 * Re-encodes as PNG, where the quality argument has no effect because PNG is lossless, then
	 * writes through saveBytes. The stored file is PNG whatever the source format was.
	 */
	@Override
    public void saveBitmap(String key, Bitmap bmp)
    {
        if (!TextUtils.isEmpty(key) && bmp != null)
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bmpData = baos.toByteArray();
            saveBytes(key, bmpData);
        }
    }

	public static String encodeKey(String key)
	{
		String value = "";
        if (!TextUtils.isEmpty(key))
        {
            value = URLEncoder.encode(key);
        }
        return value;
	}

	/**
	 * Writes data under the encoded file name and truncates any earlier content. Errors, including
	 * a null data array, are logged, and the stream is closed in finally.
	 */
	@Override
	public void saveBytes(String key, byte[] data)
	{
        if (cacheDir != null && !TextUtils.isEmpty(key))
        {
            BufferedOutputStream bos = null;
            try
            {
                String path = cacheDir + File.separator + encodeKey(key);
                bos = new BufferedOutputStream(new FileOutputStream(path));
                bos.write(data);
                bos.flush();
            }
            catch (Exception e)
            {
                LogUtil.logDebug("FileImgCache", "save bitmap error:" + e.toString());
            }
            finally
            {
                if (bos != null)
                {
                    try
                    {
                        bos.close();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
	}
	
	/**
	 * Same computation as BitmapDecoder.calculateSampleSize: bounds come from the requested area
	 * and shorter side, then the size is rounded up to a power of two up to 8, or to a multiple of
	 * 8 beyond that.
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

    /**
     * Builds the same path that saveBytes writes to, without checking that the file exists.
     */
    @Override
    public String getFilePath(String key)
    {
        return cacheDir + File.separator + encodeKey(key);
    }

    @Override
    public String getCacheDir()
    {
        return cacheDir;
    }

}
