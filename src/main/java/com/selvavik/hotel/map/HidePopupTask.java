package com.selvavik.hotel.map;

/**
 * Hides the position popup; MyPositionOverlay posts it 3 s after showing the popup.
 */
final class HidePopupTask implements Runnable {
    final MyPositionOverlay overlay;

    HidePopupTask(MyPositionOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.hidePopup();
    }
}
