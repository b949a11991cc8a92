/*
 * Shows a vote item in a feed. It claims items that need a vote, builds a vote header once through
 * VoteLogic, and loads the vote detail plus a short comment preview. The comments come from two
 * zipped requests, a page of comments and the total count. Their combined result is copied onto
 * the item before the base class binds it. The delegate keeps the holder, item and position of the
 * last bound item, and the EventBus handler reuses them to reload the vote detail and comments
 * when a comment event carries the same pk id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.model.PkCommentEvent;
import com.belnevia.solrifen.plus.model.WrapperFun;
import com.belnevia.solrifen.user.classmate.vote.VoteLogic;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PkVoteItemDelegate extends BaseItemDelegate implements ItemViewDelegate<FreshItem> {
    /**
     * Id of the last bound vote item. The comment event handler compares incoming events against
     * it.
     */
    String pkUid;

    FreshItem freshItem;
    ViewHolder viewHolder;
    int mPosition;

    /**
     * Created on the first bind only and reused afterwards. It is inserted at index 0 of the vote
     * container.
     */
    View voteView;
    VoteLogic voteLogic = new VoteLogic();

    public PkVoteItemDelegate(Context context) {
        super((Activity) context);
        // Registering here is what lets onPkNewComment receive PkCommentEvent posts, delivered on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    public String getPkWhere() {
        return voteLogic.getPkWhere();
    }

    public void setPkWhere(String pkWhere) {
        voteLogic.setPkWhere(pkWhere);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkNewComment(final PkCommentEvent event) {
        // The pk id match ignores case, and an event without an id is ignored.
        if (event.pkUid != null && event.pkUid.equalsIgnoreCase(pkUid)) {
            voteLogic.loadVoteDetail(pkUid);
            loadComments(viewHolder, freshItem, mPosition);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_vote_item;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        return item.isNeedVote();
    }

    @Override
    public void convert(final ViewHolder holder, final FreshItem item, final int position) {
        // Only bind once per item
        if (!item.isFirstShow())
            return;

        // Clearing the flag makes later convert calls for this same item return early, so
        // rebinding the row does not reload the vote or its comments.
        item.setFirst(false);

        viewHolder = holder;
        freshItem = item;
        mPosition = position;
        pkUid = item.getPkUid();
        holder.setVisible(R.id.ll_opt_items, false);

        if (null == voteView) {
            voteView = voteLogic.createHeaderView(context);
            ((LinearLayout) holder.getView(R.id.vote_container)).addView(voteView, 0);
        }

        voteLogic.loadVoteDetail(pkUid);
        loadComments(holder, item, position);

        // The listener is replaced on each first bind, so a comment posted through VoteLogic
        // reloads comments for the item bound here.
        voteLogic.setCommentSuccessListener(new VoteLogic.CommentSuccess() {
            @Override
            public void onCommentSuccess(String pkUid, String content, String pkVoteCommentVo) {
                loadComments(holder, item, position);
            }
        });
    }

    private void loadComments(final ViewHolder holder, final FreshItem item, final int position) {
        // Asks for 2 comments from offset 0 in "desc" order together with the comment count. Zip
        // waits for both responses before building one result.
        Observable.zip(
                BasePresenter.mBaseVoteApi.getCommentList(item.getPkUid(),
                        2,
                        0L,
                        "desc")
                        .map(new WrapperFun<List<Comment>>()),

                BasePresenter.mBaseVoteApi.getCommentCount(item.getPkUid())
                        .map(new WrapperFun<Integer>()),

                new BiFunction<List<Comment>, Integer, FreshItem>() {
                    @Override
                    public FreshItem apply(List<Comment> commentList, Integer commentCount) throws Exception {
                        // Reverses the page so the two comments display in the opposite of the
                        // requested order.
                        Collections.reverse(commentList);

                        FreshItem result = new FreshItem();
                        result.comments = commentList;
                        result.commentNum = commentCount;
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<FreshItem>() {
                    @Override
                    public void onNextDo(FreshItem result) {
                        applyComments(result);
                    }

                    private void applyComments(FreshItem result) {
                        // The zipped FreshItem only carries the data, so its comments and count
                        // are copied onto the item the adapter holds before binding.
                        item.comments = result.comments;
                        item.commentNum = result.commentNum;

                        bindItem(holder, item, position);
                    }
                });
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
