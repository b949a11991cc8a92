/*
 * Share menu shown as an overlay on the foreground activity's window instead of in a PopupWindow.
 * open stores the data to share and adds the holder's root view to that activity's decor view,
 * first removing it from any earlier parent. If a view with the menu root id is already there,
 * open only makes the view visible. initViewConfig fills a grid with four share tiles that all
 * read from the stored IShareData through one listener, so each open call changes what later
 * clicks share. Closing, from the cancel button, the background or a finished share, only hides
 * the root view.
 */
package com.module.basis.share;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.module.basis.R;
import com.module.basis.comm.publicclazz.IShareData;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.view.widget.RippleView;
import com.module.basis.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareMenuHolder extends BaseHolder {

    private List<BaseShareHolder> mShareItemListData;
    private IShareData            mShareData;


    public void open(IShareData shareData) {
        // Does nothing, not even store the data, while the root view has not been inflated.
        if (mHolderRootView != null) {
            mShareData = shareData;
            BaseActivity activity = BaseActivity.getForegroundActivity();
            // Needs a foreground activity, and its decor view must be a FrameLayout for this cast
            // to succeed.
            FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
            // Looking the menu up by id keeps it from being added twice to one window; a repeat
            // open only shows it again.
            if (decorView != null && decorView.findViewById(R.id.rl_share_menu_root) == null) {
                try {
                    // A view can have only one parent, so it is detached from any previous window
                    // first; addView throws IllegalStateException otherwise.
                    ViewParent parent = mHolderRootView.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(mHolderRootView);
                    }
                    decorView.addView(mHolderRootView);
                    // Full width, height sized to the menu's content.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    mHolderRootView.setLayoutParams(layoutParams);
                    mHolderRootView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    if (LogUtil.DEBUG_MODE) {
                        e.printStackTrace();
                    }
                }
            } else {
                mHolderRootView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.share_popup;
    }

    @Override
    protected void initViewConfig() {
        // The item list must exist before the adapter is set, because the adapter reads it.
        initShareItemData();
        ((GridView) mHolderRootView.findViewById(R.id.gv_share_list)).setAdapter(new MyShareAdapter());

        RippleView cancelView = (RippleView) mHolderRootView.findViewById(R.id.tv_share_cancel);

        cancelView.setCallOnClickListener(new RippleView.CallOnClickListener() {
            @Override
            public void onClick() {
                colseMiaoDialog();
            }
        });

        mHolderRootView.findViewById(R.id.v_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colseMiaoDialog();
            }
        });
    }

    @Override
    public void refreshView() {

    }

    private void initShareItemData() {
        mShareItemListData = new ArrayList<>();
        // One listener serves all four tiles and reads mShareData only when a tile is clicked, so
        // the data from the latest open call is used.
        ShareWorkListener listener = new ShareWorkListener() {
            @Override
            public void dismiss() {
                colseMiaoDialog();
            }

            @Override
            public boolean isShared() {
                // Sharing is always allowed from this menu.
                return true;
            }

            @Override
            public String getShareUrl() {
                // Before any open call, each getter returns an empty string.
                return mShareData != null ? mShareData.getShareUrl() : "";
            }

            @Override
            public String getThumbnail() {
                return mShareData != null ? mShareData.getShareThumbnail() : "";
            }

            @Override
            public String getTitle() {
                return mShareData != null ? mShareData.getShareTitle() : "";
            }

            @Override
            public String getDescription() {
                return mShareData != null ? mShareData.getShareDescription() : "";
            }
        };

        // Insertion order is the order of the tiles in the grid.
        mShareItemListData.add(new ShareWechatHolder(listener));
        mShareItemListData.add(new ShareWechatFriendsHolder(listener));
        mShareItemListData.add(new ShareQQHolder(listener));
        mShareItemListData.add(new ShareQzoneHolder(listener));
    }


    class MyShareAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mShareItemListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mShareItemListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns the tile's pre-built view and ignores convertView, so each position always
            // shows its own holder's view.
            return mShareItemListData.get(position).getRootView();
        }
    }

    /**
     * Hides without detaching, so the next open in the same window finds the menu and only shows
     * it again.
     */
    private void colseMiaoDialog() {
        mHolderRootView.setVisibility(View.GONE);
    }
}
