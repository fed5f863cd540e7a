/*
 * Robolectric tests of the image screens, reached through Home's moreapp entry. Tabs page their
 * category from Backend up to its total, the Popular tab comes back whole, failures close the
 * loading dialog, and a grid tap opens ImageShow. shown and category turn img_list and Backend's
 * urls into lists that can be compared.
 */
package com.daldezo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.daldezo.R;
import com.daldezo.Wait;
import com.daldezo.constant.Constants;
import com.daldezo.model.ImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageTest extends AppCase {
    private ImageActivity openImage() {
        // The image screen is behind the moreapp entry.
        return Robolectric.buildActivity(ImageActivity.class, openEntry(R.id.moreapp)).setup().get();
    }

    private List<String> shown() {
        List<String> urls = new ArrayList<>();
        for (ImageModel image : Constants.img_list) {
            urls.add(image.st_image);
        }
        return urls;
    }

    private List<String> category(String id, int size) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            urls.add(backend.mediaUrl("image", id, i));
        }
        return urls;
    }

    @Test
    public void tabsPageTheirCategoryToItsTotalAndPopularComesBackWhole() throws Exception {
        ImageActivity image = openImage();
        TabLayout tabs = (TabLayout) image.findViewById(R.id.tabs);
        assertEquals("Popular", tabs.getTabAt(0).getText().toString());
        // Popular, id 10, has six images in Backend, and they arrive without any tab being
        // selected.
        assertTrue(Wait.until(() -> Constants.img_list.size() == 6));
        assertEquals(category("10", 6), shown());

        tabs.getTabAt(1).select();
        // Category 11's nine images span several pages, and all of them load without any
        // scrolling.
        assertTrue(Wait.until(() -> Constants.img_list.size() == 9));
        assertEquals(category("11", 9), shown());

        tabs.getTabAt(0).select();
        // Going back to Popular replaces the list rather than appending to it.
        assertTrue(Wait.until(() -> shown().equals(category("10", 6))));
        assertRefreshEnds(image);
        assertEquals(6, ((GridView) image.findViewById(R.id.grigimg)).getChildCount());
        // Paging stops at the total, so no fourth page of category 11 is requested.
        assertFalse(backend.requests.contains("/api/image?cat=11&page=4"));
    }

    @Test
    public void withTheBackendDownLoadingEndsAndPullToRefreshDoesNotCrash() throws Exception {
        backend.stop();
        ImageActivity image = openImage();
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(Wait.until(() -> !loading.isShowing()));
        ((TabLayout) image.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting another tab reopens the loading dialog, which must close again on failure.
        assertTrue(loading.isShowing());
        assertTrue(Wait.until(() -> !loading.isShowing()));
        assertRefreshEnds(image);
    }

    @Test
    public void tappingAnImageOpensImageShowWhichUpCloses() throws Exception {
        ImageActivity image = openImage();
        final GridView grid = (GridView) image.findViewById(R.id.grigimg);
        assertTrue(Wait.until(() -> grid.getChildCount() == 6));
        // The sixth cell, position 5, is the last Popular image.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        Intent intent = shadowOf(image).getNextStartedActivity();
        assertEquals(5, intent.getIntExtra("pos", -1));
        ImageShow show = Robolectric.buildActivity(ImageShow.class, intent).setup().get();
        assertEquals("Popular", show.getSupportActionBar().getTitle().toString());
        // ImageShow reads img_list at the passed pos, so it shows category 10, index 5.
        assertTrue(fetched((ImageView) show.findViewById(R.id.showimg), backend.mediaUrl("image", "10", 5)));
        show.onSupportNavigateUp();
        assertTrue(show.isFinishing());
    }
}
