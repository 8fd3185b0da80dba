// Stand-in for pokercc.android.expandablerecyclerview.ExpandableAdapter: a RecyclerView adapter
// over groups and their children. The subclass gives the counts and creates and binds the
// holders; a tap on a group row shows or hides its children, and the group's holder is told so
// it can animate.
package pokercc.android.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableAdapter<VH extends ExpandableAdapter.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;
    private static final long ANIMATION_DURATION = 300L;

    private final Set<Integer> expandedGroups = new HashSet<>();
    private RecyclerView recyclerView;

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    protected abstract VH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateChildViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindGroupViewHolder(VH holder, int groupPosition, boolean expand,
                                                  List<Object> payloads);

    protected abstract void onBindChildViewHolder(VH holder, int groupPosition, int childPosition,
                                                  List<Object> payloads);

    /** Called when a shown group opens or closes; animDuration is 0 when it should not animate. */
    protected abstract void onGroupViewHolderExpandChange(VH holder, int groupPosition,
                                                          long animDuration, boolean expand);

    /** Shows the group's children. */
    public void expandGroup(int groupPosition, boolean anim) {
        if (expandedGroups.add(groupPosition)) {
            int position = groupAdapterPosition(groupPosition);
            notifyItemRangeInserted(position + 1, getChildCount(groupPosition));
            notifyExpandChange(groupPosition, position, anim, true);
        }
    }

    /**
     * Private in this stub, so only a tap on a group row closes a group, whereas the library's
     * adapter exposes collapseGroup publicly alongside expandGroup.
     */
    private void collapseGroup(int groupPosition, boolean anim) {
        if (expandedGroups.remove(groupPosition)) {
            int position = groupAdapterPosition(groupPosition);
            notifyItemRangeRemoved(position + 1, getChildCount(groupPosition));
            notifyExpandChange(groupPosition, position, anim, false);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyExpandChange(int groupPosition, int position, boolean anim, boolean expand) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            onGroupViewHolderExpandChange((VH) holder, groupPosition, anim ? ANIMATION_DURATION : 0L, expand);
        }
    }

    private boolean isExpanded(int groupPosition) {
        return expandedGroups.contains(groupPosition);
    }

    private int groupAdapterPosition(int groupPosition) {
        int position = 0;
        for (int g = 0; g < groupPosition; g++) {
            position += 1 + (isExpanded(g) ? getChildCount(g) : 0);
        }
        return position;
    }

    /** {group, child} of an adapter position; child is -1 for the group row itself. */
    private int[] locate(int position) {
        int groupCount = getGroupCount();
        for (int g = 0; g < groupCount; g++) {
            if (position == 0) {
                return new int[]{g, -1};
            }
            position--;
            int children = isExpanded(g) ? getChildCount(g) : 0;
            if (position < children) {
                return new int[]{g, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException("no item at this position");
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += 1 + (isExpanded(g) ? getChildCount(g) : 0);
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public long getItemId(int position) {
        int[] item = locate(position);
        return ((long) item[0] << 32) | (item[1] & 0xFFFFFFFFL);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP
                ? onCreateGroupViewHolder(parent, viewType)
                : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public final void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        int[] item = locate(position);
        if (item[1] < 0) {
            holder.itemView.setOnClickListener(v -> onGroupClick(holder));
            onBindGroupViewHolder(holder, item[0], isExpanded(item[0]), payloads);
        } else {
            onBindChildViewHolder(holder, item[0], item[1], payloads);
        }
    }

    private void onGroupClick(VH holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int groupPosition = locate(position)[0];
        if (isExpanded(groupPosition)) {
            collapseGroup(groupPosition, true);
        } else {
            expandGroup(groupPosition, true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // A list of rows one under the other, unless the layout set another manager.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
