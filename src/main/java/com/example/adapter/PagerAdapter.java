/*
 * Supplies the two-page tab pager with fragments and titles. Position 0 gets a new PhotosFragment
 * and every other position an AlbumFragment. Titles and the page count come from the constructor,
 * so Titles needs at least NumbOfTabs entries, or getPageTitle goes out of bounds.
 */
package com.example.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.fragment.AlbumFragment;
import com.example.fragment.PhotosFragment;

/**
 * Tabs of the photo screen: page 0 is PhotosFragment and page 1 AlbumFragment.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[];
    int NumbOfTabs;

    public PagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new instance on each call; the base class decides when to call it.
        if (position == 0) {
            return new PhotosFragment();
        }
        return new AlbumFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
