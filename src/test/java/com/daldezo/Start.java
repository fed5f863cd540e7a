/*
 * Boots the app under Robolectric the way a real launch does. It starts Backend, resolves the
 * launcher activity through the package manager and builds it with setup. It then waits for promo
 * rows and prints every visible text in the window. It runs as a JUnit test but asserts nothing.
 */
package com.daldezo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * The start: runs the backend stand-in, starts the app's launcher activity as Android would (the
 * Application first) and prints what the home screen shows. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Backend backend = Backend.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.daldezo");
        // setup drives create, start, resume and visible, so the screen is laid out before it is
        // read.
        Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        final RecyclerView promos = (RecyclerView) home.findViewById(R.id.recyclerview);
        // Wait's result is ignored, so after 10 s the printout shows whatever is there.
        Wait.until(() -> promos.getChildCount() > 0);
        System.out.println("Started " + home.getClass().getSimpleName() + " in " + home.getApplication().getClass().getSimpleName() + "; the home screen shows:");
        print(home.getWindow().getDecorView(), "  ");
        backend.stop();
    }

    private static void print(View view, String indent) {
        // Invisible or gone views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children of a RecyclerView get the "promo: " prefix, and anything beneath them
                // keeps it.
                print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "promo: " : indent);
            }
        }
    }
}
