// Stand-in for iammert.com.expandablelib.Section: one parent row of an ExpandableLayout with its
// child rows, and whether the children show.
package iammert.com.expandablelib;

import java.util.ArrayList;
import java.util.List;

public class Section<P, C> {
    public P parent;
    public final List<C> children = new ArrayList<>();
    public boolean expanded;
}
