package com.selvavik.hotel.app.photo.event;

import com.selvavik.hotel.app.photo.model.Photo;

public class PhotoSelectedEvent {
    public final Photo photo;

    public PhotoSelectedEvent(Photo photo) {
        this.photo = photo;
    }
}
