/*
 * Robolectric tests that start the app over three pictures and one video. They check that the
 * cached JSON lists in PrefUtils hold each file once. They check that tapping a grid cell opens
 * ImageSlidingActivity on that same photo. They also check that each of six sort menu items
 * reorders the photo grid and stays checked in a freshly built MainActivity. The cached and grid
 * helpers reduce lists of PhotosData to bare file names, so orders compare as plain string lists.
 */
package com.belveVo.galleryPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.example.fragment.PhotosFragment;
import com.example.object.PhotosData;
import com.example.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartAndPhotosTest {

    @Before
    public void setUp() throws Exception {
        Device.install();
        // Names, dates taken and dates modified each put the three pictures in another order.
        Device.picture("DCIM/Camera", "b.png", 0x112233, 3_000_000L, 3_000_000_000L);
        Device.picture("DCIM/Camera", "a.png", 0x445566, 1_000_000L, 2_000_000_000L);
        Device.picture("Pictures/Saved", "c.png", 0x778899, 2_000_000L, 1_000_000_000L);
        Device.video("Movies", "clip.mp4", 5000, 4_000_000L);
    }

    /**
     * Gson needs the anonymous TypeToken subclass to keep the List element type past erasure. The
     * result keeps the cache's own order and drops folders, so callers compare names only.
     */
    static List<String> cached(String json) {
        List<String> paths = new ArrayList<>();
        for (PhotosData data : new Gson().<List<PhotosData>>fromJson(json, new TypeToken<List<PhotosData>>() {
        }.getType())) {
            paths.add(new File(data.getImagepath()).getName());
        }
        return paths;
    }

    /**
     * Reads the list held by the first page's PhotosFragment, which is the order the grid shows.
     */
    static List<String> grid(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (PhotosData data : MainScreen.page(main, 0, PhotosFragment.class).imagesPaths) {
            names.add(new File(data.getImagepath()).getName());
        }
        return names;
    }

    @Test
    public void startCachesEveryPictureAndVideoOnceAndWaitsForPermission() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Before any main start the image list is the empty string, and the splash stays open.
        assertEquals("", PrefUtils.getImageList(splash));
        assertFalse(splash.isFinishing());

        // Starting twice lets the assertions below show that a second start adds no duplicate
        // entries: the list still has exactly three names.
        Device.start();
        MainActivity main = Device.start();
        // A permission request that was interrupted answers with no results.
        main.onRequestPermissionsResult(1, new String[0], new int[0]);

        // b, c, a is the fourth picture argument descending, the same order as the newest-added
        // sort below.
        assertEquals(Arrays.asList("b.png", "c.png", "a.png"), cached(PrefUtils.getImageList(splash)));
        assertEquals(Arrays.asList("clip.mp4"), cached(PrefUtils.getVideoList(splash)));
    }

    @Test
    public void tapOnPhotoOpensViewerOnIt() {
        MainActivity main = Device.start();
        RecyclerView grid = main.findViewById(R.id.grid);
        assertEquals(3, grid.getAdapter().getItemCount());

        // The expected name comes from the grid itself rather than a fixed string, so this check
        // holds whichever sort preference is in force.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageSlidingActivity.class.getName(), intent.getComponent().getClassName());
        ImageSlidingActivity viewer = Robolectric.buildActivity(ImageSlidingActivity.class, intent).setup().get();
        assertEquals(grid(main).get(1), ((TextView) viewer.findViewById(R.id.tvPhotoName)).getText().toString());
    }

    @Test
    public void eachSortReordersTheGridAndStaysChecked() {
        MainActivity main = Device.start();
        // items and orders are parallel arrays: click items[i] and expect orders[i].
        int[] items = {R.id.sort_asc, R.id.sort_desc, R.id.sort_newest_created, R.id.sort_oldest_created,
                R.id.sort_newest_added, R.id.sort_oldest_added};
        String[][] orders = {{"a.png", "b.png", "c.png"}, {"c.png", "b.png", "a.png"}, {"b.png", "a.png", "c.png"},
                {"c.png", "a.png", "b.png"}, {"b.png", "c.png", "a.png"}, {"a.png", "c.png", "b.png"}};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem returns true only when the activity handled the item.
            assertTrue(shadowOf(main).clickMenuItem(items[i]));
            Device.idle();
            assertEquals(Arrays.asList(orders[i]), grid(main));
            // Every photo was taken on the first day of 1970, whatever the order.
            assertTrue(MainScreen.page(main, 0, PhotosFragment.class).imagesPaths.get(0).getCreateddate().startsWith("1 January 1970"));
        }

        // A new activity has only stored state to go on, so the checked item and the order must
        // match the last click, sort_oldest_added with orders[5].
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.idle();
        Toolbar toolbar = again.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.sort_oldest_added).isChecked());
        assertEquals(Arrays.asList(orders[5]), grid(again));
    }
}
