/*
 * Binds the channel item layout. The camera-status image, channel name and play image are found by
 * id for the base, and the RelativeLayout root is kept here. setVariable stores the channel meta
 * in the inherited field, but no expression reads it, so each rebind only clears the dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.privilor.fleetmanger.R;
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.ChannelMeta;

public class ChannelItemBindingImpl extends ChannelItemBinding  {

    @Nullable
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;
    @NonNull
    public final RelativeLayout root;


    static {
        // The ids fill slots 1 to 3 and the root takes slot 0, so mapBindings is asked for four.
        // The base receives slots 1, 3 and 2 to match its parameter order of status, play, name.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.img_cam_status, 1);
        viewIds.put(R.id.txt_channel_name, 2);
        viewIds.put(R.id.img_play, 3);
    }

    public ChannelItemBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root 
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    // Builds the binding from the views mapped once out of the layout
    private ChannelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        ,         (ImageView) bindings[1],
        (ImageView) bindings[3],
        (TextView) bindings[2]
        );
        this.root =  (RelativeLayout) bindings[0];

        this.root.setTag(null);
        setRootTag(root);
        // Starts the binding dirty, so hasPendingBindings is true until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Stores the value directly, without setting a dirty bit or scheduling a pass. Null is
        // stored as is, and a non-ChannelMeta object throws ClassCastException.
        if (7 == variableId) {
            channelMeta = (ChannelMeta) variable;
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
