/*
 * Backs a note detail screen: it loads the note, its comments and its likers, likes and unlikes
 * the note, deletes a comment and deletes the note. Each action is one expand API call made with
 * makeRequest. Every request has an error path that reports through the same view method as
 * success, using null for data results or false for the note deletion. mBaseView is checked before
 * each call. Comments and likers are paged with a fixed size of 20 and the caller's recordId.
 */
package unnamed;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.expand.expandsticker.detail.ExpandStickerDetailContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandStickerDetailPresenter extends BasePresenter<ExpandStickerDetailContract.View> implements ExpandStickerDetailContract.Presenter {

    public ExpandStickerDetailPresenter(ExpandStickerDetailContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void getExpandStickerDetail(String id) {
        makeRequest(mBaseExpandApi.getExpandStickerDetail(id), new ApiObserver<Imprint>() {
            @Override
            public void onNextDo(Imprint bean) {
                // Routed through a helper on the observer; success and error differ only in
                // passing the fetched imprint or null.
                handleDetail(bean);
            }

            public void handleDetail(Imprint imprint){
                if (null != mBaseView) {
                    mBaseView.showExpandStickerDetail(imprint);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showExpandStickerDetail(null);
                }
            }
        });
    }

    @Override
    public void getExpandCommentList(String id, long recordId) {
        // Fetches 20 comments per call for note id, starting from the caller's recordId; on error
        // the view gets null instead of a list.
        makeRequest(mBaseExpandApi.getExpandListComment(id, 20, recordId), new ApiObserver<List<Comment>>() {
            @Override
            public void onNextDo(List<Comment> bean) {
                if (null != mBaseView) {
                    mBaseView.showExpandCommentList(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showExpandCommentList(null);
                }
            }
        });
    }

    @Override
    public void getExpandLikeList(String id, long recordId) {
        // Same paging as the comment list: 20 liker profiles per call.
        makeRequest(mBaseExpandApi.getExpandLikeUsers(id, 20, recordId), new ApiObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> bean) {
                if (null != mBaseView) {
                    mBaseView.showExpandLikeList(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showExpandLikeList(null);
                }
            }
        });
    }

    @Override
    public void likeNote(final String noteId, final Imprint imprint) {
        Map<String, String> map = new HashMap<>();
        // noteId is sent as "id". The imprint is not sent; it is carried through so the view
        // receives it with the result.
        map.put("id", noteId);
        makeRequest(mBaseExpandApi.likeExpand(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object bean) {
                if (null != mBaseView) {
                    mBaseView.showLikeNoteResult(bean, imprint);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showLikeNoteResult(null, imprint);
                }
            }
        });
    }

    @Override
    public void cancelLikeNote(final String noteId, final Imprint imprint) {
        Map<String, String> map = new HashMap<>();
        map.put("id", noteId);
        makeRequest(mBaseExpandApi.cancelLikeExpand(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object bean) {
                if (null != mBaseView) {
                    mBaseView.showCancelLikeNoteResult(bean, imprint);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showCancelLikeNoteResult(null, imprint);
                }
            }
        });
    }

    @Override
    public void delComment(final Comment comment) {
        Map<String, String> map = new HashMap<>();
        // comment must be non-null, since its id is read before the request starts.
        map.put("id", comment.getId());
        makeRequest(mBaseExpandApi.delExpandComment(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object bean) {
                if (null != mBaseView) {
                    // The same comment object is echoed back on success, and null on failure.
                    mBaseView.showDelCommentResult(comment);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showDelCommentResult(null);
                }
            }
        });
    }

    @Override
    public void delExpandTie(String id) {
        // Deletes the note itself from its id, whereas ExpandStickerListPresenter takes a
        // ready-made map from the caller.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        makeRequest(mBaseExpandApi.delExpandTie(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object bean) {
                if (null != mBaseView) {
                    // Only a boolean is reported; the response body is discarded.
                    mBaseView.showDelTieResult(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showDelTieResult(false);
                }
            }
        });
    }
}
