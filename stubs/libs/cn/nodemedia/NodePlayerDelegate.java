// Stand-in for the NodeMedia player (not served by any registry): only the members this app calls; it decodes and shows nothing.
package cn.nodemedia;

/** Receives a player's events, on the main thread. */
public interface NodePlayerDelegate {
    void onEventCallback(NodePlayer player, int event, String msg);
}
