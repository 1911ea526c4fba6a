/*
 * Plays Android's launcher for the README's run command: starts the backend stand-in, points the app
 * at it, starts the launcher activity under Robolectric (the app's host here), follows the screen it
 * opens and prints the texts that screen shows. Not a test: surefire's default names skip it.
 * -Dapp.user=<id> starts signed in as that user; -Dbackend.port=<n> picks the stand-in's port.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() throws Exception {
        BackendServer backend = new BackendServer(Integer.getInteger("backend.port", 0));
        System.setProperty("ftatravel.base", backend.base());
        System.setProperty("ftatravel.places", backend.placesHost());
        System.out.println("Backend stand-in at " + backend.base());
        Context context = RuntimeEnvironment.getApplication();
        if (System.getProperty("app.user") != null) {
            context.getSharedPreferences("MyPref", 0).edit().putString("user_id", System.getProperty("app.user")).commit();
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The device's own id, which every device has and Robolectric leaves unset (sign-up sends it).
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c31d0e4b7a8");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader().loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            activity = Robolectric.buildActivity(Activity.class.getClassLoader().loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView());
        backend.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) System.out.println("  " + text.getText());
            else if (view instanceof EditText && text.getHint() != null) System.out.println("  [" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
