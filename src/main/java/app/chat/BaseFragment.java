package app.chat;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    /**
     * Assigned only in Tq, so A and z depend on Tq having run first.
     */
    public ItemSelectionListener backHandler;

    @Override
    public void A() {
        // sets the flag the superclass callback would set
        Xr = true;
        backHandler.onItemSelected(this);
    }

    @Override
    public void Tq(Bundle savedInstanceState) {
        super.Tq(savedInstanceState);
        // The host must implement ItemSelectionListener, or a ClassCastException is thrown here.
        if (!(Bo() instanceof ItemSelectionListener)) {
            throw new ClassCastException("ChatMainFragment Hosting Activity must implement BackHandledInterface");
        } else {
            this.backHandler = (ItemSelectionListener) Bo();
        }
    }

    @Override
    public void z() {
        Xr = true;
        backHandler.onItemSelected(this);
    }

    public abstract boolean handleBackPressed();
}
