package com.selvavik.hotel.widget.grideditview;

public interface OnTextChangedListener {
    void onTextChanged(String value);
}
