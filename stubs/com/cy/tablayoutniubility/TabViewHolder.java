// Stand-in for the tab holder of com.cy.tablayoutniubility: one tab's view, with a lookup of the
// views inside it for the adapter's bindDataToTab.
package com.cy.tablayoutniubility;

import android.view.View;

public class TabViewHolder {

    public final View itemView;

    public TabViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }
}
