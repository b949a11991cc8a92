/*
 * Hosts one resume-editing fragment, chosen by a class name passed in the launching Intent.
 * getIntent builds that Intent, and callers add any extras such as "data", "option_type" or "type"
 * themselves. onCreate reuses a fragment the manager already holds in the container. Otherwise it
 * matches the name against known fragment classes, unpacks that fragment's extra and adds it, and
 * finishes the activity if the name is empty or unknown. The chosen fragment is kept in a field
 * that onKeyDown and onActivityResult use to route back presses and results to it.
 */
package com.belnevia.solrifen.plus.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.Option;
import com.belnevia.solrifen.plus.model.ResumeCampusDuty;
import com.belnevia.solrifen.plus.model.ResumeCampusEvent;
import com.belnevia.solrifen.plus.model.ResumeCampusReward;
import com.belnevia.solrifen.plus.model.ResumeCert;
import com.belnevia.solrifen.plus.model.ResumeEduExp;
import com.belnevia.solrifen.plus.model.ResumeIntern;
import com.belnevia.solrifen.plus.model.ResumeLang;
import com.belnevia.solrifen.plus.model.ResumeProject;
import com.belnevia.solrifen.plus.model.ResumeSkill;
import com.belnevia.solrifen.plus.ui.job.jbxx.JbxxFragment;
import com.belnevia.solrifen.plus.ui.job.jyjl.JyjlFragment;
import com.belnevia.solrifen.plus.ui.job.name.NameFragment;
import com.belnevia.solrifen.plus.ui.job.option.OptionFragment;
import com.belnevia.solrifen.plus.ui.job.qzyx.QzyxFragment;
import com.belnevia.solrifen.plus.ui.job.resume.ResumeFragment;
import com.belnevia.solrifen.plus.ui.job.scjn.ScjnFragment;
import com.belnevia.solrifen.plus.ui.job.sxjl.SxjlFragment;
import com.belnevia.solrifen.plus.ui.job.xmjy.XmjyFragment;
import com.belnevia.solrifen.plus.ui.job.xnhd.XnhdFragment;
import com.belnevia.solrifen.plus.ui.job.xnjl.XnjlFragment;
import com.belnevia.solrifen.plus.ui.job.xnzw.XnzwFragment;
import com.belnevia.solrifen.plus.utils.SoftKeyboardHideUtil;

import java.util.ArrayList;

public class ResumeContainerActivity extends MvpActivity {

    /**
     * The extra holds a fully qualified class name, compared against Class.getName() in onCreate.
     */
    public static final String FRAGMENT_NAME = "FRAGMENT_NAME";
    /**
     * Set in onCreate, either from the fragment manager or from the newly built fragment.
     */
    private Fragment fragment;

