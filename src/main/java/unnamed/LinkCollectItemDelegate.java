package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/** Collected link card: a custom card or a referenced web page. */
public class LinkCollectItemDelegate extends CollectItemSupport {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_link_item;
    }

    @Override
    boolean accepts(FreshItem fresh) {
        if ("CUSTOM".equals(fresh.freshStructType)) {
            return fresh.customRes != null;
        }
        return "REFER".equals(fresh.freshStructType) && fresh.reference != null
                && !"CONSULT".equals(fresh.reference.resourceType) && !"FRESH".equals(fresh.reference.resourceType);
    }

    @Override
    void bind(ViewHolder holder, FreshItem fresh) {
        if (TextUtils.isEmpty(fresh.content)) {
            holder.setVisible(R.id.collect_link_text_content, false);
        } else {
            holder.setVisible(R.id.collect_link_text_content, true);
            holder.setAtText(R.id.collect_link_text_content, fresh);
        }
        String title;
        String img;
        if (fresh.customRes != null) {
            FreshCustomRes c = fresh.customRes;
            title = c.title;
            img = c.img;
        } else {
            FreshResource r = fresh.reference;
            title = r.title;
            img = !TextUtils.isEmpty(r.imgUrl) ? r.imgUrl : r.consultImg;
        }
        holder.setText(R.id.collect_link_title, TextUtils.isEmpty(title) ? "链接" : title);
        if (TextUtils.isEmpty(img)) {
            holder.setImageResource(R.id.collect_link_img, R.drawable.default_link);
        } else {
            holder.loadImage(ImageHelper.toIconUrl(img.split(",")[0]), R.id.collect_link_img);
        }
    }
}
