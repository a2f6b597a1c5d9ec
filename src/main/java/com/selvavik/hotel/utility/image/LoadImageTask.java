/*
 * Background task that fetches one image's bytes and passes them to an ImageCallback.
 * doInBackground runs loadImage. It reads a local file when CommonUtils.startsWithSlash accepts
 * the url, otherwise the disk cache or a bundled asset, and otherwise the network, saving
 * downloads when saveResult is set.
 */
package com.selvavik.hotel.utility.image;

import android.text.TextUtils;

import com.selvavik.hotel.task.BaseTask;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

final class LoadImageTask extends BaseTask
{
	ImageManager imageCache;
	String url;
	String fallbackKey;
	boolean saveResult;
	ImageCallback callback;
	
    public LoadImageTask(String url, String fallbackKey, boolean cache, ImageCallback callback, ImageManager imageCache)
    {
        super();
        this.url = url;
        this.fallbackKey = null;
        this.callback = callback;
        this.imageCache = imageCache;
        this.saveResult = cache;
    }


    @Override
	protected Object doInBackground()
	{
		return loadImage();
	}

	@Override
	protected void onPreExecute()
	{
	}

	@Override
	protected void onPostExecute(Object result)
	{
	}

    /**
     * putIfAbsent makes concurrent tasks for the same URL share one ReentrantLock. A second task
     * therefore waits until the first finishes, and finds a saved download through imageExists.
     * The callback runs on this task's thread with data that may be null. In finally the lock is
     * released, the map entry removed and callback cleared.
     */
    private Void loadImage()
    {
        ReentrantLock lock = new ReentrantLock();
        ReentrantLock existing = ImageManager.locks.putIfAbsent(url, lock);
        if (existing != null)
        {
            lock = existing;
        }
        byte[] data = null;
        try
        {
            lock.lock();
            if (CommonUtils.startsWithSlash(url))
            {
                data = CommonUtils.readFileBytes(url);
            }
            else
            {
                if (imageCache.imageExists(url))
                {
                    LogUtil.logDebug("ImageManager", "asyncLoadImg -- imgExitsed:" + url);
                    data = imageCache.cache.readBytes(url);
                    if (data == null)
                    {
                        // Not in the file cache: the bundled asset that imageExists found.
                        try
                        {
                            data = CommonUtils.inputStreamToBytes(InnmallApp.getInstance().getAssets().open(FileImgCache.encodeKey(url).toLowerCase()));
                        }
                        catch (IOException e)
                        {

                        }
                    }
                }
                else
                {
                    LogUtil.logDebug("ImageManager", "asyncLoadImg -- url:" + url);
                    data = ImageManager.downloadBytes(url);
                    String key = fallbackKey;
                    if (TextUtils.isEmpty(key))
                    {
                        key = url;
                    }
                    // Nothing is written when saving is off or the download failed, and a
                    // NullPointerException from the cache is ignored.
                    if (saveResult && data != null)
                    {
                        try
                        {
                            imageCache.cache.saveBytes(key, data);
                        }
                        catch (NullPointerException e)
                        {

                        }
                    }
                }
            }
            if (callback != null)
            {
                callback.onImageLoaded(url, data);
            }
        }
        finally
        {
            lock.unlock();
            try
            {
                // Removed after unlocking, so a later load of this URL starts with a fresh lock.
                ImageManager.locks.remove(url);
            }
            catch (Exception e)
            {

            }
            callback = null;
        }
        return null;
    }

}
