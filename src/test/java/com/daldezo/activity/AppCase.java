package com.daldezo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;

import com.daldezo.R;
import com.daldezo.Wait;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in, and entering the app as it is entered. */
abstract class AppCase {
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Starts the app's launcher activity, with its Application, as Android does. */
    static Home1Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.daldezo");
        // The test fails here if the manifest's launcher is not Home1Activity, instead of silently
        // testing another screen.
        assertEquals(Home1Activity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Home1Activity.class, launch).setup().get();
    }

    /** What Home starts when one of its three entries is tapped. */
    static Intent openEntry(int entry) {
        Home1Activity home = launch();
        home.findViewById(entry).performClick();
        // This returns null if the click started nothing. The intent is consumed, so a second call
        // will not see it.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Ion fetches an image view's url when its drawable is first drawn. */
    boolean fetched(ImageView view, String url) throws Exception {
        // Drawing into any bitmap triggers the fetch. The 16x16 size does not matter.
        view.getDrawable().draw(new Canvas(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        final String path = url.substring(url.indexOf("/media/"));
        return Wait.until(() -> backend.requests.contains(path));
    }

    /** Pulls to refresh and checks that the spinner stops after the delay. */
    static void assertRefreshEnds(Activity activity) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.SwipeRefreshLayout);
        swipe.setRefreshing(true);
        // setRefreshing(true) does not call the listener, so the private "mListener" field is read
        // and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // This runs five seconds of looper time, so the screen's refresh delay must be shorter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(swipe.isRefreshing());
    }
}
