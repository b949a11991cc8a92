/*
 * Drives group chats starting from ChatScreens.home(). The test opens the Group chats app, then a
 * group's chat, info, members and notices, and checks results both on screen and through
 * memberCount, which asks getTribeInfo on the server directly. The list is expected to show CS
 * 2021-1 Class at row 0 and Robotics Club, t3002, at row 1, and not Chess Society. The tests
 * depend on that row order and on the server's member counts for t3002 and t3004.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.im.tribe.TribeInfoActivity;
import com.belnevia.solrifen.campus.im.tribe.TribeMembersSimpleActivity;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.plus.model.TribeInfo;
import com.belnevia.solrifen.plus.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group chats and their cards, a group's information and members, group notices. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest extends ChatScreens {

    @Test
    public void groupChatDrawsASharedPostAsACardThatOpensThePost() throws Exception {
        Activity groups = myGroups();
        List<String> texts = AppRunner.texts(groups);
        assertTrue(texts.toString(), texts.contains("Robotics Club") && texts.contains("CS 2021-1 Class"));
        assertFalse(texts.toString(), texts.contains("Chess Society"));

        // what the share dialog sends for a post of the circle
        FreshCustomRes post = new FreshCustomRes();
        post.linkFreshId = "f1";
        post.fromName = "Ada Student";
        post.title = "Library opens until midnight";
        // Sent to t3002 before its chat is opened, so the card is already in the conversation when
        // row 1's chat screen loads.
        IMHelper.sendShareMsgTribe("t3002", post, "", null);

        // iv_msg on a row opens its chat, while tapping the row itself, as the other tests do,
        // opens the group's info.
        AppRunner.tap(row(groups, R.id.rv_tribe_list, 1).findViewById(R.id.iv_msg));
        Activity chat = next();
        texts = AppRunner.texts(chat);
        assertTrue(texts.toString(), texts.contains("Robotics Club"));
        assertTrue(texts.toString(), texts.contains("分享 Ada Student 的新鲜事"));
        assertTrue(texts.toString(), texts.contains("Library opens until midnight"));
        AppRunner.tap(chat.findViewById(R.id.ll_root));
        Intent detail = AppRunner.awaitStartedActivity(5000);
        assertNotNull(detail);
        // toUri(0) flattens the whole intent, extras included, so the post id is found wherever
        // the intent carries it.
        assertTrue(detail.toString(), detail.toUri(0).contains("f1"));
    }

    @Test
    public void groupInfoListsMembersRemovesOneAndSetsHowMessagesArrive() throws Exception {
        Activity groups = myGroups();
        // Ada is a plain member of her class group: no 管理 there
        AppRunner.tap(row(groups, R.id.rv_tribe_list, 0));
        AppRunner.tap(next().findViewById(R.id.tv_tribe_info_members));
        Activity classMembers = next();
        // The members screen's right title view is its 管理 action; GONE means a plain member can't
        // manage the class group.
        assertEquals(View.GONE, ((TitleBar) classMembers.findViewById(R.id.title_bar)).getRightView().getVisibility());
        // Ben, its 群主, is listed with his label
        assertTrue(AppRunner.texts(classMembers).toString(), AppRunner.texts(classMembers).containsAll(List.of("群成员(2)", "Ben Teacher", "群主", "我")));

        AppRunner.tap(row(groups, R.id.rv_tribe_list, 1).findViewById(R.id.iv_msg));
        TextView action = ((TitleBar) next().findViewById(R.id.title_bar)).getRightView();
        // getCreatedFromResId gives the resource the drawable was built from, which checks that
        // the title action uses icon_titlebar_tribe.
        assertEquals(R.drawable.icon_titlebar_tribe, shadowOf(action.getCompoundDrawables()[0]).getCreatedFromResId());
        AppRunner.tap(action);
        Activity info = next();
        assertTrue(AppRunner.texts(info).toString(), AppRunner.texts(info).contains("群成员（2）"));
        // the host of a club can't leave it; the button is there for no one else here
        assertEquals(View.GONE, info.findViewById(R.id.btn_tribe_info_action).getVisibility());

        AppRunner.tap(info.findViewById(R.id.tv_tribe_info_receive));
        Activity receive = next();
        AppRunner.tap(receive.findViewById(R.id.only_receive_layout));
        // 300 ms of idle lets the chosen setting reach the info screen still open below before its
        // text is read.
        idle(300);
        assertTrue(AppRunner.texts(info).toString(), AppRunner.texts(info).contains("群消息设置：接收但不提醒"));

        AppRunner.tap(info.findViewById(R.id.tv_tribe_info_members));
        TribeMembersSimpleActivity members = (TribeMembersSimpleActivity) next();
        assertTrue(AppRunner.texts(members).toString(), AppRunner.texts(members).contains("Ben Teacher"));
        AppRunner.tap(((TitleBar) members.findViewById(R.id.title_bar)).getRightView());
        // Ada, the 群主, is listed and counted but can't be picked; Ben is the second row
        assertTrue(AppRunner.texts(members).toString(), AppRunner.texts(members).containsAll(List.of("群成员(2)", "我", "群主")));
        AppRunner.tap(row(members, R.id.rv_list, 1).findViewById(R.id.head));
        // a search drops the pick, and 删除 no longer counts it; picked again after the search
        assertEquals(View.VISIBLE, members.findViewById(R.id.tv_del_num).getVisibility());
        ((EditText) members.findViewById(R.id.searchEdit)).setText("Ben");
        // 1600 ms of idle lets the search filter the list before the pick count is checked.
        idle(1600);
        assertEquals(View.GONE, members.findViewById(R.id.tv_del_num).getVisibility());
        ((EditText) members.findViewById(R.id.searchEdit)).setText("");
        idle(1600);
        AppRunner.tap(row(members, R.id.rv_list, 1).findViewById(R.id.head));
        assertEquals("1", ((TextView) members.findViewById(R.id.tv_del_num)).getText().toString());
        AppRunner.tap(members.findViewById(R.id.tv_del));
        // Confirming with 确定 in the latest dialog carries out the removal.
        AppRunner.tap(AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        idle(1000);
        // A server count of 1 after removing one of two members shows that the deletion was sent
        // to the server, not only drawn on screen.
        assertEquals("1", memberCount("t3002"));
        assertTrue(AppRunner.texts(members).toString(), AppRunner.texts(members).containsAll(List.of("群成员(1)", "我")));
        // back on 群资料, the row reads the server's count
        members.onBackPressed();
        idle(800);
        assertTrue(AppRunner.texts(info).toString(), AppRunner.texts(info).contains("群成员（1）"));
    }

    @Test
    public void joiningAGroupOpensItsChatAndTheServerCountsTheMember() throws Exception {
        myGroups();
        // t3004 is opened by its id from outside the list; its action button reading 加入群聊 shows
        // the user isn't a member yet.
        Activity info = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), TribeInfoActivity.class)
                .putExtra("tribe_id", "t3004"));
        idle(800);
        TextView join = info.findViewById(R.id.btn_tribe_info_action);
        assertEquals("加入群聊", join.getText().toString());
        AppRunner.tap(join);
        Intent chat = AppRunner.awaitStartedActivity(5000);
        assertNotNull(chat);
        assertTrue(chat.getDataString(), chat.getDataString().contains("targetId=t3004"));
        // The server's count rising to 2 confirms that the join was recorded.
        assertEquals("2", memberCount("t3004"));

        // leaving it from its chat's 群资料 closes the chat too
        chat.setComponent(chat.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        Activity chatScreen = AppRunner.start(chat);
        AppRunner.tap(((TitleBar) chatScreen.findViewById(R.id.title_bar)).getRightView());
        Activity left = next();
        AppRunner.tap(left.findViewById(R.id.btn_tribe_info_action));
        idle(800);
        assertEquals("1", memberCount("t3004"));
        assertTrue(chatScreen.isFinishing());
    }

    @Test
    public void aPublishedNoticeIsListedAndSentToTheChatAsACard() throws Exception {
        Activity groups = myGroups();
        AppRunner.tap(row(groups, R.id.rv_tribe_list, 1));
        Activity info = next();
        AppRunner.tap(info.findViewById(R.id.tv_tribe_info_notice));
        Activity notices = next();
        assertTrue(AppRunner.texts(notices).toString(), AppRunner.texts(notices).contains("还没有群公告"));
        AppRunner.tap(((TitleBar) notices.findViewById(R.id.title_bar)).getRightView());
        Activity publish = next();
        View publishAction = ((TitleBar) publish.findViewById(R.id.title_bar)).getRightView();

        AppRunner.tap(publishAction);
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.et_title)).setText("Lab open day");
        ((EditText) publish.findViewById(R.id.et_content)).setText("Bring your robots on Friday");
        AppRunner.tap(publishAction);
        idle(1000);
        // The publish screen finishing within 1000 ms of idle is the sign that the notice was
        // accepted.
        assertTrue(publish.isFinishing());
        // 群资料 under it reads the new notice
        assertTrue(AppRunner.texts(info).toString(), AppRunner.texts(info).contains("群公告：Lab open day"));

        AppRunner.tap(info.findViewById(R.id.tv_tribe_info_notice));
        Activity list = next();
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains("Lab open day"));

        // The notice's content is then expected in the same group's chat.
        AppRunner.tap(row(groups, R.id.rv_tribe_list, 1).findViewById(R.id.iv_msg));
        Activity chat = next();
        List<String> texts = AppRunner.texts(chat);
        assertTrue(texts.toString(), texts.contains("Bring your robots on Friday"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Taps the school's Group chats app (mamp://groupchat) on the home screen. */
    private static Activity myGroups() throws Exception {
        AppRunner.tapHomeApp(ChatScreens.home(), "Group chats");
        return next();
    }

    /** The member count the server gives now. */
    private static String memberCount(String tribeId) throws Exception {
        // onNextDo stores the server's answer in the AtomicReference, and it is read only after
        // LoggedIn.await returns.
        AtomicReference<TribeInfo> info = new AtomicReference<>();
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.getTribeInfo(tribeId), new ApiObserver<TribeInfo>() {
            @Override
            public void onNextDo(TribeInfo t) {
                info.set(t);
            }
        });
        LoggedIn.await(info);
        // The count is returned as the server sends it, a String that the tests compare with text
        // such as "1".
        return info.get().memberCount;
    }
}
