/*
 * Loads the note feed 10 at a time and deletes a note, telling the view which list position to
 * drop. Only success reaches the view.
 */
package unnamed;

import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.plus.ui.expand.expandsticker.list.ExpandSickerContract;

import java.util.List;
import java.util.Map;

public class ExpandStickerListPresenter extends BasePresenter<ExpandSickerContract.View> implements ExpandSickerContract.Presenter {

    public ExpandStickerListPresenter(ExpandSickerContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void getFissionListNote(long recordId) {
        // recordId is forwarded with a page size of 10. There is no onError override, so a failed
        // load never calls showFissionList.
        makeRequest(mBaseExpandApi.getFissionListNote(10, recordId), new ApiObserver<List<Imprint>>() {
            @Override
            public void onNextDo(List<Imprint> list) {
                if (null != mBaseView) {
                    mBaseView.showFissionList(list);
                }
            }
        });
    }

    @Override
    public void delExpandTie(final int position, Map<String, String> map) {
        // The caller builds the request map. position is captured so the view removes that row
        // only after the server confirms the deletion.
        makeRequest(mBaseExpandApi.delExpandTie(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (null != mBaseView) {
                    mBaseView.showDelTie(position);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
