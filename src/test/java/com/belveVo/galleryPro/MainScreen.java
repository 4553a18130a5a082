/*
 * Reads what the main screen shows into plain fields, and toString formats them for printing. The
 * constructor reads the toolbar title, every tab's text and the photo grid's item count. From the
 * album page reached through page, it takes each album of type 1 as "name (count)". page gets a
 * pager page by asking the pager's adapter for the item at that index.
 */
package com.belveVo.galleryPro;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.example.fragment.AlbumFragment;
import com.example.object.AlbumData;

import java.util.ArrayList;
import java.util.List;

/** What the main screen shows: title, tabs, photo cells and album rows. */
public class MainScreen {

    public final String title;
    public final List<String> tabs = new ArrayList<>();
    /**
     * Counted from the adapter, so cells that are not laid out on screen are counted too.
     */
    public final int photoCells;
    public final List<String> albums = new ArrayList<>();

    public MainScreen(MainActivity main) {
        title = ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
        TabLayout tabLayout = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabs.add(tabLayout.getTabAt(i).getText().toString());
        }
        photoCells = ((RecyclerView) main.findViewById(R.id.grid)).getAdapter().getItemCount();
        for (AlbumData album : page(main, 1, AlbumFragment.class).albumDatas) {
            // Albums of any other type are left out of the printed list.
            if (album.getType() == 1) {
                albums.add(album.getAlbumname() + " (" + album.getAlbumphotocount() + ")");
            }
        }
    }

    /** Page 0 (PhotosFragment) or 1 (AlbumFragment) of the photo screen, as FotoFragment reaches them. */
    public static <T> T page(MainActivity main, int index, Class<T> type) {
        ViewPager pager = main.findViewById(R.id.pager);
        // The cast throws ClassCastException when the page at that index is not of the requested
        // type.
        return type.cast(pager.getAdapter().instantiateItem(pager, index));
    }

    @Override
    public String toString() {
        // For two tabs and one album this gives four header lines, then one indented line per
        // album.
        StringBuilder text = new StringBuilder(title + "\nTabs: " + String.join(" | ", tabs)
                + "\nPhotos in the grid: " + photoCells + "\nAlbums:");
        for (String album : albums) {
            text.append("\n  ").append(album);
        }
        return text.toString();
    }
}
