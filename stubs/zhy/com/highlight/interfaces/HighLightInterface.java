// Stand-in for HighLight's HighLightInterface (not served by a registry): callbacks of the guide overlay.
package zhy.com.highlight.interfaces;

public interface HighLightInterface {

    interface OnClickCallback {
        void onClick();
    }

    interface OnRemoveCallback {
        void onRemove();
    }
}
