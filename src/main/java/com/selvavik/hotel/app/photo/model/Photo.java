package com.selvavik.hotel.app.photo.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * One picture of the phone's media store, known by its content Uri.
 */
public class Photo {
    private final Uri uri;
    private String caption;
    private int selectionState;
    private boolean loaded;

    public Photo(Uri uri) {
        this.uri = uri;
    }

    public final Uri getUri() {
        return uri;
    }

    public final String getCaption() {
        return caption;
    }

    public final void setCaption(String caption) {
        this.caption = caption;
    }

    /** 1 = selected, 0 = not selected. */
    public final void setSelectionState(int state) {
        this.selectionState = state;
    }

    public final int getSelectionState() {
        return selectionState;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final String getCacheKey() {
        return uri.toString();
    }

    /** A photo is valid while the media store still holds a row for its Uri. */
    public final boolean isValid(Context context) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, null, null, null, null);
            return c != null && c.moveToFirst();
        } catch (Exception e) {
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Photo && uri.equals(((Photo) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }
}
