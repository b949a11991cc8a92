/*
 * Shows one circle as a list row: the icon comes from the middle-size image URL, and the row also
 * shows the name, today's post count and the slogan; initViewConfig binds the views once and
 * refreshView fills them from the current data.
 */
package com.belnevia.solrifen.campus.android.holder.find;

import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.util.image.ImageLoader;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;

public class FindCircleHolder extends BaseViewHolder<Circle> {
    private ImageView image;
    private TextView  tvName;
    private TextView  tvNews;
    private TextView  tvDesc;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_find_circle;
    }

    @Override
    protected void initViewConfig() {
        image = (ImageView) findViewById(R.id.image);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvNews = (TextView) findViewById(R.id.tv_news);

        tvDesc = (TextView) findViewById(R.id.tv_desc);
    }

    @Override
    public void refreshView() {
        // Width and height are both 5.5 times getDip10, cast to int, so the icon is loaded square;
        // if getDip10 were 20 px, the size would be 110 by 110 px.
        ImageLoader.instance().loadImage(SystemManager.getMiddleImage(data.icon), image,
                true, true, (int)(UIUtils.getDip10()*5.5), (int)(UIUtils.getDip10() * 5.5));

        tvName.setText(data.name);
        // A zero count clears the text instead of leaving it as it was, so a row filled again for
        // another item never keeps an earlier count.
        if(data.dynamic!=0){
            tvNews.setText("今日" + data.dynamic + "条动态");
        }else{
            tvNews.setText("");
        }
        tvDesc.setText(data.slogan);
    }
}
