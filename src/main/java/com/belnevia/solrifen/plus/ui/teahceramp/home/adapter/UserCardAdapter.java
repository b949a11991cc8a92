/*
 * Shows a list of followed cards in a RecyclerView, with a layout only for course cards. setData
 * fills or extends the list and redraws it, getItemViewType turns each card's template string into
 * a view type, and onBindViewHolder parses the card's JSON body with Gson into a CourseCardBean to
 * fill the text and the time and location rows. The parsed bean is stored as a tag on the content
 * area, and the adapter, as that area's click listener, reads it back in onClick to open the
 * card's link.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.CourseCardBean;
import com.belnevia.solrifen.plus.model.CourseCardExtraBean;
import com.belnevia.solrifen.plus.model.UserCareCard;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.UrlRouter;

/**
 * <p >首页关注动态卡片列表数据适配器</p >
 */
public class UserCardAdapter extends RecyclerView.Adapter<UserCardAdapter.BaseHolder>  implements View.OnClickListener {
    /**
     * Equal to 0, the value the base getItemViewType returns, so a card whose template is not
     * matched below also gets this view type and is bound as a course card.
     */
    public static final int CARD_TYPE_COURSE = 0;
    /**
     * Changed in this class only by setData; the positions RecyclerView passes in index into it.
     */
    List<UserCareCard> dataList = new ArrayList<>();

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case CARD_TYPE_COURSE:
                // attachToRoot is false so RecyclerView adds the view itself, while parent still
                // supplies the layout params.
                return new CourseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_course_item, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        UserCareCard data = dataList.get(position);
        int itemViewType = getItemViewType(position);
        if(itemViewType == CARD_TYPE_COURSE && holder instanceof CourseHolder) {
            CourseHolder courseHolder = (CourseHolder) holder;
            // A card without a card body clears what the recycled holder last held.
            JsonObject jo = data.getCardBean();
            if(jo==null){
                courseHolder.head.setText(null);
                courseHolder.title.setText(null);
                courseHolder.desc.setText(null);
                courseHolder.time.setVisibility(View.INVISIBLE);
                courseHolder.timeImg.setVisibility(View.INVISIBLE);
                courseHolder.locate.setVisibility(View.INVISIBLE);
                courseHolder.locImg.setVisibility(View.INVISIBLE);
                // Dropping the tag makes a later click on this recycled view open nothing, since
                // onClick ignores a null tag.
                courseHolder.contentArea.setTag(R.id.id_cache_data, null);
                return;
            }
            Gson bean = new Gson();
            // If parsing yields null nothing is reset, so the holder keeps what it showed for its
            // previous card.
            CourseCardBean cardBean = bean.fromJson(jo, CourseCardBean.class);
            if(cardBean!=null) {
                courseHolder.head.setText(cardBean.getTitle());
                courseHolder.title.setText(cardBean.getSubTitle());
                courseHolder.desc.setText(cardBean.getContent());
                List<CourseCardExtraBean> extraInfos = cardBean.getExtraInfos();

                // All four row views start visible, so the switch below only has to hide the ones
                // without data.
                courseHolder.time.setVisibility(View.VISIBLE);
                courseHolder.timeImg.setVisibility(View.VISIBLE);
                courseHolder.locate.setVisibility(View.VISIBLE);
                courseHolder.locImg.setVisibility(View.VISIBLE);

                // A missing list is treated as empty, which takes case 0 and hides both rows.
                if (extraInfos == null) {
                    extraInfos = new ArrayList<>();
                }
                if (extraInfos != null) {
                    switch (extraInfos.size()) {
                        case 0:
                            courseHolder.time.setVisibility(View.INVISIBLE);
                            courseHolder.timeImg.setVisibility(View.INVISIBLE);
                            courseHolder.locate.setVisibility(View.INVISIBLE);
                            courseHolder.locImg.setVisibility(View.INVISIBLE);
                            break;
                        // With one entry only the time row gets new text and icon; the location
                        // views are hidden.
                        case 1:
                            courseHolder.locate.setVisibility(View.INVISIBLE);
                            courseHolder.locImg.setVisibility(View.INVISIBLE);
                            CourseCardExtraBean timeBean = extraInfos.get(0);
                            courseHolder.time.setText(timeBean.getText());
                            ImageLoader.with(courseHolder.timeImg).load(timeBean.getIconUrl()).placeholder(R.drawable.ic_clock)
                                    .into(courseHolder.timeImg);
                            break;
                        // Two or more entries: index 0 fills the time row and index 1 the location
                        // row; for a list of three, the third entry is not shown.
                        default:
                            CourseCardExtraBean locBean = extraInfos.get(1);
                            courseHolder.locate.setText(locBean.getText());
                            ImageLoader.with(courseHolder.locImg).load(locBean.getIconUrl()).placeholder(R.drawable.ic_gray_location)
                                    .into(courseHolder.locImg);

                            timeBean = extraInfos.get(0);
                            courseHolder.time.setText(timeBean.getText());
                            ImageLoader.with(courseHolder.timeImg).load(timeBean.getIconUrl()).placeholder(R.drawable.ic_clock)
                                    .into(courseHolder.timeImg);
                            break;
                    }

                }

                // Stored on every successful bind, overwriting the tag left by the holder's
                // previous card, for onClick to read.
                courseHolder.contentArea.setTag(R.id.id_cache_data, cardBean);
                courseHolder.contentArea.setOnClickListener(this);
            }

        }


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        UserCareCard careItem = dataList.get(position);
        String viewTemplete = careItem.getViewTemplete();
        int type = -1;
        // Switching on a null String throws NullPointerException, so every card needs a non-null
        // template.
        switch (viewTemplete) {
            case "COURSE":
                type = CARD_TYPE_COURSE;
                break;

            default:
                break;
        }

        if (type == -1) {
            return super.getItemViewType(position);
        }

        return type;
    }


    static abstract class BaseHolder extends RecyclerView.ViewHolder {


        public BaseHolder(View itemView) {
            super(itemView);
            // Binding runs here, before CourseHolder's constructor body; its fields have no
            // initializers, so the views set here are not overwritten afterwards.
            ButterKnife.bind(this,itemView);
        }
    }

    static class CourseHolder extends BaseHolder {
        @BindView(R.id.id_class_title)
        TextView head;

        @BindView(R.id.id_class_content_area)
        RelativeLayout contentArea;

        @BindView(R.id.id_class_rank)
        TextView title;

        @BindView(R.id.id_class_name)
        TextView desc;

        @BindView(R.id.id_class_time)
        TextView time;

        @BindView(R.id.id_class_locate)
        TextView locate;

        @BindView(R.id.id_class_time_anchor)
        ImageView timeImg;

        @BindView(R.id.id_class_loc_anchor)
        ImageView locImg;

        public CourseHolder(View itemView) {
            super(itemView);

        }
    }


    /**
     * With needAppend false the list is replaced, and a null cards list then just empties it; with
     * true the cards go after the existing ones, e.g. 10 shown plus 5 gives 15. Every row is
     * redrawn either way.
     */
    public void setData(List<UserCareCard> cards, boolean needAppend) {
        if (!needAppend) {
            dataList.clear();
        }
        if (cards != null) {
            dataList.addAll(cards);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The tag is the CourseCardBean set by onBindViewHolder, or null for a card without a
        // body; only the content area gets this listener.
        CourseCardBean bean = (CourseCardBean) v.getTag(R.id.id_cache_data);
        if(bean != null){
            UrlRouter.openLinkForPage(v.getContext(), bean.getLinkUrl(),bean.getSubTitle());
        }
    }
}
