/*
 * Starts the stub server, builds the launcher screen and prints the server address, the screen's
 * class and its whole view tree. Printing starts at the content root and goes down depth first,
 * one view per line, indenting two spaces per level.
 */
package launcher;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydanex.motiondraw.bookmydriver.LoginPack.LoginSeleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.StubServer;

/**
 * The start: runs the app (MyApp and the manifest's launcher screen) under Robolectric against the
 * stub server, and prints what the first screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        System.out.println("Stub server at " + System.getProperty("api.base.url"));
        Activity activity = Robolectric.buildActivity(LoginSeleteActivity.class).setup().get();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        // TextView and its subclasses, such as buttons and edit texts, show their text in quotes;
        // other views show their content description only when one is set.
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        } else if (view.getContentDescription() != null) {
            line += " [" + view.getContentDescription() + "]";
        }
        System.out.println(line);
        // Each child is printed with two more spaces of indent, so nesting is visible in the
        // output.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
