package chat.ui;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * 作用: Fragment 分页适配器
 */
public class FragmentPageAdapter extends b.l.a.mh {

    public b.l.a.Bo fragmentManager;
    public ArrayList<Fragment> fragments;

    public FragmentPageAdapter(b.l.a.Bo fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragmentList;
    }

    @Override
    public int at() {
        // The page count equals the size of the list given at construction, which is shared, not
        // copied.
        return fragments.size();
    }
}
