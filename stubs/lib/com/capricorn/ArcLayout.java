package com.capricorn;

// Stand-in for the ArcLayout of the arc-menu library, which no registry serves: the items lie in a
// plain row that shows when expanded and hides when collapsed.

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ArcLayout extends LinearLayout {
    private boolean mExpanded = false;

    public ArcLayout(Context cntx, AttributeSet attrs) {
        super(cntx, attrs);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * This stub ignores showAnimation; the library's ArcLayout animates the items when it is true.
     */
    public void switchState(boolean showAnimation) {
        mExpanded = !mExpanded;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(mExpanded ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onViewAdded(View chld) {
        super.onViewAdded(chld);
        chld.setVisibility(mExpanded ? View.VISIBLE : View.GONE);
    }
}
