/*
 * Shows a list of ExpandUser entries as rows with an avatar, an alias with a gender icon, a fixed
 * status line and an invite button. onCreateViewHolder inflates a row and ButterKnife fills the
 * ViewHolder fields; onAdapterBindViewHolder then fills that row from the entry at its position.
 * Tapping the button passes the entry's user id to the presenter's sendInvitation. A null list
 * gives zero rows and a null presenter makes the button do nothing.
 */
package com.belnevia.solrifen.plus.ui.expand.invitefriends.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.ExpandUser;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import unnamed.ImageHelper;
import unnamed.ImageRequests;
import unnamed.InviteFriendsPresenter;

public class InviteExpandUserAdapter extends ItemClickAdapter<InviteExpandUserAdapter.ViewHolder> {

    private List<ExpandUser> expandUsers;
    private InviteFriendsPresenter presenter;
    private Fragment fragment;

    public InviteExpandUserAdapter(Fragment fragment, List<ExpandUser> expandUsers, InviteFriendsPresenter presenter) {
        this.fragment = fragment;
        this.expandUsers = expandUsers;
        this.presenter = presenter;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's entry.
        final ExpandUser expandUser = expandUsers.get(position);
        // Loading is tied to the fragment, with the default avatar as placeholder until the image
        // arrives.
        ImageRequests.withFragment(fragment)
                .load(ImageHelper.avatarUrl(expandUser.getAvatar()))
                .placeholder(R.drawable.default_man)
                .into(holder.civAvatar);
        holder.tvName.setText(expandUser.getAlias());
        // Comparing from the constant side means a null gender falls to the male icon rather than
        // throwing.
        if ("FEMALE".equalsIgnoreCase(expandUser.getGender())) {
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_color_sex_female, 0);
        } else {
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_color_sex_male, 0);
        }
        // Same fixed text for every row, whatever the entry holds.
        holder.tvDesc.setText("暂未加入");

        holder.tvOpt.setText("+ 去邀请");
        // A new listener is set on each bind, replacing the one from the row's previous entry, so
        // a recycled row invites the right user.
        holder.tvOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.sendInvitation(expandUser.getUserId());
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_user_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return expandUsers == null ? 0 : expandUsers.size();
    }

    /**
     * Fields are package-visible so the generated ViewBinding class can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_opt)
        TextView tvOpt;

        public ViewHolder(View view) {
            super(view);
            // Runs the generated binding, which throws if any of the four ids is missing from the
            // row layout.
            ButterKnife.bind(this, view);
        }
    }
}
