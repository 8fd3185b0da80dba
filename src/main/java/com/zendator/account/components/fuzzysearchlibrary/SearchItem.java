package com.zendator.account.components.fuzzysearchlibrary;

import java.util.List;

/**
 * A simple class to represent a searchable item
 *
 */
public class SearchItem implements Labeled, SearchableItem {

    /** label of the object */
    private final String label;

    /** main title of the object */
    private final String title;

    /** Tags as List of strings */
    private final List<String> tags;

    /**
     * The title comes before the label here, which is the reverse of how the fields are declared.
     */
    public SearchItem(String title, String label, List<String> tags) {
        this.title = title;
        this.label = label;
        this.tags = tags;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    /**
     * The display name is the title, so the title must carry the "||"-separated JSON that
     * FuzzySearchAdapter parses.
     */
    public String getDisplayName() {
        return title;
    }
}
