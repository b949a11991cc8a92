// Stand-in for the RongCloud IM SDK 2.x (not served by a registry): in-memory conversations, no server.
package io.rong.imkit.fragment;

/** Delivers a loaded list (conversations, history) to a list screen. */
public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
