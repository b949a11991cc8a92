/*
 * Shows one guide. The guide passed in the arguments supplies the title and one section block per
 * section, each appended in order to a shared container. Once the sections are built, the
 * presenter is asked for the answer to the guide's question, and its result may append a
 * recommended-services block to the same container. The title bar's right action shares the
 * guide's question with a link built from it.
 */
package com.belnevia.solrifen.plus.ui.teacher.search.guidedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.plus.model.BoyaGuideService;
import com.belnevia.solrifen.plus.model.BoyaSearchResult;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.utils.ShareUtils;
import com.belnevia.solrifen.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideDetailPresenter;

public class GuideDetailFragment extends MvpFragment implements GuideDetailContract.View {

    public static final String GUIDE_ENTITY = "guide_entity";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_section_container)
    LinearLayout llSectionContainer;
    GuideDetailPresenter presenter;
    /**
     * Shared by every instance: each initData that finds sections overwrites it, so getQuestion
     * returns the most recently initialised guide's question, or null before any.
     */
    private static String question;
    /**
     * The question of this fragment's own guide, used when sharing.
     */
    private String guideQuestion;

    /**
     * Stores the guide in the arguments bundle under GUIDE_ENTITY, where initData reads it back.
     */
    public static GuideDetailFragment newInstance(BoyaGuide entity) {
        GuideDetailFragment fragment = new GuideDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(GUIDE_ENTITY, entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_search_detail;
    }

    @Override
    public void inject() {
        // The same presenter is also stored in the inherited mBasePresenter field, so both refer
        // to one object.
        presenter = new GuideDetailPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Shares this fragment's question with a link built from it; if initData found no
                // sections, the question is null.
                FreshCustomRes freshCustomRes = new FreshCustomRes(guideQuestion, null, TeacherVersionUtils.buildGuideUrl(guideQuestion), "点击查看更多", 4);
                ShareUtils.shareCustomRes(getNotNullActivity(), freshCustomRes);

            }
        });
        // Runs after the listener is set, and needs titleBar and llSectionContainer bound because
        // it writes to both.
        initData();
    }

    private void initData() {

        if (getArguments() != null) {
            BoyaGuide entity = getArguments().getParcelable(GuideDetailFragment.GUIDE_ENTITY);
            // With no arguments, a null entity or an empty section list, the title, both question
            // fields and the container stay untouched and no request is sent.
            if (entity != null && entity.getSectionList() != null && !entity.getSectionList().isEmpty()) {
                titleBar.setTitleName(entity.getQuestion());
                question = entity.getQuestion();
                guideQuestion = entity.getQuestion();
                List<BoyaGuide.SectionListEntity> list = entity.getSectionList();
                for (BoyaGuide.SectionListEntity sectionListEntity : list) {
                    // Each holder adds its own view to llSectionContainer, so the object itself is
                    // not kept.
                    new ViewHolderGuideDetail(getActivity(), llSectionContainer, sectionListEntity);
                }
                presenter.getQuestionAnswer(entity.getQuestion());
            }
        }
    }

    public static String getQuestion() {
        return question;
    }

    @Override
    public void showQuestionAnswer(BoyaSearchResult searchResult) {
        BoyaGuideService guideService = searchResult.getGuideService();
        if (guideService != null) {
            List<String> serviceIds = guideService.getServiceIds();
            if (serviceIds != null && !serviceIds.isEmpty()) {
                // The block is added only when at least one service is resolved; a guide service
                // with null or empty IDs adds nothing.
                ArrayList<AppService> services = presenter.findServicesByIds(serviceIds);
                if (!services.isEmpty()) {
                    new ViewHolderGuideRecommendService(getActivity(), llSectionContainer, services);
                }
            }
        }
    }

}
