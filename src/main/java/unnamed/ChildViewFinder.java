/*
 * Returns the content view that a TwinklingRefreshLayout holds, or null when it cannot be
 * obtained.
 */
package unnamed;

import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.log.LogUtil;

import java.lang.reflect.Field;

public class ChildViewFinder {

    // 通过反射读取 TwinklingRefreshLayout 的私有字段 mChildView
    public static View getChildView(TwinklingRefreshLayout refreshLayout) {
        View childView = null;
        try {
            try {
                Class<?> cls = refreshLayout.getClass();
                // getDeclaredFields lists only fields of the runtime class itself, so a subclass
                // instance yields null. A null argument throws inside the try, gets logged and
                // also yields null.
                Field[] fields = cls.getDeclaredFields();
                for (Field field : fields) {
                    if ("mChildView".equals(field.getName())) {
                        field.setAccessible(true);
                        childView = (View)field.get(refreshLayout);
                    }
                }
            } catch (Exception e) {
                LogUtil.w(e.getMessage());
            }
        } catch (Throwable e) {
        }
        return childView;
    }
}
