package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/** Home page row of a link post: a custom card or a referenced page, with icon and title. */
public class LinkItemDelegate extends HomePageItemSupport {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_home_page_link_item;
    }

    @Override
    boolean accepts(FreshItem item) {
        if ("CUSTOM".equals(item.freshStructType)) {
            return item.customRes != null;
        }
        return "REFER".equals(item.freshStructType) && item.reference != null
                && !"FRESH".equals(item.reference.resourceType);
    }

    @Override
    void bind(ViewHolder holder, FreshItem item) {
        String title;
        String img;
        if (item.customRes != null) {
            title = item.customRes.title;
            img = item.customRes.img;
        } else {
            FreshResource r = item.reference;
            title = r.title;
            img = !TextUtils.isEmpty(r.imgUrl) ? r.imgUrl : r.consultImg;
        }
        holder.setText(R.id.page_link_title, TextUtils.isEmpty(title) ? "链接" : title);
        if (TextUtils.isEmpty(img)) {
            holder.setImageResource(R.id.page_link_icon, R.drawable.default_link);
        } else {
            holder.loadImage(ImageHelper.toIconUrl(img.split(",")[0]), R.id.page_link_icon);
        }
    }
}
