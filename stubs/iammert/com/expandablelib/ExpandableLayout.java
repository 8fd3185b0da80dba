// Stand-in for iammert.com.expandablelib.ExpandableLayout: a vertical list of sections, each a
// parent row over its child rows. Rows are inflated from the layouts named by the XML attributes
// app:parentLayout and app:childLayout (declared in the app's attrs) and filled by the caller's
// Renderer; a tap on a parent row shows or hides its children and reports it to the listeners.
package iammert.com.expandablelib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ExpandableLayout extends LinearLayout {

    public interface Renderer<P, C> {
        void renderParent(View view, P model, boolean isExpanded, int parentPosition);

        void renderChild(View view, C model, int parentPosition, int childPosition);
    }

    public interface ExpandListener<P> {
        void onExpanded(int parentPosition, P parent, View view);
    }

    public interface CollapseListener<P> {
        void onCollapsed(int parentPosition, P parent, View view);
    }

    private final int parentLayoutId;
    private final int childLayoutId;
    private final List<Section<?, ?>> sections = new ArrayList<>();
    private Renderer renderer;
    private ExpandListener expandListener;
    private CollapseListener collapseListener;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        parentLayoutId = layoutAttribute(attrs, "parentLayout");
        childLayoutId = layoutAttribute(attrs, "childLayout");
    }

    private static int layoutAttribute(AttributeSet attrs, String name) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        return 0;
    }

    /** The sections in display order; clearing it does not remove their views. */
    public List<Section<?, ?>> getSections() {
        return sections;
    }

    public <P, C> void setRenderer(Renderer<P, C> renderer) {
        this.renderer = renderer;
    }

    public <P> void setExpandListener(ExpandListener<P> listener) {
        expandListener = listener;
    }

    public <P> void setCollapseListener(CollapseListener<P> listener) {
        collapseListener = listener;
    }

    /** Adds the section at the end: its parent row, and its child rows shown if it is expanded. */
    public <P, C> void addSection(Section<P, C> section) {
        if (renderer == null) {
            throw new IllegalStateException("setRenderer must be called before addSection");
        }
        if (parentLayoutId == 0 || childLayoutId == 0) {
            throw new IllegalStateException("ExpandableLayout needs app:parentLayout and app:childLayout");
        }
        int parentPosition = sections.size();
        sections.add(section);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout block = new LinearLayout(getContext());
        block.setOrientation(VERTICAL);
        View parentView = inflater.inflate(parentLayoutId, block, false);
        block.addView(parentView);
        LinearLayout childBox = new LinearLayout(getContext());
        childBox.setOrientation(VERTICAL);
        for (int i = 0; i < section.children.size(); i++) {
            View childView = inflater.inflate(childLayoutId, childBox, false);
            renderer.renderChild(childView, section.children.get(i), parentPosition, i);
            childBox.addView(childView);
        }
        childBox.setVisibility(section.expanded ? VISIBLE : GONE);
        block.addView(childBox);
        renderer.renderParent(parentView, section.parent, section.expanded, parentPosition);
        parentView.setOnClickListener(v -> toggle(block));
        addView(block, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Renders the parent row again, e.g. after its model changed. */
    public void notifyParentChanged(int parentPosition) {
        Section section = sections.get(parentPosition);
        View parentView = ((ViewGroup) getChildAt(parentPosition)).getChildAt(0);
        renderer.renderParent(parentView, section.parent, section.expanded, parentPosition);
    }

    private void toggle(LinearLayout block) {
        int parentPosition = indexOfChild(block);
        if (parentPosition < 0 || parentPosition >= sections.size()) {
            return;
        }
        Section section = sections.get(parentPosition);
        section.expanded = !section.expanded;
        block.getChildAt(1).setVisibility(section.expanded ? VISIBLE : GONE);
        View parentView = block.getChildAt(0);
        renderer.renderParent(parentView, section.parent, section.expanded, parentPosition);
        if (section.expanded && expandListener != null) {
            expandListener.onExpanded(parentPosition, section.parent, parentView);
        } else if (!section.expanded && collapseListener != null) {
            collapseListener.onCollapsed(parentPosition, section.parent, parentView);
        }
    }
}
