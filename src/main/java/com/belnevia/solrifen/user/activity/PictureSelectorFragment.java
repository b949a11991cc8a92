/*
 * Lists gallery image paths from MediaStore, newest first, in a four-column grid, and lets the
 * user toggle selections up to maxCount. onCreateView hands all setup to the static
 * onCreateViewBody, which reads the limit, wires back and done, sets the adapter and loads the
 * images. The selected list keeps picks in tap order, and each cell shows its 1-based place in
 * that order. Every toggle refreshes the whole grid and the done label. Back returns
 * RESULT_CANCELED; done returns RESULT_OK with the selected paths.
 */
package com.belnevia.solrifen.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevia.solrifen.R;

import org.aspectj.lang.JoinPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ImageRequests;

/**
 * Picks pictures from the device's gallery, newest first, up to "max_select_count" (default 9).
 * "完成" closes the screen with RESULT_OK and the chosen file paths as "select_result", the
 * extra the screens that open the picker read. Reading the gallery needs the storage permission,
 * which the opening screen asks for.
 */
public class PictureSelectorFragment extends Fragment {

    public static final String EXTRA_MAX_COUNT = "max_select_count";
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Paths from the last gallery query, in the order the grid shows them.
     */
    final List<String> images = new ArrayList<>();
    /**
     * Chosen paths in tap order; this list itself is put into the result intent.
     */
    final ArrayList<String> selected = new ArrayList<>();
    /**
     * Used unless the arguments or the host intent supply a positive count.
     */
    int maxCount = 9;
    TextView tvDone;
    TextView tvEmpty;
    ImageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called with a null join point; the body does not read that parameter.
        return onCreateViewBody(this, inflater, container, savedInstanceState, null);
    }

    /** The body of onCreateView; the analytics advice, when woven in, calls it around the join point. */
    public static View onCreateViewBody(final PictureSelectorFragment fragment, LayoutInflater inflater,
                                                ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = inflater.inflate(R.layout.fragment_picture_selector, container, false);
        Bundle args = fragment.getArguments();
        Intent intent = fragment.getActivity() == null ? null : fragment.getActivity().getIntent();
        // Fragment arguments win over the host activity's intent. When arguments exist but lack
        // the key, the intent is not consulted. A result of 0 or less keeps the default 9.
        int max = args != null ? args.getInt(EXTRA_MAX_COUNT, 0) : intent != null ? intent.getIntExtra(EXTRA_MAX_COUNT, 0) : 0;
        if (max > 0) {
            fragment.maxCount = max;
        }
        fragment.tvDone = view.findViewById(R.id.tv_done);
        fragment.tvEmpty = view.findViewById(R.id.tv_empty);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getActivity().setResult(Activity.RESULT_CANCELED);
                fragment.getActivity().finish();
            }
        });
        fragment.tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.finishWithResult();
            }
        });
        RecyclerView rvImages = view.findViewById(R.id.rv_images);
        rvImages.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        // The inner adapter is created through the fragment instance because it reads that
        // fragment's images and selected lists.
        fragment.adapter = fragment.new ImageAdapter();
        rvImages.setAdapter(fragment.adapter);
        // loadImages uses tvEmpty and adapter, and showDone uses tvDone, so both calls must follow
        // the assignments above.
        fragment.loadImages();
        fragment.showDone();
        return view;
    }

    private void loadImages() {
        images.clear();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // Only the file path column is fetched, sorted by date added, newest first.
            cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    // Rows without a path are skipped.
                    if (path != null) {
                        images.add(path);
                    }
                }
            }
        } catch (SecurityException e) {
            // Without the storage permission the gallery cannot be read.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs even when the query threw a SecurityException or found nothing, so the empty hint
        // shows both for a denied permission and for an empty gallery.
        tvEmpty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void toggle(String path) {
        // Tapping a chosen image deselects it even at the limit, while a new pick past the limit
        // only shows a toast. With maxCount 9 and 9 chosen, a tenth image is refused.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(getContext(), String.format(Locale.CHINA, "最多选择%d张图片", maxCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        // The whole grid is refreshed because removing one pick shifts the number shown on each
        // later pick.
        adapter.notifyDataSetChanged();
        showDone();
    }

    private void showDone() {
        // Done is disabled with nothing chosen; otherwise its label shows the count over the
        // limit, such as 完成(3/9).
        tvDone.setEnabled(!selected.isEmpty());
        tvDone.setText(selected.isEmpty() ? "完成"
                : String.format(Locale.CHINA, "完成(%d/%d)", selected.size(), maxCount));
    }

    private void finishWithResult() {
        // With no selection or a detached fragment, the tap does nothing.
        if (selected.isEmpty() || getActivity() == null) {
            return;
        }
        getActivity().setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
        getActivity().finish();
    }

    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_selector, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The path is captured at each bind, so a click toggles the image the cell shows now.
            final String path = images.get(position);
            ImageRequests.withContext(holder.itemView.getContext()).load(path).into(holder.ivImage);
            // indexOf gives the tap order, so the third chosen image shows 3; -1 means the image
            // is not chosen.
            int index = selected.indexOf(path);
            holder.tvCheck.setSelected(index >= 0);
            holder.tvCheck.setText(index >= 0 ? String.valueOf(index + 1) : "");
            // Chosen images are dimmed to 60% opacity.
            holder.ivImage.setAlpha(index >= 0 ? 0.6f : 1f);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView ivImage;
            TextView tvCheck;

            Holder(View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.iv_image);
                tvCheck = itemView.findViewById(R.id.tv_check);
            }
        }
    }
}
