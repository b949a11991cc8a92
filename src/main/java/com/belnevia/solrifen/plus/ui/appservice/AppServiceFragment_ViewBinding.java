/*
 * Binds 33 views of the service fragment's layout to same-named fields of AppServiceFragment, and
 * later clears them. The constructor resolves each id against the given root view and casts it to
 * the field's declared type. unbind nulls exactly the same fields and may run only once. Adding a
 * view to the fragment means adding both a lookup and a matching null here.
 */
package com.belnevia.solrifen.plus.ui.appservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.belnevia.solrifen.widget.draggridview.view.DragGridView;
import com.youth.banner.Banner;

public class AppServiceFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind. Null marks the binding as released.
     */
    private AppServiceFragment target;

    @UiThread
    public AppServiceFragment_ViewBinding(AppServiceFragment target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException if the id is missing or the view has a
        // different class, with the quoted field name in the message. Lookups run in order, so a
        // failure leaves the remaining fields unset.
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.tvAppEdit = Utils.findRequiredViewAsType(source, R.id.tv_app_edit, "field 'tvAppEdit'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.tvMyService = Utils.findRequiredViewAsType(source, R.id.tv_my_service, "field 'tvMyService'", TextView.class);
        target.tvClickToAddApp = Utils.findRequiredViewAsType(source, R.id.tv_click_to_add_app, "field 'tvClickToAddApp'", TextView.class);
        // The field name and the layout id differ here. The lookup goes only by
        // R.id.my_app_drag_grid_view, and the quoted string serves only for the error message.
        target.favAppDragGridView = Utils.findRequiredViewAsType(source, R.id.my_app_drag_grid_view, "field 'favAppDragGridView'", DragGridView.class);
        target.tvGuestService = Utils.findRequiredViewAsType(source, R.id.tv_guest_service, "field 'tvGuestService'", TextView.class);
        // The guest grid is a plain GridView, unlike the draggable grid above. The layout element
        // must be exactly that class or a subclass.
        target.guestGridView = Utils.findRequiredViewAsType(source, R.id.guest_grid_view, "field 'guestGridView'", GridView.class);
        target.llServiceCategoryContainer = Utils.findRequiredViewAsType(source, R.id.ll_service_category_container, "field 'llServiceCategoryContainer'", LinearLayout.class);
        target.llServiceAdd = Utils.findRequiredViewAsType(source, R.id.ll_service_add, "field 'llServiceAdd'", LinearLayout.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        // The TwinklingRefreshLayout comes from a third-party library, so the layout must declare
        // that library's class for the cast to succeed.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
        target.llNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'llNoLogin'", LinearLayout.class);
        target.llNoApp = Utils.findRequiredViewAsType(source, R.id.ll_no_app, "field 'llNoApp'", LinearLayout.class);
        // These three text views sit alongside the no-app container. Each is still a required
        // view, so all must exist even when that container stays hidden.
        target.tvNoAppTrying = Utils.findRequiredViewAsType(source, R.id.tv_no_app_trying, "field 'tvNoAppTrying'", TextView.class);
        target.tvNoAppComingSoon = Utils.findRequiredViewAsType(source, R.id.tv_no_app_coming_soon, "field 'tvNoAppComingSoon'", TextView.class);
        target.tvNoAppAuth = Utils.findRequiredViewAsType(source, R.id.tv_no_app_auth, "field 'tvNoAppAuth'", TextView.class);
        target.llSearchShow = Utils.findRequiredViewAsType(source, R.id.ll_search_show, "field 'llSearchShow'", LinearLayout.class);
        // The search field is the project's IconCenterEditText, not a plain EditText. Swapping the
        // layout element for another class makes this lookup throw.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", IconCenterEditText.class);
        target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
        target.llSearchCategoryContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_category_container, "field 'llSearchCategoryContainer'", LinearLayout.class);
        target.llEmptySearch = Utils.findRequiredViewAsType(source, R.id.ll_empty_search, "field 'llEmptySearch'", LinearLayout.class);
        target.llSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_container, "field 'llSearchContainer'", LinearLayout.class);
        target.myServiceAppEdit = Utils.findRequiredViewAsType(source, R.id.my_service_app_edit, "field 'myServiceAppEdit'", TextView.class);
        // wpv is resolved as a WaveProgressView from the basis module.
        target.wpv = Utils.findRequiredViewAsType(source, R.id.wpv, "field 'wpv'", WaveProgressView.class);
        target.defaultMyUniversity = Utils.findRequiredViewAsType(source, R.id.default_my_university, "field 'defaultMyUniversity'", ImageView.class);
        // Only the RecyclerView is bound here. Its adapter and layout manager are not set by this
        // class.
        target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
        target.llAppNews = Utils.findRequiredViewAsType(source, R.id.ll_app_news, "field 'llAppNews'", LinearLayout.class);
        target.tvAppNewsMore = Utils.findRequiredViewAsType(source, R.id.tv_app_news_more, "field 'tvAppNewsMore'", TextView.class);
        // TitleBar is a project widget, bound like the rest with no further setup.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.serviceDefaultSlogan = Utils.findRequiredViewAsType(source, R.id.service_default_slogan, "field 'serviceDefaultSlogan'", TextView.class);
        // Last lookup. The fragment can rely on every field being non-null only once the
        // constructor returns.
        target.relativeDefaultTeacher = Utils.findRequiredViewAsType(source, R.id.relative_default_teacher, "field 'relativeDefaultTeacher'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Read into a local before clearing the member, so the nulling below still reaches the
        // fragment.
        AppServiceFragment target = this.target;
        // A repeated unbind fails immediately instead of running a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view lets the fragment stop holding its layout after unbinding. Any later
        // access to these fields throws a NullPointerException.
        target.rlTitleBar = null;
        target.tvAppEdit = null;
        target.banner = null;
        target.btnLogin = null;
        target.tvMyService = null;
        target.tvClickToAddApp = null;
        target.favAppDragGridView = null;
        target.tvGuestService = null;
        target.guestGridView = null;
        target.llServiceCategoryContainer = null;
        target.llServiceAdd = null;
        target.llContainer = null;
        target.refresh = null;
        target.llNoLogin = null;
        target.llNoApp = null;
        target.tvNoAppTrying = null;
        target.tvNoAppComingSoon = null;
        target.tvNoAppAuth = null;
        target.llSearchShow = null;
        target.etSearch = null;
        target.tvSearchCancel = null;
        target.llSearchCategoryContainer = null;
        target.llEmptySearch = null;
        target.llSearchContainer = null;
        target.myServiceAppEdit = null;
        target.wpv = null;
        target.defaultMyUniversity = null;
        target.rvNews = null;
        target.llAppNews = null;
        target.tvAppNewsMore = null;
        // The list of fields cleared must mirror the constructor's lookups one for one. A field
        // left out here keeps its view referenced after unbind.
        target.titleBar = null;
        target.serviceDefaultSlogan = null;
        target.relativeDefaultTeacher = null;
    }
}
