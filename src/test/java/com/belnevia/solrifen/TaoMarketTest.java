package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.model.CommonResult;
import com.belnevia.solrifen.plus.ui.todaytao.taopublish.TaoPublishContract;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.server.CampusServer;
import com.module.basis.util.sp.SPCacheUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 57-59: the second-hand market opened by its route (mamp://tao), an item's detail tapped in its list, the
 * publish screen opened from the list, and "my items" from the list's menu. The publish itself goes through the
 * presenter, as the screen hands it the pictures once the picture upload (an outside storage service) is done.
 */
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
        Activity market = openMarket();

        assertEquals(Arrays.asList("Books", "Digital"), waitForTexts(market.findViewById(R.id.rv_tao_category), R.id.tv_name));
        List<String> titles = waitForTexts(market.findViewById(R.id.rv_items), R.id.tv_tao_desc);
        // the seeded items come last (items published by other tests are newer)
        assertEquals(Arrays.asList("Desk lamp with USB port", "Calculus textbook, 2nd edition"), titles.subList(titles.size() - 2, titles.size()));
    }

    @Test
    public void itemTappedInTheListShowsItsDetailAndKeepsTheUsersLike() throws Exception {
        Activity market = openMarket();
        waitForTexts(market.findViewById(R.id.rv_items), R.id.tv_tao_desc);
        Activity screen = tapRow(market.findViewById(R.id.rv_items), R.id.tv_tao_desc, "Desk lamp with USB port");
        assertEquals("Desk lamp with USB port", waitForText(screen, R.id.tv_title, "Desk lamp with USB port"));
        assertEquals("Ben Teacher", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("点赞", ((TextView) screen.findViewById(R.id.tv_like)).getText().toString());

        screen.findViewById(R.id.tv_like).performClick();
        assertEquals("已赞", waitForText(screen, R.id.tv_like, "已赞"));

        // opened again, the item comes back from the server liked by this user
        UrlRouter.handleMampUrl(RuntimeEnvironment.getApplication(), "mamp://tao?productId=t2");
        Activity again = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitForText(again, R.id.tv_title, "Desk lamp with USB port");
        assertEquals("已赞", ((TextView) again.findViewById(R.id.tv_like)).getText().toString());
    }

    @Test
    public void publishScreenAsksForALongerTitle() throws Exception {
        Activity market = openMarket();
        market.findViewById(R.id.iv_publish).performClick();
        Activity publish = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) publish.findViewById(R.id.publish_product_title)).setText("Bike");
        publish.findViewById(R.id.publish_tao).performClick();
        // the screen first asks the server whether strangers may message the seller, then checks the form
        assertEquals("标题不能少于5个字", awaitBubble(publish));
        assertTrue(publish.findViewById(R.id.publish_tao).isEnabled());
    }

    @Test
    public void publishedItemAppearsInMyItemsFromTheMarketMenu() throws Exception {
        Activity market = openMarket();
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

        // the market's menu (ready once the server said whether the user has a shop) opens "my items"
        TitleBar titleBar = market.findViewById(R.id.title_bar);
        View menu = null;
        long end = System.currentTimeMillis() + 10000;
        while (menu == null && System.currentTimeMillis() < end) {
            titleBar.getRightView().performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null ? null
                    : shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            Thread.sleep(20);
        }
        assertNotNull("no menu", menu);
        assertEquals("申请店铺", ((TextView) menu.findViewById(R.id.tv_school_helper)).getText().toString());
        menu.findViewById(R.id.tv_my_tao_list).performClick();
        Activity mine = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View items = mine.findViewById(R.id.rv_items);
        assertEquals(Arrays.asList("Bicycle, barely used"), waitForTexts(items, R.id.tv_title));
        assertEquals(Arrays.asList("￥120"), ViewTexts.of(items, R.id.tv_current_price));
        assertEquals(Arrays.asList("浏览0 点赞0 留言0"), ViewTexts.of(items, R.id.tv_state_info));
    }

    /** Logs in, keeps the school's info and the user's page as the app's log-in does, and follows mamp://tao. */
    private static Activity openMarket() throws Exception {
        LoggedIn.user("13800000001");
        SystemManager.saveTenantInfo(BasePresenter.mBaseUserApi.getTenantInfo(SPCacheUtil.getString("tenant_id", "")).blockingFirst().getData().get(0));
        MyProfile.fetchAndStore();
        UrlRouter.handleMampUrl(RuntimeEnvironment.getApplication(), "mamp://tao");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return AppRunner.start(intent);
    }

    /** Idles until the screen shows a message bubble (ApmToast, in a window of its own); gives its text. */
    static String awaitBubble(Activity screen) throws InterruptedException {
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE));
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (View window : windows.getViews()) {
                TextView message = window.findViewById(R.id.apm_toast_message);
                if (message != null) {
                    return message.getText().toString();
                }
            }
            // task by task: the bubble leaves again on the animation's next frames
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        throw new AssertionError("no message shown");
    }

    /** Taps the row of the list that shows the text under the id; gives the screen it opens. */
    static Activity tapRow(View list, int id, String text) throws Exception {
        ViewTexts.of(list, id);
        RecyclerView rows = (RecyclerView) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (ViewTexts.of(row, id).contains(text)) {
                row.performClick();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertNotNull("the row opened nothing", next);
                return AppRunner.start(next);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Idles until the text view shows the expected text; gives what it shows then. */
    static String waitForText(Activity screen, int id, String expected) throws InterruptedException {
        TextView view = screen.findViewById(id);
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(view.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return view.getText().toString();
    }

    /** Idles until the list shows texts under the id; gives them. */
    static List<String> waitForTexts(View list, int id) throws InterruptedException {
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
