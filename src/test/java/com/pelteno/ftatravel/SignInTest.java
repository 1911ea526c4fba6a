/*
 * Tests the launcher's choice between Login and Home, and the Login screen's success and refusal
 * paths, through the user stored in the MyPref preferences.
 */
package com.pelteno.ftatravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;

public class SignInTest extends AppTest {

    @Test
    public void launcherOpensLoginWithoutUserAndHomeWithOne() {
        // With no stored user, the launcher starts Login.
        assertEquals(Login.class.getName(), next(open(MainActivity.class)).getComponent().getClassName());
        signIn("2");
        MainActivity main = open(MainActivity.class);
        assertEquals(Home.class.getName(), next(main).getComponent().getClassName());
        // With a stored user, it starts Home and finishes itself, so it leaves no screen behind
        // Home.
        assertEquals(true, main.isFinishing());
    }

    @Test
    public void signInSavesUserAndOpensHome() {
        Login login = open(Login.class);
        type(login, R.id.mobile, "9000000002");
        type(login, R.id.password, "asha123");
        login.findViewById(R.id.login).performClick();
        // Login finishes after a successful reply, and by then user_id, name and mobile are saved.
        waitUntil(login::isFinishing);
        assertEquals("2", prefs("MyPref").getString("user_id", null));
        assertEquals("Asha Singh", prefs("MyPref").getString("name", null));
        assertEquals("9000000002", prefs("MyPref").getString("mobile", null));
        assertEquals(Home.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        Login login = open(Login.class);
        // Empty fields are refused with a toast.
        login.findViewById(R.id.login).performClick();
        assertEquals("Please enter mobile number and password", toast());
        type(login, R.id.mobile, "9000000002");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.login).performClick();
        waitUntil(() -> "Wrong mobile number or password".equals(toast()));
        // A refused password must leave no user_id and start no screen.
        assertNull(prefs("MyPref").getString("user_id", null));
        Intent started = next(login);
        assertNull(started);
    }
}
