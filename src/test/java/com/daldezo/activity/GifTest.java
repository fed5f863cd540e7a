/*
 * Robolectric tests of the GIF screens, reached as a user reaches them: Home is launched, its
 * shareapp entry is tapped, and the started intent builds GifActivity. They cover tab loading from
 * Backend, opening GifShow, moving by fling and buttons, sharing, and saving behind the storage
 * permission. Results arrive asynchronously, so the checks poll with Wait.until.
 */
package com.daldezo.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.daldezo.R;
import com.daldezo.Wait;
import com.daldezo.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GifTest extends AppCase {
    private GifActivity openGif() {
        // The GIF screen is behind the shareapp entry, so its intent comes from tapping that entry
        // on Home.
        return Robolectric.buildActivity(GifActivity.class, openEntry(R.id.shareapp)).setup().get();
    }

    @Test
    public void tabsLoadTheirCategoryRefreshRedrawsAndTappingOpensGifShow() throws Exception {
        GifActivity gif = openGif();
        TabLayout tabs = (TabLayout) gif.findViewById(R.id.tabs);
        final GridView grid = (GridView) gif.findViewById(R.id.gridgif);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Funny", tabs.getTabAt(1).getText().toString());
        // The first tab, Love with id 1, loads without being selected; Backend serves three GIFs
        // for it.
        assertTrue(Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
        // Urls come straight from the backend in its order, so index 2 is the third of category 1.
        assertEquals(backend.mediaUrl("gif", "1", 2), Constants.gif_list.get(2).imgurl);

        tabs.getTabAt(1).select();
        // Selecting Funny replaces gif_list with the two entries of category 2.
        assertTrue(Wait.until(() -> grid.getAdapter().getCount() == 2));
        assertEquals(backend.mediaUrl("gif", "2", 0), Constants.gif_list.get(0).imgurl);
        // The started intent carries the tapped position and the selected tab's title.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent show = shadowOf(gif).getNextStartedActivity();
        assertEquals(GifShow.class.getName(), show.getComponent().getClassName());
        assertEquals(1, show.getIntExtra("pos", -1));
        assertEquals("Funny", show.getStringExtra("title"));
        assertRefreshEnds(gif);
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void withTheBackendDownLoadingEndsAndPullToRefreshDoesNotCrash() throws Exception {
        // Stopped before launch, so every request fails.
        backend.stop();
        GifActivity gif = openGif();
        final Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must be dismissed on failure as well as on success.
        assertTrue(Wait.until(() -> !loading.isShowing()));
        assertRefreshEnds(gif);
    }

    private GifShow openShow() throws Exception {
        GifActivity gif = openGif();
        final GridView grid = (GridView) gif.findViewById(R.id.gridgif);
        // Waits for laid-out children, not just the adapter, since performItemClick needs a child
        // view.
        assertTrue(Wait.until(() -> grid.getAdapter() != null && grid.getChildCount() == 3));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return Robolectric.buildActivity(GifShow.class, shadowOf(gif).getNextStartedActivity()).setup().get();
    }

    @Test
    public void gifShowMovesWithinTheListAndUpCloses() throws Exception {
        GifShow show = openShow();
        ImageView image = (ImageView) show.findViewById(R.id.showimg);
        assertEquals("Love", show.getSupportActionBar().getTitle().toString());
        // The first cell of category 1 is shown, and its title is the first tab's.
        assertTrue(fetched(image, backend.mediaUrl("gif", "1", 0)));

        // A leftward fling moves forward one, like next.
        fling(image, -1);
        assertTrue(fetched(image, backend.mediaUrl("gif", "1", 1)));
        show.findViewById(R.id.next).performClick();
        assertTrue(fetched(image, backend.mediaUrl("gif", "1", 2)));
        show.findViewById(R.id.next).performClick();
        // At index 2 of 3, next stays put and only toasts.
        assertEquals("Last Image....!", ShadowToast.getTextOfLatestToast());
        fling(image, 1);
        // A rightward fling moves back one, from 2 to 1.
        assertEquals(1, show.pos);
        show.findViewById(R.id.previous).performClick();
        show.findViewById(R.id.previous).performClick();
        // From 1, the first previous goes to 0 and the second only toasts.
        assertEquals("First Image.....!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, show.pos);

        show.onSupportNavigateUp();
        assertTrue(show.isFinishing());
    }

    /** A quick horizontal swipe: rightward when direction is 1, leftward when it is -1. */
    private static void fling(ImageView view, int direction) {
        // Three points 150 px apart along y = 100, 10 ms apart; for direction -1 the x values run
        // 350, 200, 50.
        float[] xs = {200 - 150 * direction, 200, 200 + 150 * direction};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Events go straight to the image view, so its own touch handling has to see the
            // swipe.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, actions[i], xs[i], 100, 0));
        }
    }

    @Test
    public void shareDownloadsTheGifAndOpensAChooser() throws Exception {
        final GifShow show = openShow();
        show.findViewById(R.id.share).performClick();
        // Sharing downloads the file first, so the chooser starts only after the file has arrived.
        assertTrue(Wait.until(() -> shadowOf(show).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(show).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The file is named from the tab title and the position, under com.daldezo/GIF on external
        // storage.
        File gif = new File(Environment.getExternalStorageDirectory(), "com.daldezo/GIF/Love0.gif");
        assertEquals(Uri.fromFile(gif), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // 55 is the length of the body Backend serves for this GIF.
        assertEquals(55, gif.length());
    }

    @Test
    public void saveAsksForStorageDownloadsAndScansTheFile() throws Exception {
        GifShow show = openShow();
        // Moves to index 1, so the saved file is Love1.gif.
        show.findViewById(R.id.next).performClick();
        show.findViewById(R.id.save).performClick();
        String[] asked = shadowOf(show).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        String gif = new File(Environment.getExternalStorageDirectory(), "com.daldezo/GIF/Love1.gif").getPath();
        // Nothing is written before the grant, not even the folder.
        assertFalse(new File(gif).getParentFile().exists());

        shadowOf(show).grantPermissions(asked);
        // The result is delivered by hand, with every entry 0, which is PERMISSION_GRANTED.
        show.onRequestPermissionsResult(100, asked, new int[asked.length]);
        // The scan waits until the download has finished.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertTrue(Wait.until(() -> "completed".equals(ShadowToast.getTextOfLatestToast())));
        // The scanner is given exactly the one saved path.
        assertEquals(Collections.singleton(gif), ShadowMediaScannerConnection.getSavedPaths());
        assertEquals(55, new File(gif).length());
    }
}
