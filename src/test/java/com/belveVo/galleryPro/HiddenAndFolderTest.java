package com.belveVo.galleryPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.example.fragment.AllVideoFragment;
import com.example.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HiddenAndFolderTest {

    MainActivity main;
    File picture, video;

    @Before
    public void setUp() throws Exception {
        Device.install();
        picture = Device.picture("DCIM/Camera", "a.png", 0x112233, 3_000_000L, 3_000_000_000L);
        Device.picture("DCIM/Camera", "b.png", 0x445566, 2_000_000L, 2_000_000_000L);
        video = Device.video("Movies/Trips", "clip.mp4", 5000, 1_000_000L);
        main = Device.start();
    }

    void addFolder(String name) {
        shadowOf(main).clickMenuItem(R.id.action_add_folder);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etAlbumName)).setText(name);
        dialog.findViewById(R.id.tvSave).performClick();
    }

    @Test
    public void addFolderCreatesTheAlbumFolderUnlessTheNameIsEmpty() {
        addFolder("");
        assertFalse(Device.storage("PhotoGallery").exists());
        addFolder("Trip 2026");
        assertTrue(Device.storage("PhotoGallery/Pictures/Trip 2026").isDirectory());
    }

    @Test
    public void hiddenFilesGoBackToTheirOwnFoldersAndGrids() {
        shadowOf(main).clickMenuItem(R.id.menu_hidden);
        assertEquals("You don't have hidden photos.", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = main.findViewById(R.id.grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(main).clickMenuItem(R.id.menu_hide);
        Device.idle();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        Device.idle();
        ((LinearLayout) main.findViewById(R.id.left_drawer)).getChildAt(2).performClick();
        Device.idle();
        grid = main.findViewById(R.id.grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(main).clickMenuItem(R.id.menu_hide);
        Device.idle();
        assertFalse(picture.exists());
        assertFalse(video.exists());
        assertEquals(0, ((AllVideoFragment) main.getSupportFragmentManager().findFragmentByTag("video")).imagesPaths.size());

        shadowOf(main).clickMenuItem(R.id.menu_hidden);
        Intent intent = shadowOf(main).getNextStartedActivity();
        PhotoUnhideActivity unhide = Robolectric.buildActivity(PhotoUnhideActivity.class, intent).setup().get();
        Device.idle();
        GridView hidden = unhide.findViewById(R.id.gridUnhidePhoto);
        assertEquals(2, hidden.getAdapter().getCount());
        shadowOf(unhide).clickMenuItem(R.id.menu_selectall);
        shadowOf(unhide).clickMenuItem(R.id.menu_unhide);
        Device.idle();

        assertTrue(picture.exists());
        assertTrue(video.exists());
        assertEquals(0, hidden.getAdapter().getCount());
        assertEquals(Arrays.asList("b.png", "a.png"), StartAndPhotosTest.cached(PrefUtils.getImageList(main)));
        assertEquals(Arrays.asList("clip.mp4"), StartAndPhotosTest.cached(PrefUtils.getVideoList(main)));
        assertEquals("[]", PrefUtils.getHiddenPhoto(main));
    }
}
