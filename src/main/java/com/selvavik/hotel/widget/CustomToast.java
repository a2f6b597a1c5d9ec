package com.selvavik.hotel.widget;

/**
 * A prepared toast that shows itself on display(); ToastUtil hands these out as ToastHolder.
 */
public interface CustomToast {
    void display();
}
