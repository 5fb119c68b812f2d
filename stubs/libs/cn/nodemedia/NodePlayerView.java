// Stand-in for the NodeMedia player (not served by any registry): only the members this app calls; it decodes and shows nothing.
package cn.nodemedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a player would render into; here it only keeps its settings and stays empty. */
public class NodePlayerView extends FrameLayout {
    public enum RenderType { SURFACEVIEW }

    public enum UIViewContentMode { ScaleToFill, ScaleAspectFit }

    private RenderType renderType = RenderType.SURFACEVIEW;
    private UIViewContentMode contentMode = UIViewContentMode.ScaleToFill;

    public NodePlayerView(Context context) {
        super(context);
    }

    public NodePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderType(RenderType type) {
        this.renderType = type;
    }

    public void setUIViewContentMode(UIViewContentMode mode) {
        this.contentMode = mode;
    }
}
