/*
 * Feeds a RecyclerView with the avatars of users who praised an item. When the loaded list is
 * shorter than the total praise count, it adds one trailing cell that shows how many praises
 * remain. getItemCount and onAdapterBindViewHolder both compare the list size with allPraiseNum to
 * decide whether that extra cell exists, so the two must agree. Tapping an avatar opens that
 * user's profile, and tapping the trailing cell asks the listener to load more. The add and minus
 * setters change only the counter and notify nothing, so the view reflects the change on the next
 * bind.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taodetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

import unnamed.ConsultRouter;
import unnamed.ImageHelper;

/**
 * 点赞用户头像列表
 */
public class PraiseImgAdapter extends ItemClickAdapter<PraiseImgAdapter.ViewHolder> {

    /**
     * Held by reference rather than copied, so items the caller appends later appear after the
     * next refresh.
     */
    private List<UserSimple> userSimpleList;
    /**
     * Total number of praises, which may exceed the loaded list; the gap is the number shown in
     * the trailing cell.
     */
    private int allPraiseNum;
    private Fragment fragment;
    private LoadMoreAvatarListener listener;

    public PraiseImgAdapter(Fragment fragment,List<UserSimple> userSimpleList, int allPraiseNum,LoadMoreAvatarListener listener) {
        this.fragment = fragment;
        this.userSimpleList = userSimpleList;
        this.allPraiseNum = allPraiseNum;
        this.listener = listener;
    }

    public void setAllPraiseNumAdd() {
        this.allPraiseNum ++;
    }
    public void setAllPraiseNumMinus() {
        this.allPraiseNum --;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // Here every praise is already loaded (size >= allPraiseNum), so each position is an
        // avatar and there is no trailing cell.
        if (userSimpleList.size() >= allPraiseNum) {
            //显示头像
            holder.ivAvatar.setVisibility(View.VISIBLE);
            holder.llMoreData.setVisibility(View.GONE);
            final UserSimple userSimple = userSimpleList.get(position);
            ImageHelper.load(userSimple.getImg(), holder.ivAvatar,userSimple.userRole);
            holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConsultRouter.openProfile(fragment.getActivity(),userSimple.id);
                }
            });
        } else {
            //加载更多
            if (position < getItemCount()-1) {
                //显示头像
                holder.ivAvatar.setVisibility(View.VISIBLE);
                holder.llMoreData.setVisibility(View.GONE);
                final UserSimple userSimple = userSimpleList.get(position);
                ImageHelper.load(userSimple.getImg(), holder.ivAvatar,userSimple.userRole);
                holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConsultRouter.openProfile(fragment.getActivity(), userSimple.id);
                    }
                });
            } else {
                //显示查看更多
                holder.ivAvatar.setVisibility(View.GONE);
                holder.llMoreData.setVisibility(View.VISIBLE);
                // For example, 5 loaded users out of 12 praises gives 6 items, and position 5
                // lands here and shows 12 - 5 = 7.
                holder.tvMoreNum.setText(String.valueOf(allPraiseNum - userSimpleList.size()));
                holder.llMoreData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener, the tap does nothing.
                        if (listener != null) {
                            listener.loadMoreAvatar();
                        }
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_praise_avater_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items even when allPraiseNum is positive, so the
        // trailing cell never appears without at least one avatar.
        if (userSimpleList == null || userSimpleList.size() == 0) return 0;
        int size = userSimpleList.size();
        if (size >= allPraiseNum) {
            return size;
        }else {
            // One extra slot for the trailing cell, which the last branch of
            // onAdapterBindViewHolder fills.
            return size + 1;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_more_num)
        TextView tvMoreNum;
        @BindView(R.id.ll_more_data)
        LinearLayout llMoreData;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the host to fetch more praising users; it is called on each tap of the
     * trailing cell.
     */
    public interface LoadMoreAvatarListener{
        public void loadMoreAvatar();
    }
}
