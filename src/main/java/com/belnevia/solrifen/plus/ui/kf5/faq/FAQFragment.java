/*
 * Shows the help desk's common questions as a list, and a tap opens that question's detail by its
 * id; two fixed links open the feedback form and the chat service. onViewCreated binds the views,
 * gives the adapter the shared items list and starts getPostList. The request callback parses the
 * response itself, and only the list swap and adapter refresh are posted to the main thread
 * through UIUtils.runInMainThread. parsePosts is static and never throws a RuntimeException: an
 * error code or an unexpected shape gives an empty list.
 */
package com.belnevia.solrifen.plus.ui.kf5.faq;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.kf5.faq.adapter.FAQAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HelpCenterApi;
import unnamed.UrlRouter;

/**
 * The help centre: the list of common questions from the help desk; a question opens its answer.
 * Below the list are links to the feedback form and to the online service.
 */
public class FAQFragment extends MvpFragment implements View.OnClickListener {

    TitleBar titleBar;
    RecyclerView rvFaq;

    /**
     * The same list object goes to FAQAdapter and the click handler; being final, it is only
     * cleared and refilled, never reassigned, so both always read the same items.
     */
    final List<HelpCenterItem> items = new ArrayList<>();
    FAQAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_faq;
    }

    /**
     * No presenter is set; the list loads through HelpCenterApi directly.
     */
    @Override
    public void inject() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = view.findViewById(R.id.title_bar);
        rvFaq = view.findViewById(R.id.rv_faq);
        titleBar.setTitleName("帮助中心");
        view.findViewById(R.id.faq_feed_back).setOnClickListener(this);
        view.findViewById(R.id.linear_manual_customer_service).setOnClickListener(this);

        adapter = new FAQAdapter(getActivity(), items);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // The bounds check drops positions outside the list, such as
                // RecyclerView.NO_POSITION (-1) or an index past a list that was just cleared.
                if (position >= 0 && position < items.size()) {
                    UrlRouter.openFaqDetail(getActivity(), String.valueOf(items.get(position).getId()));
                }
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves a long press unconsumed; it does nothing here.
                return false;
            }
        });
        rvFaq.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFaq.setAdapter(adapter);
        getPostList();
    }

    private void getPostList() {
        Map<String, String> params = new HashMap<>();
        // Page 1 with per_page 100 asks for a single page; no later page is ever requested.
        params.put("page", "1");
        params.put("per_page", "100");
        HelpCenterApi.getInstance().requestPostList(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(final String response) {
                // Parsing runs before the switch to the main thread, so only the cheap list swap
                // runs there.
                final List<HelpCenterItem> posts = parsePosts(response);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // When rvFaq is null, the result is dropped, so a callback that arrives
                        // with no bound list view changes nothing.
                        if (rvFaq == null) {
                            return;
                        }
                        // Clear then addAll replaces the contents in place; an empty posts list,
                        // for example from a response that failed to parse, empties the shown
                        // list.
                        items.clear();
                        items.addAll(posts);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure message is shown only while rvFaq is set, with the same
                        // guard as the success path.
                        if (rvFaq != null) {
                            alertWarn(msg);
                        }
                    }
                });
            }
        });
    }

    /** Reads {"error":0,"data":{"posts":[{id,title},...]}}; anything else gives no posts. */
    static List<HelpCenterItem> parsePosts(String response) {
        List<HelpCenterItem> posts = new ArrayList<>();
        try {
            // Malformed text makes JsonParser throw, and a top level that is not an object makes
            // getAsJsonObject throw; both are RuntimeExceptions caught below.
            JsonObject root = new JsonParser().parse(response).getAsJsonObject();
            // A missing error field counts as success: {"error":3} returns an empty list, while
            // {"data":{"posts":[...]}} with no error field is parsed.
            if (root.has("error") && root.get("error").getAsInt() != 0) {
                return posts;
            }
            // Gives null when data is absent; a data value that is not an object throws
            // ClassCastException, which is caught below.
            JsonObject data = root.getAsJsonObject("data");
            JsonArray array = data == null ? null : data.getAsJsonArray("posts");
            if (array != null) {
                Gson gson = new Gson();
                for (JsonElement element : array) {
                    // Gson fills each HelpCenterItem by field name. If one element fails, the loop
                    // stops, and the posts added before it are still returned.
                    posts.add(gson.fromJson(element, HelpCenterItem.class));
                }
            }
        } catch (RuntimeException e) {
            // Not the expected shape: nothing to show.
        }
        return posts;
    }

    /**
     * Handles only the two links registered in onViewCreated; any other view id does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.faq_feed_back) {
            UrlRouter.openFeedBackWithType(getActivity(), "complete_status");
        } else if (view.getId() == R.id.linear_manual_customer_service) {
            UrlRouter.openKf5Chat(getActivity());
        }
    }
}
