package com.belnevia.solrifen;

import android.os.Looper;

import com.belnevia.solrifen.plus.model.CommonResult;
import com.belnevia.solrifen.plus.model.TaoCategory;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.ui.todaytao.taodetail.TaoDetailContract;
import com.belnevia.solrifen.plus.ui.todaytao.taolist.TaoListContract;
import com.belnevia.solrifen.plus.ui.todaytao.taomylist.TaoMyListContract;
import com.belnevia.solrifen.plus.ui.todaytao.taopublish.TaoPublishContract;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TaoDetailPresenter;
import unnamed.TaoListPresenter;
import unnamed.TaoMyListPresenter;
import unnamed.TaoPublishPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 57-59: the second-hand market's list, item detail and publishing, through the screens' presenters. */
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
    public void marketListsCategoriesAndTheSchoolsItemsNewestFirstAndSearchesByTitle() throws Exception {
        LoggedIn.user("13800000001");
        TaoListPresenter presenter = new TaoListPresenter(view(TaoListContract.View.class));

        presenter.getTaoCategory();
        List<String> categories = new ArrayList<>();
        for (TaoCategory c : this.<TaoCategory>shownList("showTaoCategory")) {
            categories.add(c.getCategoryName());
        }
        assertEquals(Arrays.asList("Books", "Digital"), categories);

        presenter.getTaoList(null, 0);
        List<String> titles = titles(shownList("showTaoList"));
        // the seeded items come last (items published by other tests are newer)
        assertEquals(Arrays.asList("Desk lamp with USB port", "Calculus textbook, 2nd edition"), titles.subList(titles.size() - 2, titles.size()));

        shown.clear();
        presenter.getTaoList("calculus", 0);
        assertEquals(Arrays.asList("Calculus textbook, 2nd edition"), titles(shownList("showTaoList")));
    }

    @Test
    public void itemDetailShowsTheItemAndALikeIsCountedOnTheNextLoad() throws Exception {
        LoggedIn.user("13800000001");
        TaoDetailPresenter presenter = new TaoDetailPresenter(view(TaoDetailContract.View.class));

        presenter.getTaoDetail("t1");
        TodayTao tao = (TodayTao) await("showTaoDetail")[0];
        assertEquals("Calculus textbook, 2nd edition", tao.getTitle());
        assertEquals("20", tao.getPrice());
        assertEquals("Ben Teacher", tao.getCUser().getName());
        assertEquals(false, tao.isIsLike());

        presenter.taoLike("t1", "DO");
        assertEquals("DO", await("showPraiseResult")[0]);

        shown.clear();
        presenter.getTaoDetail("t1");
        tao = (TodayTao) await("showTaoDetail")[0];
        assertTrue(tao.isIsLike());
        assertEquals(1, tao.getLikeNum());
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

        TaoMyListPresenter mine = new TaoMyListPresenter(view(TaoMyListContract.View.class));
        mine.getMyTaoList(0);
        List<TodayTao> items = shownList("showMyTaoList");
        assertEquals(Arrays.asList("Bicycle, barely used"), titles(items));
        assertEquals(result.getId(), items.get(0).getWid());
        assertEquals("120", items.get(0).getPrice());
        assertEquals("SHELVES", items.get(0).getStatus());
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

    @SuppressWarnings("unchecked")
    private <T> List<T> shownList(String method) throws InterruptedException {
        List<T> list = (List<T>) await(method)[0];
        assertNotNull(list);
        return list;
    }

    private static List<String> titles(List<TodayTao> items) {
        List<String> titles = new ArrayList<>();
        for (TodayTao t : items) {
            titles.add(t.getTitle());
        }
        return titles;
    }
}
