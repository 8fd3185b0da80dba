// Stand-in for XPopup's confirm and input-confirm popups: a title, a message, an optional text
// field, and the cancel and confirm buttons, which dismiss the popup and then run the callback.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class ConfirmPopupView extends CenterPopupView {

    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence cancelText;
    private final CharSequence confirmText;
    private final boolean hideCancel;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private OnInputConfirmListener inputListener;
    private CharSequence inputContent;
    private CharSequence hint;
    private EditText editText;

    /** Empty button texts fall back to "取消" and "确定". */
    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText, boolean hideCancel,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        this.confirmText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
        this.hideCancel = hideCancel;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    /** Adds a text field, prefilled with inputContent; confirm hands its text to the listener. */
    public ConfirmPopupView setInput(CharSequence inputContent, CharSequence hint,
                                     OnInputConfirmListener listener) {
        this.inputContent = inputContent;
        this.hint = hint;
        this.inputListener = listener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        LinearLayout card = PopupParts.card(context);
        if (!TextUtils.isEmpty(title)) {
            card.addView(PopupParts.title(context, title));
        }
        if (!TextUtils.isEmpty(content)) {
            TextView message = PopupParts.text(context, content, 15f, 0xFF555555);
            message.setPadding(0, PopupParts.dp(context, 12), 0, 0);
            card.addView(message);
        }
        if (inputListener != null) {
            editText = new EditText(context);
            editText.setSingleLine(true);
            editText.setText(inputContent);
            editText.setHint(hint);
            editText.setSelection(editText.getText().length());
            card.addView(editText);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, PopupParts.dp(context, 12), 0, 0);
        if (!hideCancel) {
            TextView cancel = PopupParts.button(context, cancelText, 0xFF666666);
            cancel.setOnClickListener(this::onCancelClick);
            buttons.addView(cancel);
        }
        TextView confirm = PopupParts.button(context, confirmText, XPopup.getPrimaryColor());
        confirm.setOnClickListener(this::onConfirmClick);
        buttons.addView(confirm);
        card.addView(buttons);
        addView(card);
    }

    private void onCancelClick(View view) {
        // Dismisses before the cancel listener runs, whereas XPopup's own confirm popup calls the
        // cancel listener first and then dismisses.
        smartDismiss();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    private void onConfirmClick(View view) {
        // Always dismisses, and before either listener runs, whereas XPopup calls the confirm
        // listener first and then dismisses only when the popup's autoDismiss option is on.
        smartDismiss();
        if (inputListener != null) {
            inputListener.onConfirm(editText.getText().toString());
        } else if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
