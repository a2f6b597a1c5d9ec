/*
 * An activity that adds nothing of its own: it supplies a tag and defers every callback to its
 * superclass.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;

public class OrderSuccessView extends HuoliActivity {
    
    @Override
    protected String getTag() {
        return "a.OrderSuccessView";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void mFinish() {
        super.mFinish();
    }
}
