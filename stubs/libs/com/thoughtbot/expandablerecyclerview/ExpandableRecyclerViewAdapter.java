// Stand-in for thoughtbot expandablerecyclerview (not served by any registry): only the members this app calls.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Shows each group as a header row followed, while the group is expanded, by one row per child.
 * All groups start collapsed. Rows are addressed by their "flat" position in that list. Null
 * groups in the list get no rows.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CHILD = 1;
    private static final int TYPE_GROUP = 2;

    private final List<? extends ExpandableGroup<?>> groups;
    // Keyed by identity: the app's groups are data classes, so equal groups can be distinct rows.
    private final Set<ExpandableGroup<?>> expanded =
            Collections.newSetFromMap(new IdentityHashMap<ExpandableGroup<?>, Boolean>());
    private RecyclerView recyclerView;

    /** Keeps the given list itself, not a copy. */
    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup<?>> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup<?> group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup<?> group,
            int childIndex);

    public boolean isGroupExpanded(ExpandableGroup<?> group) {
        return expanded.contains(group);
    }

    /**
     * Expands a collapsed group or collapses an expanded one (the same as a click on its row) and
     * returns whether it is now expanded. A group not in this adapter's list is left alone and
     * false is returned.
     */
    public boolean toggleGroup(ExpandableGroup<?> group) {
        int flatPosition = 0;
        for (ExpandableGroup<?> g : groups) {
            if (g == null) continue;
            if (g == group) {
                GroupViewHolder holder = null;
                if (recyclerView != null) {
                    RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(flatPosition);
                    if (vh instanceof GroupViewHolder) holder = (GroupViewHolder) vh;
                }
                return toggle(group, flatPosition, holder);
            }
            flatPosition += 1 + (isGroupExpanded(g) ? g.getItemCount() : 0);
        }
        return false;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup<?> g : groups) {
            if (g == null) continue;
            count += 1 + (isGroupExpanded(g) ? g.getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return childIndexAt(position) < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            final GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(
                    flatPosition -> toggle(groupAt(flatPosition), flatPosition, holder));
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpandableGroup<?> group = groupAt(position);
        int childIndex = childIndexAt(position);
        if (childIndex < 0) {
            // Unlike the library, binding never calls expand() or collapse(); only a toggle does,
            // so a recycled group holder keeps whatever state it last showed.
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, childIndex);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) this.recyclerView = null;
    }

    // Flips the group at flatPosition, inserts or removes its child rows right below it and tells
    // the holder (if any).
    private boolean toggle(ExpandableGroup<?> group, int flatPosition, GroupViewHolder holder) {
        // The library also notifies a change of the header row on each toggle; this stub only
        // inserts or removes the child rows.
        int children = group.getItemCount();
        boolean nowExpanded = !expanded.remove(group);
        if (nowExpanded) {
            expanded.add(group);
            if (children > 0) notifyItemRangeInserted(flatPosition + 1, children);
        } else if (children > 0) {
            notifyItemRangeRemoved(flatPosition + 1, children);
        }
        if (holder != null) {
            if (nowExpanded) holder.expand();
            else holder.collapse();
        }
        return nowExpanded;
    }

    // The group whose header or child sits at the flat position.
    private ExpandableGroup<?> groupAt(int flatPosition) {
        return groups.get(locate(flatPosition)[0]);
    }

    // -1 for a group's header row, else the index of the child within its group.
    private int childIndexAt(int flatPosition) {
        return locate(flatPosition)[1];
    }

    // {index in the group list, child index or -1 for the header}.
    private int[] locate(int flatPosition) {
        if (flatPosition < 0) throw new IndexOutOfBoundsException("No row at flat position " + flatPosition);
        int position = 0;
        for (int i = 0; i < groups.size(); i++) {
            ExpandableGroup<?> g = groups.get(i);
            if (g == null) continue;
            if (position == flatPosition) return new int[] {i, -1};
            position++;
            if (isGroupExpanded(g)) {
                int children = g.getItemCount();
                if (flatPosition < position + children) return new int[] {i, flatPosition - position};
                position += children;
            }
        }
        throw new IndexOutOfBoundsException("No row at flat position " + flatPosition);
    }
}
