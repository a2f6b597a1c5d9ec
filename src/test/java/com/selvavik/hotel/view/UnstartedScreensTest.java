package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens that nothing in the app starts yet, started as Android would with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
        app.returningUser();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    Intent intent(Class<?> screen) {
        return new Intent(app.context(), screen);
    }

    /** Follows the app until the condition holds (the tasks' progress dialogs stay up a real second or more). */
    void until(java.util.function.BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; )
            app.follow(500);
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void cardPasswordIsChanged() throws Exception {
        app.server.setPassword("6222001", "oldpass1");
        UserPasswordActivity screen = (UserPasswordActivity) app.open(intent(UserPasswordActivity.class).putExtra("cardno", "6222001"));
        type(screen, R.id.old_password, "oldpass1");
        type(screen, R.id.new_password, "newpass2");
        screen.findViewById(R.id.password_submit).performClick();
        until(screen::isFinishing);
        assertEquals("newpass2", app.server.password("6222001"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetBySms() throws Exception {
        UserRetrievePwActivity screen = (UserRetrievePwActivity) app.open(intent(UserRetrievePwActivity.class));
        type(screen, R.id.inn_retrieve_phone_num, "13900000001");
        screen.findViewById(R.id.inn_retrieve_validate_button).performClick();
        until(() -> app.server.lastSmsCode("13900000001") != null);
        String code = app.server.lastSmsCode("13900000001");
        type(screen, R.id.inn_retrieve_validation, code);
        type(screen, R.id.inn_retrieve_new_password, "secret88");
        type(screen, R.id.inn_retrieve_confirm_password, "secret88");
        screen.findViewById(R.id.inn_retrieve_resetpw_button).performClick();
        until(screen::isFinishing);
        assertEquals("secret88", app.server.password("13900000001"));
        assertTrue(screen.isFinishing());
    }
}
