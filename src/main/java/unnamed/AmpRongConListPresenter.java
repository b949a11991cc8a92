package unnamed;

import com.belnevia.solrifen.plus.model.Discover;
import com.belnevia.solrifen.plus.ui.rongcloud.rongconlist.RongConListContract;
import com.belnevia.solrifen.plus.ui.teahceramp.mine.settings.AmpRongConListContract;

/**
 * Conversation list of the teacher (AMP) side. It does what the student side's
 * {@link RongConListPresenter} does, for the AMP list page: the work is handed to one, whose view
 * calls are passed on to this page.
 */
public class AmpRongConListPresenter extends BasePresenter<AmpRongConListContract.View>
        implements AmpRongConListContract.Presenter {

    private final RongConListPresenter delegate;

    public AmpRongConListPresenter(AmpRongConListContract.View view) {
        mBaseView = view;
        delegate = new RongConListPresenter(view == null ? null : new ViewBridge(view));
    }

    @Override
    public void getDiscover() {
        delegate.getDiscover();
    }

    @Override
    public void getInnerInfoFromServer() {
        delegate.getInnerInfoFromServer();
    }

    @Override
    public void refreshConversationList() {
        delegate.refreshConversationList();
    }

    public void restoreInnerInfoMsg() {
        delegate.restoreInnerInfoMsg();
    }

    public void restoreMediaInnerInfo() {
        delegate.restoreMediaInnerInfo();
    }

    @Override
    public void detachView() {
        delegate.detachView();
        super.detachView();
    }

    /** The AMP page seen as the student side's view. */
    private static final class ViewBridge implements RongConListContract.View {
        private final AmpRongConListContract.View view;

        ViewBridge(AmpRongConListContract.View view) {
            this.view = view;
        }

        @Override
        public void initDiscover(Discover discover) {
            view.initDiscover(discover);
        }

        @Override
        public void toast(String msg) {
            view.toast(msg);
        }

        @Override
        public void toast(int resId) {
            view.toast(resId);
        }

        @Override
        public void alertSuccess(String msg) {
            view.alertSuccess(msg);
        }

        @Override
        public void alertSuccess(int resId) {
            view.alertSuccess(resId);
        }

        @Override
        public void alertWarn(String msg) {
            view.alertWarn(msg);
        }

        @Override
        public void alertWarn(int resId) {
            view.alertWarn(resId);
        }
    }
}
