package com.zendator.account.components.fuzzysearchlibrary;

/**
 * Interface to represent item that has a label associated to it
 *
 */
public interface Labeled {
    /**
     * Returns the label associated with the item
     *
     * @return label
     */
    String getLabel();
}
