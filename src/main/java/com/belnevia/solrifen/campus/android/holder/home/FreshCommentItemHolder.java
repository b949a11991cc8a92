/*
 * Renders one comment as a single line of styled text: the commenter's name in one color, followed
 * by the comment body in another, with each segment ending in a space.
 */
package com.belnevia.solrifen.campus.android.holder.home;

import android.widget.TextView;

import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.util.ui.SpannableUtil;
import com.module.basis.util.ui.TextItem;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;

import java.util.ArrayList;
import java.util.List;

public class FreshCommentItemHolder extends BaseHolder<Comment> {

    private TextView mTvComment;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_fresh_comment_item;
    }

    @Override
    protected void initViewConfig() {
        mTvComment = (TextView) findViewById(R.id.tv_comment);
    }

    @Override
    public void refreshView() {
        // Both colors come from resources through UIUtils, so changing the look means editing
        // fresh_comment_item_name and fresh_comment_item_value.
        TextItem name = new TextItem(UIUtils.getColor(R.color.fresh_comment_item_name));
        name.setText(data.commenter.name + " ");

        TextItem content = new TextItem(UIUtils.getColor(R.color.fresh_comment_item_value));
        content.setText(data.content + " ");

        // Name is added before content, and the order of this list is the order handed to
        // SpannableUtil.
        List<TextItem> valueList = new ArrayList<>(2);
        valueList.add(name);
        valueList.add(content);

        SpannableUtil.setTextViewValue(mTvComment, valueList);
    }
}
