package com.selvavik.hotel.view;

/**
 * Posted by the start screen: opens the main screen.
 */
final class ShowMainTask implements Runnable {

    private final Main main;

    ShowMainTask(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.startMainActivity();
    }
}
