/*
 * Shows a robot chat reply of type DATASERVICE as a class-schedule card inside a multi-type chat
 * list. The list adapter calls isForViewType to choose this delegate, and convert casts the item
 * and passes it to bindClassScheduleMessage. That method writes a heading with the reformatted
 * date, a course count and a horizontal list of classes. The list of chat items given to the
 * constructor is used only when passed to BoyaMultiTypeAdapter.checkTimeShow with the position.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaChatReply;
import com.belnevia.solrifen.plus.model.BoyaChatReplyDbItem;
import com.belnevia.solrifen.plus.model.BoyaDataServices;
import com.belnevia.solrifen.plus.ui.teacher.boya.adapter.BoyaClassItemAdapter;
import com.belnevia.solrifen.plus.ui.teacher.boya.adapter.BoyaMultiTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BoyaClassScheduleDelegate implements ItemViewDelegate {

    /**
     * The chat item list the adapter displays; it is only handed to checkTimeShow.
     */
    private List<BoyaChatReplyDbItem> datas;

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindClassScheduleMessage(holder, (BoyaChatReplyDbItem) item, position);
    }

    @Override
    public boolean isForViewType(Object data, int position) {
        // The cast is unchecked, so every item the adapter offers must be a BoyaChatReplyDbItem or
        // this throws ClassCastException.
        return isDataServiceMessage((BoyaChatReplyDbItem) data, position);
    }

    public BoyaClassScheduleDelegate(List<BoyaChatReplyDbItem> datas) {
        this.datas = datas;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.boya_coming_class_msg;
    }

    /**
     * 服务卡片消息
     */
    public boolean isDataServiceMessage(BoyaChatReplyDbItem item, int position) {

        BoyaChatReply boyaChatReply = item.getBoyaChatReply();

        // A schedule card needs a robot message, a parsed reply and non-null data services; user
        // messages with the same type return false.
        if (item.isRobot() && boyaChatReply != null &&
                boyaChatReply.getDataServices() != null
                ) {
            // The type match ignores case, and a null type gives false.
            if ("DATASERVICE".equalsIgnoreCase(boyaChatReply.getType())) {
                return true;
            }
        }

        return false;
    }

    public void bindClassScheduleMessage(ViewHolder holder, BoyaChatReplyDbItem item, int position) {
        BoyaChatReply boyaChatReply = item.getBoyaChatReply();
        // On a null reply the recycled view keeps whatever it last showed.
        if (holder == null || boyaChatReply == null) {
            return;
        }

        BoyaMultiTypeAdapter.checkTimeShow(position, holder, item, datas);
        // isForViewType already required non-null data services, but the class schedule inside
        // them may be null, in which case only the time handling above is applied.
        BoyaDataServices.ClassScheduleEntity data = boyaChatReply.getDataServices().getClassSchedule();

        if (data != null) {
            Context context = holder.getConvertView().getContext();

            // A date in year-month-day form is parsed, then shown as month, day and the full
            // weekday name in Chinese.
            SimpleDateFormat onlineDf = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.CHINA);

            SimpleDateFormat showDf = new SimpleDateFormat("M月d日 EEEE",
                    Locale.CHINA);


            // If the date fails to parse, tv_msg shows the date string as received.
            try {
                holder.setText(R.id.tv_msg,
                        String.format("%s 的课程安排为:",
                                showDf.format(onlineDf.parse(data.getDate()))));

            } catch (ParseException e) {
                e.printStackTrace();
                holder.setText(R.id.tv_msg,
                        String.format("%s 的课程安排为:", data.getDate()));
            }


            // This local shadows the field datas, so from here on datas means the class list.
            List<BoyaDataServices.ClassScheduleEntity.ClassesEntity> datas = data.getClasses();
            // When the class list is null, neither the count nor the list is touched.
            if (datas != null) {
                // The count is the list size; with 3 classes the text reads 当天共3门课程.
                holder.setText(R.id.tv_classes_count, String.format(Locale.CHINA, "当天共%d门课程", data.getClasses().size()));
                RecyclerView rvResult = holder.getView(R.id.rv_result);
                rvResult.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // Recycled views already carry the divider, so adding it on every bind would stack
                // the spacing once more each time.
                if (rvResult.getItemDecorationCount() == 0) {
                    rvResult.addItemDecoration(
                            new VerticalDividerItemDecoration.Builder(context)
                                    .color(context.getResources().getColor(com.kf5.sdk.R.color.trans))
                                    .sizeResId(R.dimen.item_margin_10).build());
                }
                // A new adapter is built on each bind, replacing whatever the recycled view held.
                rvResult.setAdapter(new BoyaClassItemAdapter(datas));

            }


        }

    }

}
