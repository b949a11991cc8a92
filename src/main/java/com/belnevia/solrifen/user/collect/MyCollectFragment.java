/*
 * Shows the user's collected items in a vertical list that loads in pages, and lets the user open
 * or remove each one. The presenter fetches pages of 20, keyed by timeValue. showCollectList
 * appends each page, or replaces the list when timeValue is 0, then shows the empty view or a
 * footer as needed. A tap routes by deletion status, link and resource type. A long press offers a
 * delete sheet that sends an "UNDO" request, and showCollect then removes that row. initData calls
 * the presenter, so it relies on inject having already set presenter.
 */
package com.belnevia.solrifen.user.collect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.CollectEvent;
import com.belnevia.solrifen.user.adapter.CollectAdapter;
import com.belnevia.solrifen.user.bean.FreshCollectVo;
import com.belnevia.solrifen.user.bean.LinkBean;
import com.belnevia.solrifen.user.decoration.ReplyDecoration;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.ConsultRouter;
import unnamed.FreshCollectPresenter;
import unnamed.UrlRouter;

public class MyCollectFragment extends MvpFragment implements CollectContract.View {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    private CollectAdapter adapter;

    private FreshCollectPresenter presenter;

    private TwinklingRefreshWrapper wrapper;

    /**
     * Paging cursor sent with each request: 0 asks for the first page, and onLoadMore sets it to
     * the last loaded item's timeValue. showCollectList treats 0 as "replace the list".
     */
    private long timeValue;

    /**
     * This same list object is passed to CollectAdapter, and every change to it here is followed
     * by notifyDataSetChanged on mHeaderAndFooterWrapper.
     */
    private List<FreshCollectVo> list;

    private ImageView emptyImg;

    private TextView emptyTip;

    @BindView(R.id.empty_reply_stub)
    ViewStub emptyStub;

