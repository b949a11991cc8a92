/*
 * Shows a group's members in a five-column grid and pages them from the server while the user
 * scrolls down. The members list is the only store: the adapter reads it, load appends to it, and
 * its size is the offset of the next request. The flags loading and hasMore gate load so that one
 * request runs at a time and paging stops after a short page.
 */
package com.belnevia.solrifen.plus.ui.welcomenew;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.TribeUserVo;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.ConsultRouter;
import unnamed.ImageHelper;

/**
 * All members of a group ("tribe_id"), five to a row with avatar and name, loaded 100 at a time
 * while scrolling down. A member opens their home page.
 */
public class SeeAllTribeMemberFragment extends MvpFragment {

    /**
     * A page shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 100;

    TitleBar titleBar;
    RecyclerView rvMembers;

    String tribeId;
    /**
     * Owned here and read by the adapter by position, so it must be changed only together with a
     * notify call.
     */
    final List<TribeUserVo> members = new ArrayList<>();
    MemberAdapter adapter;
    /**
     * Set before a request and cleared in both of its callbacks, so fast scrolling cannot start
     * overlapping requests for the same offset.
     */
    boolean loading;
    boolean hasMore = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_see_all_tribe_member;
    }

    @Override
    public void inject() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = view.findViewById(R.id.title_bar);
        rvMembers = view.findViewById(R.id.rv_members);
        // Reads the id from the fragment arguments first, then from the host activity's intent. A
        // null id makes every load return at once, leaving the grid empty.
        tribeId = getArguments() != null ? getArguments().getString("tribe_id")
                : getActivity() != null ? getActivity().getIntent().getStringExtra("tribe_id") : null;
        titleBar.setTitleName("群成员");

        adapter = new MemberAdapter();
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Positions match the members list because the adapter draws straight from it.
                TribeUserVo member = members.get(position);
                ConsultRouter.openUserDetail(mActivity, member.id, member.userRole);
            }
        });
        rvMembers.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvMembers.setAdapter(adapter);
        rvMembers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads only when moving downward and the list can no longer scroll further down,
                // that is, at its end.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    load();
                }
            }
        });
        load();
    }

    private void load() {
        // Skips when a request is in flight, the last page was short, or there is no group id.
        if (loading || !hasMore || tribeId == null) {
            return;
        }
        loading = true;
        // The offset is the number already loaded, so each page follows the last one.
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.getTribeMembers(tribeId, members.size(), PAGE_SIZE),
                new ApiObserver<List<TribeUserVo>>() {
                    @Override
                    public void onNextDo(List<TribeUserVo> list) {
                        loading = false;
                        // For example, with 250 members the offsets run 0, 100 and 200, and the
                        // last page of 50 stops paging. With exactly 200 members, a third request
                        // at offset 200 comes back empty, and only then does paging stop.
                        hasMore = list != null && list.size() >= PAGE_SIZE;
                        if (list != null) {
                            members.addAll(list);
                        }
                        // The members are appended even if the title bar is missing; only the
                        // title count and the redraw are skipped then.
                        if (titleBar != null) {
                            titleBar.setTitleName(String.format(Locale.CHINA, "群成员(%d)", members.size()));
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // hasMore stays unchanged, so the next scroll to the end retries the same
                        // offset.
                        loading = false;
                    }
                });
    }

    class MemberAdapter extends ItemClickAdapter<MemberAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tribe_member, parent, false));
        }

        @Override
        public void onAdapterBindViewHolder(Holder holder, int position) {
            // Binds straight from the shared members list, so item count and content always agree
            // with it.
            TribeUserVo member = members.get(position);
            holder.tvName.setText(member.getDisplayName());
            ImageHelper.loadAvatar(member.img, holder.ivAvatar, member.userRole);
        }

        @Override
        public int getItemCount() {
            return members.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView ivAvatar;
            TextView tvName;

            Holder(View itemView) {
                super(itemView);
                ivAvatar = itemView.findViewById(R.id.iv_avatar);
                tvName = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
