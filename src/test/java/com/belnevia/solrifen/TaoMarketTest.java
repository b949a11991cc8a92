package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.model.CommonResult;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.todaytao.taolist.TaoListFragment;
import com.belnevia.solrifen.plus.ui.todaytao.taopublish.TaoPublishContract;
import com.belnevia.solrifen.server.CampusServer;
import com.module.basis.util.sp.SPCacheUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.TaoPublishPresenter;
import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 57-59: the second-hand market's list, item detail and publishing (screens; publishing through its presenter, as the publish screen hands it the uploaded pictures). */
@RunWith(RobolectricTestRunner.class)
public class TaoMarketTest {

    /** What the presenter handed to its view: method name -> arguments of the last call. */
    private final Map<String, Object[]> shown = new HashMap<>();

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void marketScreenListsCategoriesAndTheSchoolsItemsNewestFirst() throws Exception {
        LoggedIn.user("13800000001");
        completeLogin();
        Activity screen = AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), TaoListFragment.class));

        assertEquals(Arrays.asList("Books", "Digital"), waitForTexts(screen.findViewById(R.id.rv_tao_category), R.id.tv_name));
        List<String> titles = waitForTexts(screen.findViewById(R.id.rv_items), R.id.tv_tao_desc);
        // the seeded items come last (items published by other tests are newer)
        assertEquals(Arrays.asList("Desk lamp with USB port", "Calculus textbook, 2nd edition"), titles.subList(titles.size() - 2, titles.size()));
    }

    @Test
    public void itemDetailScreenShowsTheItemAndKeepsTheUsersLike() throws Exception {
        LoggedIn.user("13800000001");
        completeLogin();
        Activity screen = openDetail("t2");
        assertEquals("Desk lamp with USB port", waitForText(screen, R.id.tv_title, "Desk lamp with USB port"));
        assertEquals("Ben Teacher", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("点赞", ((TextView) screen.findViewById(R.id.tv_like)).getText().toString());

        screen.findViewById(R.id.tv_like).performClick();
        assertEquals("已赞", waitForText(screen, R.id.tv_like, "已赞"));

        // opened again, the item comes back from the server liked by this user
        Activity again = openDetail("t2");
        waitForText(again, R.id.tv_title, "Desk lamp with USB port");
        assertEquals("已赞", ((TextView) again.findViewById(R.id.tv_like)).getText().toString());
    }

    @Test
    public void publishedItemAppearsInMyItems() throws Exception {
        LoggedIn.user("13800000001");
        TaoPublishPresenter publish = new TaoPublishPresenter(view(TaoPublishContract.View.class));

        // the options TaoPublishFragment.publishProduct builds once its pictures are uploaded
        Map<String, Object> param = new HashMap<>();
        param.put("title", "Bicycle, barely used");
        param.put("descr", "Blue, with a basket");
        param.put("videoUrl", "");
        param.put("imgUrls", "https://img.campus.example/tao/bike.png");
        param.put("price", "120");
        param.put("oldPrice", "300");
        param.put("categoryId", "tc-digital");
        param.put("isSync", false);
        publish.publishProduct(param);
        CommonResult result = (CommonResult) await("showPublishResult")[0];
        assertNotNull("publishing failed", result);

        // "my items" reads it back from the server
        UrlRouter.openTaoMyList(RuntimeEnvironment.getApplication());
        Activity mine = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View items = mine.findViewById(R.id.rv_items);
        assertEquals(Arrays.asList("Bicycle, barely used"), waitForTexts(items, R.id.tv_title));
        assertEquals(Arrays.asList("￥120"), ViewTexts.of(items, R.id.tv_current_price));
        assertEquals(Arrays.asList("浏览0 点赞0 留言0"), ViewTexts.of(items, R.id.tv_state_info));
    }

    /** The school's info and the user's own page, kept as the app's log-in completion (LoginV6Helper.completeLogin) keeps them. */
    private static void completeLogin() throws InterruptedException {
        SystemManager.saveTenantInfo(BasePresenter.mBaseUserApi.getTenantInfo(SPCacheUtil.getString("tenant_id", "")).blockingFirst().getData().get(0));
        MyProfile.fetchAndStore();
    }

    private static Activity openDetail(String wid) throws Exception {
        UrlRouter.handleMampUrl(RuntimeEnvironment.getApplication(), "mamp://tao?productId=" + wid);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return AppRunner.start(intent);
    }

    /** Idles until the text view shows the expected text; gives what it shows then. */
    private static String waitForText(Activity screen, int id, String expected) throws InterruptedException {
        TextView view = screen.findViewById(id);
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(view.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return view.getText().toString();
    }

    /** Idles until the list shows texts under the id; gives them. */
    private static List<String> waitForTexts(View list, int id) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        List<String> texts = ViewTexts.of(list, id);
        while (texts.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            texts = ViewTexts.of(list, id);
        }
        return texts;
    }

    /** A view of the screen's contract that records what the presenter shows on it. */
    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> contract) {
        return (V) Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "view";
            }
            synchronized (shown) {
                shown.put(method.getName(), args == null ? new Object[0] : args);
            }
            return null;
        });
    }

    private Object[] await(String method) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            synchronized (shown) {
                if (shown.containsKey(method)) {
                    return shown.get(method);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        throw new AssertionError("the screen was never shown " + method + "; shown: " + shown.keySet());
    }
}
