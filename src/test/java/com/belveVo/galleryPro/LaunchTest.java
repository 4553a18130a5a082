/*
 * Starts the launcher and checks the main screen: the toolbar title, two tabs, and a side drawer
 * of eight children that opens from the start side. Storage access is granted in setUp before the
 * activity starts.
 */
package com.belveVo.galleryPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        Device.install();
        Device.grantStorage();
    }

    @Test
    public void launcherOpensMainScreenWithTabsAndSideMenu() {
        MainActivity main = Device.start();

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Gallery", toolbar.getTitle().toString());
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals("PHOTOS", tabs.getTabAt(0).getText().toString());
        assertEquals("ALBUM", tabs.getTabAt(1).getText().toString());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation and then idling lets isDrawerOpen report true at once.
        drawer.openDrawer(Gravity.START, false);
        Device.idle();
        LinearLayout menu = main.findViewById(R.id.left_drawer);
        // Child 1 is the photo item; SideMenuTest.tap counts drawer items by the same child
        // indices.
        assertEquals(8, menu.getChildCount());
        assertEquals("photo", ((TextView) menu.getChildAt(1)).getText().toString());
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }
}
