// Stand-in for com.luck.picture.lib.listener.OnImageCompleteCallback: told when an image
// engine starts and stops loading a picture.
package com.luck.picture.lib.listener;

public interface OnImageCompleteCallback {
    void onShowLoading();

    void onHideLoading();
}
