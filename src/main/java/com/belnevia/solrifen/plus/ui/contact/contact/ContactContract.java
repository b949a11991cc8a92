/*
 * Splits the contact screen into a view that shows statistics, discovery data, contact lists,
 * follower lists and a followed-media count, and a presenter whose get methods request that data.
 */
package com.belnevia.solrifen.plus.ui.contact.contact;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Discover;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.UserComplete;

import java.util.List;

public interface ContactContract {
    interface View extends IBaseView {
        void showStatistic(Statistic statistic);

        void showDiscover(Discover discover);

        void showNewestFrequentContacts(List<UserComplete> userCompleteList);

        void showFrequentContacts(List<UserComplete> userCompleteList, boolean isLoadMore);

        void showMyFocusMediaCount(int countFollow);

        void showFollowers(List<UserComplete> userCompleteList);
    }

    /**
     * The type argument is the nested `View` interface, not `android.view.View`, so the presenter
     * is tied to this contract's view.
     */
    interface Presenter extends IBasePresenter<View> {
        void getStatistic();

        void getDiscover();

        void getNewestFrequentContactsUserInfo(List<UserComplete> userCompleteList);

        void getFrequentContacts(boolean isLoadMore);

        void getMyFocusMediaCount(String type);

        void getFollowers(int pageNumber);
    }
}
