// Stand-in for XPopup's centre list popup: a title over a list of items; a tap on an item
// dismisses the popup and hands its position and text to the listener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {

    private final CharSequence title;
    private final String[] items;
    private final OnSelectListener listener;

    public CenterListPopupView(Context context, CharSequence title, String[] items,
                               OnSelectListener listener) {
        super(context);
        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        LinearLayout card = PopupParts.card(context);
        if (!TextUtils.isEmpty(title)) {
            card.addView(PopupParts.title(context, title));
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.length; i++) {
            TextView item = PopupParts.button(context, items[i], 0xFF333333);
            item.setGravity(Gravity.CENTER);
            final int position = i;
            item.setOnClickListener(v -> onItemClick(position));
            list.addView(item);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        card.addView(scroll);
        addView(card);
    }

    private void onItemClick(int position) {
        dismiss();
        if (listener != null) {
            listener.onSelect(position, items[position]);
        }
    }
}
