/*
 * Event object whose enabled flag is true after every construction.
 */
package com.selvavik.hotel.ActivitiesDialog;

public final class LoginEvent {
    public boolean enabled;

    public LoginEvent() {
        super();
        this.enabled = true;
    }
}
