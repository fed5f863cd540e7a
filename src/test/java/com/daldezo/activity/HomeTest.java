/*
 * Robolectric tests of the home screen, entered through the launcher intent. They cover its three
 * entries, the promo list fetched from Backend and a tap on one promo, behaviour with Backend
 * down, the alternating ad counter, the video screen and the exit dialog.
 */
package com.daldezo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldezo.MyApplication;
import com.daldezo.R;
import com.daldezo.Wait;
import com.daldezo.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppCase {
    @Test
    public void startShowsTheThreeEntries() {
        Home1Activity home = launch();
        assertTrue(home.getApplication() instanceof MyApplication);
        // Application.onCreate has run before the activity and has published itself.
        assertEquals(home.getApplication(), Constants.myApp);
        int[] entries = {R.id.findvehical, R.id.shareapp, R.id.moreapp};
        String[] words = {"Video Status", "GIF Status", "Image Status"};
        for (int i = 0; i < 3; i++) {
            View entry = home.findViewById(entries[i]);
            assertTrue(entry.isShown());
            // Each entry is a group whose first child holds its label.
            assertEquals(words[i], ((TextView) ((ViewGroup) entry).getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void promosAreListedAndTapOpensTheTappedOnesUrl() throws Exception {
        Home1Activity home = launch();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerview);
        // The three promo rows and the label appear only after the response arrives.
        assertTrue(Wait.until(() -> list.getChildCount() == 3 && Home1Activity.txtmoreapp.isShown()));
        // Row 1 is the backend's second entry; each row is a bare TextView.
        assertEquals("Daily Quotes", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The tap opens the tapped entry's url, not the first entry's.
        assertEquals("https://apps.example/app/quotes", view.getDataString());
    }

    @Test
    public void withTheBackendDownHomeOpensWithAnEmptyList() throws Exception {
        backend.stop();
        Home1Activity home = launch();
        // Waits for two "error" logs, so every failure has been handled before the checks run.
        assertTrue(Wait.until(() -> ShadowLog.getLogsForTag("error").size() == 2));
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerview)).getChildCount());
        // The label stays hidden because nothing was added.
        assertFalse(Home1Activity.txtmoreapp.isShown());
        // A failed fetch must not close Home.
        assertFalse(home.isFinishing());
    }

    @Test
    public void entriesOpenTheirScreensWhileTheAdCounterAlternates() {
        Home1Activity home = launch();
        int[] entries = {R.id.findvehical, R.id.shareapp, R.id.moreapp};
        Class<?>[] screens = {VideoActivity.class, GifActivity.class, ImageActivity.class};
        for (int i = 0; i < 3; i++) {
            // The counter starts at 0 and each tap flips it: 0, 1, 0, and 1 after the third.
            assertEquals(i % 2, Constants.myApp.adcounterGlobal);
            home.findViewById(entries[i]).performClick();
            // findvehical opens Video, shareapp opens GIF and moreapp opens Image.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertEquals((i + 1) % 2, Constants.myApp.adcounterGlobal);
        }
    }

    @Test
    public void videoScreenOpensTitledAndUpClosesIt() {
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, openEntry(R.id.findvehical)).setup().get();
        assertEquals("Video Status", video.getSupportActionBar().getTitle().toString());
        video.onSupportNavigateUp();
        assertTrue(video.isFinishing());
    }

    @Test
    public void backOpensTheExitDialog() {
        Home1Activity home = launch();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialogClass && dialog.isShowing());
        // No only closes the dialog; Home stays open.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Each back press shows a fresh dialog, so the latest one is the one used.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_review).performClick();
        Intent review = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        // The review url is the rateus string followed by the package name.
        assertEquals(home.getString(R.string.rateus) + "com.daldezo", review.getDataString());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
    }
}
