// Stand-in for com.cy.tablayoutniubility's mediator: binds a tab strip (a LinearLayout in the
// layout) to a ViewPager2. The adapter becomes the pager's adapter, the strip gets one tab per
// item, sharing its width, a tap on a tab turns to its page, and turning the page re-binds the
// tabs with the new selection.
package com.cy.tablayoutniubility;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class TabMediatorVp2NoScroll {

    private final LinearLayout tabLayout;
    private final ViewPager2 viewPager;

    public TabMediatorVp2NoScroll(LinearLayout tabLayout, ViewPager2 viewPager) {
        this.tabLayout = tabLayout;
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.viewPager = viewPager;
    }

    /** Returns the adapter, so its items can be set in the same chain. */
    public <T> FragPageAdapterVp2NoScroll<T> setAdapter(FragPageAdapterVp2NoScroll<T> adapter) {
        viewPager.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                buildTabs(adapter);
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                bindTabs(adapter);
            }
        });
        buildTabs(adapter);
        return adapter;
    }

    private <T> void buildTabs(FragPageAdapterVp2NoScroll<T> adapter) {
        tabLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(tabLayout.getContext());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View tab = inflater.inflate(adapter.getTabLayoutID(i, adapter.getItem(i)), tabLayout, false);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        bindTabs(adapter);
    }

    private <T> void bindTabs(FragPageAdapterVp2NoScroll<T> adapter) {
        int selected = viewPager.getCurrentItem();
        int count = Math.min(tabLayout.getChildCount(), adapter.getItemCount());
        for (int i = 0; i < count; i++) {
            adapter.bindDataToTab(new TabViewHolder(tabLayout.getChildAt(i)), i, adapter.getItem(i), i == selected);
        }
    }
}
