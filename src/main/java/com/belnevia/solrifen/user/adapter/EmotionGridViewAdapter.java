/*
 * Supplies a grid of square emoji image cells built from a list of emoji names, plus one extra
 * cell at the end that shows a delete icon. Each name is turned into a drawable id through the map
 * fetched once from EmotionUtils in the constructor, and every cell is sized from the item width
 * passed in.
 */
package com.belnevia.solrifen.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnevia.solrifen.R;

import java.util.List;
import java.util.Map;

import unnamed.EmotionUtils;

/**
 * 表情适配器
 **/
public class EmotionGridViewAdapter extends BaseAdapter {
    private List<String> emotionNames;
    private Context context;
    private int itemWidth;
    /**
     * Name-to-drawable-id map read once at construction; getView looks up every shown name here.
     */
    private Map<String, Integer> emojiMap;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
        emojiMap = EmotionUtils.getEmojiMap();
    }

    @Override
    public int getCount() {
        // One more than the name count, so the final position is the delete cell: 20 names give 21
        // cells, and position 20 draws the delete icon.
        return emotionNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        return emotionNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is not reused, so no state from
        // an earlier position carries over.
        ImageView imageView = new ImageView(context);
        // Padding is an eighth of the cell width on each side, so a 96 px cell keeps a 12 px
        // border and the image gets the middle 72 px.
        imageView.setPadding(itemWidth / 8, itemWidth / 8, itemWidth / 8,
                itemWidth / 8);
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
                itemWidth));

        if (position == getCount() - 1) {
            imageView.setImageResource(R.drawable.emoji_del);
        } else {
            String emojiName = emotionNames.get(position);
            // Each shown name must be a key of the emoji map, because the looked-up Integer is
            // unboxed into an int here.
            int drawableId = emojiMap.get(emojiName);
            imageView.setImageResource(drawableId);
        }
        return imageView;
    }

}