    /**
     * Wraps adapter and is the adapter actually set on the RecyclerView, so change notifications
     * and the footer both go through it.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;



    public static MyCollectFragment newInstance() {
        return new MyCollectFragment();
    }

    @Override
    public void inject() {
        presenter = new FreshCollectPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        recyclerView.addItemDecoration(new ReplyDecoration());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

    }

    private void initData() {

        list = new ArrayList<>();

        wrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            // Left empty because pull-to-refresh is turned off just below; reloading from the
            // start happens only through onCollectEvent.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Continues from the oldest loaded item, e.g. if the last row has timeValue 1700,
                // the next request is (20, 1700); with an empty list the previous timeValue is
                // reused.
                if (!CollectionUtils.isEmpty(list)) {
                    timeValue = list.get(list.size() - 1).getTimeValue();
                }
                presenter.getCollectList(20, timeValue);
            }

        });

        refreshLayout.setEnableRefresh(false);

        adapter = new CollectAdapter(mActivity,list);

        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions outside list are ignored instead of making list.get throw.
                if (position < 0 || position > list.size() - 1) {
                    return;
                }
                FreshCollectVo freshCollectVo = list.get(position);
                if (freshCollectVo == null) {
                    return;
                }
                // A collected post marked DISABLE only shows a toast and opens nothing.
                if ("DISABLE".equals(freshCollectVo.getFreshDeleteStatus())) {
                    Toast.makeText(mActivity, UIUtils.getString(R.string.del_collect_msg_info),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // A link entry takes priority: its URL is opened and the fresh item is never
                // looked at.
                LinkBean linkBean = freshCollectVo.getLink();
                if (linkBean != null) {
                    UrlRouter.handleMampUrl(getActivity(), linkBean.getLinkUrl());
                    return;
                }
                FreshItem freshItem = freshCollectVo.getFresh();
                if (freshItem == null) {
                    return;
                }

                FreshResource resource = freshItem.reference;
                if (resource != null) {
                    // CONSULT items open localUrl first, then srcUrl; both empty, the news page.
                    // Any other item is a post and opens the post's detail page.
                    if ("CONSULT".equals(resource.resourceType)) {
                        if (!TextUtils.isEmpty(resource.localUrl)) {
                            ConsultRouter.openConsultUrl(mActivity, resource.localUrl
                                    , freshItem.freshId);
                            return;
                        }
                        if (!TextUtils.isEmpty(resource.srcUrl)) {
                            ConsultRouter.openConsultUrl(mActivity, resource.srcUrl
                                    , freshItem.freshId);
                            return;
                        }
                    }
                }
                // Reached when there is no reference, the type is not CONSULT, or both URLs are
                // empty; isInformation chooses between the consult detail page and the post detail
                // page.
                if (freshItem.isInformation()) {
                    ConsultRouter.openConsultDetail(mActivity, freshItem.freshId);
                } else {
                    ConsultRouter.openFreshDetail(mActivity, freshItem.freshId);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Any in-range position consumes the long press, even when the item has neither a
                // link nor a fresh item and no dialog is shown; out-of-range positions return
                // false.
                if (position >= 0 && position <= list.size() - 1) {
                    FreshCollectVo freshCollectVo=list.get(position);
                    if(freshCollectVo!=null){
                        LinkBean linkBean = freshCollectVo.getLink();
                        if(linkBean != null){
                            // Link entries are deleted by the link's id, and fresh entries by
                            // freshId.
                            initDelDialog(position, linkBean.getId());
                            return true;
                        }
                        FreshItem freshItem=freshCollectVo.getFresh();
                        if(freshItem!=null){
                            initDelDialog(position, freshItem.freshId,freshItem.isInformation());
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        recyclerView.setAdapter(mHeaderAndFooterWrapper);

        // First load: timeValue is still 0 here, so the response fills list from the start.
        presenter.getCollectList(20, timeValue);

    }

    @Override
    public void showCollectList(List<FreshCollectVo> freshCollectVos) {

        // The progress and loading indicators are closed before the null check, so they also stop
        // when no data comes back.
        closeWaveProgress();

        wrapper.finishRefreshOrLoadMore(false);

        if (freshCollectVos == null) {
            return;
        }

        // timeValue 0 means a first load or a reload after a CollectEvent, so the old rows are
        // dropped before the new page is added.
        if (timeValue == 0 && !CollectionUtils.isEmpty(list)) {
            list.clear();
        }

        list.addAll(freshCollectVos);

        mHeaderAndFooterWrapper.notifyDataSetChanged();

        // With nothing collected, the list is hidden and the stub is inflated to show the empty
        // image and text.
        if (list.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyStub.inflate();
            emptyImg = mBaseRootView.findViewById(R.id.empty_img);
            emptyImg.setImageResource(R.drawable.collect_empty_img);

            emptyTip = mBaseRootView.findViewById(R.id.empty_tip);
            emptyTip.setText("暂无收藏");
        }

        wrapper.updateLoadMoreForCount(freshCollectVos.size());

        // A page of 6 to 19 items adds the end-of-list footer, e.g. 12 items add it, 20 (a full
        // page) or 3 do not. The footer count check keeps it from being added twice.
        if (freshCollectVos.size() < 20 && freshCollectVos.size() > 5) {
            if (mHeaderAndFooterWrapper.getFootersCount() == 0) {
                View contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer, null);
                RelativeLayout relativeLayout = contentView.findViewById(R.id.bottom_tv_rl);
                // Width is set in code because the footer is inflated with a null parent, so the
                // layout params of its XML root are not applied.
                relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
                mHeaderAndFooterWrapper.addFootView(contentView);
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void showCollect(int position) {

        // Runs after a delete request; position is the index captured when the long press opened
        // the dialog.
        if (position < 0 || list.size() - 1 < position) {
            return;
        }
        list.remove(position);
        mHeaderAndFooterWrapper.notifyDataSetChanged();
        if (list.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyStub.inflate();
            emptyImg = mBaseRootView.findViewById(R.id.empty_img);
            emptyImg.setImageResource(R.drawable.collect_empty_img);

            emptyTip = mBaseRootView.findViewById(R.id.empty_tip);
            emptyTip.setText("暂无收藏");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    private void initDelDialog(final int position, final String entityId) {
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity).builder();
        dialog.setTitle("动态操作");
        dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // "UNDO" is the action value for removing the collect; the presenter is
                        // expected to call back showCollect with this position.
                        presenter.getCollect(position, entityId, "UNDO");
                    }
                });
        dialog.show();
    }

    /**
     * Same sheet as the link version, keyed by freshId; isInformation is taken but not passed to
     * the presenter.
     */
    private void initDelDialog(final int position, final String freshId,final boolean isInformation){
        ActionSheetDialog dialog=new ActionSheetDialog(mActivity).builder();
        dialog.setTitle("动态操作");
        dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                presenter.getCollect(position,freshId,"UNDO");
            }
        });
        dialog.show();
    }



    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }

    /**
     * Handled on the main thread. It only reloads when rows are already shown, resetting timeValue
     * so the response replaces the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent event) {
        if (!CollectionUtils.isEmpty(list)) {
            timeValue = 0;
            presenter.getCollectList(20, timeValue);
        }
    }
}
