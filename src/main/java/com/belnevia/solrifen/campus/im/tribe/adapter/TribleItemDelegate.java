/*
 * Item delegate for the tribe list that binds each TribeInfo's name, icon and notice, and makes
 * the message icon open the tribe's group chat in Rong IM.
 */
package com.belnevia.solrifen.campus.im.tribe.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.TribeInfo;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import unnamed.ImageHelper;

public class TribleItemDelegate implements ItemViewDelegate<TribeInfo> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_tribe_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean isForViewType(TribeInfo item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, TribeInfo tribleInfo, int position) {
        holder.setText(R.id.select_name, tribleInfo.tribeName);
        ImageView imageView = holder.getView(R.id.head);
        // The stored icon value is first turned into a full URL by getImageUrl before loading,
        // with icon_tribe passed as the drawable argument.
        ImageHelper.loadImage(ImageHelper.getImageUrl(tribleInfo.icon), imageView, R.drawable.icon_tribe);
        holder.setText(R.id.tv_notice, tribleInfo.notice + "");
        ImageView msg = holder.getView(R.id.iv_msg);
        // The listener is replaced on every bind, so a recycled row always opens the conversation
        // of the tribe it currently shows.
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tribeId serves as the group target id and the tribe name as the conversation
                // title.
                RongIM.getInstance().startConversation(msg.getContext(), Conversation.ConversationType.GROUP, tribleInfo.tribeId, tribleInfo.tribeName + "");
            }
        });
    }
}
