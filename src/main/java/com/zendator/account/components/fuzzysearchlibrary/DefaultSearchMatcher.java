package com.zendator.account.components.fuzzysearchlibrary;

import android.text.TextUtils;

import java.util.List;

/**
 * A default {@link SearchMatcher} implementation
 *
 */
public class DefaultSearchMatcher implements SearchMatcher {

    /**
     * This implementation will check for constraint to be substring of the title and then for the
     * initials of the tags
     *
     */
    @Override
    public boolean matches(CharSequence constraint, String title, List<String> tags) {

        // The match is a case-insensitive substring test on the title, then on the tag initials;
        // for example, constraint "ab" matches tags ["Apple", "Banana"].
        return
                (title != null && title.toLowerCase().contains(constraint.toString().toLowerCase()))
                        || (tags != null && !tags.isEmpty() && getTagFilter(tags, constraint));
    }

    /**
     * Builds a string from the first character of each non-empty tag, in list order; if every tag
     * is empty the result is false.
     */
    private boolean getTagFilter(List<String> tags, CharSequence constraint) {
        StringBuilder filterString = null;
        for (String tag : tags) {
            if (!TextUtils.isEmpty(tag)) {
                if (filterString == null) {
                    filterString = new StringBuilder(tag.substring(0, 1));
                } else {
                    filterString.append(tag.charAt(0));
                }
            }
        }
        return filterString != null && filterString.toString().toLowerCase().contains(constraint.toString().toLowerCase());
    }
}
