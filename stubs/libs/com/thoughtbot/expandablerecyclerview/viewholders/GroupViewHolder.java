// Stand-in for thoughtbot expandablerecyclerview (not served by any registry): only the members this app calls.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of a group's header row. A click on its itemView asks the adapter to toggle the
 * group, and the adapter then calls expand() or collapse() on it.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {
    /** Told of a click on a group row, with the row's position in the adapter. */
    public interface OnGroupClickListener {
        void onGroupClick(int flatPosition);
    }

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            int position = getBindingAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onGroupClick(position);
            }
        });
    }

    /** Set by the adapter that created this holder. */
    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    /** Called after this holder's group was expanded; does nothing unless overridden. */
    public void expand() {
    }

    /** Called after this holder's group was collapsed; does nothing unless overridden. */
    public void collapse() {
    }
}
