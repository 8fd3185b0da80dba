// Stand-in for com.hjq.bar.TitleBar: a title bar view with a left view (back icon), a centred
// title and a right title; callers put their click listeners on the left and right views.
// It reads no custom XML attributes (only the standard View ones such as android:id and
// android:background); the title and the right title are set from code.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(48));
        leftView = addPart(Gravity.START | Gravity.CENTER_VERTICAL, 15f);
        titleView = addPart(Gravity.CENTER, 17f);
        rightView = addPart(Gravity.END | Gravity.CENTER_VERTICAL, 15f);
        titleView.setSingleLine(true);
        titleView.setClickable(false);
    }

    private TextView addPart(int gravity, float textSizeSp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setTextColor(0xFF333333);
        view.setClickable(true);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setRightTitle(CharSequence title) {
        rightView.setText(title);
    }

    public void setRightTitleSize(int unit, float size) {
        rightView.setTextSize(unit, size);
    }

    public void setRightTitleColor(int color) {
        rightView.setTextColor(color);
    }

    /** Shows the drawable at the start of the left view. */
    public void setLeftIcon(int drawableId) {
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableId, 0, 0, 0);
    }
}
