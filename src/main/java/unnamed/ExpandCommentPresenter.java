/*
 * Fetches the newest comments of a note and deletes a single comment through the expand API,
 * handing each outcome back to the contract view. Both requests go through the inherited
 * makeRequest with an ApiObserver, and each callback checks that the view is still set before
 * calling it. The error paths call the same view method as success, but with a null payload, which
 * is how the view tells failure from success.
 */
package unnamed;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.plus.ui.expand.expandsticker.list.ExpandCommentContract;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandCommentPresenter extends BasePresenter<ExpandCommentContract.View> implements ExpandCommentContract.Presenter {

    public ExpandCommentPresenter(ExpandCommentContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void getNewFiveCommentList(String notesId, final ViewHolder holder, final Imprint imprint, final int listId) {
        // Passes a fixed count of 5 and a fixed 0L as the third argument, so every call asks for
        // the same first five comments rather than a later page.
        makeRequest(mBaseExpandApi.getNewFiveCommentList(notesId, 5, 0L), new ApiObserver<List<Comment>>() {
            @Override
            public void onNextDo(List<Comment> list) {
                if (null != mBaseView) {
                    // holder, imprint and listId are passed through untouched so the view
                    // updates the row that made the request. On error the list is null.
                    mBaseView.showNewCommentListResult(list, holder, imprint, listId);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showNewCommentListResult(null, holder, imprint, listId);
                }
            }
        });
    }

    @Override
    public void delComment(final ViewHolder holder, final Comment comment, final Imprint imprint, final int position) {
        Map<String, String> map = new HashMap<>();
        // Only the comment's id is sent. The comment must be non-null, or getId throws before any
        // request is made.
        map.put("id", comment.getId());
        makeRequest(mBaseExpandApi.delExpandComment(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object bean) {
                if (null != mBaseView) {
                    mBaseView.showDelCommentResult(holder, comment, imprint, position);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    // On failure the comment slot is null while holder, imprint and position still
                    // identify the row, which is how the view sees that the deletion failed.
                    mBaseView.showDelCommentResult(holder, null, imprint, position);
                }
            }
        });
    }
}
