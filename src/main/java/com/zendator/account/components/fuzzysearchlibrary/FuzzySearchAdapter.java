/*
 * Shows filtered search results as rows describing bill records and hands a tapped row's text to a
 * callback. Each SearchItem's display name holds a prefix, the separator "||" and a JSON
 * BillRecord; onBindViewHolder parses that JSON with one shared Gson and fills name, remark, date
 * and amount, with the expense or income flag choosing icon, text color and sign. The displayed
 * list and its filtering come from FuzzySearchBaseAdapter, whose items field is read on each bind.
 */
package com.zendator.account.components.fuzzysearchlibrary;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendator.account.R;
import com.zendator.account.bean.BillRecord;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Adapter that renders the matching bill records and reports clicks to a callback
 */
public class FuzzySearchAdapter extends
        FuzzySearchBaseAdapter<SearchItem, FuzzySearchAdapter.ItemViewHolder> {

    /**
     * Receives the full display name of a tapped row; only the constructor taking a list and a
     * callback assigns it.
     */
    private Function1<String, String> callback;

    /**
     * One Gson instance serves every bind, so no parser is created per row.
     */
    private final Gson gson = new Gson();

    public FuzzySearchAdapter() {
        super(null);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView iconView;
        public TextView descText;
        public TextView amountText;
        public LinearLayout itemLayout;

        public TextView dateText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            iconView = itemView.findViewById(R.id.image);
            descText = itemView.findViewById(R.id.desc);
            amountText = itemView.findViewById(R.id.amount);
            itemLayout = itemView.findViewById(R.id.item);
            dateText = itemView.findViewById(R.id.date);
        }
    }

    public FuzzySearchAdapter(SearchMatcher matcher) {
        super(matcher);
    }

    public FuzzySearchAdapter(SearchMatcher matcher, List<SearchItem> sourceItems) {
        super(matcher, sourceItems);
    }

    /**
     * A null matcher means the default matcher is used.
     */
    public FuzzySearchAdapter(List<SearchItem> sourceItems, Function1<String,String> callback) {
        // The base constructor stores this list as both the filter source and the initially
        // displayed list.
        super(null, sourceItems);
        this.callback = callback;
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToParent false because RecyclerView adds the row itself; the parent
        // still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter, parent, false);

        return new ItemViewHolder(view);
    }


    private void notifyItemClicked(String displayName, View view) {
        callback.invoke(displayName);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // position indexes the currently filtered items, not the source list.
        SearchItem item = items.get(position);
        String displayName = item.getDisplayName();
        // the JSON of the record follows the first "||" separator
        BillRecord record = gson.fromJson(displayName.split("\\|\\|", 2)[1], BillRecord.class);
        // An empty display name hides the whole row and a non-empty one shows it again, which
        // matters because holders are reused.
        if (displayName.isEmpty()) {
            holder.itemLayout.setVisibility(View.GONE);
        } else {
            holder.itemLayout.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(record.getLa());
        // An empty remark is set as is, with no label; otherwise it is prefixed, so remark "lunch"
        // shows as "备注：lunch".
        if (TextUtils.isEmpty(record.getRe())) {
            holder.descText.setText(record.getRe());
        } else {
            holder.descText.setText("备注：" + record.getRe());
        }
        String amountText = "";
        // The expense flag is tested first, so a record with both flags shows as an expense; with
        // neither, icon and colors are not set and the sign prefix stays empty.
        if (record.getExp()) {
            holder.iconView.setImageResource(R.mipmap.icon_zc_rl);
            holder.amountText.setTextColor(Color.parseColor("#48b379"));
            holder.nameText.setTextColor(Color.parseColor("#48b379"));
            amountText = "- ¥";
        } else if (record.getInc()) {
            holder.iconView.setImageResource(R.mipmap.icon_sr_rl);
            holder.amountText.setTextColor(Color.parseColor("#DD001B"));
            holder.nameText.setTextColor(Color.parseColor("#DD001B"));
            amountText = "+ ¥";
        }
        holder.dateText.setText(record.getTi());
        // Sign and amount are joined, so an expense of 12.5 shows as "- ¥12.5" and an income of 30
        // as "+ ¥30".
        holder.amountText.setText(amountText + record.getAm());
        // The lambda captures this bind's display name, so a reused holder reports the item it was
        // last bound to.
        holder.itemLayout.setOnClickListener(view -> notifyItemClicked(displayName, view));
    }
}
