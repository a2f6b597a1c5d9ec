/*
 * Single-method callback that hands one int to applyTheme.
 */
package com.selvavik.hotel.widget;

/**索引的回调
 */
public interface IndexCallback {

    public void applyTheme(int theme);

}
