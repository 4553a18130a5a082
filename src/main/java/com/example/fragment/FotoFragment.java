/*
 * Shows a two-page tabbed pager and forwards menu-style actions to the page fragments. init builds
 * the pager from the adapter and ties the tabs to it. Each refresh method then fetches a page
 * through instantiateItem and casts position 0 to PhotosFragment and position 1 to AlbumFragment.
 * Most photo actions run only while page 0 is current. On each view creation there is a
 * one-in-five chance of loading an interstitial ad, which is shown as soon as it loads.
 */
package com.example.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.adapter.PagerAdapter;
import com.belveVo.galleryPro.R;
import com.belveVo.galleryPro.ToastAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class FotoFragment extends Fragment implements ScreenShotable {

    ViewPager pager;
    PagerAdapter vadapter;
    int Numboftabs = 2;
    CharSequence Titles[] = {"PHOTOS", "ALBUM"};
    /**
     * Set in onCreateView and read by init. Every refresh method needs init to have run first, or
     * pager is still null and the call throws.
     */
    View view;
    private TabLayout tabs;
    /**
     * Created only by firsttimeloadad, so it stays null on the four creations in five that skip
     * the ad.
     */
    private InterstitialAd interstitialAds;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_foto, container, false);
        setHasOptionsMenu(true);

        init();

        Random random = new Random();
        // nextInt(5) gives 0 to 4, so l == 1, and with it the ad, comes on about one creation in
        // five.
        int l = random.nextInt(5);
        Log.e("newactvitiy", "newactivityl" + l);

        if (l == 1) {
            firsttimeloadad();
        }

        return view;
    }

    public void init() {
        pager = (ViewPager) view.findViewById(R.id.pager);
        vadapter = new PagerAdapter(getChildFragmentManager(), Titles, Numboftabs);
        pager.setAdapter(vadapter);
        // With only two pages, a limit of 2 keeps both page fragments from being destroyed while
        // the other page is shown.
        pager.setOffscreenPageLimit(2);

        tabs = (TabLayout) view.findViewById(R.id.tabs);
        // The tabs take their count and labels from the adapter set on the pager just above, so
        // the adapter must be set before this call.
        tabs.setupWithViewPager(pager);
    }

    /**
     * The casts assume the adapter puts a PhotosFragment at 0 and an AlbumFragment at 1; any other
     * order throws ClassCastException.
     */
    public void refreshPhotoFragment() {

        ((PhotosFragment) pager.getAdapter().instantiateItem(pager, 0)).reload();
        ((AlbumFragment) pager.getAdapter().instantiateItem(pager, 1)).reload();

    }

    public void refreshSelectall() {

        // On page 1 this and the other guarded actions do nothing.
        if (pager.getCurrentItem() == 0) {
            ((PhotosFragment) pager.getAdapter().instantiateItem(pager, 0)).selectAll();
        }

    }

    public void refreshHide() {

        // hidePhoto runs first, then the album page reloads, so the reload reads the state
        // hidePhoto left.
        if (pager.getCurrentItem() == 0) {
            ((PhotosFragment) pager.getAdapter().instantiateItem(pager, 0)).hidePhoto();
            ((AlbumFragment) pager.getAdapter().instantiateItem(pager, 1)).reload();
        }
    }

    public void refreshShare() {

        if (pager.getCurrentItem() == 0) {
            ((PhotosFragment) pager.getAdapter().instantiateItem(pager, 0)).SharePhoto();
        }

    }

    public void refreshDelete() {

        if (pager.getCurrentItem() == 0) {
            ((PhotosFragment) pager.getAdapter().instantiateItem(pager, 0)).deletePhoto();
        }
    }

    /**
     * Reloads the album page whatever page is current, unlike the guarded actions.
     */
    public void refreshafterDelete() {
        ((AlbumFragment) pager.getAdapter().instantiateItem(pager, 1)).reload();
    }


    public void refreshAlbum() {

        if (pager.getCurrentItem() == 0) {
            ((PhotosFragment) pager.getAdapter().instantiateItem(pager, 0)).addAlbum();
        }

    }

    public void PhotoAfterDelete() {
        ((PhotosFragment) pager.getAdapter().instantiateItem(pager, 0)).reload();
    }

    /**
     * Empty, and getBitmap returns null, so the ScreenShotable calls get no image from this
     * fragment.
     */
    @Override
    public void takeScreenShot() {

    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    public void firsttimeloadad() {

        interstitialAds = new InterstitialAd(getActivity());
        interstitialAds.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);
        interstitialAds.setAdListener(new ToastAdListener(getActivity()) {
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the ad only once loading has finished.
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The failure goes only to ToastAdListener and nothing retries, so no ad appears
                // for this creation.
                super.onAdFailedToLoad(errorCode);

            }
        });
    }
}
