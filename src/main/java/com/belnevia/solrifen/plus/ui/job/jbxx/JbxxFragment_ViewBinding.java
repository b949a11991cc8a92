/*
 * Connects JbxxFragment's fourteen view fields to the views in a given layout and disconnects them
 * again. The constructor looks each one up by id and type, and unbind clears the target reference
 * and sets every field to null.
 */
package com.belnevia.solrifen.plus.ui.job.jbxx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ClearEditText;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class JbxxFragment_ViewBinding implements Unbinder {
    /**
     * A null value here means unbind has already run.
     */
    private JbxxFragment target;

    /**
     * Each lookup requires a view with that id and type, and the quoted field name identifies
     * which field failed. The fields are assigned in declaration order.
     */
    @UiThread
    public JbxxFragment_ViewBinding(JbxxFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
        target.tvJuzu = Utils.findRequiredViewAsType(source, R.id.tv_juzu, "field 'tvJuzu'", TextView.class);
        target.llJuzu = Utils.findRequiredViewAsType(source, R.id.ll_juzu, "field 'llJuzu'", LinearLayout.class);
        target.tvHuji = Utils.findRequiredViewAsType(source, R.id.tv_huji, "field 'tvHuji'", TextView.class);
        target.llHuji = Utils.findRequiredViewAsType(source, R.id.ll_huji, "field 'llHuji'", LinearLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", ClearEditText.class);
        target.tvZwpj = Utils.findRequiredViewAsType(source, R.id.tv_zwpj, "field 'tvZwpj'", TextView.class);
        target.etZwpj = Utils.findRequiredViewAsType(source, R.id.et_zwpj, "field 'etZwpj'", EditText.class);
        target.tvWriteLimit = Utils.findRequiredViewAsType(source, R.id.tv_write_limit, "field 'tvWriteLimit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JbxxFragment target = this.target;
        // A second call to unbind fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so even this call marks the binding
        // as released.
        this.target = null;

        // Nulling the fields drops the fragment's references to the views; any of the fragment's
        // methods that use these views will then fail until they are bound again.
        target.titleBar = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvBirthday = null;
        target.llBirthday = null;
        target.tvJuzu = null;
        target.llJuzu = null;
        target.tvHuji = null;
        target.llHuji = null;
        target.etPhone = null;
        target.etEmail = null;
        target.tvZwpj = null;
        target.etZwpj = null;
        target.tvWriteLimit = null;
    }
}
