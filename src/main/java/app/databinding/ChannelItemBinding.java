/*
 * Abstract base for a channel list item binding. It holds the @Bindable channelMeta field that the
 * concrete binding fills, and its constructor takes the status image, play image and name text but
 * forwards only the common arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.ChannelMeta;

public abstract class ChannelItemBinding extends ViewDataBinding {
    @Bindable
    public ChannelMeta channelMeta;

    public ChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,ImageView imgCamStatus,ImageView imgPlay,TextView txtChannelName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
