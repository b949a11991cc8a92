/*
 * Shows one teacher notice, either as received or as sent, and lets the user act on it. The
 * arguments give a notice id, a direction ("send" or "receive") and optionally a cached entity.
 * onViewCreated reads them, sets up the attachment list and listeners, shows any cached entity at
 * once and then asks the presenter for fresh detail. Presenter callbacks (onNotificationSuccess,
 * onIgnoreSuccess, onMarkSuccess and their failures) update _cur_entity and the buttons. The mark,
 * ignore and member actions read _cur_entity, so they depend on an entity having been set by the
 * arguments or by a successful load.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail.amp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.IgnoreEvent;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.NotificationAttachmentAdapter;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.plus.widget.OnBarClickListener;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import unnamed.AmpNoticeDetailPresenter;
import unnamed.CommonUtils;
import unnamed.ApmToast;

public class AmpNoticeDetailFragment extends MvpFragment implements AmpNoticeDetailContract.View {

    /**
     * Argument keys used by newInstance and initViews. CACHE_DATA is also the intent extra key
     * when the member list is opened.
     */
    public static String INFORMID = "informId";
    public static String FROM = "from";
    /**
     * The two values of _from. Any other value leaves the direction-specific views as the layout
     * defines them.
     */
    public static final String SEND = "send";
    public static final String RECEIVE = "receive";
    public static String CACHE_DATA = "cache_data";
    @BindView(R.id.id_apm_title_bar) ApmTitleBar titleBar;
    @BindView(R.id.tv_title) TextView senderTitle;
    @BindView(R.id.tv_date) TextView noticeTime;
    @BindView(R.id.tv_content) TextView content;
    @BindView(R.id.ll_attachment) LinearLayout attachmentArea;
    @BindView(R.id.rv_attachment) RecyclerView attachRecycler;
    @BindView(R.id.id_sender_short) TextView sender;
    @BindView(R.id.id_sender_area) RelativeLayout senderArea;
    @BindView(R.id.id_receiver_area) RelativeLayout receiverArea;
    @BindView(R.id.id_receiver_info) TextView receiverInfo;
    @BindView(R.id.id_receiver_status) TextView receiverStatus;
    @BindView(R.id.ll_mark_read) TextView mark;
    @BindView(R.id.ll_read_success) TextView marked;
    @BindView(R.id.ll_ignore) TextView ignore;
    @BindView(R.id.ll_cancel_ignore) TextView cancelIgnore;
    @BindView(R.id.id_nested_scroller) NestedScrollView nestedScrollView;
    @BindView(R.id.id_attach_flag) ImageView attachFlag;
    @BindView(R.id.id_attach_area) RelativeLayout attachArea;
    @BindView(R.id.id_attach_count) TextView attachCount;
    @BindView(R.id.rl_operate) RelativeLayout operateArea;

    /**
     * Screen y of the scroll view, refreshed on every scrollByDistance call.
     */
    private int nestedScrollViewTop;
    AmpNoticeDetailPresenter presenter;
    NotificationAttachmentAdapter attachAdapter;
    TeacherNotice.InformationEntity _cur_entity;

    /**
     * Id used for the detail request. It comes from the arguments and is overwritten by the cached
     * entity's id when an entity was passed.
     */
    int _informId;
    String _from;

    public static AmpNoticeDetailFragment newInstance(int informId, String from, TeacherNotice.InformationEntity entity) {
        AmpNoticeDetailFragment fragment = new AmpNoticeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INFORMID, informId);
        bundle.putString(FROM, from);
        bundle.putSerializable(CACHE_DATA, entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new AmpNoticeDetailPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_amp_notice_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        if (getArguments() != null) {
            _informId = getArguments().getInt(INFORMID);
            _from = getArguments().getString(FROM);
            if (getArguments().containsKey(CACHE_DATA)) {
                _cur_entity = (TeacherNotice.InformationEntity) getArguments().getSerializable(CACHE_DATA);
            }
        }

        attachRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Transparent 10 dp dividers only add spacing between attachment rows.
        attachRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(UIUtils.dip2px(10.0F)).color(getResources().getColor(R.color.transparent))
                .build());
        attachAdapter = new NotificationAttachmentAdapter();
        attachRecycler.setAdapter(attachAdapter);

        // All four action buttons start hidden. showNotice reveals only the ones that fit the
        // direction and the notice's status, so none appear until an entity is displayed.
        mark.setVisibility(View.GONE);
        marked.setVisibility(View.GONE);
        cancelIgnore.setVisibility(View.GONE);
        ignore.setVisibility(View.GONE);

        switch (_from) {
            case RECEIVE:
                // INVISIBLE rather than GONE, so the receiver summary still takes up its space in
                // the layout.
                receiverArea.setVisibility(View.INVISIBLE);
                sender.setVisibility(View.VISIBLE);
                senderTitle.setVisibility(View.VISIBLE);
                break;
            case SEND:
                sender.setVisibility(View.GONE);
                senderTitle.setVisibility(View.GONE);
                // Sent notices never show the attachment jump area; showNotice also skips making
                // it visible when _from is SEND.
                attachArea.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void initListeners() {
        titleBar.setOnBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onBarRightClick() {
            }
        });

        attachAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current data, which showNotice sets.
                TeacherNotice.InformationEntity.AttachmentEntity entity = attachAdapter.getData().get(position);
                // A null or empty URL cannot be downloaded, so a short toast is shown instead.
                if (!TextUtils.isEmpty(entity.getFileUrl())) {
                    CommonUtils.downloadAttachment(getActivity(), entity.getFileUrl(), "");
                } else {
                    Toast.makeText(getContext(), "没有下载地址", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initData() {
        // A cached entity is shown immediately, and its id replaces the id taken from the
        // arguments.
        if (_cur_entity != null) {
            _informId = _cur_entity.getInformId();
            showNotice(_cur_entity);
        }

        // -1 means there is no notice to fetch. Otherwise the detail is requested even after a
        // cached entity was shown, and onNotificationSuccess then redraws with the loaded copy.
        if (_informId == -1) {
            return;
        }

        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("informId", _informId);
        presenter.getNotificationDetail(requestMap);
    }

    /**
     * Routes clicks by view id. Marking and ignoring use _cur_entity's id rather than _informId.
     */
    @OnClick({2131297240, 2131297950, 2131298004, 2131297929, 2131297879, 2131297102})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.id_attach_area:
                scrollByDistance();
                break;
            case R.id.ll_mark_read:
                presenter.markNoticeRead(_cur_entity.getInformId());
                break;
            case R.id.ll_ignore:
                // Ignoring is confirmed first. Only the dialog's confirm button calls ignoreNotice
                // with 1, and the other button has no listener. onIgnoreSuccess or onIgnoreFail
                // reports the result.
                DialogUtils.createConfirmBlueDialog(getActivity(), "要忽略该条通知吗？", "不忽略", "忽略", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.ignoreNotice(_cur_entity.getInformId(), 1);
                    }
                }).show();
                break;
            case R.id.ll_cancel_ignore:
                // Same confirmation flow as ignoring, but it passes 0 to undo the ignore.
                DialogUtils.createConfirmBlueDialog(getActivity(), "要撤销忽略该条通知吗？", "不撤销", "撤销", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.ignoreNotice(_cur_entity.getInformId(), 0);
                    }
                }).show();
                break;
            case R.id.id_receiver_status:
                // Opens the tabs of unconfirmed and confirmed members. The current entity is
                // passed under the same "cache_data" key that AmpMemberFragment reads from its
                // arguments.
                startActivity(ContainerActivity.getIntent(getContext(), AmpMemberFragment.class)
                        .putExtra(CACHE_DATA, _cur_entity));
                break;
            default:
                break;
        }
    }

    /**
     * Scrolls by the attachment list's distance from the scroll view's top on screen. For
     * example, a list 900 pixels below the scroll view's top scrolls by 900 pixels.
     */
    public void scrollByDistance() {
        // One array serves both reads; index 1 holds the on-screen y.
        int[] location = new int[2];
        nestedScrollView.getLocationOnScreen(location);
        nestedScrollViewTop = location[1];
        attachmentArea.getLocationOnScreen(location);
        nestedScrollView.smoothScrollBy(0, location[1] - nestedScrollViewTop);
    }

    @Override
    public void onNotificationSuccess(TeacherNotice.InformationEntity entity) {
        // A null result keeps whatever was shown before.
        if (entity != null) {
            _cur_entity = entity;
            showNotice(entity);
        }
    }

    @Override
    public void onNotificationError() {
    }

    /**
     * Redraws every field from the entity and chooses which of the senderArea, receiverArea and
     * action buttons appear from _from and the entity's counts and flags.
     */
    private void showNotice(TeacherNotice.InformationEntity entity) {
        if (entity != null) {
            noticeTime.setText(entity.getSendTime());
            content.setText(entity.getContent());

            ArrayList<TeacherNotice.InformationEntity.AttachmentEntity> attachmentEntityList = entity.getAttachments();
            // The jump area with the count appears only when the notice was not sent by this user,
            // while the list itself appears for both directions. With no attachments both are
            // hidden. For example, three attachments on a received notice show "3" in attachCount.
            if (attachmentEntityList != null && !attachmentEntityList.isEmpty()) {
                if (!SEND.equals(_from)) {
                    attachArea.setVisibility(View.VISIBLE);
                    attachCount.setText(String.valueOf(attachmentEntityList.size()));
                }
                attachmentArea.setVisibility(View.VISIBLE);
                attachAdapter.setData(attachmentEntityList);
            } else {
                attachArea.setVisibility(View.GONE);
                attachmentArea.setVisibility(View.GONE);
            }

            switch (_from) {
                case RECEIVE:
                    receiverArea.setVisibility(View.INVISIBLE);
                    sender.setVisibility(View.VISIBLE);
                    senderTitle.setVisibility(View.VISIBLE);
                    // The sender appears twice: a short form from getTailString with 2, and the
                    // full name inside str_notice_from.
                    sender.setText(CommonUtils.getTailString(entity.getSenderName(), 2));
                    senderTitle.setText(getResources().getString(R.string.str_notice_from, entity.getSenderName()));

                    // Any status other than 0 shows the marked label in place of the mark button.
                    if (entity.getProcessStatus() == 0) {//0:未阅读 1：已阅读
                        mark.setVisibility(View.VISIBLE);
                        marked.setVisibility(View.INVISIBLE);
                    } else {
                        mark.setVisibility(View.INVISIBLE);
                        marked.setVisibility(View.VISIBLE);
                    }
                    break;
                case SEND:
                    receiverArea.setVisibility(View.VISIBLE);

                    // With more than one recipient, the total is appended. Any literal "..." is
                    // removed from the receiver name, and a null or empty name becomes empty text.
                    // For example, a name "A..." with 5 recipients reads 接收人:A等5人.
                    if (entity.getTotalUserCount() > 1) {
                        receiverInfo.setText(String.format("接收人:%1$s等%2$s人", TextUtils.isEmpty(entity.getReceiverName()) ? "" : entity.getReceiverName().replace("...", ""), String.valueOf(entity.getTotalUserCount())));
                    } else {
                        receiverInfo.setText(String.format("接收人:%1$s", TextUtils.isEmpty(entity.getReceiverName()) ? "" : entity.getReceiverName().replace("...", "")));
                    }
                    // For example, 5 recipients with 3 confirmations show "2人未确认" in the warning
                    // color. Once confirmations reach the total, str_all_confirm shows in the
                    // other color.
                    if (entity.getTotalUserCount() > entity.getConfirmUserCount()) {
                        receiverStatus.setText(String.format("%1$s人未确认", String.valueOf(entity.getTotalUserCount() - entity.getConfirmUserCount())));
                        receiverStatus.setTextColor(getResources().getColor(R.color.color_FF980B));
                    } else {
                        receiverStatus.setText(R.string.str_all_confirm);
                        receiverStatus.setTextColor(getResources().getColor(R.color.color_5BC7A8));
                    }

                    // When everyone has confirmed, neither ignore button appears, whatever
                    // isIgnore holds.
                    if (entity.getTotalUserCount() > entity.getConfirmUserCount()) {//还有未确认的学生，显示忽略按钮
                        if (entity.getIsIgnore() == 0) {//未忽略，显示忽略按钮
                            ignore.setVisibility(View.VISIBLE);
                            cancelIgnore.setVisibility(View.INVISIBLE);
                        } else {
                            ignore.setVisibility(View.INVISIBLE);
                            cancelIgnore.setVisibility(View.VISIBLE);
                        }
                    } else {//都已经确认
                        ignore.setVisibility(View.INVISIBLE);
                        cancelIgnore.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onIgnoreSuccess() {
        // Flips the local flag instead of reloading: any positive value becomes 0, and 0 becomes
        // 1. The new value then picks the toast and the button; for example, 1 becomes 0, which
        // shows the cancel-ignore success toast and the ignore button.
        _cur_entity.setIsIgnore(_cur_entity.getIsIgnore() > 0 ? 0 : 1);
        if (_cur_entity.getIsIgnore() == 0) {
            ApmToast.showForegroundToast(getString(R.string.str_cancel_ignore_success));
            ignore.setVisibility(View.VISIBLE);
            cancelIgnore.setVisibility(View.INVISIBLE);
        } else {
            ApmToast.showForegroundToast(getString(R.string.str_ignore_success));
            ignore.setVisibility(View.INVISIBLE);
            cancelIgnore.setVisibility(View.VISIBLE);
        }
        // Posts the notice id and the new flag on the default EventBus for any subscriber to
        // IgnoreEvent.
        EventBus.getDefault().post(new IgnoreEvent(_cur_entity.getInformId(), _cur_entity.getIsIgnore()));
    }

    @Override
    public void onIgnoreFail() {
        // Only a toast is shown; the flag and buttons keep their previous state, so the action can
        // be tried again.
        ApmToast.showForegroundToast(getString(R.string.str_operate_fail));
    }

    @Override
    public void onMarkSuccess() {
        // The toast is delayed by 100 ms and the status is set to 1 locally. The activity is then
        // finished, so this screen closes once the notice is marked.
        ApmToast.showDelayedToast(getString(R.string.str_mark_success), 100L);
        _cur_entity.setProcessStatus(1);
        if (_cur_entity.getProcessStatus() == 0) {//0:未阅读 1：已阅读
            mark.setVisibility(View.VISIBLE);
            marked.setVisibility(View.INVISIBLE);
        } else {
            mark.setVisibility(View.INVISIBLE);
            marked.setVisibility(View.VISIBLE);
        }

        getActivity().finish();
    }

    @Override
    public void onMarkFail() {
        // As with ignoring, a failure only shows a toast and leaves the status and buttons
        // unchanged.
        ApmToast.showForegroundToast(getString(R.string.str_operate_fail));
    }
}
