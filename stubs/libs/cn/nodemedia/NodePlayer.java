// Stand-in for the NodeMedia player (not served by any registry): only the members this app calls; it decodes and shows nothing.
package cn.nodemedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A stream player that connects to nothing. Its events go to the delegate through a Handler on the
 * main looper, so they arrive after the call that caused them returns:
 * start() with an input URL: 1000 "Connecting", then 1001 "Connected" (isPlaying() is true at once);
 * start() without an input URL: 1006 "No input URL" (and it does not play);
 * stop() while playing: 1004 "Stopped" (isPlaying() is false at once).
 * start() while playing and stop() while stopped do nothing. release() drops events not yet
 * delivered, and the player does nothing after it.
 */
public class NodePlayer {
    private static final int EVENT_CONNECTING = 1000;
    private static final int EVENT_CONNECTED = 1001;
    private static final int EVENT_STOPPED = 1004;
    private static final int EVENT_FAILED = 1006;

    private final String licence;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NodePlayerDelegate delegate;
    private NodePlayerView playerView;
    private String inputUrl;
    private int bufferTime;
    private int maxBufferTime;
    private boolean hwEnable;
    private boolean playing;
    private boolean released;

    /** The licence is kept as given and not checked. */
    public NodePlayer(Context context, String licence) {
        this.licence = licence;
    }

    public void setNodePlayerDelegate(NodePlayerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPlayerView(NodePlayerView view) {
        this.playerView = view;
    }

    /** In milliseconds. */
    public void setBufferTime(int millis) {
        // Kept but never read, so unlike the NodeMedia player this changes no buffering.
        this.bufferTime = millis;
    }

    /** In milliseconds. */
    public void setMaxBufferTime(int millis) {
        this.maxBufferTime = millis;
    }

    /**
     * Kept but never read; the NodeMedia player chooses hardware decoding with it, while this stub
     * decodes nothing.
     */
    public void setHWEnable(boolean enable) {
        this.hwEnable = enable;
    }

    public void setInputUrl(String url) {
        this.inputUrl = url;
    }

    public void start() {
        if (released || playing) return;
        if (inputUrl == null || inputUrl.isEmpty()) {
            report(EVENT_FAILED, "No input URL");
            return;
        }
        playing = true;
        report(EVENT_CONNECTING, "Connecting");
        report(EVENT_CONNECTED, "Connected");
    }

    public void stop() {
        if (released || !playing) return;
        playing = false;
        report(EVENT_STOPPED, "Stopped");
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        released = true;
        playing = false;
        mainHandler.removeCallbacksAndMessages(null);
        delegate = null;
        playerView = null;
    }

    // Delivered on the main thread to the delegate set at delivery time.
    private void report(final int event, final String msg) {
        mainHandler.post(() -> {
            NodePlayerDelegate d = delegate;
            if (d != null) d.onEventCallback(this, event, msg);
        });
    }
}
