package com.selvavik.hotel.widget;

/**
 * One frame step of a FadeOutLinearLayout.
 */
final class FadeStepTask implements Runnable {
    final FadeOutLinearLayout layout;

    FadeStepTask(FadeOutLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        layout.nextFrame();
    }
}
