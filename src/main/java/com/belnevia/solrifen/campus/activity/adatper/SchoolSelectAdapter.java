/*
 * Adapter over a list of SortModel entries that wrap TenantSimple schools. Each row shows the
 * school's name, its picture or a placeholder, and the entry's index letter. The letter is visible
 * only on the first row for that letter, and never for search results. The same letter lookup
 * serves SectionIndexer, with a letter's char code as the section number.
 */
package com.belnevia.solrifen.campus.activity.adatper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.chooseSchool.SortModel;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantSimple;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageHelper;

/**
 * The pinyin-sorted school list of SchoolSelectActivity. The first school of each index letter
 * carries the letter as a section header.
 */
public class SchoolSelectAdapter extends BaseAdapter implements SectionIndexer {

    private final Activity mActivity;
    /** True for search results, which are shown without section headers. */
    private final boolean mIsSearch;
    private List<SortModel<TenantSimple>> mList = new ArrayList<>();

    public SchoolSelectAdapter(Activity activity, boolean isSearch) {
        mActivity = activity;
        mIsSearch = isSearch;
    }

    public void setListInfo(List<SortModel<TenantSimple>> list) {
        // A null list becomes an empty one, so mList is never null and getCount returns 0.
        mList = list == null ? new ArrayList<SortModel<TenantSimple>>() : list;
        notifyDataSetChanged();
    }

    public List<SortModel<TenantSimple>> getList() {
        return mList;
    }

    /**
     * position must be within the list; List.get throws otherwise.
     */
    public SortModel<TenantSimple> getTenantInfo(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_school_select, parent, false);
        }
        SortModel<TenantSimple> model = mList.get(position);
        TextView letter = AbViewHolder.get(convertView, R.id.tv_school_select_letter);
        TextView name = AbViewHolder.get(convertView, R.id.tv_school_select_name);
        ImageView icon = AbViewHolder.get(convertView, R.id.iv_school_select_icon);

        // With letters A, A, B, the first row for each letter gets the header: row 1 finds A first
        // at 0, so its header is hidden, while row 2 finds B at 2 and shows it.
        boolean sectionStart = !mIsSearch && model.sortLetters != null
                && position == getPositionForSection(model.sortLetters.charAt(0));
        letter.setVisibility(sectionStart ? View.VISIBLE : View.GONE);
        letter.setText(model.sortLetters);
        name.setText(model.name);
        // A school with no picture gets the placeholder directly; otherwise the placeholder is
        // passed to the loader along with the built url.
        String img = model.data == null ? null : model.data.getImg();
        if (TextUtils.isEmpty(img)) {
            icon.setImageResource(R.drawable.school_img_empty);
        } else {
            ImageHelper.loadImage(ImageHelper.buildImageUrl(img), icon, R.drawable.school_img_empty);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * @param section the index letter as a char
     * @return the first position with this letter, or -1
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, so the first match wins and each call costs one pass over
        // the list.
        for (int i = 0; i < mList.size(); i++) {
            String letters = mList.get(i).sortLetters;
            if (!TextUtils.isEmpty(letters) && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String letters = mList.get(position).sortLetters;
        // Returns the char code of the first letter, the same numbering getPositionForSection
        // takes, or -1 for an entry without letters.
        return TextUtils.isEmpty(letters) ? -1 : letters.charAt(0);
    }
}
