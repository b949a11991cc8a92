/*
 * Looks up each view that ResumeFragment uses under a root view and writes it into the matching
 * fragment field, then nulls every one of those fields in unbind. The constructor needs an
 * already-inflated layout, because each lookup requires its id to be present under source. Each
 * binding can be unbound only once. Every field is assigned from this class, so none can be
 * private in ResumeFragment, and each field's declared type must accept the class passed to its
 * lookup.
 */
package com.belnevia.solrifen.plus.ui.job.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ObservableScrollView;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class ResumeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private ResumeFragment target;

  /**
   * Marked for the UI thread because it reads the view hierarchy under source.
   */
  @UiThread
  public ResumeFragment_ViewBinding(ResumeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException that quotes the description string if
    // the id is missing or the view is not of the given class. Binding therefore stops at the
    // first failing field, and the fields after it stay unset.
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", ObservableScrollView.class);
    target.ivResumeBg = Utils.findRequiredViewAsType(source, R.id.iv_resume_bg, "field 'ivResumeBg'", ImageView.class);
    target.pbResume = Utils.findRequiredViewAsType(source, R.id.pb_resume, "field 'pbResume'", ProgressBar.class);
    // Avatar area: two image views, a RelativeLayout and a caption text view, each bound on its
    // own.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    target.tvPhotp = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhotp'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvResumeName = Utils.findRequiredViewAsType(source, R.id.tv_resume_name, "field 'tvResumeName'", TextView.class);
    target.tvResumeIntegrity = Utils.findRequiredViewAsType(source, R.id.tv_resume_integrity, "field 'tvResumeIntegrity'", TextView.class);
    // The qzyx group binds an edit icon, a header text, five detail texts, a data LinearLayout
    // (llQzyxData) and an add LinearLayout (llQzyxAdd).
    target.ivQzyxEdit = Utils.findRequiredViewAsType(source, R.id.iv_qzyx_edit, "field 'ivQzyxEdit'", ImageView.class);
    target.tvQzyx = Utils.findRequiredViewAsType(source, R.id.tv_qzyx, "field 'tvQzyx'", TextView.class);
    target.tvQzyxJobLocation = Utils.findRequiredViewAsType(source, R.id.tv_qzyx_job_location, "field 'tvQzyxJobLocation'", TextView.class);
    target.tvQzyxJobType = Utils.findRequiredViewAsType(source, R.id.tv_qzyx_job_type, "field 'tvQzyxJobType'", TextView.class);
    target.tvQzyxPracticeDays = Utils.findRequiredViewAsType(source, R.id.tv_qzyx_practice_days, "field 'tvQzyxPracticeDays'", TextView.class);
    target.tvQzyxPracticeSalary = Utils.findRequiredViewAsType(source, R.id.tv_qzyx_practice_salary, "field 'tvQzyxPracticeSalary'", TextView.class);
    target.tvQzyxFulltimeSalary = Utils.findRequiredViewAsType(source, R.id.tv_qzyx_fulltime_salary, "field 'tvQzyxFulltimeSalary'", TextView.class);
    target.llQzyxData = Utils.findRequiredViewAsType(source, R.id.ll_qzyx_data, "field 'llQzyxData'", LinearLayout.class);
    target.llQzyxAdd = Utils.findRequiredViewAsType(source, R.id.ll_qzyx_add, "field 'llQzyxAdd'", LinearLayout.class);
    // The jbxx group has the same edit icon, header and detail texts, and a data LinearLayout, but
    // it has no add container.
    target.ivJbxxEdit = Utils.findRequiredViewAsType(source, R.id.iv_jbxx_edit, "field 'ivJbxxEdit'", ImageView.class);
    target.tvJbxx = Utils.findRequiredViewAsType(source, R.id.tv_jbxx, "field 'tvJbxx'", TextView.class);
    target.tvJbxxName = Utils.findRequiredViewAsType(source, R.id.tv_jbxx_name, "field 'tvJbxxName'", TextView.class);
    target.tvJbxxSex = Utils.findRequiredViewAsType(source, R.id.tv_jbxx_sex, "field 'tvJbxxSex'", TextView.class);
    target.tvJbxxBirthday = Utils.findRequiredViewAsType(source, R.id.tv_jbxx_birthday, "field 'tvJbxxBirthday'", TextView.class);
    target.tvJbxxJuzhu = Utils.findRequiredViewAsType(source, R.id.tv_jbxx_juzhu, "field 'tvJbxxJuzhu'", TextView.class);
    target.tvJbxxHuji = Utils.findRequiredViewAsType(source, R.id.tv_jbxx_huji, "field 'tvJbxxHuji'", TextView.class);
    target.tvJbxxPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_jbxx_phonenum, "field 'tvJbxxPhonenum'", TextView.class);
    target.tvJbxxMail = Utils.findRequiredViewAsType(source, R.id.tv_jbxx_mail, "field 'tvJbxxMail'", TextView.class);
    target.tvJbxxAssessment = Utils.findRequiredViewAsType(source, R.id.tv_jbxx_assessment, "field 'tvJbxxAssessment'", TextView.class);
    target.llJbxxData = Utils.findRequiredViewAsType(source, R.id.ll_jbxx_data, "field 'llJbxxData'", LinearLayout.class);
    // From jyjl on, each group binds four views in a fixed order: header TextView, data
    // LinearLayout, add TextView, add LinearLayout. A new group of this shape needs four lines
    // here and four matching lines in unbind.
    target.tvJyjl = Utils.findRequiredViewAsType(source, R.id.tv_jyjl, "field 'tvJyjl'", TextView.class);
    target.llJyjlData = Utils.findRequiredViewAsType(source, R.id.ll_jyjl_data, "field 'llJyjlData'", LinearLayout.class);
    target.tvJyjlAdd = Utils.findRequiredViewAsType(source, R.id.tv_jyjl_add, "field 'tvJyjlAdd'", TextView.class);
    target.llJyjlAdd = Utils.findRequiredViewAsType(source, R.id.ll_jyjl_add, "field 'llJyjlAdd'", LinearLayout.class);
    // llExpandMore is bound between the jyjl and sxjl groups. Each lookup is independent, so
    // binding order says nothing about layout position.
    target.llExpandMore = Utils.findRequiredViewAsType(source, R.id.ll_expand_more, "field 'llExpandMore'", LinearLayout.class);
    target.tvSxjl = Utils.findRequiredViewAsType(source, R.id.tv_sxjl, "field 'tvSxjl'", TextView.class);
    target.llSxjlData = Utils.findRequiredViewAsType(source, R.id.ll_sxjl_data, "field 'llSxjlData'", LinearLayout.class);
    target.tvSxjlAdd = Utils.findRequiredViewAsType(source, R.id.tv_sxjl_add, "field 'tvSxjlAdd'", TextView.class);
    target.llSxjlAdd = Utils.findRequiredViewAsType(source, R.id.ll_sxjl_add, "field 'llSxjlAdd'", LinearLayout.class);
    // The yynl group follows the same four-view pattern.
    target.tvYynl = Utils.findRequiredViewAsType(source, R.id.tv_yynl, "field 'tvYynl'", TextView.class);
    target.llYynlData = Utils.findRequiredViewAsType(source, R.id.ll_yynl_data, "field 'llYynlData'", LinearLayout.class);
    target.tvYynlAdd = Utils.findRequiredViewAsType(source, R.id.tv_yynl_add, "field 'tvYynlAdd'", TextView.class);
    target.llYynlAdd = Utils.findRequiredViewAsType(source, R.id.ll_yynl_add, "field 'llYynlAdd'", LinearLayout.class);
    target.tvXmjy = Utils.findRequiredViewAsType(source, R.id.tv_xmjy, "field 'tvXmjy'", TextView.class);
    target.llXmjyData = Utils.findRequiredViewAsType(source, R.id.ll_xmjy_data, "field 'llXmjyData'", LinearLayout.class);
    target.tvXmjyAdd = Utils.findRequiredViewAsType(source, R.id.tv_xmjy_add, "field 'tvXmjyAdd'", TextView.class);
    target.llXmjyAdd = Utils.findRequiredViewAsType(source, R.id.ll_xmjy_add, "field 'llXmjyAdd'", LinearLayout.class);
    // The xnzw group follows the same four-view pattern.
    target.tvXnzw = Utils.findRequiredViewAsType(source, R.id.tv_xnzw, "field 'tvXnzw'", TextView.class);
    target.llXnzwData = Utils.findRequiredViewAsType(source, R.id.ll_xnzw_data, "field 'llXnzwData'", LinearLayout.class);
    target.tvXnzwAdd = Utils.findRequiredViewAsType(source, R.id.tv_xnzw_add, "field 'tvXnzwAdd'", TextView.class);
    target.llXnzwAdd = Utils.findRequiredViewAsType(source, R.id.ll_xnzw_add, "field 'llXnzwAdd'", LinearLayout.class);
    target.tvXnjl = Utils.findRequiredViewAsType(source, R.id.tv_xnjl, "field 'tvXnjl'", TextView.class);
    target.llXnjlData = Utils.findRequiredViewAsType(source, R.id.ll_xnjl_data, "field 'llXnjlData'", LinearLayout.class);
    target.tvXnjlAdd = Utils.findRequiredViewAsType(source, R.id.tv_xnjl_add, "field 'tvXnjlAdd'", TextView.class);
    target.llXnjlAdd = Utils.findRequiredViewAsType(source, R.id.ll_xnjl_add, "field 'llXnjlAdd'", LinearLayout.class);
    // The xnhd group follows the same four-view pattern.
    target.tvXnhd = Utils.findRequiredViewAsType(source, R.id.tv_xnhd, "field 'tvXnhd'", TextView.class);
    target.llXnhdData = Utils.findRequiredViewAsType(source, R.id.ll_xnhd_data, "field 'llXnhdData'", LinearLayout.class);
    target.tvXnhdAdd = Utils.findRequiredViewAsType(source, R.id.tv_xnhd_add, "field 'tvXnhdAdd'", TextView.class);
    target.llXnhdAdd = Utils.findRequiredViewAsType(source, R.id.ll_xnhd_add, "field 'llXnhdAdd'", LinearLayout.class);
    target.tvScjn = Utils.findRequiredViewAsType(source, R.id.tv_scjn, "field 'tvScjn'", TextView.class);
    target.llScjnData = Utils.findRequiredViewAsType(source, R.id.ll_scjn_data, "field 'llScjnData'", LinearLayout.class);
    target.tvScjnAdd = Utils.findRequiredViewAsType(source, R.id.tv_scjn_add, "field 'tvScjnAdd'", TextView.class);
    target.llScjnAdd = Utils.findRequiredViewAsType(source, R.id.ll_scjn_add, "field 'llScjnAdd'", LinearLayout.class);
    // The jnzs group is the last of the four-view groups.
    target.tvJnzs = Utils.findRequiredViewAsType(source, R.id.tv_jnzs, "field 'tvJnzs'", TextView.class);
    target.llJnzsData = Utils.findRequiredViewAsType(source, R.id.ll_jnzs_data, "field 'llJnzsData'", LinearLayout.class);
    target.tvJnzsAdd = Utils.findRequiredViewAsType(source, R.id.tv_jnzs_add, "field 'tvJnzsAdd'", TextView.class);
    target.llJnzsAdd = Utils.findRequiredViewAsType(source, R.id.ll_jnzs_add, "field 'llJnzsAdd'", LinearLayout.class);
    // A standalone container bound after all the groups.
    target.llMoreData = Utils.findRequiredViewAsType(source, R.id.ll_more_data, "field 'llMoreData'", LinearLayout.class);
    // Bound as the project widget TitleBar, so the field must accept that type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // Only the qzyx, jbxx and jyjl groups have a flag text view; the others have none.
    target.tvQzyxFlag = Utils.findRequiredViewAsType(source, R.id.tv_qzyx_flag, "field 'tvQzyxFlag'", TextView.class);
    target.tvJbxxFlag = Utils.findRequiredViewAsType(source, R.id.tv_jbxx_flag, "field 'tvJbxxFlag'", TextView.class);
    target.tvJyjlFlag = Utils.findRequiredViewAsType(source, R.id.tv_jyjl_flag, "field 'tvJyjlFlag'", TextView.class);
  }

  /**
   * Releases every view reference taken in the constructor. Code in ResumeFragment that reads
   * these fields after this runs will see null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ResumeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that this binding no longer keeps the fragment
    // reachable.
    this.target = null;

    // Fields are cleared in the same order they were bound. Any field added to the constructor
    // must also be nulled here, or the fragment keeps that view alive.
    target.svRoot = null;
    target.ivResumeBg = null;
    target.pbResume = null;
    target.ivPhoto = null;
    target.rlAvatar = null;
    target.tvPhotp = null;
    target.ivAvatar = null;
    target.tvResumeName = null;
    target.tvResumeIntegrity = null;
    // Clears the qzyx group, including its edit icon and both containers.
    target.ivQzyxEdit = null;
    target.tvQzyx = null;
    target.tvQzyxJobLocation = null;
    target.tvQzyxJobType = null;
    target.tvQzyxPracticeDays = null;
    target.tvQzyxPracticeSalary = null;
    target.tvQzyxFulltimeSalary = null;
    target.llQzyxData = null;
    target.llQzyxAdd = null;
    // Clears the jbxx group, which has no add container.
    target.ivJbxxEdit = null;
    target.tvJbxx = null;
    target.tvJbxxName = null;
    target.tvJbxxSex = null;
    target.tvJbxxBirthday = null;
    target.tvJbxxJuzhu = null;
    target.tvJbxxHuji = null;
    target.tvJbxxPhonenum = null;
    target.tvJbxxMail = null;
    target.tvJbxxAssessment = null;
    target.llJbxxData = null;
    // Clears the four-view groups, four lines for each, from jyjl through jnzs, with llExpandMore
    // among them.
    target.tvJyjl = null;
    target.llJyjlData = null;
    target.tvJyjlAdd = null;
    target.llJyjlAdd = null;
    target.llExpandMore = null;
    target.tvSxjl = null;
    target.llSxjlData = null;
    target.tvSxjlAdd = null;
    target.llSxjlAdd = null;
    target.tvYynl = null;
    target.llYynlData = null;
    target.tvYynlAdd = null;
    target.llYynlAdd = null;
    target.tvXmjy = null;
    target.llXmjyData = null;
    target.tvXmjyAdd = null;
    target.llXmjyAdd = null;
    target.tvXnzw = null;
    target.llXnzwData = null;
    target.tvXnzwAdd = null;
    target.llXnzwAdd = null;
    target.tvXnjl = null;
    target.llXnjlData = null;
    target.tvXnjlAdd = null;
    target.llXnjlAdd = null;
    target.tvXnhd = null;
    target.llXnhdData = null;
    target.tvXnhdAdd = null;
    target.llXnhdAdd = null;
    target.tvScjn = null;
    target.llScjnData = null;
    target.tvScjnAdd = null;
    target.llScjnAdd = null;
    target.tvJnzs = null;
    target.llJnzsData = null;
    target.tvJnzsAdd = null;
    target.llJnzsAdd = null;
    // The last lines clear the standalone container, the title bar and the three flag text views.
    target.llMoreData = null;
    target.titleBar = null;
    target.tvQzyxFlag = null;
    target.tvJbxxFlag = null;
    target.tvJyjlFlag = null;
  }
}
