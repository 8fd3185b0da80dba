// Stand-in for com.lxj.xpopup.XPopup: the builder that shows the app's own popups
// (CenterPopupView subclasses) and the plain confirm, input, list and loading popups.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public final class XPopup {

    private static int primaryColor = 0xFF2196F3;

    private XPopup() {
    }

    /** The colour of the confirm buttons of the built-in popups. */
    public static void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static class Builder {

        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.setDismissOptions(dismissOnBackPressed, dismissOnTouchOutside);
            return popup;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
                                          OnConfirmListener confirmListener) {
            return asConfirm(title, content, null, null, confirmListener, null, false, 0);
        }

        /**
         * Empty button texts keep the default words; hideCancel leaves only the confirm button.
         * bindLayoutId 0 (the only value the app passes) means the built-in layout.
         */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
                                          CharSequence cancelText, CharSequence confirmText,
                                          OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean hideCancel,
                                          int bindLayoutId) {
            ConfirmPopupView popup = new ConfirmPopupView(context, title, content, cancelText,
                    confirmText, hideCancel, confirmListener, cancelListener);
            return (ConfirmPopupView) asCustom(popup);
        }

        public ConfirmPopupView asInputConfirm(CharSequence title, CharSequence content,
                                               OnInputConfirmListener listener) {
            return asInputConfirm(title, content, null, null, listener);
        }

        public ConfirmPopupView asInputConfirm(CharSequence title, CharSequence content,
                                               CharSequence hint, OnInputConfirmListener listener) {
            return asInputConfirm(title, content, null, hint, listener);
        }

        /** inputContent is the text the field starts with, hint what it shows while empty. */
        public ConfirmPopupView asInputConfirm(CharSequence title, CharSequence content,
                                               CharSequence inputContent, CharSequence hint,
                                               OnInputConfirmListener listener) {
            return asConfirm(title, content, null, null, null, null, false, 0)
                    .setInput(inputContent, hint, listener);
        }

        public CenterListPopupView asCenterList(CharSequence title, String[] items,
                                                OnSelectListener listener) {
            return (CenterListPopupView) asCustom(
                    new CenterListPopupView(context, title, items, listener));
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
        }
    }
}
