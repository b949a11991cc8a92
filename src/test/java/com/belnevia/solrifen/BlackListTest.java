package com.belnevia.solrifen;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 38: the block list of the settings: its count, the blocked users, and taking one off (v3/cpdaily-im/user/blacklist/*). */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void aBlockedUserIsCountedListedAndTakenOffTheList() throws Exception {
        LoggedIn.user("13800000003");
        Map<String, Object> params = new HashMap<>();
        params.put("userIds", Collections.singletonList("u1002"));
        params.put("shieldType", "USER");
        final AtomicReference<Object> done = new AtomicReference<>();
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.addBlackList(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                done.set(o);
            }
        });
        LoggedIn.await(done);

        Activity settings = MeScreens.tap(MeScreens.meTab(), R.id.my_setting);
        TextView total = settings.findViewById(R.id.tv_black_list_total);
        AppRunner.waitFor(() -> "1".contentEquals(total.getText()));
        assertEquals("1", total.getText().toString());

        Activity list = MeScreens.tap(settings, R.id.rl_black_list);
        RecyclerView rows = list.findViewById(R.id.black_list_recycler_view);
        AppRunner.waitFor(() -> ViewTexts.of(rows).contains("Ben Teacher"));
        assertTrue(ViewTexts.of(rows).toString(), ViewTexts.of(rows).contains("Ben Teacher"));
        rows.getChildAt(0).performLongClick();
        MeScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "移出");
        View empty = list.findViewById(R.id.no_black_list_bg);
        AppRunner.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());

        TextView again = MeScreens.tap(MeScreens.meTab(), R.id.my_setting).findViewById(R.id.tv_black_list_total);
        AppRunner.waitFor(() -> false, 1500);
        assertEquals("", again.getText().toString());
    }
}
