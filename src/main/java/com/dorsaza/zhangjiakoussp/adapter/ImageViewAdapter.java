/*
 * Pager adapter that builds one ImageFragment per Config.Note and hands it the note as the "data"
 * argument. The page count is the array length.
 */
package com.dorsaza.zhangjiakoussp.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elsavik.Config;
import com.dorsaza.zhangjiakoussp.suishoupai.fragment.ImageFragment;

public class ImageViewAdapter extends FragmentPagerAdapter {

    private Config.Note[] notes;
    public ImageViewAdapter(FragmentManager mFragmentManager, Config.Note[] notes) {
        super(mFragmentManager);
        this.notes=notes;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for the position, so
        // each call builds a fresh one.
        ImageFragment imageFragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", notes[position]);
        imageFragment.setArguments(bundle);
        return imageFragment;
    }

    @Override
    public int getCount() {
        return notes.length;
    }

}
