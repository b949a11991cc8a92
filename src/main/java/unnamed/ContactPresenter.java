/*
 * Serves the contact page. Recent contacts are kept locally as a JSON list in SPCacheUtil, under a
 * key built from the current user id, while followers, statistics, user details and media counts
 * come from the APIs. saveFrequentContact moves or inserts a contact at the front of the stored
 * list and posts an event. getFrequentContacts reads the list capped at 30.
 * getNewestFrequentContactsUserInfo refreshes stored entries with server data and writes them
 * back. The static helpers need no presenter instance, while the instance methods report to
 * mBaseView only when it is not null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.model.Discover;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.contact.contact.ContactContract;
import com.belnevia.solrifen.user.bean.event.SaveFrequentContactEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ContactPresenter extends BasePresenter<ContactContract.View> implements ContactContract.Presenter {

    public ContactPresenter(@NonNull ContactContract.View view) {
        mBaseView = view;
    }

    /**
     * 获取最近联系人SP存储键（包括前缀的userId)
     */
    private static String getFrequentContactsKey() {
        // The user id prefix keeps a separate list per user. A null id concatenates as "null",
        // giving "null_FrequentContact".
        return SystemManager.getInstance().getUserId() + "_FrequentContact";
    }

    /**
     * 加载最近联系人数据
     */
    public static List<UserComplete> loadFrequentContacts() {
        // A missing or empty stored value gives a new empty list. Otherwise Gson parses the JSON
        // into an ArrayList, so callers can add, remove and reorder entries.
        String contactsJson = SPCacheUtil.getString(getFrequentContactsKey(), "");
        if (!TextUtils.isEmpty(contactsJson)) {
            return new Gson().fromJson(
                    contactsJson, new TypeToken<ArrayList<UserComplete>>() {
                    }.getType()
            );
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * 保存联系人
     */
    public static void saveFrequentContact(UserComplete complete) {
        // Contacts are recorded only in the teacher work edition; in other editions the call does
        // nothing.
        if (SystemManager.getInstance().isTeacherVersionWorkEdition()) {
            String userId = SystemManager.getInstance().getUserId();
            if (complete == null || TextUtils.isEmpty(userId)) {
                return;
            }
            List<UserComplete> lastContacts = loadFrequentContacts();
            // contains and indexOf rely on UserComplete.equals, so whether a contact counts as
            // already stored depends on that method.
            if (lastContacts.contains(complete)) {
                int index = lastContacts.indexOf(complete);
                // A contact already in first place needs no change, so nothing is written and no
                // event is posted.
                if (index == 0) {
                    return;
                } else {
                    // remove returns the stored entry, and that entry, not the argument, moves to
                    // the front. For example, [A, B, C] saving C becomes [C, A, B].
                    lastContacts.add(0, lastContacts.remove(index));
                }
            } else {
                // A new contact is put in front. The stored list has no size limit; it is trimmed
                // only when read in getFrequentContacts.
                lastContacts.add(0, complete);
            }
            // The list is written back before the event is posted, so listeners that reload find
            // the new order.
            SPCacheUtil.putString(getFrequentContactsKey(), new Gson().toJson(lastContacts));
            // 发送消息给其他更新联系人页面
            EventBus.getDefault().post(new SaveFrequentContactEvent(complete));
        }
    }

    @Override
    public void getDiscover() {
        TenantInfo info = SystemManager.getInstance().getTenantInfo();
        // Without tenant info the view receives nothing.
        if (info != null) {
            Discover discover = new Discover(info);
            if (mBaseView != null) {
                mBaseView.showDiscover(discover);
            }
        }
    }

    @Override
    public void getFollowers(int page) {
        // Requests 20 followers per page for the current user.
        makeRequest(mBaseUserApi.getFollowers(SystemManager.getInstance().getUserId(), 20, page, null),
                new ApiObserver<List<UserComplete>>() {
                    @Override
                    public void onNextDo(List<UserComplete> users) {
                        if (mBaseView != null) {
                            mBaseView.showFollowers(users);
                        }
                    }
                });
    }

    @Override
    public void getStatistic() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SystemManager.getInstance().getUserId());
        makeRequest(mBaseUserApi.getStatistic(params), new ApiObserver<Statistic>() {
            @Override
            public void onNextDo(Statistic statistic) {
                if (mBaseView != null) {
                    mBaseView.showStatistic(statistic);
                }
            }
        });
    }

    @Override
    public void getFrequentContacts(boolean isEdit) {
        List<UserComplete> contacts = loadFrequentContacts();
        // Only the first 30 entries are shown. subList is a view of the loaded list, and the
        // stored list is not trimmed.
        if (contacts.size() > 30) {
            contacts = contacts.subList(0, 30);
        }
        if (mBaseView != null) {
            mBaseView.showFrequentContacts(contacts, isEdit);
        }
    }

    @Override
    public void getNewestFrequentContactsUserInfo(List<UserComplete> lastContacts) {
        StringBuilder ids = new StringBuilder();
        int lastContactsNum = lastContacts.size();
        // Joins the ids with commas and then splits them into an array. For example, ids 7 and 9
        // give "7,9", then ["7", "9"]. An empty input list gives an array holding one empty
        // string.
        for (int i = 0; i < lastContactsNum; i++) {
            if (i != 0) {
                ids.append(",");
            }
            ids.append(lastContacts.get(i).getId());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userIds", ids.toString().split(","));
        makeRequest(mBaseUserApi.getUserInfoList(params), new ApiObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> contacts) {
                // The list is reloaded from storage instead of using the argument, so saves made
                // while the request ran are kept. Each returned contact replaces its matching
                // entry in place, order is kept, and entries the server did not return stay
                // unchanged.
                List<UserComplete> lastContacts = loadFrequentContacts();
                for (UserComplete contact : contacts) {
                    if (lastContacts.contains(contact)) {
                        int index = lastContacts.indexOf(contact);
                        lastContacts.set(index, contact);
                    }
                }
                // The full refreshed list is saved and shown, without the 30-entry cap that
                // getFrequentContacts applies.
                SPCacheUtil.putString(getFrequentContactsKey(), new Gson().toJson(lastContacts));
                if (mBaseView != null) {
                    mBaseView.showNewestFrequentContacts(lastContacts);
                }
            }
        });
    }

    @Override
    public void getMyFocusMediaCount(String userId) {
        // Goes through ApiManager directly, using the media API rather than the presenter's own
        // makeRequest.
        ApiManager.getInstance().makeRequest(mBaseMediaApi.getMyFocusMediaCount(userId),
                new ApiObserver<Integer>() {
                    @Override
                    public void onNextDo(Integer integer) {
                        // The count reaches the view only when it is positive, so a zero count
                        // triggers no view call.
                        if (integer > 0) {
                            if (mBaseView != null) {
                                mBaseView.showMyFocusMediaCount(integer);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only the base error handling runs; the view is not told of the failure.
                        super.onError(throwable);
                    }
                });
    }
}
