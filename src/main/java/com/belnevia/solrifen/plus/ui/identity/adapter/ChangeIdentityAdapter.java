/*
 * Shows a user's identities as cards in a RecyclerView, each with an avatar, a name, a number, a
 * tenant, the last login time, a check on the identity whose user id matches the signed-in user, a
 * change-password link and a delete button. onAdapterBindViewHolder reads the IdentityV6 at a
 * position and fills each row view. Clicks on the card or the delete button come back to this
 * adapter's onClick, which reads the position stored in the view's tag and passes it to the
 * OnOptionClickListener. The editing flag and animationTime set from outside take effect only when
 * a row is next bound.
 */
package com.belnevia.solrifen.plus.ui.identity.adapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.model.IdentityV6;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.common.ModifyPwdDescFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import unnamed.ContactHelper;
import unnamed.GlideRequests;
import unnamed.ImageHelper;

public class ChangeIdentityAdapter extends ItemClickAdapter<ChangeIdentityAdapter.ViewHolder> {

    /**
     * setEditing only stores this flag, so rows slide in or out only when they are bound again.
     */
    private boolean isEditing;
    /**
     * Duration in milliseconds of the slide animations started at bind time; it stays 0 until
     * setAnimationTime is called.
     */
    private int animationTime;

    /**
     * The constructor keeps the caller's list reference, so getItemCount and binding read whatever
     * that list holds at the time.
     */
    private List<IdentityV6> identities;

    private Fragment fragment;

    private OnOptionClickListener optionClickListener;

    public interface OnOptionClickListener {
        void onClickItem(View view, int position);

        void onClickDel(View view, int position);
    }

    public ChangeIdentityAdapter(Fragment fragment, List<IdentityV6> identities) {
        this.fragment = fragment;
        this.identities = identities;
    }

    public void setAnimationTime(int animationTime) {
        this.animationTime = animationTime;
    }

    public void setOptionClickListener(OnOptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    @Override
    public void onClick(View v) {
        // Both listener calls take the position from the tag set at bind time; any other view id
        // goes to ItemClickAdapter's own handling.
        switch (v.getId()) {
            case R.id.tv_del:
                if (optionClickListener != null) {
                    optionClickListener.onClickDel(v, (int) v.getTag());
                }
                break;
            case R.id.card_view:
                if (optionClickListener != null) {
                    optionClickListener.onClickItem(v, (int) v.getTag());
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        final IdentityV6 identity = identities.get(position);
        int defaultIconRes = R.drawable.default_man;
        // MEDIA identities get their own placeholder and show ivMeidaV; every other type uses
        // default_man and hides it.
        if ("MEDIA".equals(identity.getUserType())) {
            defaultIconRes = R.drawable.default_meida;
            holder.ivMeidaV.setVisibility(View.VISIBLE);
        } else {
            holder.ivMeidaV.setVisibility(View.GONE);
        }

        //根据身份 userType 显示不同头像
        GlideRequests.withFragment(fragment)
                .load(ImageHelper.resolveUrl(identity.getIcon()))
                .placeholder(defaultIconRes)
                .error(defaultIconRes)
                .into(holder.ivAvatar);

        holder.tvNickname.setText(identity.getName());

        //媒体号 userType == MEDIA 不显示号码
        if(!ContactHelper.isEmpty(identity.getOpenId()) && !"MEDIA".equals(identity.getUserType())) {
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText(identity.getOpenId());
        }else{
            holder.tvNum.setVisibility(View.GONE);
        }

        holder.tvTenantName.setText(identity.getTenantName());
        holder.tvLastLogin.setText(identity.getRecentLoginTime());

        // Compares against the signed-in user's id from SystemManager; the checkbox is set both
        // ways because rows are recycled.
        if (identity.getUserId().equals(SystemManager.getInstance().getUserId())) {
            holder.ckCurrent.setChecked(true);
        } else {
            holder.ckCurrent.setChecked(false);
        }

        // The link is hidden when there is no URL and there is either no description or the
        // identity is MEDIA. For example, a MEDIA identity with only a description hides it, while
        // one with a URL goes on to the current-user check.
        if (TextUtils.isEmpty(identity.getModifyPassUrl()) && (TextUtils.isEmpty(identity.getModifyPassDescr()) || "MEDIA".equals(identity.getUserType()))) {
            holder.tvChangePwd.setVisibility(View.GONE);
        } else {
            if (identity.getUserId().equals(SystemManager.getInstance().getUserId())) {
                holder.tvChangePwd.setVisibility(View.VISIBLE);
                holder.tvChangePwd.setTextColor(Color.parseColor("#52C7CA"));
                holder.tvChangePwd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A URL wins and opens in BrowsePageActivity; otherwise the description is
                        // passed as "desc" to ModifyPwdDescFragment inside ContainerActivity.
                        if (!TextUtils.isEmpty(identity.getModifyPassUrl())) {
                            BrowsePageActivity.open("修改密码", identity.getModifyPassUrl());
                        } else if (!TextUtils.isEmpty(identity.getModifyPassDescr())) {
                            fragment.getActivity().startActivity(
                                    ContainerActivity.getIntent(fragment.getActivity(), ModifyPwdDescFragment.class)
                                        .putExtra("desc", identity.getModifyPassDescr()));
                        }
                    }
                });
            } else {
                holder.tvChangePwd.setTextColor(UIUtils.getColor(R.color.gray_bg));
                //其他身份，先不显示修改密码选项
                holder.tvChangePwd.setVisibility(View.GONE);
            }
        }

        // The tag carries the position that onClick hands to the listener, so it must be reset on
        // every bind.
        holder.cardView.setOnClickListener(this);
        holder.cardView.setTag(position);

        holder.tvDel.setOnClickListener(this);
        holder.tvDel.setTag(position);

        holder.cardView.clearAnimation();
        holder.tvDel.clearAnimation();

        // media 和 public_tenant 不能删除
        if (!isEditing || "MEDIA".equals(identity.getUserType()) || "public_tenant".equals(identity.getTenantId())) {
            holder.cardView.animate().setDuration(this.animationTime).translationX(0);
            holder.tvDel.animate().setDuration(this.animationTime).translationX(0);
        } else {
            holder.cardView.animate().setDuration(this.animationTime).translationX(-UIUtils.dip2px(56));
            holder.tvDel.animate().setDuration(this.animationTime).translationX(-UIUtils.dip2px(56));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_identity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return identities == null ? 0 : identities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.iv_media_v)
        ImageView ivMeidaV;
        @BindView(R.id.tv_tenant_name)
        TextView tvTenantName;
        @BindView(R.id.ck_current)
        CheckBox ckCurrent;
        @BindView(R.id.tv_last_login)
        TextView tvLastLogin;
        @BindView(R.id.tv_change_pwd)
        TextView tvChangePwd;
        @BindView(R.id.tv_del)
        TextView tvDel;
        @BindView(R.id.card_view)
        CardView cardView;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through ChangeIdentityAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

}
