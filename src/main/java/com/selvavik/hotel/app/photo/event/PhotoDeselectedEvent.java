package com.selvavik.hotel.app.photo.event;

import com.selvavik.hotel.app.photo.model.Photo;

import java.util.ArrayList;

public class PhotoDeselectedEvent {
    public final ArrayList<Photo> photos;

    public PhotoDeselectedEvent(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public PhotoDeselectedEvent(Photo photo) {
        this.photos = new ArrayList<Photo>(1);
        this.photos.add(photo);
    }
}
