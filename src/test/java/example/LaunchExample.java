/*
 * Starts LandingActivity under HostRunner with a StandInServer on port 8787, then prints the
 * window's view tree depth first. It prints the text of each visible text view and the resource
 * name of each visible leaf view that has an id.
 */
package example;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralador.authenticator.HostRunner;
import com.bralador.authenticator.nextgen.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.StandInServer;

/**
 * Starts the app under Robolectric as a phone would: the manifest's application, then the
 * launcher screen, with the stand-in servers on localhost. Prints what the screen shows.
 */
@RunWith(HostRunner.class)
public class LaunchExample {
    @Test
    public void launch() throws Exception {
        StandInServer server = new StandInServer(8787, 1).start();
        try {
            LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
            System.out.println("Launcher screen " + landing.getClass().getSimpleName() + " shows:");
            print(landing.getWindow().getDecorView());
        } finally {
            // Stopped in finally so the port is freed even when the activity fails to start.
            server.stop();
        }
    }

    private static void print(View view) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getId() > 0 && !(view instanceof ViewGroup)) {
            System.out.println("  " + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
