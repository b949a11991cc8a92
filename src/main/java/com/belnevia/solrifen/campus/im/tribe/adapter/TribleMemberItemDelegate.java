/*
 * Binds one tribe member cell of a five-column avatar grid and switches between a browse mode and
 * an edit mode set through notifyItem. In browse mode, tapping the avatar opens the member's user
 * page. In edit mode, members who are not managers get a check box, and tapping the avatar toggles
 * it and reports the new state through OnTribeDel. Members whose tribeRole is "manager" show the
 * tv_tribe_host label in both modes and cannot be selected in edit mode. The cell size is computed
 * once, in the constructor, from the screen width.
 */
package com.belnevia.solrifen.campus.im.tribe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.model.TribeUserVo;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import unnamed.ConsultRouter;
import unnamed.ImageHelper;

public class TribleMemberItemDelegate implements ItemViewDelegate<TribeUserVo> {

    private Context context;
    private int margin;
    private int padding;
    private int itemWidth;

    /**
     * Called on each edit-mode avatar tap with the member and whether it is now selected.
     */
    public interface OnTribeDel {
        void onDel(TribeUserVo item, boolean isdel);
    }

    private ArrayList<String> managerList;

    /**
     * Read on each convert, so a change only shows on rows after they are rebound.
     */
    private boolean isEditMode;

    private OnTribeDel onTribeDel;

    public TribleMemberItemDelegate(Context context, ArrayList<String> managerList, OnTribeDel onTribeDel) {
        this.context = context;
        this.managerList = managerList;
        margin = UIUtils.dip2px(15.0F);
        padding = UIUtils.dip2px(20.0F);
        // Fits five cells and six margins across the screen; with a 1080-pixel width and a
        // 45-pixel margin, (1080 - 270) / 5 = 162 pixels per cell.
        itemWidth = (UIUtils.getScreenWidth() - margin * 6) / 5;
        this.onTribeDel = onTribeDel;
    }

    public void notifyItem(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_tribe_members_item_simple;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean isForViewType(TribeUserVo item, int position) {
        return true;
    }

    @Override
    public void convert(final ViewHolder holder, final TribeUserVo tribeUserVo, int position) {
        RelativeLayout frameLayout = holder.getView(R.id.relative_item);
        final CheckBox cbCheck = holder.getView(R.id.cb_check);
        final ImageView head = holder.getView(R.id.head);

        // The cast requires relative_item's parent to be a LinearLayout; the cell is made square
        // at itemWidth, with margin above it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        params.width = itemWidth;
        params.height = itemWidth;
        params.topMargin = margin;
        frameLayout.setLayoutParams(params);

        ImageHelper.loadAvatar(tribeUserVo.img, head, tribeUserVo.userRole);

        // Every branch sets the visibility of the check box and host label and replaces the avatar
        // listener, because recycled views keep the previous row's state.
        if (isEditMode) {
            if (TextUtils.equals(tribeUserVo.tribeRole, "manager")) {
                cbCheck.setVisibility(View.GONE);

                // Clearing the listener stops a manager's avatar from being selected or opening a
                // page in edit mode.
                head.setOnClickListener(null);
                //设群主
                holder.setVisible(R.id.tv_tribe_host, true);
            } else {
                holder.setVisible(R.id.tv_tribe_host, false);
                cbCheck.setVisibility(View.VISIBLE);
                // Restores the selection from the model, since the check box itself is reused
                // across rows.
                if (tribeUserVo.isCheck) {
                    cbCheck.setChecked(true);
                } else {
                    cbCheck.setChecked(false);
                }

                head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the stored flag from the box's current state, then flips the box;
                        // an unchecked member becomes isCheck true, the box becomes checked and
                        // onDel receives true.
                        tribeUserVo.isCheck = !cbCheck.isChecked();
                        cbCheck.setChecked(!cbCheck.isChecked());
                        if (cbCheck.isChecked()) {
                            onTribeDel.onDel(tribeUserVo, true);
                        } else {
                            onTribeDel.onDel(tribeUserVo, false);
                        }
                    }
                });
            }
        } else {

            if (TextUtils.equals(tribeUserVo.tribeRole, "manager")) {
                //设群主
                holder.setVisible(R.id.tv_tribe_host, true);
            } else {
                holder.setVisible(R.id.tv_tribe_host, false);
            }
            cbCheck.setVisibility(View.GONE);

            // Outside edit mode every avatar, including a manager's, opens that member's user page
            // with their id and role.
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConsultRouter.openUserPage(context, tribeUserVo.id, tribeUserVo.userRole);
                }
            });
        }

        TextView nick = holder.getView(R.id.nick);
        LinearLayout.LayoutParams nickLayout = (LinearLayout.LayoutParams) nick.getLayoutParams();
        // Gives the nickname a right margin equal to the grid margin.
        nickLayout.rightMargin = margin;
        nick.setLayoutParams(nickLayout);

        // The cell whose id matches the logged-in user's id is labelled "我" (me) instead of a
        // display name.
        if (TextUtils.equals(SystemManager.getInstance().getLoginUserInfo().id, tribeUserVo.id)) {
            nick.setText("我");
        } else {
            nick.setText(tribeUserVo.getDisplayName());
        }
    }
}
