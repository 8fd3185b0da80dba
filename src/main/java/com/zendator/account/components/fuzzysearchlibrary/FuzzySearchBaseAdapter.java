package com.zendator.account.components.fuzzysearchlibrary;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseClass for adapter which allows implementing custom search adapter
 *
 */
public abstract class FuzzySearchBaseAdapter<ITEM extends SearchableItem, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements Filterable {

    /**
     * List of items which will be filtered
     *
     */
    private List<ITEM> sourceItems;

    /**
     * items currently displayed — this list is separated from the sourceItems to be able to perform
     * filtering asynchronously
     *
     */
    public List<ITEM> items;

    /**
     * Used to match elements
     *
     */
    private SearchMatcher matcher;

    /**
     * FuzzySearchFilter for the list filtering
     *
     */
    private FuzzySearchFilter filter;

    public FuzzySearchBaseAdapter(SearchMatcher matcher) {
        this(matcher, null);
    }

    /**
     * A null matcher falls back to DefaultSearchMatcher, so matcher is never null afterwards.
     */
    public FuzzySearchBaseAdapter(SearchMatcher matcher, List<ITEM> sourceItems) {
        if (matcher == null) {
            this.matcher = new DefaultSearchMatcher();
        } else {
            this.matcher = matcher;
        }

        this.sourceItems = sourceItems;

        // items starts as the same list object as sourceItems; it is replaced only when results
        // are published.
        this.items = sourceItems;
    }

    /**
     * notifyDataSetChanged is not called here, so the caller must refresh the view.
     */
    public void setSourceItems(List<ITEM> sourceItems) {
        this.sourceItems = sourceItems;
        this.items = sourceItems;
    }

    /**
     * Return the Filter used to filter source items
     *
     * @return filter
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new FuzzySearchFilter();
        }

        return filter;
    }

    /**
     * Returns the number of items this adapter can display
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Filter to perform fuzzy search on items
     *
     */
    public class FuzzySearchFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            List<ITEM> filteredItems;
            // An empty or null constraint hands back the source list itself, not a copy.
            if (TextUtils.isEmpty(constraint)) {
                filteredItems = sourceItems;
            } else {
                filteredItems = new ArrayList<>();
                // Throws NullPointerException if no source list has been set and the constraint is
                // non-empty.
                for (ITEM item : sourceItems) {
                    if (matcher.matches(constraint, item.getTitle(), item.getTags())) {
                        filteredItems.add(item);
                    }
                }
            }
            filterResults.values = filteredItems;
            filterResults.count = filteredItems.size();
            return filterResults;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after performFiltering; the unchecked cast holds because
            // performFiltering always stores a List of ITEM.
            items = (List<ITEM>) results.values;
            notifyDataSetChanged();
        }
    }
}
