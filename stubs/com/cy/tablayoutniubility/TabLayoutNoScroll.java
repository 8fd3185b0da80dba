// Stand-in for the tab strip view of com.cy.tablayoutniubility: a row of tabs sharing the width
// equally. TabMediatorVp2NoScroll fills it from the adapter and keeps it in step with the
// ViewPager2.
package com.cy.tablayoutniubility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TabLayoutNoScroll extends LinearLayout {

    public TabLayoutNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
