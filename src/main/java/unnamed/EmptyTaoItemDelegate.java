/*
 * Binds the placeholder card for TodayTao entries of type "empty_tao", whose only behaviour is a
 * publish button. isForViewType casts the item and checks the type. convert then passes the item
 * to bindEmptyTao, which installs a click handler that logs a tracking event and opens the publish
 * page under the base url.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickHomeClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class EmptyTaoItemDelegate implements ItemViewDelegate {
    /**
     * Base address of the publish page; when it is empty, a click only shows a toast.
     */
    String url;
    private Context context;
    public EmptyTaoItemDelegate(Context context, String url) {
        this.url = url;
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_tao_empty_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast requires the list to hold only TodayTao objects.
        return isEmptyTao((TodayTao)item, position);
    }

    public boolean isEmptyTao(TodayTao item, int position) {
        return null != item && TextUtils.equals(item.getItemtype(), "empty_tao");
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        TodayTao item = (TodayTao) data;
        bindEmptyTao(holder, item, position);
    }

    public void bindEmptyTao(ViewHolder holder, final TodayTao item, int position) {
        // The item itself is not read, because the card has no data to show.
        holder.setOnClickListener(R.id.go_to_publish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(), new ClickHomeClickEventProperty("卡片").toJsonObject());
                // Navigation runs only when the login check returns false.
                if(!LoginV6Helper.checkAuthOnTopActivity()){
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.show("地址为空");
                        return;
                    }
                    // A slash is added before the path; for example, base "base" opens
                    // "base/publish".
                    BrowsePageActivity.open("", url+"/publish");
                }
            }
        });
    }
}
