package com.draderel.doormutual.Adapter.User;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draderel.doormutual.Adapter.TabFragmentAdapter;

import java.util.List;

/**
 * The tab pager adapter without titles, for screens that use a plain ViewPager.
 */
public class VipAccountManagerPagerAdapter extends TabFragmentAdapter {

    public VipAccountManagerPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
