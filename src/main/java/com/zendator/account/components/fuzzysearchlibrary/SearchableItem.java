package com.zendator.account.components.fuzzysearchlibrary;

import java.util.List;

/**
 * Interface to represent an item that can be searched
 *
 */
public interface SearchableItem {

    /**
     * Returns the main label associated with the item
     *
     * @return title
     */
    String getTitle();

    /**
     * Return list of Strings that can be used for search matching
     *
     * @return tags string
     */
    List<String> getTags();

}
