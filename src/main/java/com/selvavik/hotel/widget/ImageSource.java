/*
 * Lists the two image sources, drawable and remote.
 */
package com.selvavik.hotel.widget;

//图片资源的来源， 只有drawable和remote两种
enum ImageSource {
    drawable,
    remote
}
