/*
 * Shows a list of KeyValueBean rows as key and value text. A value that carries a URL is painted
 * blue and opens that URL through UrlRouter when tapped. Rows are inflated from one layout and
 * filled through the onAdapterBindViewHolder hook of ItemClickAdapter, and the adapter keeps the
 * given list reference and Context.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.KeyValueBean;

import java.util.List;

import unnamed.UrlRouter;

public class TaskKeyValueAdapter extends ItemClickAdapter<TaskKeyValueAdapter.ViewHolder> {


    private List<KeyValueBean> list ;

    private Context context ;

    public TaskKeyValueAdapter(Context context , List<KeyValueBean> list){
        this.list = list ;
        this.context = context ;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder viewHolder, int i) {

        final KeyValueBean keyValueBean = list.get(i);
        if(viewHolder == null || keyValueBean == null){
            return;
        }

        viewHolder.tvKey.setText(keyValueBean.getKey());

        viewHolder.tvValue.setText(keyValueBean.getValue());

        // The colour is set in both branches so that a reused holder does not keep the blue of an
        // earlier row that had a URL.
        if (!TextUtils.isEmpty(keyValueBean.getUrl())) {
            viewHolder.tvValue.setTextColor(context.getResources().getColor(R.color.amp_primary_blue));
        }else {
            viewHolder.tvValue.setTextColor(context.getResources().getColor(R.color.colorTextG4));
        }
        // The listener is removed when there is no URL; otherwise a reused holder would still open
        // the URL of the row it showed before.
        if (!TextUtils.isEmpty(keyValueBean.getUrl())) {
            viewHolder.tvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // keyValueBean is captured as final, so the click reads the URL of the bean
                    // bound in this call.
                    if (!TextUtils.isEmpty(keyValueBean.getUrl())) {
                        UrlRouter.handleMampUrl(context, keyValueBean.getUrl());
                    }
                }
            });
        } else {
            viewHolder.tvValue.setOnClickListener(null);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dynamic_task_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(value = R.id.tv_key)
        TextView tvKey;
        @BindView(value = R.id.tv_value)
        TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
