/*
 * Lists the current user's group chats. onCreate wires the back button, the RecyclerView and its
 * adapter, and the row taps; onResume fetches the groups from the server each time the page comes
 * to the front. An answer replaces the contents of mTribes in place and then redraws the adapter.
 * The empty text appears when the answer holds no groups.
 */
package com.belnevia.solrifen.campus.im.tribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.tribe.adapter.TribleListAdapter;
import com.belnevia.solrifen.plus.model.TribeInfo;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

/**
 * The user's group chats (mamp://groupchat, JS openTribeListView). The message icon of a row
 * opens the chat; a tap on the row opens the group's information.
 */
public class TribeActivity extends Activity {

    /**
     * Final and only ever changed in place, so it stays the same list that was handed to the
     * adapter in onCreate.
     */
    private final List<TribeInfo> mTribes = new ArrayList<>();
    private TribleListAdapter mAdapter;
    private TextView mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_list);
        findViewById(R.id.iv_tribe_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmpty = (TextView) findViewById(R.id.tv_tribe_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_tribe_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TribleListAdapter(this, mTribes);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is used directly as an index into mTribes, so the adapter's rows
                // must match the order of mTribes.
                TribeInfo tribe = mTribes.get(position);
                startActivity(new Intent(TribeActivity.this, TribeInfoActivity.class)
                        .putExtra("tribe_id", tribe.tribeId));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed; they do nothing on this page.
                return false;
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, since a group may have been left on its info page.
        loadTribes();
    }

    private void loadTribes() {
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.getTribeList(), new ApiObserver<List<TribeInfo>>() {
            @Override
            public void onNextDo(List<TribeInfo> tribes) {
                // An answer that arrives after the page has started finishing leaves the views
                // untouched.
                if (isFinishing()) {
                    return;
                }
                mTribes.clear();
                // A null answer is treated like an empty one: the list is cleared and the empty
                // text shows.
                if (tribes != null) {
                    mTribes.addAll(tribes);
                }
                mAdapter.notifyDataSetChanged();
                // Evaluated after the list is refilled, so the empty text matches the rows just
                // drawn.
                mEmpty.setVisibility(mTribes.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
