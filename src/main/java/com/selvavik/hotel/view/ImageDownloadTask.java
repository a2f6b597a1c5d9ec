/*
 * Background task that fetches an image url through the shared HttpClient and returns the raw
 * response bytes, with the base task showing a "Preparing data..." message.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.http.HttpClient;
import com.selvavik.hotel.http.exception.BadNetworkException;
import com.selvavik.hotel.http.exception.ResponseException;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class ImageDownloadTask extends AsyncDialogTask<byte[]> {
    String url;

    @Override
    protected final byte[] requestData() throws BadNetworkException, ResponseException {
        // The bytes are not decoded here; listeners such as ShareImageCallback do that.
        return HttpClient.getInstance().get(url, null).readBytes();
    }

    public ImageDownloadTask(Context context, String imageUrl) {
        super(context, "正在准备数据...");
        this.url = imageUrl;
    }
}
