package com.selvavik.hotel.view;

/**
 * Attribute sets of the custom views, in the order the views read them by index (ascending ids,
 * as obtainStyledAttributes needs).
 */
public final class StyleableAttrs {
    /** hint, icon, two unread places, enter key done, editable, arrow, click tip, input type, position. */
    public static final int[] HuoliEditText = {R.attr.huoli_edit_0_hint, R.attr.huoli_edit_1_icon, R.attr.huoli_edit_2,
            R.attr.huoli_edit_3, R.attr.huoli_edit_4_enter_done, R.attr.huoli_edit_5_editable, R.attr.huoli_edit_6_arrow,
            R.attr.huoli_edit_7_click_tip, R.attr.huoli_edit_8_input_type, R.attr.huoli_edit_9_position};
    /** header layout, text colour, item colour, cache colour hint. */
    public static final int[] PULL_TO_REFRESH_LIST_VIEW = {R.attr.pull_list_0_header_layout, R.attr.pull_list_1_text_color,
            R.attr.pull_list_2_item_color, R.attr.pull_list_3_cache_color};
    /** item size, spacing, one unread place, padding, background colour, fill colour. */
    public static final int[] PHOTO_STRIP = {R.attr.photo_strip_0_item_size, R.attr.photo_strip_1_item_spacing,
            R.attr.photo_strip_2, R.attr.photo_strip_3_padding, R.attr.photo_strip_4_background, R.attr.photo_strip_5_fill};
}
