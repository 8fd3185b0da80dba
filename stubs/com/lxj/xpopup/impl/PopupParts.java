// Part of the com.lxj.xpopup stand-in: the views the built-in popups (confirm, input, list,
// loading) are made of, built in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PopupParts {

    private PopupParts() {
    }

    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** A white card with rounded corners that holds a popup's views, one under the other. */
    static LinearLayout card(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 12));
        card.setBackground(background);
        int padding = dp(context, 20);
        card.setPadding(padding, padding, padding, dp(context, 8));
        return card;
    }

    static TextView title(Context context, CharSequence text) {
        TextView view = text(context, text, 18f, 0xFF222222);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    static TextView text(Context context, CharSequence text, float sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    /** A flat text button, 48dp high. */
    static TextView button(Context context, CharSequence text, int color) {
        TextView view = text(context, text, 16f, color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(dp(context, 48));
        view.setPadding(dp(context, 16), 0, dp(context, 16), 0);
        view.setClickable(true);
        return view;
    }
}
