/*
 * Shows user-care cards, each with a title, an optional icon, an info line, an optional subtitle
 * and an arrow, and opens a link when a card is tapped. showData fills a holder from one
 * UserCareData and runs twice for cards whose isNeedData is 1: once at bind, and again with the
 * live data Amp3Api returns, its flag cleared so the second pass sends no request. A tap either
 * routes a stored mobile or PC URL or first fetches the URL from the API. Both requests are
 * skipped when the API object is null.
 */
package com.belnevia.solrifen.plus.ui.teacher.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.UserCareData;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.GlideRequests;
import unnamed.ToastUtils;
import unnamed.UrlRouter;
import unnamed.ImageTarget;

public class UserCareAdapterNew extends ItemClickAdapter<UserCareAdapterNew.ViewHolder> {

    private List<UserCareData> mUserCareDataList;
    /**
     * Built once per adapter; when null, no live-data or open-URL request is ever made.
     */
    private Amp3Api mAmp3Api;

    public UserCareAdapterNew(List<UserCareData> userCareDataList) {
        mUserCareDataList = userCareDataList;
        mAmp3Api = TeacherVersionUtils.createAmp3Api();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_user_care, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // Binds straight from the list; showData runs again later for this holder if live data
        // arrives.
        UserCareData careData = mUserCareDataList.get(position);
        showData(holder, careData);
    }

    /**
     * Sets every view the holder shows, since holders are reused across items and the live-data
     * path can hide or empty llContent.
     */
    private void showData(final ViewHolder holder, final UserCareData data) {
        holder.tvTitle.setText(data.getTitle());
        // For a non-empty URL the icon becomes visible only once the image is ready. An empty URL
        // hides it straight away. Either way the icon still loading for this holder's last bind is
        // cancelled, so it cannot land on this card.
        GlideRequests.withView(holder.itemView).clear(holder.iconTarget);
        if (!TextUtils.isEmpty(data.getIconUrl())) {
            // Kept on the holder so the clear above can cancel this load when the holder is bound
            // again.
            holder.iconTarget = GlideRequests.withView(holder.itemView)
                    .load(data.getIconUrl())
                    .into(new ImageTarget() {
                    	@Override
                    	public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                    		showIcon((Drawable) resource, transition);
                    	}
                    	 
                        public void showIcon(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            holder.ivIcon.setVisibility(View.VISIBLE);
                            holder.ivIcon.setImageDrawable(resource);
                        }
                    });
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }
        // A holder whose last card's live data did not convert gets its content area back.
        if (holder.llContent.getChildCount() == 0) {
            holder.llContent.addView(holder.tvInfo);
            holder.llContent.addView(holder.tvSubTitle);
        }
        // Reversed here because an earlier live-data response may have set llContent to GONE on
        // this holder.
        holder.llContent.setVisibility(View.VISIBLE);
        // The info line is set for every card, even with empty text; only the subtitle is hidden
        // when empty.
        holder.tvInfo.setText(data.getImportantInfo());
        if (!TextUtils.isEmpty(data.getSubTitle())) {
            holder.tvSubTitle.setVisibility(View.VISIBLE);
            holder.tvSubTitle.setText(data.getSubTitle());
        } else {
            holder.tvSubTitle.setVisibility(View.GONE);
        }

        // The arrow follows the same canOpen flag the click handler checks, so it shows only when
        // a tap can act.
        if (data.getCanOpen() == 1) {
            holder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and captures this item and holder, so a reused holder
        // never opens the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For any canOpen other than 1 the tap does nothing.
                if (data.getCanOpen() == 1) {
                    // 直接打开
                    if (data.getDirectOpen() == 1) {
                        Context context = holder.itemView.getContext();
                        String mobileUrl = data.getMobileOpenUrl();
                        // The mobile URL wins over the PC one; e.g. an empty mobile and non-empty
                        // PC URL routes the PC URL, and both empty only shows a toast.
                        if (!TextUtils.isEmpty(mobileUrl)) {
                            UrlRouter.handleMampUrl(context, mobileUrl);
                        } else {
                            String pcUrl = data.getPcOpenUrl();
                            if (!TextUtils.isEmpty(pcUrl)) {
                                UrlRouter.handleMampUrl(context, pcUrl);
                            } else {
                                ToastUtils.show("无效URL地址！");
                            }
                        }
                    } else {
                        // 请求跳转地址
                        if (mAmp3Api != null) {
                            Map<String, String> params = new HashMap<>(1);
                            // Here wid carries the item's extraInfo, and platform is the fixed
                            // string 1.
                            params.put("wid", data.getExtraInfo());
                            params.put("platform", "1");
                            // The URL from the response is routed with the holder's context as it
                            // is when the response arrives; each tap sends its own request.
                            ApiManager.getInstance().makeAmpRequest(mAmp3Api.getUserCareItemDirectOpenUrl(params), new ApiObserver<String>() {
                                @Override
                                public void onNextDo(String url) {
                                    Context context = holder.itemView.getContext();
                                    UrlRouter.handleMampUrl(context, url);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The base handling runs first; a toast follows only when a
                                    // non-empty error message is derived.
                                    super.onError(e);
                                    String errorMsg = getApiErrorMsg(e);
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        ToastUtils.show(errorMsg);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

        // The response is drawn into the same holder that made the request, unless the holder has
        // since been recycled for another item.
        if (data.getIsNeedData() == 1 && mAmp3Api != null) {
            Map<String, String> params = new HashMap<>(1);
            params.put("wid", data.getWid());
            params.put("extraInfo", data.getExtraInfo());
            // Every bind of a card with the flag set sends a fresh request, including rebinds
            // after scrolling.
            ApiManager.getInstance().makeAmpRequest(mAmp3Api.getUserCareRealData(params), new ApiObserver<Object>() {
                @Override
                public void onNextDo(Object response) {
                    // Drops the response when the item's index in the list differs from the
                    // holder's position; e.g. the item at index 4 while the holder now shows
                    // position 9.
                    if (mUserCareDataList.indexOf(data) != holder.getAdapterPosition()) {
                        return;
                    }
                    UserCareData careData = ApiManager.convertObject(response, UserCareData.class);
                    if (careData != null) {
                        holder.llContent.setVisibility(View.VISIBLE);
                        // Clearing the flag keeps the re-entered showData from requesting live
                        // data again, which would otherwise repeat with every response.
                        careData.setIsNeedData(0);
                        showData(holder, careData);
                    } else {
                        // A response that does not convert hides llContent and removes its child
                        // views, until the holder is bound again.
                        holder.llContent.setVisibility(View.GONE);
                        holder.llContent.removeAllViews();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mUserCareDataList == null ? 0 : mUserCareDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        /**
         * Handle to this holder's icon load in flight or last done; null until a non-empty icon
         * URL is first bound.
         */
        Target<?> iconTarget;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the six annotated view fields from itemView by id.
            ButterKnife.bind(this, itemView);
        }
    }
}
