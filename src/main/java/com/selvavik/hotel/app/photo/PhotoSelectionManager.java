package com.selvavik.hotel.app.photo;

import android.content.Context;

import com.selvavik.hotel.app.photo.model.Photo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  管理照片的选择
 */
public final class PhotoSelectionManager {

    private final Context context;
    /**
     * Guarded by this; every read and write happens inside a synchronized method or block.
     */
    private final ArrayList<Photo> selectedPhotos;
    private final ArrayList<Photo> excludedPhotos;

    /** Creates a new photo selection manager using the specified context. */
    public PhotoSelectionManager(Context context) {
        super();
        this.context = context;
        selectedPhotos = new ArrayList<Photo>();
        excludedPhotos = new ArrayList<Photo>();
    }

    /* Selects the specified photo and returns true if the photo was not already selected */
    public final synchronized boolean select(Photo photo) {
        boolean rv = false;
        // Uses Photo.equals, so selecting a photo that is already selected adds nothing, posts no
        // selected event and returns false.
        if (!selectedPhotos.contains(photo)) {
            photo.setSelectionState(1);//表示被选中
            selectedPhotos.add(photo);
            com.selvavik.hotel.app.photo.event.PhotoSelectedEvent selectionEvent = new com.selvavik.hotel.app.photo.event.PhotoSelectedEvent(photo);
            de.greenrobot.event.EventBus.getDefault().post(selectionEvent);//发送被选中
            rv = true;
        }
        // Selecting also takes the photo out of excludedPhotos, and the change event is posted
        // only if it was there.
        if (excludedPhotos.contains(photo)) {
            excludedPhotos.remove(photo);
            com.selvavik.hotel.app.photo.event.ExcludedPhotosChangedEvent selectionEvent = new com.selvavik.hotel.app.photo.event.ExcludedPhotosChangedEvent();
            de.greenrobot.event.EventBus.getDefault().post(selectionEvent);
        }
        return rv;//返回是否选择成功
    }

    /* Clears all the photos from the selected photos list. */
    public final synchronized void clearSelection() {
        // An empty selection posts no event.
        if (!selectedPhotos.isEmpty()) {

            Iterator<Photo> iterator = selectedPhotos.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Photo photo = iterator.next();
                // States are reset before the list is cleared, so every photo is reached.
                photo.setSelectionState(0);
            } while (true);
            // The event gets a copy because the live list is emptied on the next line.
            ArrayList<Photo> selectionarray = new ArrayList<Photo>(selectedPhotos);
            selectedPhotos.clear();
            com.selvavik.hotel.app.photo.event.PhotoDeselectedEvent localb = new com.selvavik.hotel.app.photo.event.PhotoDeselectedEvent(selectionarray);
            de.greenrobot.event.EventBus.getDefault().post(localb);
        }
    }

    /* Returns a copy of the photos currently selected. */
    public final synchronized List<Photo> getSelectedPhotos() {
        // Invalid photos are dropped as a side effect of reading, and all of them are reported in
        // one deselect event.
        if (!selectedPhotos.isEmpty()) {
            // Deselect photos that are no longer valid
            ArrayList<Photo> deselect = null;
            Iterator<Photo> iterator = selectedPhotos.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Photo photo = iterator.next();
                if (!photo.isValid(context)) {
                    if (deselect == null) {
                        deselect = new ArrayList<Photo>();
                    }
                    // add all deselected photos to a new List so we can remove it once we have finished iterating over selectedPhotos
                    deselect.add(photo);
                }
            } while (true);
            if (deselect != null) {
                selectedPhotos.removeAll(deselect);
            }
            if (deselect != null) {
                com.selvavik.hotel.app.photo.event.PhotoDeselectedEvent selectionEvent = new com.selvavik.hotel.app.photo.event.PhotoDeselectedEvent(deselect);
                de.greenrobot.event.EventBus.getDefault().post(selectionEvent);
            }
        }

        return new ArrayList<Photo>(selectedPhotos);
    }

    /** Returns the number of photos currently selected. */
    public final synchronized int getSelectedCount() {
        return selectedPhotos.size();
    }

    /** Returns {@code true} if the specified photo is currently selected. */
    public final synchronized boolean isSelected(Photo photo) {
        return selectedPhotos.contains(photo);
    }

    /**
     * Deselects the specified photo.
     * @return {@code true} if a successful operation. Returns {@code false} if the photo could not be deselected.
     */
    public final boolean deselect(Photo photo) {
        boolean rv = false;
        // Only the list removal is locked; the state change and the event happen outside the lock.
        synchronized (this) {
            if (selectedPhotos.remove(photo)) {
                rv = true;
            }
        }
        // A photo that was not selected keeps its state and posts nothing, so a repeated deselect
        // returns false.
        if (rv) {
            photo.setSelectionState(0);
            com.selvavik.hotel.app.photo.event.PhotoDeselectedEvent selectionEvent = new com.selvavik.hotel.app.photo.event.PhotoDeselectedEvent(photo);
            de.greenrobot.event.EventBus.getDefault().post(selectionEvent);
        }
        return rv;
    }

}
