/*
 * Handles a deep-link URI that starts the app. It reads the link's query parameters, compares the
 * link's tenant with the signed-in tenant, and then sends the user to a login or guide page, a
 * fresh-item page, a routed mamp URL, a notice dialog or the home screen. All of this happens once
 * in onCreate, where the branches are tried in a fixed order and the first match returns. Branches
 * that open another screen finish this activity. Dialog branches keep it open until a dialog
 * button finishes it. Without a URI, only the login state chooses the next screen.
 */
package com.belnevia.solrifen.plus.ui.common;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.module.basis.comm.ModuleCommImpl;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.GuideActivity;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.Locale;

import unnamed.UrlRouter;
import unnamed.ConsultRouter;
import unnamed.AliasDisplayToggle;

public class SchemeActivity extends MvpActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schema);
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            String action = data.getQueryParameter("action");
            String link = data.getQueryParameter("openUrl");
            String tenantId = data.getQueryParameter("tenantId");
            String tenantName = data.getQueryParameter("tenantName");
            // Fallback tenant name, used only in the no-access dialog text.
            tenantName = TextUtils.isEmpty(tenantName) ? "该所" : tenantName;
            String freshId = data.getQueryParameter("freshId");
            String url = data.getQueryParameter("localUrl");
            String tips = data.getQueryParameter("tips");
            // Tenant id of the current session, compared with the link's tenantId below.
            String localId = ModuleCommImpl.getInstance().getTenantId();
            // The link may be opened when it belongs to the current tenant or either tenant is unknown
            boolean mayOpen = false;
            // The call is made on localId, so a missing tenantId in the link just gives false. The
            // match ignores case, so "AB12" matches "ab12".
            if (!TextUtils.isEmpty(localId) && localId.equalsIgnoreCase(tenantId)) {
                mayOpen = true;
            }

            // An empty id on either side overrides a mismatch, so a link without tenantId opens
            // for any tenant.
            if (TextUtils.isEmpty(tenantId) || TextUtils.isEmpty(localId)) {
                mayOpen = true;
            }
            // This check runs before any action is looked at, so logged-out users never reach the
            // fresh, mamp or tips branches. Only the guide path receives the link's tenantId.
            if (!SystemManager.getInstance().isLogin()) {
                if (SystemManager.getInstance().getTenantInfo() != null) {
                    PageHelper.openLoginPage();
                } else {
                    Intent loginIntent = new Intent(this, GuideActivity.class);
                    loginIntent.putExtra("forwardLogin", true);
                    loginIntent.putExtra("tenantId", tenantId);
                    startActivity(loginIntent);
                }
                finish();
                return;
            }
            if ("openFresh".equals(action)) {
                if (mayOpen) {
                    if (SystemManager.getInstance().isLogin()) {
                        // When the toggle refuses, a full-screen dialog shows the permission tip
                        // instead of the page. The activity stays open until a dialog button is
                        // tapped.
                        if (AliasDisplayToggle.canOpenFresh()) {
                            ConsultRouter.openFreshPage(this, freshId);
                            finish();
                        } else {
                            Dialog dialog = DialogUtils.createFullscreenDialog(this, R.layout.layout_perssion_dialog);
                            ((TextView) dialog.findViewById(R.id.tv_desc)).setText(R.string.permission_tip);
                            // The close and acknowledge buttons share this listener. It reads the
                            // login state again at tap time and then opens home or login before
                            // finishing.
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (SystemManager.getInstance().isLogin()) {
                                        startActivity(new Intent(SchemeActivity.this, HomeActivity.class));
                                        finish();
                                    } else {
                                        PageHelper.openLoginPage();
                                        finish();
                                    }
                                }
                            };
                            dialog.findViewById(R.id.notification_close).setOnClickListener(listener);
                            dialog.findViewById(R.id.i_know).setOnClickListener(listener);
                            dialog.show();
                        }
                    }
                } else {
                    // Tenant mismatch: the dialog names the link's tenant (or the fallback) and
                    // the circle name from TenantInfo.
                    Dialog dialog = DialogUtils.createFullscreenDialog(this, R.layout.layout_perssion_dialog);
                    ((TextView) dialog.findViewById(R.id.tv_desc)).setText(String.format(Locale.CHINA, "您无权访问%s的%s，去看看自己校内新鲜事吧~", tenantName, TenantInfo.getCircleName()));
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SystemManager.getInstance().isLogin()) {
                                startActivity(new Intent(SchemeActivity.this, HomeActivity.class));
                                finish();
                            } else {
                                PageHelper.openLoginPage();
                                finish();
                            }
                        }
                    };
                    dialog.findViewById(R.id.notification_close).setOnClickListener(listener);
                    dialog.findViewById(R.id.i_know).setOnClickListener(listener);
                    dialog.show();
                }
                // openFresh always returns here, so the freshId branch further down never handles
                // that action.
                return;
            }
            if ("openPage".equalsIgnoreCase(action)) {
                if (data.toString().startsWith("campusnextins://mamp://youzan")) {
                    UrlRouter.handleMampUrl(this, data.toString().replace("campusnextins://", ""));
                }
                finish();
                return;
            }
            // A freshId of "undefined" (any case) counts as absent. Without mayOpen, control falls
            // through to the tips, link and home branches.
            if (!TextUtils.isEmpty(freshId) && !"undefined".equalsIgnoreCase(freshId) && mayOpen) {
                if (TextUtils.isEmpty(url) || "undefined".equalsIgnoreCase(url)) {
                    ConsultRouter.openFreshDetail(this, freshId);
                } else {
                    String resourceId = data.getQueryParameter("resourceId");
                    String resourceRedirect = data.getQueryParameter("redirect");
                    // Decoded parameter values are appended with '&' and are not re-encoded, so
                    // localUrl must already carry a query. For example, "a?b=1" with resourceId
                    // "7" becomes "a?b=1&resourceId=7".
                    url = TextUtils.isEmpty(resourceId) ? url : url + "&resourceId=" + resourceId;
                    url = TextUtils.isEmpty(resourceRedirect) ? url : url + "&redirect=" + resourceRedirect;
                    ConsultRouter.openLocalFresh(SchemeActivity.this, url, freshId);
                }
                finish();
                return;
            }
            // The tips text is shown verbatim. As with the other dialogs, the activity stays until
            // a button is tapped.
            if (!TextUtils.isEmpty(tips)) {
                Dialog dialog = DialogUtils.createFullscreenDialog(this, R.layout.layout_perssion_dialog);
                ((TextView) dialog.findViewById(R.id.tv_desc)).setText(tips);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemManager.getInstance().isLogin()) {
                            startActivity(new Intent(SchemeActivity.this, HomeActivity.class));
                            finish();
                        } else {
                            PageHelper.openLoginPage();
                            finish();
                        }
                    }
                };
                dialog.findViewById(R.id.notification_close).setOnClickListener(listener);
                dialog.findViewById(R.id.i_know).setOnClickListener(listener);
                dialog.show();
                return;
            }
            // The openUrl value goes to the router unchanged.
            if (!TextUtils.isEmpty(link)) {
                UrlRouter.handleMampUrl(SchemeActivity.this, link);
                finish();
                return;
            }
            if (data.getQuery() != null && data.getQuery().startsWith("mamp://")) {
                UrlRouter.handleMampUrl(SchemeActivity.this, data.getQuery());
                finish();
                return;
            }
            // Fallback when no branch above matched. The finish at the end of the method then
            // closes this activity.
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            // With no URI there is no tenant id to pass to the guide page.
            if (!SystemManager.getInstance().isLogin()) {
                if (SystemManager.getInstance().getTenantInfo() != null) {
                    PageHelper.openLoginPage();
                } else {
                    Intent loginIntent = new Intent(this, GuideActivity.class);
                    loginIntent.putExtra("forwardLogin", true);
                    startActivity(loginIntent);
                }
            } else {
                startActivity(new Intent(this, HomeActivity.class));
            }
        }
        // Only the no-match home path and the no-URI paths reach this point. Every other branch
        // finishes or returns earlier.
        finish();
    }
}
