/*
 * Adapts a view click to a ClickTarget: every click calls handleClick with true, whatever view was
 * clicked.
 */
package ads.nativead.render;

import android.view.View;

public final class BooleanClickListener implements View.OnClickListener {
    public final ClickTarget target;

    public BooleanClickListener(ClickTarget target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        this.target.handleClick(true);
    }
}
