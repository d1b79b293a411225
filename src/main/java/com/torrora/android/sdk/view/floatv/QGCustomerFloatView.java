package com.torrora.android.sdk.view.floatv;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrora.android.sdk.resource.ResourceIds;

/**
 * 悬浮窗菜单
 * The menu beside the float logo: user centre, customer service and logout. States: 21 closed on
 * the left, 22 closed on the right, 23 open on the right, 24 open on the left.
 */
public class QGCustomerFloatView extends LinearLayout {

    public interface MenuListener {
        void onExpandRequest();

        void onCollapseRequest();

        void onSecondPageClick();

        void onThirdPageClick();

        void onLogoutClick();
    }

    public MenuListener menuListener;
    public int actionState = 21;
    public final ImageView userCenterItem;
    public final ImageView customerServiceItem;
    public final ImageView logoutItem;

    public QGCustomerFloatView(Context context, DisplayMetrics displayMetrics) {
        super(context);
        setOrientation(HORIZONTAL);
        userCenterItem = addItem(context, ResourceIds.DrawableIds.floatMenuUserCenter);
        customerServiceItem = addItem(context, ResourceIds.DrawableIds.floatMenuCustomerService);
        logoutItem = addItem(context, ResourceIds.DrawableIds.floatMenuLogout);
        userCenterItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                if (menuListener != null) menuListener.onSecondPageClick();
            }
        });
        customerServiceItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                if (menuListener != null) menuListener.onThirdPageClick();
            }
        });
        logoutItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                if (menuListener != null) menuListener.onLogoutClick();
            }
        });
    }

    private ImageView addItem(Context context, int drawableId) {
        ImageView item = new ImageView(context);
        item.setImageResource(drawableId);
        item.setClickable(true);
        addView(item);
        return item;
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    public int getCurrActionState() {
        return actionState;
    }

    public int getViewTotalWidth() {
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return getMeasuredWidth();
    }

    public void resetMenu() {
        actionState = 21;
    }

    public void showLeftMenu() {
        setBackgroundResource(ResourceIds.DrawableIds.floatMainBoard);
        actionState = 24;
        if (menuListener != null) menuListener.onExpandRequest();
    }

    public void showRightMenu() {
        setBackgroundResource(ResourceIds.DrawableIds.floatMainBoardRight);
        actionState = 23;
        if (menuListener != null) menuListener.onExpandRequest();
    }

    public void closeMenu() {
        actionState = actionState == 23 ? 22 : 21;
        if (menuListener != null) menuListener.onCollapseRequest();
    }
}
