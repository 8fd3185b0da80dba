// Stand-in for com.cy.tablayoutniubility.FragPageAdapterVp2NoScroll: the pages of a ViewPager2,
// one fragment per item of the list, and how each item looks as a tab (its layout and binding).
package com.cy.tablayoutniubility;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FragPageAdapterVp2NoScroll<T> extends FragmentStateAdapter {

    private final List<T> items = new ArrayList<>();

    public FragPageAdapterVp2NoScroll(FragmentActivity activity) {
        super(activity);
    }

    public abstract Fragment createFragment(T bean, int position);

    /** The layout a tab is inflated from. */
    public abstract int getTabLayoutID(int position, T bean);

    /** Fills a tab's views; called again for every tab whenever the selected page changes. */
    public abstract void bindDataToTab(TabViewHolder holder, int position, T bean, boolean isSelected);

    /** Replaces the items; the pages and the tabs follow. */
    public void setList(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    T getItem(int position) {
        return items.get(position);
    }

    @Override
    public final Fragment createFragment(int position) {
        return createFragment(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
