package com.belnevia.solrifen.plus.ui.rongcloud.rongcustom;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.AppMessageManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.innerinfo.InnerInfoFragment;
import com.belnevia.solrifen.plus.ui.mediainnerinfo.MediaInnerInfoFragment;

import org.aspectj.lang.JoinPoint;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The conversation list of the messages tab, as our own copy of the IM kit's list screen so the
 * app can decide which conversations it shows: subclasses override getConversationList and hand
 * their result to mCallback. The conversation types come from the rong://.../conversationlist URI
 * given with setUri (a type named there is shown). Tapping a conversation opens it.
 */
public class CopyConversationListFragment extends Fragment {

    private static final String MEDIA_INNER_INFO = "_inner_media_info";

    /** The list view; hosts add their header to it and use its parent for the empty views. */
    public ListView mList;

    protected ConversationListAdapter mAdapter;

    private Uri mUri;
    private View mEmptyImage;
    private View mEmptyText;

    /** Receives the conversations to show. */
    protected final IHistoryDataResultCallback<List<Conversation>> mCallback =
            new IHistoryDataResultCallback<List<Conversation>>() {
                @Override
                public void onResult(List<Conversation> data) {
                    showConversations(data);
                }

                @Override
                public void onError() {
                    // The list keeps what it showed.
                }
            };

    /** Sets which conversation types the list shows, and reloads it when it is on screen. */
    public void setUri(Uri uri) {
        mUri = uri;
        if (mList != null && isAdded()) {
            getConversationList(getConversationTypes(), mCallback);
        }
    }

    /** The types named in the URI's query; all common types when no URI was given. */
    public Conversation.ConversationType[] getConversationTypes() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type == Conversation.ConversationType.NONE) {
                continue;
            }
            if (mUri == null || mUri.getQueryParameter(type.name().toLowerCase()) != null) {
                types.add(type);
            }
        }
        return types.toArray(new Conversation.ConversationType[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewBody(this, inflater, container, savedInstanceState, null);
    }

    /** The body of onCreateView; the analytics advice, when woven in, calls it around the join point. */
    public static View onCreateViewBody(final CopyConversationListFragment fragment, LayoutInflater inflater,
                                                ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = inflater.inflate(R.layout.rc_fr_copy_conversationlist, container, false);
        fragment.mList = view.findViewById(R.id.rc_list);
        fragment.mEmptyImage = view.findViewById(R.id.rc_empty_img);
        fragment.mEmptyText = view.findViewById(R.id.rc_empty_tv);
        fragment.mAdapter = new CustomConListAdapter(inflater.getContext());
        fragment.mList.setAdapter(fragment.mAdapter);
        fragment.mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof UIConversation && fragment.getActivity() != null) {
                    UIConversation conversation = (UIConversation) item;
                    if (conversation.getConversationType() == Conversation.ConversationType.SYSTEM
                            && AppMessageManager.getInstance().getAppInfo(conversation.getConversationTargetId()) != null) {
                        // an app's messages have their own list
                        AppMessageManager.openMessageListPage(conversation.getConversationTargetId());
                        return;
                    }
                    // the school's notices and each followed account's messages (RongConListPresenter's
                    // custom conversations: InnerInfo.getMediaConversationId is the account's id + this suffix)
                    String targetId = conversation.getConversationTargetId();
                    if (conversation.getConversationType() == Conversation.ConversationType.SYSTEM
                            && targetId.equals(SystemManager.getInstance().getInnerInfoConversationId())) {
                        fragment.startActivity(ContainerActivity.getIntent(fragment.getActivity(), InnerInfoFragment.class));
                        return;
                    }
                    if (conversation.getConversationType() == Conversation.ConversationType.SYSTEM && targetId.endsWith(MEDIA_INNER_INFO)) {
                        fragment.startActivity(ContainerActivity.getIntent(fragment.getActivity(), MediaInnerInfoFragment.class)
                                .putExtra(MediaInnerInfoFragment.CREATOR_USER_ID, targetId.substring(0, targetId.length() - MEDIA_INNER_INFO.length())));
                        return;
                    }
                    RongIM.getInstance().startConversation(fragment.getActivity(),
                            conversation.getConversationType(), conversation.getConversationTargetId(),
                            conversation.getUIConversationTitle());
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getConversationList(getConversationTypes(), mCallback);
    }

    /**
     * Loads the conversations of the given types and hands them to callback. Subclasses replace
     * this to filter or enrich the list.
     */
    public void getConversationList(final Conversation.ConversationType[] conversationTypes,
                                    final IHistoryDataResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<Conversation> result = new ArrayList<>();
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        if (isShownType(conversationTypes, conversation.getConversationType())) {
                            result.add(conversation);
                        }
                    }
                }
                callback.onResult(result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError();
            }
        });
    }

    private static boolean isShownType(Conversation.ConversationType[] types, Conversation.ConversationType type) {
        if (types == null) {
            return true;
        }
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private void showConversations(List<Conversation> conversations) {
        if (mAdapter == null || getContext() == null) {
            return;
        }
        mAdapter.clear();
        if (conversations != null) {
            List<UIConversation> items = new ArrayList<>(conversations.size());
            for (Conversation conversation : conversations) {
                items.add(UIConversation.obtain(getContext(), conversation, false));
            }
            mAdapter.addCollection(items);
        }
        mAdapter.notifyDataSetChanged();
        boolean empty = mAdapter.getCount() == 0;
        if (mEmptyImage != null) {
            mEmptyImage.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (mEmptyText != null) {
            mEmptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mList = null;
        mEmptyImage = null;
        mEmptyText = null;
    }
}
