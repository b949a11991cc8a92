/*
 * Full-screen PopupWindow that shows share tiles in a grid, built from the same share_popup layout
 * as the in-window menu. The constructor inflates the layout, builds five tiles that all share the
 * caller's listener, binds them to the grid and makes the cancel button dismiss the popup. Share
 * data reaches the tiles only through that listener. The tiles' own dismiss calls go to the
 * listener and not to this popup, so the popup closes after a share only if the listener closes
 * it.
 */
package com.module.basis.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.module.basis.R;
import com.module.basis.ui.view.widget.RippleView;
import com.module.basis.util.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    public final static int USED_LOCATION_BROWSE     = 1;  //帖子详情
    public final static int USED_LOCATION_USERCENTER = 2;  //个人中心


    private List<BaseShareHolder> mShareItemListData;
    private List<BaseShareHolder> mOtherListData;
    private ShareWorkListener     mShareWorkListener;


    public SharePopupWindow(final ShareWorkListener shareWorkListener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mShareWorkListener = shareWorkListener;
        RelativeLayout view = (RelativeLayout) UIUtils.inflate(R.layout.share_popup);
        // The tiles must exist before initView, because the adapter reads the list.
        initShareItemData();
        initView(view);
        setContentView(view);
        // Sets the enter and exit animation for every show of this popup.
        setAnimationStyle(R.style.anim_popup_share);
    }

    public void show(int holderWorkType) {
    }

    private void initView(RelativeLayout mContentView) {

        ((GridView) mContentView.findViewById(R.id.gv_share_list)).setAdapter(new MyShareAdapter());
        RippleView cancelView = (RippleView) mContentView.findViewById(R.id.tv_share_cancel);

        cancelView.setCallOnClickListener(new RippleView.CallOnClickListener() {
            @Override
            public void onClick() {
                // Closes the popup directly; this does not call the listener's dismiss.
                SharePopupWindow.this.dismiss();
            }
        });

        mContentView.findViewById(R.id.v_background).setOnClickListener(this);

    }


    private void initShareItemData() {
        mShareItemListData = new ArrayList<>();

        // All five tiles share one listener. Building the Weibo tile also initializes the Weibo
        // helper on the foreground activity and reads the stored token.
        mShareItemListData.add(new ShareWechatHolder(mShareWorkListener));
        mShareItemListData.add(new ShareWechatFriendsHolder(mShareWorkListener));
        mShareItemListData.add(new ShareWeiboHolder(mShareWorkListener));
        mShareItemListData.add(new ShareQQHolder(mShareWorkListener));
        mShareItemListData.add(new ShareQzoneHolder(mShareWorkListener));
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * Type through which a caller can be handed this popup instance.
     */
    public interface IBackCallback {
        void setPopupWindow(SharePopupWindow mPopupWindow);
    }

}
