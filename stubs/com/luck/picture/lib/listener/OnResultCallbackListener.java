// Stand-in for com.luck.picture.lib.listener.OnResultCallbackListener: the pictures picked, or
// onCancel when none was.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
