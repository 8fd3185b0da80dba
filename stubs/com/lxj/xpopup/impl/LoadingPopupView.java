// Stand-in for com.lxj.xpopup.impl.LoadingPopupView: a spinner with a line of text, shown while
// work runs; the caller dismisses it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {

    private final CharSequence title;

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        LinearLayout card = PopupParts.card(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(title)) {
            TextView text = PopupParts.text(context, title, 16f, 0xFF333333);
            text.setPadding(PopupParts.dp(context, 16), 0, 0, PopupParts.dp(context, 12));
            card.addView(text);
        }
        addView(card);
    }
}
