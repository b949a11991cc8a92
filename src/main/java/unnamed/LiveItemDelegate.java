package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.activity.MuduVideoActivity;
import com.belnevia.solrifen.user.listener.OnClassmateListener;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * Circle row of a live broadcast post: the shared header and a card with the live's cover, its
 * state and title. Tapping the card opens the live player.
 */
public class LiveItemDelegate extends BaseItemDelegate implements ItemViewDelegate<FreshItem> {

    public LiveItemDelegate(Activity context, OnClassmateListener listener) {
        super(context, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.link_item_delegate;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        return item != null && "REFER".equals(item.freshStructType) && item.reference != null
                && "LIVE".equals(item.reference.resourceType);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final FreshItem item, int position) {
        if (item == null) {
            return;
        }
        bindItem(holder, item, position);
        FreshResource live = item.reference;
        if (live == null) {
            return;
        }
        if (!TextUtils.isEmpty(live.imgUrl)) {
            holder.loadImage(ImageLoader4.toIconUrl(live.imgUrl), R.id.link_icon);
        } else {
            holder.setImageResource(R.id.link_icon, R.drawable.default_link);
        }
        String title = live.title == null ? "" : live.title;
        holder.setText(R.id.link_content, stateLabel(live.liveState) + title);
        holder.setOnClickListener(R.id.linear_link, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                FreshResource r = item.reference;
                if (r == null) {
                    return;
                }
                String url = !TextUtils.isEmpty(r.localUrl) ? r.localUrl : r.srcUrl;
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(context, MuduVideoActivity.class);
                intent.putExtra(MuduVideoActivity.LIVE_URL, url);
                context.startActivity(intent);
            }
        });
    }

    /** "[直播中] ", "[直播] " or "[已结束] " before the title. */
    static String stateLabel(String liveState) {
        if ("LIVEIN".equals(liveState)) {
            return "[直播中] ";
        }
        if ("LIVE".equals(liveState)) {
            return "[直播] ";
        }
        if ("LIVEEND".equals(liveState)) {
            return "[已结束] ";
        }
        return "";
    }
}
