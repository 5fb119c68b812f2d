package app.ui.listener;

import android.view.View;

/**
 * Binds a fixed adapter position to a click so the callback gets the position without a lookup;
 * the position stays as it was when the listener was built.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final OnItemClickCallback2 listener;
    public final int position;

    public interface OnItemClickCallback2 {
        void onItemClick(int position, View view);
    }

    public PositionClickListener(OnItemClickCallback2 listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Throws if listener is null, since it is not checked.
        listener.onItemClick(position, v);
    }
}
