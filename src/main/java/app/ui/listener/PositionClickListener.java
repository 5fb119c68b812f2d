package app.ui.listener;

import android.view.View;

/**
 * Binds a fixed source id to a click so the callback gets the id without a lookup; the id stays
 * as it was when the listener was built.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final Listener listener;
    public final int sourceId;

    public interface Listener {
        void onItemClick(int sourceId, View view);
    }

    public PositionClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        // Throws if listener is null, since it is not checked.
        listener.onItemClick(sourceId, v);
    }
}
