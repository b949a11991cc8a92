/*
 * Shows a CustomFreshMsg as a chat bubble, gives its one-line summary and opens it on tap;
 * ProviderTag registers it for that message type. newView inflates the row and stores a
 * ViewHolderFresh as its tag, which renderView reads back, so every bound row must come from
 * newView. The message url drives nearly everything. Its prefix picks the share label and the
 * summary text, and its query parameters supply the sharer name, video flag, price, product and
 * creator ids and buy url. Taps on the bubble and on the order button both route through
 * UrlRouter.
 */
package com.belnevia.solrifen.plus.ui.rongcloud.rongcustom;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.application.MyApplication;
import com.belnevia.solrifen.campus.manager.SystemManager;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import unnamed.ImageLoader;
import unnamed.UrlRouter;

@ProviderTag(messageContent = CustomFreshMsg.class)
public class CustomFreshMsgProvider extends IContainerItemProvider.MessageProvider<CustomFreshMsg> {

    @Override
    public void bindView(View v, int position, CustomFreshMsg data, UIMessage message) {
        renderView(v, position, data, message);
    }

    @Override
    public Spannable getContentSummary(CustomFreshMsg data) {
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View view, int position, CustomFreshMsg data, UIMessage message) {
        handleItemClick(view, position, data, message);
    }

    public void renderView(View v, int position, final CustomFreshMsg data, UIMessage message) {
        // Relies on the holder that newView stored in the tag.
        ViewHolderFresh holderFresh = (ViewHolderFresh) v.getTag();
        // Sent messages get the right-hand bubble and received ones the left.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holderFresh.llRoot.setBackgroundResource(R.drawable.im_talk_pop_r);
        } else {
            holderFresh.llRoot.setBackgroundResource(R.drawable.im_talk_pop_l);
        }

        // The cast requires llRoot's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holderFresh.llRoot.getLayoutParams();
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        int screenWidth = UIUtils.getScreenWidth();
        // Three quarters of the screen width less 40dp. Example: a 1080px screen at density 3
        // gives (1080 - 120) * 3 / 4 = 720px.
        params.width = (screenWidth - UIUtils.dip2px(40.0f)) * 3 / 4;
        holderFresh.llRoot.setLayoutParams(params);

        // getUrl must not be null here, because startsWith is called on it directly.
        if (data.getUrl().startsWith("mamp://fresh")) {
            holderFresh.tvShareFrom.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(data.getUrl());
            String fromName = uri.getQueryParameter("fromName");
            holderFresh.tvShareFrom.setText(String.format("分享 %s 的新鲜事", fromName));
        } else {
            holderFresh.tvShareFrom.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getSummary())) {
            holderFresh.tvShareSummary.setVisibility(View.VISIBLE);
            holderFresh.tvShareSummary.setText(data.getSummary());
        } else {
            holderFresh.tvShareSummary.setVisibility(View.GONE);
        }
        holderFresh.tvShareTitle.setText(data.getTitle());
        ImageLoader.with(MyApplication.getApplication())
                .load(data.getImg())
                .placeholder(R.drawable.share_no_img)
                .error(R.drawable.share_no_img)
                .into(holderFresh.ivShareImg);

        // A plain substring test: hasVideo=true anywhere in the url shows the video mark.
        if (data.getUrl().contains("hasVideo=true")) {
            holderFresh.ivShareVideo.setVisibility(View.VISIBLE);
        } else {
            holderFresh.ivShareVideo.setVisibility(View.GONE);
        }

        String price = null;
        String productId = null;
        String userId = null;
        // If parsing fails, all three values stay null, and the price row below is hidden.
        try {
            Uri uri = Uri.parse(data.getUrl());
            price = uri.getQueryParameter("price");
            productId = uri.getQueryParameter("productId");
            userId = uri.getQueryParameter("creatorId");
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        if (!TextUtils.isEmpty(price)) {
            holderFresh.rlPrice.setVisibility(View.VISIBLE);
            holderFresh.tvPrice.setText(price);
            holderFresh.tvShareTitle.setMaxLines(1);
            // Ordering is also hidden when the creator id is missing. The id comparison ignores
            // case.
            if (TextUtils.isEmpty(userId) || SystemManager.getInstance().getUserId().equalsIgnoreCase(userId)) {
                //自己的新鲜事不能购买
                holderFresh.tvOrderNow.setVisibility(View.GONE);
            } else {
                holderFresh.tvOrderNow.setVisibility(View.VISIBLE);
                // Without a product id the button stays visible, but its listener is cleared so a
                // reused row keeps no listener from an earlier message.
                if(!TextUtils.isEmpty(productId)){
                    final String orderProductId = productId;
                    holderFresh.tvOrderNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            // Read on each click. A buy url, when present, takes priority over
                            // opening an order by product id.
                            String buyUrl = Uri.parse(data.getUrl()).getQueryParameter("buyUrl");
                            if (!TextUtils.isEmpty(buyUrl)) {
                                UrlRouter.handleMampUrl(v.getContext(), buyUrl);
                            } else {
                                UrlRouter.openMakerOrderByProductId(v.getContext(), orderProductId);
                            }
                        }
                    });
                } else {
                    holderFresh.tvOrderNow.setOnClickListener(null);
                }
            }
        } else {
            holderFresh.rlPrice.setVisibility(View.GONE);
            holderFresh.tvOrderNow.setVisibility(View.GONE);
            // With no price row, the title gets two lines instead of one.
            holderFresh.tvShareTitle.setMaxLines(2);
        }
    }

    public Spannable buildSummary(final CustomFreshMsg data) {
        String url = data.getUrl();
        if (url.startsWith("http:")) {
            return new SpannableString("[链接]");
        } else if (url.startsWith("mamp://fresh")) {
            return new SpannableString("[新鲜事]");
        } else if (url.startsWith("mamp://consult")) {
            return new SpannableString("[资讯]");
        } else if (url.startsWith("mamp://tao")) {
            return new SpannableString("[今日淘商品]");
        } else if (url.startsWith("mamp://makerProduct")) {
            return new SpannableString("[店铺]");
        } else {
            return new SpannableString(String.format("[%s]", data.getTitle()));
        }
    }

    public void handleItemClick(View view, int position, final CustomFreshMsg data, UIMessage message) {
        // Opens the message url itself, whatever its prefix.
        UrlRouter.handleMampUrl(view.getContext(), data.getUrl());
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_private_msg, null);
        ViewHolderFresh holder = new ViewHolderFresh(view);
        view.setTag(holder);
        return view;
    }

    /**
     * ButterKnife.bind in the constructor fills each field from its BindView id, and renderView
     * reads them.
     */
    static class ViewHolderFresh {
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.tv_share_from)
        TextView tvShareFrom;
        @BindView(R.id.tv_share_summary)
        TextView tvShareSummary;
        @BindView(R.id.iv_share_img)
        ImageView ivShareImg;
        @BindView(R.id.iv_share_video)
        ImageView ivShareVideo;
        @BindView(R.id.tv_share_title)
        TextView tvShareTitle;
        @BindView(R.id.rl_price)
        RelativeLayout rlPrice;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_order_now)
        TextView tvOrderNow;

        ViewHolderFresh(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
