/*
 * Covers the account flows against the stub server: login, the stored session that later skips the
 * login screen, checks on empty fields, registration from the drawer, and logout. typeAndLogin
 * builds a new LoginActivity each call, fills both fields and taps login. Tests then wait on
 * finishing, toasts or field errors to see the result.
 */
package com.project.srigopinathgaudiyamath.login;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.project.srigopinathgaudiyamath.AppTestBase;
import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.home.MainActivity;
import com.project.srigopinathgaudiyamath.utils.Constant;
import com.project.srigopinathgaudiyamath.utils.MySharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    /**
     * Returns at once without waiting for the server's answer, so each caller chooses which
     * outcome to wait for.
     */
    private LoginActivity typeAndLogin(String number, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_number)).setText(number);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void storedAccountLogsInAndTheSessionSkipsLoginLater() throws Exception {
        final LoginActivity activity = typeAndLogin("9000000001", "harekrishna");
        // A successful login finishes the login screen and starts MainActivity.
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // A second LoginActivity built after that finishes itself at once and forwards to
        // MainActivity, since the session flag was stored.
        LoginActivity later = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(later.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(later).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        // With a wrong password the server's message appears as a toast, the screen stays open,
        // and isLogin stays false.
        final LoginActivity activity = typeAndLogin("9000000001", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(new MySharedPreferences(context()).getMyBoolean(Constant.isLogin));
    }

    @Test
    public void emptyFieldsAreRefusedInOrder() {
        // With both fields empty only the number error is set, and that field takes focus. The
        // password is checked once a number is given. Neither failed attempt starts an activity.
        LoginActivity activity = typeAndLogin("", "");
        EditText number = activity.findViewById(R.id.et_number);
        assertEquals(activity.getString(R.string.entermobile), number.getError().toString());
        assertTrue(number.hasFocus());

        activity = typeAndLogin("9000000001", "");
        EditText password = activity.findViewById(R.id.et_password);
        assertEquals(activity.getString(R.string.enterpassword), password.getError().toString());
        assertNull(nextStarted(activity));
    }

    @Test
    public void registerFromDrawerChecksTheFormAndStoresTheRecord() throws Exception {
        MainActivity main = loggedInMain();
        // The register item starts RegisterActivity. The test builds the activity from that
        // recorded intent, because Robolectric records started activities but does not launch
        // them.
        open(main, R.id.mn_register);
        Intent intent = nextStarted(main);
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        final RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // ids and values are parallel arrays. The email value is not a valid address, so the first
        // submit must stop with the email error, and the server's users array stays empty.
        int[] ids = {R.id.et_name, R.id.et_email, R.id.et_initiated_name, R.id.et_dob, R.id.et_address, R.id.et_number, R.id.et_passport, R.id.et_aadhar};
        String[] values = {"Ram Das", "not-an-email", "Ramananda Das", "01/02/1990", "1 Temple Road", "9000000002", "P1234567", "123412341234"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
        activity.findViewById(R.id.btn_submit).performClick();
        EditText email = activity.findViewById(R.id.et_email);
        assertEquals(activity.getString(R.string.validemail), email.getError().toString());
        assertEquals(0, server.db.getAsJsonArray("users").size());

        // With a valid email the form submits, the screen finishes with the server's toast, and
        // the stored record keeps the initiated_name and aadhar fields.
        email.setText("ram@mail.example");
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("User registered successfully", ShadowToast.getTextOfLatestToast());
        JsonObject user = server.db.getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("Ramananda Das", user.get("initiated_name").getAsString());
        assertEquals("123412341234", user.get("aadhar").getAsString());
    }

    @Test
    public void logoutClearsTheSessionAndShowsLogin() {
        MainActivity main = loggedInMain();
        // Logout clears isLogin, finishes MainActivity and starts LoginActivity.
        open(main, R.id.mn_logout);
        assertFalse(new MySharedPreferences(context()).getMyBoolean(Constant.isLogin));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