    /**
     * A static overload distinct from the inherited instance getIntent(), which onCreate uses to
     * read the extras back.
     */
    public static Intent getIntent(Context context, Class clazz) {
        return new Intent(context, ResumeContainerActivity.class)
                .putExtra(FRAGMENT_NAME, (clazz).getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        SoftKeyboardHideUtil.attach(this);

        // After recreation the manager restores the fragment into the container, so looking it up
        // first avoids adding a second copy; the switch below runs only when none exists.
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            String fragmentName = getIntent().getStringExtra(FRAGMENT_NAME);
            if (TextUtils.isEmpty(fragmentName)) {
                finish();
                return;
            }
            // Names are matched case-insensitively for every branch except NameFragment, which
            // uses an exact equals.
            if (fragmentName.equalsIgnoreCase(ResumeFragment.class.getName())) {
                fragment = ResumeFragment.newInstance();
            } else if (fragmentName.equalsIgnoreCase(QzyxFragment.class.getName())) {
                fragment = QzyxFragment.newInstance();
            } else if (fragmentName.equalsIgnoreCase(JbxxFragment.class.getName())) {
                fragment = JbxxFragment.newInstance();
            } else if (fragmentName.equalsIgnoreCase(JyjlFragment.class.getName())) {
                // The "data" extra holds a different Parcelable type per fragment and is null when
                // the caller sent none, which opens the form without a record.
                ResumeEduExp resumeEduExp = getIntent().getParcelableExtra("data");
                fragment = JyjlFragment.newInstance(resumeEduExp);
            } else if (fragmentName.equalsIgnoreCase(SxjlFragment.class.getName())) {
                ResumeIntern resumeIntern = getIntent().getParcelableExtra("data");
                fragment = SxjlFragment.newInstance(resumeIntern);
            } else if (fragmentName.equalsIgnoreCase(OptionFragment.class.getName())) {
                // option_type 0 reads the "data" extra as a ResumeLang and 1 as a ResumeCert; any
                // other value, or a missing record, leaves selected null.
                int optionType = getIntent().getIntExtra("option_type", 0);
                ArrayList<Option> selected = null;
                if (optionType == 0) {
                    ResumeLang resumeLang = getIntent().getParcelableExtra("data");
                    if (resumeLang != null) {
                        selected = new ArrayList<>();
                        // The single existing record becomes a one-element Option list, with its
                        // code, parent code, names and sequence number copied.
                        Option option = new Option(resumeLang.getCode(), resumeLang.getPcode(), resumeLang.getName(), resumeLang.getPname());
                        option.setSeqNum(resumeLang.getSeqNum());
                        selected.add(option);
                    }
                } else if (optionType == 1) {
                    ResumeCert resumeCetr = getIntent().getParcelableExtra("data");
                    if (resumeCetr != null) {
                        selected = new ArrayList<>();
                        Option option = new Option(resumeCetr.getCode(), resumeCetr.getPcode(), resumeCetr.getName(), resumeCetr.getPname());
                        option.setSeqNum(resumeCetr.getSeqNum());
                        selected.add(option);
                    }
                }

                // OptionFragment receives null when there is no record to preselect.
                fragment = OptionFragment.newInstance(selected, optionType);
            } else if (fragmentName.equalsIgnoreCase(XmjyFragment.class.getName())) {
                ResumeProject resumeProject = getIntent().getParcelableExtra("data");
                fragment = XmjyFragment.newInstance(resumeProject);
            } else if (fragmentName.equalsIgnoreCase(XnzwFragment.class.getName())) {
                ResumeCampusDuty resumeCampusDuty = getIntent().getParcelableExtra("data");
                fragment = XnzwFragment.newInstance(resumeCampusDuty);
            } else if (fragmentName.equalsIgnoreCase(XnjlFragment.class.getName())) {
                ResumeCampusReward resumeCampusReward = getIntent().getParcelableExtra("data");
                fragment = XnjlFragment.newInstance(resumeCampusReward);
            } else if (fragmentName.equalsIgnoreCase(XnhdFragment.class.getName())) {
                ResumeCampusEvent resumeCampusEvent = getIntent().getParcelableExtra("data");
                fragment = XnhdFragment.newInstance(resumeCampusEvent);
            } else if (fragmentName.equalsIgnoreCase(ScjnFragment.class.getName())) {
                ResumeSkill resumeSkill = getIntent().getParcelableExtra("data");
                fragment = ScjnFragment.newInstance(resumeSkill);
            } else if (fragmentName.equals(NameFragment.class.getName())) {
                // The "type" extra defaults to 1 when absent.
                fragment = NameFragment.newInstance(getIntent().getIntExtra("type", 1));
            }
            // Reached when the name matches none of the branches, so the activity closes instead
            // of showing an empty container.
            if (fragment == null) {
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment instanceof QzyxFragment) {
                ((QzyxFragment) fragment).onBackPressed();
                return true;
            } else if (fragment instanceof JbxxFragment) {
                ((JbxxFragment) fragment).onBackPressed();
                return true;
            } else if (fragment instanceof JyjlFragment) {
                ((JyjlFragment) fragment).onBackPressed();
                return true;
            } else if (fragment instanceof SxjlFragment) {
                ((SxjlFragment) fragment).onBackPressed();
                return true;
            } else if (fragment instanceof XmjyFragment) {
                ((XmjyFragment) fragment).onBackPressed();
                return true;
            } else if (fragment instanceof XnzwFragment) {
                ((XnzwFragment) fragment).onBackPressed();
                return true;
            } else if (fragment instanceof XnjlFragment) {
                ((XnjlFragment) fragment).onBackPressed();
                return true;
            } else if (fragment instanceof XnhdFragment) {
                ((XnhdFragment) fragment).onBackPressed();
                return true;
            } else if (fragment instanceof ScjnFragment) {
                ((ScjnFragment) fragment).onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment instanceof ResumeFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


}
