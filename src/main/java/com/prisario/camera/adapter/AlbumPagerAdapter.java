/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view at a position to the
 * container, destroyItem removes it, and the view itself serves as the page key. The first page is
 * titled with the "all" string and every other page with the album string.
 */
package com.prisario.camera.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cam.sweet.selfie.effect.camera.R;

import java.util.ArrayList;

public class AlbumPagerAdapter extends PagerAdapter {
    private ArrayList<View> pages;
    private String allTitle;
    private String albumTitle;

    public AlbumPagerAdapter(Activity activity, ArrayList<View> pageView) {
        this.pages = pageView;
        allTitle = activity.getString(R.string.photo_all);
        albumTitle = activity.getString(R.string.photo_album);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // This removes the same view instance that instantiateItem added for this position.
        viewGroup.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return allTitle;
        }
        return albumTitle;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        viewGroup.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
