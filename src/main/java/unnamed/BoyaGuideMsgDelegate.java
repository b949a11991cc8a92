/*
 * Shows a robot chat reply of type GUIDE as a guide card in the multi-type chat list.
 * isForViewType picks this delegate by reply type, and convert passes the item to
 * bindGuideMessage. That method fills in the question, the first section's title and elements, and
 * a "see detail" link that opens a page built from the question. Whether the divider and link are
 * visible depends on the first element's type and on the number of sections.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaChatReply;
import com.belnevia.solrifen.plus.model.BoyaChatReplyDbItem;
import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.boya.adapter.BoyaMultiTypeAdapter;
import com.belnevia.solrifen.plus.ui.teacher.search.adapter.GuideMultiTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class BoyaGuideMsgDelegate implements ItemViewDelegate {


    /**
     * The chat item list the adapter displays; it is only handed to checkTimeShow.
     */
    private List<BoyaChatReplyDbItem> datas;

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindGuideMessage(holder, (BoyaChatReplyDbItem) item, position);
    }

    @Override
    public boolean isForViewType(Object data, int position) {
        // The unchecked cast requires every adapter item to be a BoyaChatReplyDbItem.
        return isGuideMessage((BoyaChatReplyDbItem) data, position);
    }

    public BoyaGuideMsgDelegate(List<BoyaChatReplyDbItem> datas) {
        this.datas = datas;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.boya_coming_guide_msg;
    }

    /**
     * 引导卡片消息
     */
    public boolean isGuideMessage(BoyaChatReplyDbItem item, int position) {

        BoyaChatReply boyaChatReply = item.getBoyaChatReply();

        // Unlike the schedule card there is no payload check here, so bindGuideMessage has to cope
        // with missing guide content.
        if (item.isRobot() && boyaChatReply != null) {
            if ("GUIDE".equalsIgnoreCase(boyaChatReply.getType()))
                return true;
        }

        return false;
    }

    public void bindGuideMessage(ViewHolder holder, BoyaChatReplyDbItem item, int position) {
        BoyaChatReply boyaChatReply = item.getBoyaChatReply();
        if (holder == null || boyaChatReply == null) {
            return;
        }


        // Without guide content nothing is bound, not even the time display.
        if (boyaChatReply.getGuideContent() != null) {
            BoyaMultiTypeAdapter.checkTimeShow(position, holder, item, datas);
            final BoyaGuide guide = boyaChatReply.getGuideContent();
            final Context context = holder.getConvertView().getContext();
            holder.setText(R.id.tv_guide_name, guide.getQuestion());

            // The link colour follows the teacher version flag.
            if (TeacherVersionUtils.isNewTeacherVersion()) {
                holder.setTextColor(R.id.tv_see_detail, Color.parseColor("#1C6EF7"));
            } else {
                holder.setTextColor(R.id.tv_see_detail, Color.parseColor("#FF55C8CB"));
            }

            List<BoyaGuide.SectionListEntity> sectionList = guide.getSectionList();

            // Only the first section is shown. A null or empty section list leaves the section
            // name, list, divider and link as the recycled view had them, and sets no click
            // listener.
            if (sectionList != null && !sectionList.isEmpty()) {
                BoyaGuide.SectionListEntity section = sectionList.get(0);
                if (!TextUtils.isEmpty(section.getTitle())) {
                    holder.setVisible(R.id.tv_section_name, true);
                    holder.setText(R.id.tv_section_name, section.getTitle());
                } else {
                    holder.setVisible(R.id.tv_section_name, false);
                }

                List<BoyaGuide.SectionListEntity.ElementListEntity> elements = section.getElementList();

                // With no elements, the list is cleared and the divider and link are shown.
                if (elements != null && !elements.isEmpty()) {
                    RecyclerView rvResult = holder.getView(R.id.rv_result);
                    rvResult.setAdapter(new GuideMultiTypeAdapter(context, elements));
                    rvResult.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                    // Only the first element's type decides visibility, and it must be non-null
                    // because equalsIgnoreCase is called on it.
                    String type = elements.get(0).getType();

                    // A first element of image or video hides the divider and link only when there
                    // is exactly one section. With two sections, for example, both are shown.
                    if (type.equalsIgnoreCase("image") || type.equalsIgnoreCase("video")) {
                        if (sectionList.size() == 1) {
                            holder.getView(R.id.view_divider).setVisibility(View.GONE);
                            holder.getView(R.id.tv_see_detail).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.view_divider).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_see_detail).setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.getView(R.id.view_divider).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_see_detail).setVisibility(View.VISIBLE);

                    }
                } else {
                    RecyclerView rvResult = holder.getView(R.id.rv_result);
                    rvResult.setAdapter(null);
                    holder.getView(R.id.view_divider).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_see_detail).setVisibility(View.VISIBLE);
                }

                // The listener is set whenever a section exists, even when the link is hidden. It
                // opens the URL built from the question text and uses the question as the page
                // title.
                holder.setOnClickListener(R.id.tv_see_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.openLinkForPage(context, TeacherVersionUtils.buildGuideUrl(guide.getQuestion()), guide.getQuestion());
                    }
                });
            }

        }

    }

}
