// Stand-in for XPopup's list-dialog callback: the position and text of the item picked.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
