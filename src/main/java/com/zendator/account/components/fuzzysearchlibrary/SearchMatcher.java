package com.zendator.account.components.fuzzysearchlibrary;

import java.util.List;

/**
 * A SearchMatcher interface to let the class implement the behavior defining checking
 *
 */
public interface SearchMatcher {

    /**
     * Checks whether an item with the given title and tags matches the constraint
     *
     * @param constraint current constraint
     * @param title the item title
     * @param tags list of aliases tag
     * @return if it's a match or no
     */
    boolean matches(CharSequence constraint, String title, List<String> tags);
}
