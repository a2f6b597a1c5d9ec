package com.selvavik.hotel.app.photo.event;

public class ExcludedPhotosChangedEvent {
}
