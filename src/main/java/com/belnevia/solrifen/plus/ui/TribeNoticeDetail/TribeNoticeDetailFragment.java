/*
 * Displays one tribe notice. The fragment is created with the notice packed into its arguments and
 * draws it as soon as its view exists. It then asks the presenter for the full detail by notice
 * id, and when the presenter calls showDetail the same show routine redraws it.
 */
package com.belnevia.solrifen.plus.ui.TribeNoticeDetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.TribeNotice;

import unnamed.TribeNoticeDetailPresenter;

public class TribeNoticeDetailFragment extends MvpFragment implements TribeNoticeDetailContract.View {

    public static final String TRIBE_DETAIL = "tribe_detail";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tv_content)
    TextView tvContent;

    TribeNoticeDetailPresenter presenter;

    @Override
    public void inject() {
        // The presenter is also stored in the inherited mBasePresenter field; it must exist before
        // onViewCreated calls getDetail on it.
        presenter = new TribeNoticeDetailPresenter(this);
        mBasePresenter = presenter;
    }

    public static TribeNoticeDetailFragment newInstance(TribeNotice tribeNotice) {
        TribeNoticeDetailFragment fragment = new TribeNoticeDetailFragment();
        Bundle bundle = new Bundle();
        // The notice travels as a Parcelable under TRIBE_DETAIL, which onViewCreated reads back.
        bundle.putParcelable(TRIBE_DETAIL, tribeNotice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null) {
            TribeNotice tribeNotice = arguments.getParcelable(TRIBE_DETAIL);
            // With no arguments or no notice, nothing is drawn and no detail request is sent.
            if(tribeNotice != null) {
                show(tribeNotice);
                presenter.getDetail(tribeNotice.getNoticeId());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tribe_notice_detail;
    }

    @Override
    public void showDetail(TribeNotice tribeNotice) {
        show(tribeNotice);
    }

    /**
     * Time and read-count rows are hidden when their text is null or empty, e.g. a read count of
     * "12" shows "12" with the read suffix while "" hides the row; visibility is set both ways
     * because show can run twice on the same views.
     */
    private void show(TribeNotice notice) {
        tvTitle.setText(notice.getTitle());
        if(!TextUtils.isEmpty(notice.getCreateTime())) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(notice.getCreateTime());
        }else {
            tvTime.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(notice.getReadNum())) {
            tvRead.setVisibility(View.VISIBLE);
            tvRead.setText(String.format("%s人已读", notice.getReadNum()));
        }else {
            tvRead.setVisibility(View.GONE);
        }

        tvContent.setText(notice.getContent());
    }
}
