/*
 * Serves pages to a ViewPager straight from a list of fragments supplied by the caller.
 */
package chat.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 作用: Fragment 分页适配器
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {

    public FragmentManager fragmentManager;
    public ArrayList<Fragment> fragments;

    public FragmentPageAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragmentList;
    }

    @Override
    public int getCount() {
        // Count and items are read live from the list, so changes to it show up here. A position
        // must lie within the list.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
