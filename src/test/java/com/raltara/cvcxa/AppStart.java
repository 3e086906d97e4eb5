package com.raltara.cvcxa;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric: the application from the manifest, then each activity of the
 * manifest, printing what each screen shows. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The cast fails with ClassCastException if the manifest names another application class.
        RaltaRaApplication app = (RaltaRaApplication) RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        PackageManager packages = app.getPackageManager();
        // GET_ACTIVITIES fills the activities array with each activity declared in the manifest.
        for (ActivityInfo info : packages.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            Intent intent = new Intent().setClassName(app, info.name);
            // setup() runs create, start and resume; visible() attaches the window so the views
            // are laid out before printing.
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                    .setup().visible().get();
            System.out.println("\n== " + info.name);
            // android.R.id.content is the frame that holds the layout set by setContentView.
            print(activity.findViewById(android.R.id.content), "");
        }
    }

    static void print(View view, String indent) {
        // Views without an id (getId() is -1) are skipped, since getResourceEntryName throws for a
        // value that is not a resource id.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        // An adapter view prints its adapter's items instead of its child views, which exist only
        // for rows that are laid out.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + "  row " + i + ": " + list.getAdapter().getItem(i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
