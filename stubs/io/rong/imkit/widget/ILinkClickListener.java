// Stand-in for the RongCloud IM SDK 2.x (not served by a registry): in-memory conversations, no server.
package io.rong.imkit.widget;

/** Asked first when a link in a message is tapped; true means handled. */
public interface ILinkClickListener {
    boolean onLinkClick(String link);
}
