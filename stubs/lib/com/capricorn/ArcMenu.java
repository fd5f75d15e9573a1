package com.capricorn;

// Stand-in for the ArcMenu of the arc-menu library, which no registry serves: a row holding the
// hint control and an ArcLayout with the items.

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

public class ArcMenu extends LinearLayout {

    public ArcMenu(Context cntx, AttributeSet attrs) {
        super(cntx, attrs);
    }

    public void addItem(View item, View.OnClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ArcLayout) {
                ((ArcLayout) getChildAt(i)).addView(item);
            }
        }
        // The listener is set as given here; the library's ArcMenu wraps it so that a click also
        // collapses the menu.
        item.setOnClickListener(listener);
    }

    public static Animation createHintSwitchAnimation(boolean expanded) {
        Animation anm = new RotateAnimation(expanded ? 45 : 0, expanded ? 0 : 45,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anm.setDuration(100);
        anm.setFillAfter(true);
        return anm;
    }
}
