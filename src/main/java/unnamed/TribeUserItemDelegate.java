/*
 * Binds one member row of a list, setting the avatar, one or two name labels according to the
 * tenant's alias setting, the gender icon, and either an info line or a badge depending on role.
 * It also shows a private-message button except on the logged-in user's own row. Tenant and login
 * info are read once from SystemManager at construction, so an existing delegate does not see
 * later changes. The delegate claims every item and is not marked default.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.model.TribeUserVo;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class TribeUserItemDelegate implements ItemViewDelegate<TribeUserVo> {

    private Context context;
    /**
     * Tenant settings captured at construction. When null, the name labels are not set at all
     * during binding.
     */
    private TenantInfo tenantInfo;
    /**
     * Logged-in user captured at construction and compared by id against each row.
     */
    private LoginUserInfo userInfo;

    public TribeUserItemDelegate(Context context) {
        this.context = context;
        this.tenantInfo = SystemManager.getInstance().getTenantInfo();
        this.userInfo = SystemManager.getInstance().getLoginUserInfo();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_more_member_item;
    }

    @Override
    public boolean isForViewType(TribeUserVo item, int position) {
        // Returns true for every item and position, so this delegate renders every row it is asked
        // about.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final TribeUserVo item, int position) {
        if (item == null) {
            return;
        }
        // Role and gender are passed along with the image URL to the avatar loader.
        holder.loadRoundImage(item.img, R.id.iv_avatar, item.userRole, item.gender);

        if (tenantInfo != null) {
            //如果显示昵称没有开启，则不显示昵称
            if (TextUtils.equals(tenantInfo.isNeedAlias, "YES")) {
                if (TextUtils.isEmpty(item.alias)) {
                    // Concatenating with "" makes a null name display as the text "null" instead
                    // of failing in setText.
                    holder.setText(R.id.tv_name1, item.name + "");
                    holder.setVisible(R.id.tv_name2, false);
                } else if (TextUtils.equals(item.alias, item.name)) {
                    holder.setText(R.id.tv_name1, item.alias);
                    holder.setVisible(R.id.tv_name2, false);
                } else {
                    holder.setText(R.id.tv_name1, item.alias);
                    holder.setText(R.id.tv_name2, item.name);
                    holder.setVisible(R.id.tv_name2, true);
                }
            } else {
                holder.setText(R.id.tv_name1, item.name + "");
                holder.setVisible(R.id.tv_name2, false);
            }
        }


        // A gender other than these two leaves the icon unchanged, so a recycled row keeps its
        // previous image.
        if ("FEMALE".equals(item.gender)) {
            holder.setImageResource(R.id.iv_gender, R.drawable.woman_logo);
        } else if (TextUtils.equals("MALE", item.gender)) {
            holder.setImageResource(R.id.iv_gender, R.drawable.man_logo);
        }

        if (TextUtils.equals(item.userRole, "STUDENT")) {
            holder.setVisible(io.rong.imkit.R.id.tv_info, true);
            holder.setVisible(R.id.iv_media_v, false);
            String grade = item.grade;
            // Drops the first two characters of grades with length 3 or more. For example, "2019"
            // becomes "19" and the line reads "19级 " plus the academy; a grade like "19" is kept
            // whole.
            if (!TextUtils.isEmpty(grade) && grade.length() >= 3) {
                grade = grade.substring(2, grade.length());
            }
            holder.setText(io.rong.imkit.R.id.tv_info, grade + "级 " + item.academy);
        } else if (TextUtils.equals(item.userRole, "TEACHER")) {
            holder.setVisible(io.rong.imkit.R.id.tv_info, false);
            holder.setVisible(R.id.iv_media_v, false);
        } else {
            holder.setVisible(io.rong.imkit.R.id.tv_info, false);
            holder.setVisible(R.id.iv_media_v, true);
        }

        //自己的条目不显示私信按钮
        if (TextUtils.equals(userInfo.id, item.id)) {
            holder.setVisible(R.id.iv_msg, false);
        } else {
            holder.setVisible(R.id.iv_msg, true);
        }

        // The listener is replaced on every bind, so a recycled row opens a chat with its current
        // item's id.
        holder.setOnClickListener(R.id.iv_msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMHelper.openP2pChattingPage(item.id, null);
            }
        });
    }

    @Override
    public boolean isDefault() {
        return false;
    }

}
