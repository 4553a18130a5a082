/*
 * Robolectric tests drive ImageSlidingActivity, opened from the first grid cell of MainActivity
 * over three pictures, through swipe, bar toggling, share, rotate, delete, move, copy, rename,
 * slideshow, crop, edit, set-as and details. setUp saves sort 0 before starting main, and the
 * tests then expect a.png at position 0 and b.png at 1. It keeps the launch intent so the viewer's
 * result can be replayed to main. Helpers wrap the popup menu, chooser intents, the album dialog
 * and the cached rotation, so each test reads as user actions followed by checks on files, toasts
 * and PrefUtils.
 */
package com.belveVo.galleryPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.example.fragment.PhotosFragment;
import com.example.object.AlbumData;
import com.example.object.PhotosData;
import com.example.utils.PrefUtils;
import com.example.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    MainActivity main;
    ImageSlidingActivity viewer;
    /**
     * The intent main started for the viewer, kept so a result can later be delivered back to main
     * against it.
     */
    Intent opened;
    File a, b, c;

    @Before
    public void setUp() throws Exception {
        Device.install();
        File[] pictures = Device.threePictures();
        a = pictures[0];
        b = pictures[1];
        c = pictures[2];
        // Sort 0 is saved before main starts, so the grid's first cell is a.png, as the tests
        // assert.
        Utils.saveSortToUserDefaults(RuntimeEnvironment.getApplication(), "param_valid_sort", 0);
        main = Device.start();
        ((RecyclerView) main.findViewById(R.id.grid)).findViewHolderForAdapterPosition(0).itemView.performClick();
        opened = shadowOf(main).getNextStartedActivity();
        viewer = Robolectric.buildActivity(ImageSlidingActivity.class, opened).setup().get();
        Device.idle();
    }

    String name() {
        return ((TextView) viewer.findViewById(R.id.tvPhotoName)).getText().toString();
    }

    ViewPager pager() {
        return viewer.findViewById(R.id.pager);
    }

    /**
     * Opens the settings popup and calls its click listener directly with the chosen item, then
     * idles so the item's work finishes before the caller asserts.
     */
    void popup(int item) {
        viewer.findViewById(R.id.lout_setting).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        Device.idle();
    }

    /**
     * Share, edit and set-as go through a chooser, and the real intent is wrapped in its
     * EXTRA_INTENT.
     */
    Intent chosen(Intent chooser) {
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Picks the album of that name in the move/copy dialog and confirms. */
    void pickAlbum(String album) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listAlbum);
        // Every row whose album name matches is clicked. With no match, nothing is selected before
        // Okay.
        for (int row = 0; row < list.getCount(); row++) {
            if (((AlbumData) list.getItemAtPosition(row)).getAlbumname().equals(album)) {
                list.performItemClick(null, row, row);
            }
        }
        dialog.findViewById(R.id.tvOkay).performClick();
        Device.idle();
    }

    /**
     * Reads the rotation stored for that exact path in the cached image list. It returns -1 when
     * the path is not listed, so a missing entry fails the assertion instead of passing as 0.
     */
    int savedRotation(File file) {
        for (PhotosData data : new com.google.gson.Gson().<java.util.List<PhotosData>>fromJson(PrefUtils.getImageList(main),
                new com.google.gson.reflect.TypeToken<java.util.List<PhotosData>>() {
                }.getType())) {
            if (data.getImagepath().equals(file.getPath())) {
                return data.getRotate();
            }
        }
        return -1;
    }

    @Test
    public void swipeTapShareAndRotate() {
        assertEquals("a.png", name());
        pager().setCurrentItem(1);
        assertEquals("b.png", name());

        View bottom = viewer.findViewById(R.id.loutBottom);
        View photo = null;
        // ViewPager keeps neighbouring pages as children too, so the page shown is the one whose
        // left edge equals the pager's scroll offset.
        for (int i = 0; i < pager().getChildCount(); i++) {
            if (pager().getChildAt(i).getLeft() == pager().getScrollX()) {
                photo = pager().getChildAt(i).findViewById(R.id.ivPhoto);
            }
        }
        // One tap hides both the bottom bar and the back bar, and a second tap shows them again.
        photo.performClick();
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.lout_back).getVisibility());
        photo.performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());

        viewer.findViewById(R.id.lout_share).performClick();
        Intent share = chosen(shadowOf(viewer).getNextStartedActivity());
        assertEquals(Uri.fromFile(b), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Each rotate adds 90 and wraps from 270 to 0, so five taps give 90, 180, 270, 0, 90, and
        // b ends at 90.
        for (int degrees : new int[]{90, 180, 270, 0, 90}) {
            viewer.findViewById(R.id.lout_rotate).performClick();
            assertEquals(degrees, savedRotation(b));
        }
        viewer.onBackPressed();
        // Replays the viewer's result to main against the original launch intent. Grid position 1
        // is b, which must now carry the 90 saved above.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);
        Device.idle();
        assertEquals(90, MainScreen.page(main, 0, PhotosFragment.class).imagesPaths.get(1).getRotate());
    }

    @Test
    public void deleteMoveAndCopy() {
        // Two rotates leave a at 180 before it is deleted.
        viewer.findViewById(R.id.lout_rotate).performClick();
        viewer.findViewById(R.id.lout_rotate).performClick();
        viewer.findViewById(R.id.lout_delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertFalse(a.exists());
        // Deleting item 0 keeps the pager at 0, now on b, with two pages left.
        assertEquals(0, pager().getCurrentItem());
        assertEquals("b.png", name());
        assertEquals(2, pager().getAdapter().getCount());
        // One rotate of the photo now shown steps on from its own angle, not the deleted one's 180.
        viewer.findViewById(R.id.lout_rotate).performClick();
        assertEquals(90, savedRotation(b));

        // A folder of b's name in Saved: b cannot be moved there, and it stays.
        File inTheWay = new File(c.getParent(), "b.png");
        // A directory occupies the target path of b in Saved.
        inTheWay.mkdir();
        viewer.findViewById(R.id.lout_move).performClick();
        pickAlbum("Saved");
        assertTrue(b.exists());
        assertEquals("Failed to move file", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pager().getAdapter().getCount());
        // The directory is removed so the copy and the second move can reach Saved.
        inTheWay.delete();

        popup(R.id.menu_copy);
        pickAlbum("Saved");
        assertTrue(b.exists());
        assertTrue(new File(c.getParent(), "b.png").exists());

        // Saved already holds a b.png file from the copy, yet this move succeeds. Only the
        // directory blocked the first one.
        viewer.findViewById(R.id.lout_move).performClick();
        pickAlbum("Saved");
        assertFalse(b.exists());
        assertEquals("Photo/Video moved to Saved", ShadowToast.getTextOfLatestToast());
        // With b gone, one page is left and it shows c.
        assertEquals(1, pager().getAdapter().getCount());
        assertEquals("c.png", name());
    }

    @Test
    public void moveGoesIntoTheFolderPickedEvenWhenItHasFiles() throws Exception {
        // Adds the album Best and resolves its folder under device storage.
        HiddenAndFolderTest.addFolder(main, "Best");
        File best = Device.storage("PhotoGallery/Pictures/Best");

        // Another app saves a file in Best while the list is open.
        viewer.findViewById(R.id.lout_move).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listAlbum);
        // The file is created after the dialog lists the albums and before a row is picked.
        assertTrue(new File(best, "note.txt").createNewFile());
        // Row 2 is Best, as the row's label assertion confirms. ivDone marks the picked row.
        list.performItemClick(null, 2, 2);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Best", ((TextView) row.findViewById(R.id.tvAlbum)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivDone).getVisibility());
        dialog.findViewById(R.id.tvOkay).performClick();
        Device.idle();
        // The move still lands in Best despite the file added there meanwhile.
        assertFalse(a.exists());
        assertTrue(new File(best, "a.png").exists());
    }

    @Test
    public void renameKeepsTheExtensionAndFailsIntoAMissingFolder() {
        popup(R.id.menu_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etPhotoName)).setText("holiday");
        dialog.findViewById(R.id.tvSave).performClick();
        File renamed = new File(a.getParent(), "holiday.png");
        assertTrue(renamed.exists());
        assertEquals("holiday.png", name());
        // The cached image list is updated to the new path as well.
        assertTrue(PrefUtils.getImageList(main).contains(renamed.getPath()));

        popup(R.id.menu_rename);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etPhotoName)).setText("missing/holiday");
        dialog.findViewById(R.id.tvSave).performClick();
        assertEquals("Failed to rename file", ShadowToast.getTextOfLatestToast());
        assertTrue(renamed.exists());
        // On failure the file, and entry 0 of the viewer's static list, keep the earlier name.
        assertEquals(renamed.getPath(), ImageSlidingActivity.imagelist.get(0).getImagepath());
    }

    @Test
    public void slideshowAdvancesAtTheIntervalUntilStopped() {
        // Interval 2 is saved before the slideshow starts from the popup.
        Utils.saveSlideshowInterval(viewer, "param_valid_slideshow_interval", 2);
        popup(R.id.menu_startslideshow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, pager().getCurrentItem());
        // The same menu item toggles the slideshow off, so ten more seconds leave the pager on
        // page 1.
        popup(R.id.menu_startslideshow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, pager().getCurrentItem());
    }

    @Test
    public void cropEditAndSetAsSendTheirIntents() {
        popup(R.id.menu_crop);
        Intent crop = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropped picture comes back and is saved beside the photo, indexed and listed.
        shadowOf(viewer).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(20, 10, android.graphics.Bitmap.Config.ARGB_8888)));
        String[] cropped = a.getParentFile().list((folder, name) -> name.matches("a_\\d+\\.png"));
        assertEquals(1, cropped.length);
        assertTrue(PrefUtils.getImageList(main).contains(new File(a.getParent(), cropped[0]).getPath()));
        popup(R.id.menu_edit);
        assertEquals(Intent.ACTION_EDIT, chosen(shadowOf(viewer).getNextStartedActivity()).getAction());
        popup(R.id.menu_setwallpaper);
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(shadowOf(viewer).getNextStartedActivity()).getAction());

        // With this set, Robolectric makes startActivity throw when no activity resolves the
        // intent, so the crop has no handler and the app shows its toast.
        shadowOf(viewer.getApplication()).checkActivities(true);
        popup(R.id.menu_crop);
        assertEquals("Whoops - your device doesn't support the crop action!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailsShowThePhotoAndBackBringsTheBars() {
        popup(R.id.menu_details);
        // Opening details hides the viewer's bottom bar until the details screen returns.
        assertEquals(View.GONE, viewer.findViewById(R.id.loutBottom).getVisibility());
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        ImageDetailActivity details = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        assertEquals("Title: a.png", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Resolution: 40 x 30", ((TextView) details.findViewById(R.id.tvResolution)).getText().toString());
        assertEquals("Path: " + a.getPath(), ((TextView) details.findViewById(R.id.tvPath)).getText().toString());
        assertEquals("Orientation: 0", ((TextView) details.findViewById(R.id.tvOrientation)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.tvCreated)).getText().toString().startsWith("Created:  1 January 1970"));

        details.findViewById(R.id.loutBack).performClick();
        assertTrue(details.isFinishing());
        // Forwards the details activity's own result code to the viewer, which shows the bars
        // again.
        shadowOf(viewer).receiveResult(intent, shadowOf(details).getResultCode(), null);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.loutBottom).getVisibility());

        // A photo deleted behind the app's back has no resolution to show.
        a.delete();
        popup(R.id.menu_details);
        details = Robolectric.buildActivity(ImageDetailActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
        // The resolution line is hidden rather than shown empty when the file is gone.
        assertEquals(View.GONE, details.findViewById(R.id.tvResolution).getVisibility());
    }
}
