package com.selvavik.hotel.widget.grideditview;

import android.text.InputType;

/**
 * Input types a GridEditView accepts.
 */
public final class EditViewType {
    public static final int NUMBER = InputType.TYPE_CLASS_NUMBER;
}
