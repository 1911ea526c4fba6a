package com.pelteno.ftatravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts a fresh backend stand-in for each test and points the app at it, as the host does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(0);
        System.setProperty("ftatravel.base", backend.base());
        System.setProperty("ftatravel.places", backend.placesHost());
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The device's own id, which every device has and Robolectric leaves unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c31d0e4b7a8");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    protected static void signIn(String userId) {
        prefs("MyPref").edit().putString("user_id", userId).putString("name", "Asha Singh").putString("mobile", "9000000002").commit();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Runs the main looper, where Volley's replies arrive, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out; last toast: " + toast());
    }

    protected static void waitForText(View root, int id, String text) {
        waitUntil(() -> text.equals(text(root, id)));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at position, once the list has laid it out. */
    protected static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Lays the list out with the rows it now has, as the next frame would.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(list.getHeight(), 2000), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Taps the view as a finger does: a touch at its centre, dispatched to the activity's window. */
    protected static void tap(Activity activity, View view) {
        waitUntil(() -> view.isShown() && view.getWidth() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        waitUntil(() -> true);
    }

    /** Signs up from the launcher's Login and its Create Account button, as a new user does; returns the Verify_otp it opens. */
    protected static Verify_otp signUp(String name, String email, String mobile, String password) {
        Login login = open(Login.class, next(open(MainActivity.class)));
        login.findViewById(R.id.register).performClick();
        Register register = open(Register.class, next(login));
        type(register, R.id.name, name);
        type(register, R.id.email, email);
        type(register, R.id.mobile, mobile);
        type(register, R.id.password, password);
        register.findViewById(R.id.register).performClick();
        Verify_otp otp = open(Verify_otp.class, next(register));
        shadowOf(otp).clearNextStartedActivities();
        return otp;
    }

    /** Verifies the code on Verify_otp, then signs in on the Login it opens. */
    protected static void verifyAndSignIn(Verify_otp otp, String mobile, String password) {
        otp.findViewById(R.id.verify_otp).performClick();
        waitUntil(otp::isFinishing);
        Login login = open(Login.class, next(otp));
        type(login, R.id.mobile, mobile);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(Home.class.getName(), next(login).getComponent().getClassName());
    }
}
