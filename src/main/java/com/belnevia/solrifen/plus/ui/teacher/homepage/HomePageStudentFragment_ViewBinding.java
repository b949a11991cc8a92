/*
 * Fills the fragment's view fields by looking up each id in the inflated layout, and clears them
 * again on unbind. The constructor writes the package-private fields of HomePageStudentFragment
 * directly, so this class must stay in the same package. unbind sets the same fourteen fields to
 * null and drops its reference to the fragment.
 */
package com.belnevia.solrifen.plus.ui.teacher.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomePageStudentFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; null afterwards means the bindings are cleared.
     */
    private HomePageStudentFragment target;

    @UiThread
    public HomePageStudentFragment_ViewBinding(HomePageStudentFragment target, View source) {
        this.target = target;

        // Every lookup is required: if the id is missing from source or the view is not of the
        // given class, ButterKnife throws and uses the quoted field description in its message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.tvAcademy = Utils.findRequiredViewAsType(source, R.id.tv_academy, "field 'tvAcademy'", TextView.class);
        target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        target.llGrade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'llGrade'", LinearLayout.class);
        target.llAcademy = Utils.findRequiredViewAsType(source, R.id.ll_academy, "field 'llAcademy'", LinearLayout.class);
        target.llMajor = Utils.findRequiredViewAsType(source, R.id.ll_major, "field 'llMajor'", LinearLayout.class);
        target.llClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
        target.tvAddBlackList = Utils.findRequiredViewAsType(source, R.id.tv_add_black_list, "field 'tvAddBlackList'", TextView.class);
        target.llSendMsg = Utils.findRequiredViewAsType(source, R.id.ll_send_msg, "field 'llSendMsg'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageStudentFragment target = this.target;
        // A second unbind call throws here instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that this binding no longer holds the fragment.
        this.target = null;

        // Nulling the view fields lets the destroyed view hierarchy be collected while the
        // fragment instance lives on.
        target.titleBar = null;
        target.civAvatar = null;
        target.tvName = null;
        target.ivGender = null;
        target.tvGrade = null;
        target.tvAcademy = null;
        target.tvMajor = null;
        target.tvClass = null;
        target.llGrade = null;
        target.llAcademy = null;
        target.llMajor = null;
        target.llClass = null;
        target.tvAddBlackList = null;
        target.llSendMsg = null;
    }
}
