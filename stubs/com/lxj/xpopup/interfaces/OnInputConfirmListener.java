// Stand-in for XPopup's input-dialog callback: gets the text typed when confirm is pressed.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
