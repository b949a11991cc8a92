/*
 * Shows a list of strings through the project's multi-type adapter, registering AlbumItemDelegate
 * in the constructor to render the entries.
 */
package com.belnevia.solrifen.user.homepage;

import android.content.Context;

import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.AlbumItemDelegate;

public class HomePageAblumAdapter extends MultiItemTypeAdapter<String> {
    public HomePageAblumAdapter(Context context, List<String> data) {
        super(context, data);
        addItemViewDelegate(new AlbumItemDelegate());
    }
}
