/*
 * Shows a list of FAQs for one section, taken from the "sectionID" fragment argument. The first
 * created view is kept in rootView and returned again on later view creations. Once the activity
 * exists, the list view found in it is given a FaqListAdapter for that section.
 */
package chat.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.chat.FaqListAdapter;
import elva.util.CommonUtil;

/**
 * 作用: FAQ 列表 Fragment，显示指定 section 的 FAQ 列表
 */
public class FaqFragment extends Fragment {

    public View rootView;
    public String sectionId;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null && args.containsKey("sectionID")) {
            // sectionId stays null when the argument is missing.
            sectionId = args.getString("sectionID");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the first view is kept, so later lifecycle passes reuse the same hierarchy and its
        // adapter.
        if (rootView != null) {
            return;
        }
        rootView = view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared CommonUtil.appResources field is cleared before the layout id is looked up.
        CommonUtil.appResources = null;

        // Inflates the layout only while no view is kept yet. Afterwards the stored view is
        // returned as is.
        if (rootView == null) {
            int layoutId = CommonUtil.getResourceId(getContext(), "layout", "ab_op_list_fragment");
            return inflater.inflate(layoutId, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 初始化 ListView 并设置适配器
        listView = (ListView) rootView.findViewById(
                CommonUtil.getResourceId(getActivity(), "id", "lv_op_list_faq"));

        listView.setAdapter(new FaqListAdapter(getActivity(), sectionId, this));
    }
}
