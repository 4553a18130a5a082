/*
 * Opens the settings, all-images grid, album photo list and privacy policy screens directly with
 * Robolectric and checks what they show and save. The settings test changes every row and drives
 * the interval, column and update actions. It then opens a fresh SettingActivity to prove the
 * values were stored, and starts the main screen to see that the column count reaches the photo
 * grid. The three pictures from Device.threePictures are the data for the grid and album screens.
 */
package com.belveVo.galleryPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.object.PhotosData;
import com.example.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Set in setUp from Device.threePictures, in that array's order.
     */
    File a, b, c;

    @Before
    public void setUp() throws Exception {
        Device.install();
        File[] pictures = Device.threePictures();
        a = pictures[0];
        b = pictures[1];
        c = pictures[2];
    }

    int checkImage(SettingActivity settings, int id) {
        // A row's check state is read from the drawable resource its background was created from.
        return shadowOf(settings.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void settingsAreSavedAndShownAfterReopening() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each click toggles one setting; the reopened screen shows video unchecked and the other
        // two checked, so video starts checked and they start unchecked.
        for (int row : new int[]{R.id.lout_includeVideo, R.id.lout_Camera, R.id.lout_brightness}) {
            settings.findViewById(row).performClick();
        }
        settings.findViewById(R.id.lout_slideshow_interval).performClick();
        // The interval dialog's view is the EditText itself; the positive button saves the typed
        // value.
        AlertDialog interval = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(interval).getView()).setText("7");
        interval.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        settings.findViewById(R.id.lout_slideshow_interval).performClick();
        interval = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(interval).getView()).setText("");
        interval.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        // Digits beyond what an int holds save nothing either.
        settings.findViewById(R.id.lout_slideshow_interval).performClick();
        interval = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(interval).getView()).setText("99999999999");
        interval.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        // Choice 0, 1, 2 stores 2, 3, 4 columns; the loop ends on 4, which the reopened screen
        // shows and the photo grid uses as its span count.
        for (int choice = 0; choice < 3; choice++) {
            settings.findViewById(R.id.lout_thumbnaillist).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
            assertEquals(choice + 2, Utils.getIntegerFromUserDefaults(settings, "param_valid_column"));
        }
        settings.findViewById(R.id.lout_checkUpdate).performClick();
        // With activity checks off, Robolectric records the store intent without needing an app to
        // handle it.
        assertEquals("market://details?id=com.belveVo.galleryPro", shadowOf(settings).getNextStartedActivity().getDataString());
        // With no store on the device, a toast says so.
        shadowOf(settings.getApplication()).checkActivities(true);
        settings.findViewById(R.id.lout_checkUpdate).performClick();
        assertEquals("There is no app store installed.", ShadowToast.getTextOfLatestToast());
        // Switched back off so the main screen started below is not affected.
        shadowOf(settings.getApplication()).checkActivities(false);

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.drawable.iv_unchecked, checkImage(again, R.id.ivIncludeVideos));
        assertEquals(R.drawable.iv_checked, checkImage(again, R.id.ivCameraPosition));
        assertEquals(R.drawable.iv_checked, checkImage(again, R.id.ivBrightness));
        assertEquals("7 seconds", ((TextView) again.findViewById(R.id.tvinterval)).getText().toString());
        assertEquals("4 in portrait", ((TextView) again.findViewById(R.id.tvColumns)).getText().toString());
        // Brightness off again, so that no thumbnail goes through the filter on Glide's threads after the test.
        again.findViewById(R.id.lout_brightness).performClick();
        // Device.start builds the main screen after the settings above were saved, so it reads the
        // stored column count.
        RecyclerView photos = Device.start().findViewById(R.id.grid);
        assertEquals(4, ((GridLayoutManager) photos.getLayoutManager()).getSpanCount());
    }

    @Test
    public void allImagesGridShowsEveryPicture() {
        GridLoutActivity grid = Robolectric.buildActivity(GridLoutActivity.class).setup().get();
        Device.idle();
        // The grid lists all three pictures from setUp.
        assertEquals(3, ((GridView) grid.findViewById(R.id.gridAlbum)).getAdapter().getCount());
    }

    @Test
    public void albumPhotosOpenInTheViewerAndBackReturns() {
        ArrayList<PhotosData> photos = new ArrayList<>();
        for (File file : new File[]{a, b}) {
            PhotosData data = new PhotosData();
            data.setImagepath(file.getPath());
            data.setImageName(file.getName());
            data.setAlbumtype("0");
            photos.add(data);
        }
        // The photos travel as the "data" extra and the album name as "albumname".
        Intent intent = new Intent().putExtra("data", photos).putExtra("albumname", "Camera");
        ActivityController<AlbumPhotoListActivity> controller = Robolectric.buildActivity(AlbumPhotoListActivity.class, intent).setup();
        GridView grid = controller.get().findViewById(R.id.gridAlbum);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is b.png, so the viewer opened from the recorded intent shows that name.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        ImageSlidingActivity viewer = Robolectric.buildActivity(ImageSlidingActivity.class, open).setup().get();
        assertEquals("b.png", ((TextView) viewer.findViewById(R.id.tvPhotoName)).getText().toString());

        // Back finishes the list screen.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void privacyPolicyShowsItsTextAndBackCloses() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // The first child of the content view's root holds the policy text.
        ViewGroup page = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) page.getChildAt(0)).getText().toString().startsWith("Privacy policy"));
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }
}
