/*
 * Binds each ExpandApply in the fragment's list to a row showing the avatar, the alias with a
 * gender icon, the introduction and an accept button. The list is the same object the fragment
 * changes, so every bind reads current data while the fragment issues the notify calls. Tapping
 * the row opens the applicant's expand home page. Tapping the button on a row that is not yet
 * accepted passes its ExpandApply to the presenter's acceptInvitation.
 */
package com.belnevia.solrifen.plus.ui.expand.newexpandapply.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.ExpandApply;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ImageHelper;
import unnamed.NewExpandApplyPresenter;
import unnamed.UrlRouter;

public class ApplyExpandUserAdapter extends ItemClickAdapter<ApplyExpandUserAdapter.ViewHolder> {


    private Fragment fragment;
    /**
     * The same reference the fragment passes in, not a copy, so adds, clears and status changes
     * made there show up at the next bind.
     */
    private List<ExpandApply> expandApplies;
    private NewExpandApplyPresenter presenter;

    public ApplyExpandUserAdapter(Fragment fragment, List<ExpandApply> expandApplies, NewExpandApplyPresenter presenter) {
        this.fragment = fragment;
        this.expandApplies = expandApplies;
        this.presenter = presenter;

    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // final so the click listeners created below capture this row's item.
        final ExpandApply expandApply = expandApplies.get(position);
        ImageLoader.withFragment(fragment)
                .load(ImageHelper.formatImageUrl(expandApply.getUser().getAvatar()))
                .placeholder(R.drawable.default_man)
                .into(holder.civAvatar);

        // A new listener replaces the old one on each bind, because holders are recycled across
        // positions.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openExpandHomeWithType(fragment.getActivity(), expandApply.getApplyUserId(), 3);
            }
        });
        holder.tvName.setText(expandApply.getUser().getAlias());

        // Any gender other than FEMALE, in any letter case and including null, gets the male icon.
        if ("FEMALE".equalsIgnoreCase(expandApply.getUser().getGender())) {
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_color_sex_female, 0);
        }else {
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_color_sex_male, 0);
        }

        String introduction = expandApply.getUser().getIntroduction();
        // A null or empty introduction falls back to the alias followed by a fixed phrase.
        introduction = TextUtils.isEmpty(introduction) ? expandApply.getUser().getAlias() + "想和你扩列" : introduction;
        holder.tvDesc.setText(introduction);

        // Only status "yes", in any case, shows the grey accepted state; its click listener is
        // cleared so a recycled holder cannot still trigger an accept for this row.
        if (expandApply.getStatus().equalsIgnoreCase("yes")) {
            holder.tvOpt.setText("已同意");
            holder.tvOpt.setTextColor(0xFF999999);
            holder.tvOpt.setBackgroundResource(R.drawable.shape_expand_opt_gray);
            holder.tvOpt.setOnClickListener(null);
        } else {
            holder.tvOpt.setText("同意");
            holder.tvOpt.setTextColor(0xFF52B4B7);
            holder.tvOpt.setBackgroundResource(R.drawable.shape_expand_opt);
            holder.tvOpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null presenter the button does nothing.
                    if (presenter != null){
                        presenter.acceptInvitation(expandApply);
                    }
                }
            });

        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_user_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return expandApplies == null ? 0 : expandApplies.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_opt)
        TextView tvOpt;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView once per holder, so onAdapterBindViewHolder
            // can use them on every bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
