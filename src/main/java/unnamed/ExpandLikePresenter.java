/*
 * Likes and unlikes a note for a list row. Each method posts the note id as the "id" field and
 * reports back to the view with the holder and item that started the request. On success the raw
 * response object is passed; on error the same view method receives null in its place, so one
 * callback handles both outcomes.
 */
package unnamed;

import com.belnevia.solrifen.plus.ui.expand.expandsticker.list.ExpandLikeContract;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class ExpandLikePresenter extends BasePresenter<ExpandLikeContract.View> implements ExpandLikeContract.Presenter {
    public ExpandLikePresenter(ExpandLikeContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void likeNote(String id, final ViewHolder holder, final Object item) {
        Map<String, String> map = new HashMap<>();
        // holder and item are captured as finals so the asynchronous callback can return them
        // unchanged to the row that issued the request.
        map.put("id", id);

        makeRequest(mBaseExpandApi.likeExpand(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object bean) {
                if (null != mBaseView) {
                    mBaseView.showLikeNoteResult(bean, holder, item);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showLikeNoteResult(null, holder, item);
                }
            }
        });
    }

    @Override
    public void cancelLikeNote(String id, final ViewHolder holder, final Object item) {
        // Same request shape as likeNote; only the endpoint and the view method differ.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        makeRequest(mBaseExpandApi.cancelLikeExpand(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object bean) {
                if (null != mBaseView) {
                    mBaseView.showCancelLikeNoteResult(bean, holder, item);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showCancelLikeNoteResult(null, holder, item);
                }
            }
        });
    }
}
