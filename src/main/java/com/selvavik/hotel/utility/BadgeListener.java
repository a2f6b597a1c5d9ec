package com.selvavik.hotel.utility;

/**
 * Told when the badge of the given id (1 orders, 2 promotions, 3 promotion icon) is shown or
 * hidden.
 */
public interface BadgeListener {
    void showBadge(int id);

    void hideBadge(int id);
}
