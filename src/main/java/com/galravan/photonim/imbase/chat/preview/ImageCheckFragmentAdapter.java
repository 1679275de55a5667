/*
 * Pager adapter for the large-image preview that hands the FragmentManager and a prepared fragment
 * list straight to BaseFragmentPagerAdapter, adding no behaviour of its own.
 */
package com.galravan.photonim.imbase.chat.preview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galravan.photonim.imbase.base.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * 大图预览的adapter
 *
 */
public class ImageCheckFragmentAdapter extends BaseFragmentPagerAdapter {
    public ImageCheckFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
