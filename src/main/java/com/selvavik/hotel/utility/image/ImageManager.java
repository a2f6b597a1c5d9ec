/*
 * Loads images by URL from a disk Cache, the app's bundled assets or the network. loadImage queues
 * a LoadImageTask that uses imageExists, the cache and downloadBytes, while getBitmap and
 * getThumbnail read synchronously. Asset lookups use the lowercased encoded key as the asset file
 * name. The static locks map is shared with LoadImageTask, which holds one lock per URL while it
 * loads.
 */
package com.selvavik.hotel.utility.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class ImageManager
{
    /**
     * Keyed by URL; LoadImageTask adds and removes the entries around each load.
     */
    static ConcurrentHashMap<String, ReentrantLock> locks = new ConcurrentHashMap<String, ReentrantLock>(6);
    Cache cache;

	public ImageManager()
	{
		cache = new FileImgCache();
	}
	
    public ImageManager(Cache cache)
    {
        super();
        this.cache = cache;
    }

	/**
	 * Does nothing, and never calls callback, when external storage is not mounted or url is
	 * empty. The cache flag decides whether a downloaded image is saved.
	 */
	private void loadAsync(final String url, final boolean cache, final ImageCallback callback)
	{
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            return;
        }
		if (!TextUtils.isEmpty(url))
		{
			TaskExecutor.getInstance();
			TaskExecutor.execute(new LoadImageTask(url, null, cache, callback, this));
		}
	}
	
    public void loadImage(final String url, boolean cache, final ImageCallback callback)
    {
        loadAsync(url, cache, callback);
    }

    public void loadImage(final String url, final ImageCallback callback)
    {
        loadAsync(url, true, callback);
    }
	
	/**
	 * Checks the disk cache first, then tries to open an asset named by the lowercased encoded
	 * URL. A missing asset throws, is logged and leaves the result false.
	 */
	public boolean imageExists(String url)
	{
	    boolean exited = false;
	    exited = cache.exists2(url);
	    if (!exited)
	    {
    	    try
    	    {
                String key = FileImgCache.encodeKey(url).toLowerCase();
                InputStream in = InnmallApp.getInstance().getAssets().open(key);
                if (in != null)
                {
                    exited = true;
                    in.close();
                }
    	    }
    	    catch (Exception e)
    	    {
                LogUtil.logError("ImageMnager", "imgExist() -- error:" + e);
    	    }
	    }
	    return exited;
	}
	
	/**
	 * Falls back to the same asset name as imageExists when the cache gives no bitmap. Any failure
	 * there returns null.
	 */
	public Bitmap getBitmap(String url)
	{
	    Bitmap bitmap = cache.readBitmap(url);
	    if (bitmap == null)
	    {
    	    try
    	    {
    	        String key = FileImgCache.encodeKey(url).toLowerCase();
    	        
    	        LogUtil.logDebug("ImageMnager", "get pic from assert:" + key);
    	        
                InputStream in = InnmallApp.getInstance().getAssets().open(key);
                if (in != null)
                {
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
    	    }
    	    catch (Exception e)
    	    {
    	    }
	    }
	    return bitmap;
	}
	
	public Bitmap getThumbnail(String url)
	{	
	    return cache.getScaledBitmap(url, 90, 90);
	}

	/**
	 * Fetches the URL through OkHttp with a 20000 ms connect timeout. Bytes whose count matches
	 * Content-Length are kept. Otherwise, including when the length is unknown and reported as -1,
	 * they are kept only if a bounds-only decode finds a positive width and height. Malformed URLs
	 * and I/O errors return null.
	 */
	static byte[] downloadBytes(String urlPath)
	{
		InputStream in = null;
		byte[] data = null;
		HttpURLConnection connection;
		try
		{
			URL url = new URL(urlPath);
			OkHttpClient client = new OkHttpClient();
			connection = new OkUrlFactory(client).open(url);
			connection.setConnectTimeout(20000);

			in = connection.getInputStream();
			LimitedInputStream lin = new LimitedInputStream(in);
			long len = connection.getContentLength();
			data = CommonUtils.inputStreamToBytes(lin);
			if (data != null && data.length == len)
			{
			    
			}
			else if (data == null) 
			{
                data = null;
            }
			else
			{
			    BitmapFactory.Options ops = new BitmapFactory.Options();
			    ops.inJustDecodeBounds = true;
			    BitmapFactory.decodeByteArray(data, 0, data.length, ops);
			    if (ops.outWidth <= 0 || ops.outHeight <= 0) 
			    {
			        data = null;
                }
			}
		}
		catch (MalformedURLException e)
		{
			data = null;
			LogUtil.logDebug("ImageManager", "MalformedURLException -- url:" + urlPath);
		}
		catch (IOException e)
		{
			data = null;
			LogUtil.logDebug("ImageManager", "IOException -- url:" + urlPath);
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (Exception e)
				{
				}
			}
		}
		return data;
	}

}
