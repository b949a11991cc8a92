/*
 * Renders a list of reward entries as rows. Each row shows the rewarding user's name, avatar,
 * gender icon or media badge, a role-dependent info line and the reward time. The caller's list is
 * kept by reference, so rows reflect whatever the owner appends once the owner notifies the
 * adapter. onCreateViewHolder inflates a row, and its holder binds the views on construction.
 * onAdapterBindViewHolder then fills the row from the entry at that position.
 */
package com.belnevia.solrifen.plus.ui.reward;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.RewardUserItem;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

import unnamed.ImageHelper;

/**
 * Description : 打赏用户列表适配器
 */
public class RewardAdapter extends ItemClickAdapter<RewardAdapter.ViewHolder>
{
    private List<RewardUserItem> rewardList;

    public RewardAdapter(List<RewardUserItem> rewardItemList)
    {
        this.rewardList = rewardItemList;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position)
    {
        UserComplete userInfo = rewardList.get(position).getUser();
        // Chooses what the second line shows: grade plus academy for students, department for
        // everyone else.
        boolean isStudent = "STUDENT".equalsIgnoreCase(userInfo.getUserRole());

        holder.tv_name.setText(userInfo.getDisplayName());

        if ("MALE".equalsIgnoreCase(userInfo.getGender()))
        {
            holder.ivGender.setVisibility(View.VISIBLE);
            holder.ivGender.setImageResource(R.drawable.man_logo);
        }
        else if ("FEMALE".equalsIgnoreCase(userInfo.getGender()))
        {
            holder.ivGender.setVisibility(View.VISIBLE);
            holder.ivGender.setImageResource(R.drawable.woman_logo);
        }
        else
        {
            holder.ivGender.setVisibility(View.VISIBLE);
            holder.ivGender.setImageResource(R.drawable.man_logo);
        }


        ImageHelper.load(userInfo.getImg(), holder.ivAvatar, userInfo.getUserRole());

        if (isStudent)
        {
            String grade = userInfo.getGrade();

            // Drops the leading "20", so "2019" shows as "19级".
            if (!TextUtils.isEmpty(grade) && grade.startsWith("20"))
            {
                grade = grade.substring(2);
            }

            // A grade that does not start with "20" is shown whole, so grade "1998" with academy
            // "Math" reads "1998级 Math".
            holder.tv_user_info.setText(grade + "级 " + userInfo.getAcademy());
        }
        else
        {
            holder.tv_user_info.setVisibility(View.VISIBLE);
            holder.tv_user_info.setText(userInfo.getDepart());
        }

        //媒体身份标识
        if ("MEDIA".equals(userInfo.getUserRole()))
        {
            // This block runs after the gender block, so it decides the gender icon's final
            // visibility: MEDIA users get the badge in its place.
            holder.ivMediaV.setVisibility(View.VISIBLE);
            holder.ivGender.setVisibility(View.GONE);
        }
        else
        {
            holder.ivMediaV.setVisibility(View.GONE);
            holder.ivGender.setVisibility(View.VISIBLE);
        }

        // Reads the entry again by position and shows the time string as received.
        holder.tv_time.setText(rewardList.get(position).getRewardTime());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_reward, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so binding is never asked for a row in that case.
        return rewardList == null ? 0 : rewardList.size();
    }

    /**
     * Holds the six row views; ButterKnife fills them in the constructor through the generated
     * binding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.iv_media_v)
        ImageView ivMediaV;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_user_info)
        TextView tv_user_info;
        @BindView(R.id.tv_time)
        TextView tv_time;

        @BindView(R.id.iv_gender)
        ImageView ivGender;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
