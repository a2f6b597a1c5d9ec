/*
 * Mirrors the three pager listener hooks: scroll progress, selected page, scroll state.
 */
package com.selvavik.hotel.widget;

/**翻页的回调
 *
 */
public interface PageChangeCallback {

    public void onPageScrolled(int position, float offset);

    public void onPageSelected(int position);

    public void onPageScrollStateChanged(int state);

}
