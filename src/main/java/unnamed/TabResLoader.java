package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.module.basis.util.ui.UIUtils;

/**
 * The school the bottom tabs are set up for: after login the school's id, code and name are kept,
 * so the tabs can be named for it before the school data is loaded again.
 */
public final class TabResLoader {

    private static final String PREFS = "tab_res";

    private TabResLoader() {
    }

    /** Keeps the school's tab data. */
    public static void cacheTenantRes(TenantInfo tenantInfo) {
        Context context = UIUtils.getContext();
        if (tenantInfo == null || context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("tenant_id", tenantInfo.id)
                .putString("tenant_code", tenantInfo.tenantCode)
                .putString("tenant_name", tenantInfo.name)
                .apply();
    }

    /** Keeps the school's tab data (after a login). */
    public static void load(TenantInfo tenantInfo) {
        cacheTenantRes(tenantInfo);
    }

    /** Name of the school the tabs were set up for, {@code null} before any. */
    public static String getTenantName() {
        Context context = UIUtils.getContext();
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return sp.getString("tenant_name", null);
    }
}
