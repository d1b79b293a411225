/*
 * Makes each subclass fragment report itself to its hosting activity through ItemSelectionListener
 * on every start and resume, so the activity can track which fragment is current. Subclasses
 * supply handleBackPressed. onCreate casts the activity, so a host that does not implement the
 * interface fails there with ClassCastException.
 */
package app.chat;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    /**
     * Assigned only in onCreate, so onStart and onResume depend on onCreate having run first.
     */
    public ItemSelectionListener backHandler;

    @Override
    public void onStart() {
        super.onStart();
        backHandler.onItemSelected(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof ItemSelectionListener)) {
            throw new ClassCastException("ChatMainFragment Hosting Activity must implement BackHandledInterface");
        } else {
            this.backHandler = (ItemSelectionListener) getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        backHandler.onItemSelected(this);
    }

    public abstract boolean handleBackPressed();
}
