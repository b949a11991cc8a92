package com.belnevia.solrifen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.server.CampusServer;
import com.module.basis.util.sp.SPCacheUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The second-hand market opened by its route (mamp://tao), an item's detail tapped in its list with its
 * likes and comments, the publish screen opened from the list, and "my items" from the list's menu, where an item is
 * edited and republished, and a shop applied for.
 */
@RunWith(RobolectricTestRunner.class)
public class TaoMarketTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void marketScreenListsCategoriesAndTheSchoolsItemsNewestFirstAndSearchesThem() throws Exception {
        Activity market = openMarket();
        // the welcome of a first visit closes by its ✕
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_close) != null);
        Dialog welcome = ShadowDialog.getLatestDialog();
        AppRunner.tap(welcome.findViewById(R.id.iv_close));
        assertFalse(welcome.isShowing());

        assertEquals(Arrays.asList("Books", "Digital"), waitForTexts(market.findViewById(R.id.rv_tao_category), R.id.tv_name));
        AppRunner.waitFor(() -> market.findViewById(R.id.banner).isShown());
        assertTrue(market.findViewById(R.id.banner).isShown());
        List<String> titles = waitForTexts(market.findViewById(R.id.rv_items), R.id.tv_tao_desc);
        // the seeded items come last (items published by other tests are newer)
        assertEquals(Arrays.asList("Desk lamp with USB port", "Calculus textbook, 2nd edition"), titles.subList(titles.size() - 2, titles.size()));

        // the search box above the list finds items by their title
        AppRunner.tap(market.findViewById(R.id.fl_search));
        Activity search = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        EditText box = search.findViewById(R.id.et_search);
        box.setText("lamp");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("Desk lamp with USB port"), waitForTexts(search.findViewById(R.id.rv_items), R.id.tv_tao_desc));
        // a letter that several items have: the list scrolls to the last found, whole on screen, and it opens
        box.setText("e");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View found = search.findViewById(R.id.rv_items);
        AppRunner.await(() -> ViewTexts.of(found, R.id.tv_tao_desc).size() > 1);
        List<String> all = ViewTexts.of(found, R.id.tv_tao_desc);
        ViewTexts.ownSize(found);
        View last = AppRunner.rowOf(found, all.get(all.size() - 1));
        AppRunner.onScreen(last);
        Rect shown = new Rect();
        assertTrue(last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight());
        AppRunner.tap(last);
        Activity item = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(all.get(all.size() - 1), waitForText(item, R.id.tv_title, all.get(all.size() - 1)));
        // a word that no item has: the list says so
        box.setText("umbrella");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.await(() -> ViewTexts.of(search.findViewById(R.id.rv_items)).equals(Arrays.asList("这里还什么都没有")));
    }

    @Test
    public void itemTappedInTheListShowsItsDetailAndKeepsTheUsersLike() throws Exception {
        Activity market = openMarket();
        waitForTexts(market.findViewById(R.id.rv_items), R.id.tv_tao_desc);
        Activity screen = tapRow(market.findViewById(R.id.rv_items), R.id.tv_tao_desc, "Desk lamp with USB port");
        assertEquals("Desk lamp with USB port", waitForText(screen, R.id.tv_title, "Desk lamp with USB port"));
        assertEquals("Ben Teacher", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("点赞", ((TextView) screen.findViewById(R.id.tv_like)).getText().toString());

        AppRunner.tap(screen.findViewById(R.id.tv_like));
        assertEquals("已赞", waitForText(screen, R.id.tv_like, "已赞"));

        // opened again, the item comes back from the server liked by this user
        UrlRouter.handleMampUrl(RuntimeEnvironment.getApplication(), "mamp://tao?productId=t2");
        Activity again = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitForText(again, R.id.tv_title, "Desk lamp with USB port");
        assertEquals("已赞", ((TextView) again.findViewById(R.id.tv_like)).getText().toString());
        // its one picture, full width in the first row of pictures
        View picture = ((ViewGroup) again.findViewById(R.id.ll_img_container1)).getChildAt(0);
        AppRunner.waitFor(() -> picture.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, picture.getVisibility());
    }

    /** A comment, the owner's bump and taking the item down. */
    @Test
    public void commentOnAnItemStaysAndTheOwnerTakesTheItemDown() throws Exception {
        Activity market = openMarket();
        waitForTexts(market.findViewById(R.id.rv_items), R.id.tv_tao_desc);
        Activity detail = tapRow(market.findViewById(R.id.rv_items), R.id.tv_tao_desc, "Bike lock with two keys");
        waitForText(detail, R.id.tv_title, "Bike lock with two keys");
        AppRunner.tap(detail.findViewById(R.id.tv_comment));
        Activity input = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        // the input box opens a moment after its screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        CircleTest.pickFromGallery(input, input.findViewById(R.id.iv_add_image));
        EditText text = input.findViewById(R.id.bar_edit_text);
        text.setText("Does it fit a thick frame?");
        AppRunner.tap(input.findViewById(R.id.bar_btn_send));
        assertTrue(waitForTexts(detail.findViewById(R.id.rv_comment), View.NO_ID).contains("Does it fit a thick frame?"));
        // with its picture
        ImageView picture = AppRunner.rowOf(detail.findViewById(R.id.rv_comment), "Does it fit a thick frame?").findViewById(R.id.fresh_detail_comment_img);
        AppRunner.await(() -> picture.getDrawable() instanceof BitmapDrawable);

        // the seller sees the comment on his item and takes the item off the shelf
        LoggedIn.user("13800000002");
        MyProfile.fetchAndStore();
        UrlRouter.handleMampUrl(RuntimeEnvironment.getApplication(), "mamp://tao?productId=t3");
        Activity own = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitForText(own, R.id.tv_title, "Bike lock with two keys");
        assertTrue(waitForTexts(own.findViewById(R.id.rv_comment), View.NO_ID).contains("Does it fit a thick frame?"));
        // he bumps it to the top of the market for 6 coins
        int coins = CampusServer.data().coinsOf("u1002");
        AppRunner.tap(own.findViewById(R.id.tv_option));
        AppRunner.await(() -> ShadowDialog.getLatestDialog() != null && AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        tapText(JobFindTest.awaitDialog(), "确定");
        assertEquals("置顶商品成功", awaitBubble(own));
        assertEquals(coins - 6, CampusServer.data().coinsOf("u1002"));
        UrlRouter.handleMampUrl(RuntimeEnvironment.getApplication(), "mamp://tao");
        Activity market2 = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Bike lock with two keys", waitForTexts(market2.findViewById(R.id.rv_items), R.id.tv_tao_desc).get(0));
        AppRunner.tap(((TitleBar) own.findViewById(R.id.title_bar)).getRightView());
        tapText(JobFindTest.awaitDialog(), "商品下架");
        tapText(JobFindTest.awaitDialog(), "确定");
        long end = System.currentTimeMillis() + 10000;
        while (own.findViewById(R.id.ll_out_shelf).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, own.findViewById(R.id.ll_out_shelf).getVisibility());
        UrlRouter.handleMampUrl(RuntimeEnvironment.getApplication(), "mamp://tao?productId=t3");
        Activity again = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitForText(again, R.id.tv_title, "Bike lock with two keys");
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_out_shelf).getVisibility());

        // deleted from its detail opened in my items: it leaves my items
        AppRunner.tap(openMenu(market2).findViewById(R.id.tv_my_tao_list));
        Activity mine = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View items = mine.findViewById(R.id.rv_items);
        AppRunner.await(() -> ViewTexts.of(items, R.id.tv_title).contains("Bike lock with two keys"));
        Activity gone = tapRow(items, R.id.tv_title, "Bike lock with two keys");
        waitForText(gone, R.id.tv_title, "Bike lock with two keys");
        AppRunner.tap(gone.findViewById(R.id.tv_del));
        tapText(JobFindTest.awaitDialog(), "确定");
        AppRunner.await(gone::isFinishing);
        assertFalse(ViewTexts.of(items, R.id.tv_title).contains("Bike lock with two keys"));
    }

    /** A menu left open while the app was away: it is closed on return, and opened again it leads to my items. */
    @Test
    public void marketMenuLeftOpenWhileTheAppWasAwayOpensAgainAndLeadsToMyItems() throws Exception {
        logIn("13800000001");
        AppRunner.tapHomeApp(AppRunner.startHome(), "Market");
        ActivityController<?> away = Robolectric.buildActivity(ContainerActivity.class, AppRunner.awaitStartedActivity(10000)).setup();
        Activity market = away.get();
        openMenu(market);
        PopupWindow left = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        away.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(left.isShowing());
        AppRunner.tap(openMenu(market).findViewById(R.id.tv_my_tao_list));
        Intent mine = AppRunner.awaitStartedActivity(5000);
        assertNotNull(mine);
        assertEquals(ContainerActivity.class.getName(), mine.getComponent().getClassName());
    }

    /** With no network, the market's search left at once: its keyboard and its warning, both due a moment later, leave the closed screen alone. */
    @Test
    public void searchLeftAtOnceWithNoNetworkClosesQuietly() throws Exception {
        Activity market = openMarket();
        AppRunner.tap(market.findViewById(R.id.fl_search));
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf((ConnectivityManager) market.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<?> left = Robolectric.buildActivity(ContainerActivity.class, search).setup();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Taps the view of the dialog that shows the text. */
    static void tapText(Dialog dialog, String text) {
        View found = AppRunner.findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in " + ViewTexts.of(dialog.getWindow().getDecorView()), found);
        while (!found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        AppRunner.tap(found);
    }

    @Test
    public void publishScreenAsksForALongerTitle() throws Exception {
        Activity market = openMarket();
        AppRunner.tap(market.findViewById(R.id.iv_publish));
        Activity publish = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) publish.findViewById(R.id.publish_product_title)).setText("Bike");
        AppRunner.tap(publish.findViewById(R.id.publish_tao));
        // the screen first asks the server whether strangers may message the seller, then checks the form
        assertEquals("标题不能少于5个字", awaitBubble(publish));
        assertTrue(publish.findViewById(R.id.publish_tao).isEnabled());
    }

    @Test
    public void itemPublishedWithAPictureOnThePublishScreenIsInMyItemsFromTheMarketMenu() throws Exception {
        Activity market = openMarket();
        AppRunner.tap(market.findViewById(R.id.iv_publish));
        Activity publish = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) publish.findViewById(R.id.publish_product_title)).setText("Bicycle, barely used");
        ((EditText) publish.findViewById(R.id.publish_product_content)).setText("Blue, with a basket");
        ((EditText) publish.findViewById(R.id.current_price)).setText("120");
        ((EditText) publish.findViewById(R.id.old_price)).setText("300");

        pickPicture(publish);

        // the first category of the picker
        AppRunner.tap(publish.findViewById(R.id.relative_sort));
        tapText(JobFindTest.awaitDialog(), "确定");
        assertEquals("Books", ((TextView) publish.findViewById(R.id.sort_name)).getText().toString());

        AppRunner.tap(publish.findViewById(R.id.publish_tao));
        long end = System.currentTimeMillis() + 10000;
        while (!publish.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("not published", publish.isFinishing());
        // the market's list, refreshed, shows the item with its picture as the server sent it back
        View list = market.findViewById(R.id.rv_items);
        AppRunner.await(() -> ViewTexts.of(list).contains("Bicycle, barely used")
                && ((ImageView) AppRunner.rowOf(list, "Bicycle, barely used").findViewById(R.id.iv_img)).getDrawable() instanceof BitmapDrawable);

        // the market's menu (ready once the server said whether the user has a shop) opens "my items"
        View menu = openMenu(market);
        assertEquals("申请店铺", ((TextView) menu.findViewById(R.id.tv_school_helper)).getText().toString());
        AppRunner.tap(menu.findViewById(R.id.tv_my_tao_list));
        Activity mine = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View items = mine.findViewById(R.id.rv_items);
        assertEquals(Arrays.asList("Bicycle, barely used"), waitForTexts(items, R.id.tv_title));
        assertEquals(Arrays.asList("￥120"), ViewTexts.of(items, R.id.tv_current_price));
        assertEquals(Arrays.asList("浏览0 点赞0 留言0"), ViewTexts.of(items, R.id.tv_state_info));

        // edited from my items: the new title shows on the item's detail
        AppRunner.tap(mine.findViewById(R.id.tv_edit));
        Activity edit = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.publish_product_title)).setText("Blue bicycle, barely used");
        Activity detail = saved(edit);
        assertEquals("Blue bicycle, barely used", waitForText(detail, R.id.tv_title, "Blue bicycle, barely used"));

        // taken off the shelf, then republished from its detail: on sale again
        AppRunner.tap(((TitleBar) detail.findViewById(R.id.title_bar)).getRightView());
        tapText(JobFindTest.awaitDialog(), "商品下架");
        tapText(JobFindTest.awaitDialog(), "确定");
        AppRunner.await(() -> detail.findViewById(R.id.ll_out_shelf).getVisibility() == View.VISIBLE);
        AppRunner.tap(detail.findViewById(R.id.tv_re_publish));
        Activity again = saved(AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        waitForText(again, R.id.tv_title, "Blue bicycle, barely used");
        assertTrue(again.findViewById(R.id.ll_out_shelf).getVisibility() != View.VISIBLE);

        // a shop applied for from the market's menu (opened again): the menu then leads to it, waiting for review
        AppRunner.tap(((TitleBar) market.findViewById(R.id.title_bar)).getRightView());
        AppRunner.tap(menu.findViewById(R.id.tv_school_helper));
        Activity apply = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) apply.findViewById(R.id.publish_product_title)).setText("Bicycle repairs at your dorm");
        ((EditText) apply.findViewById(R.id.publish_product_content)).setText("Tyres, brakes and chains");
        ((EditText) apply.findViewById(R.id.maker_price)).setText("30");
        pickPicture(apply);
        AppRunner.tap(apply.findViewById(R.id.publish_tao));
        AppRunner.await(apply::isFinishing);
        Activity market2 = JobFindTest.open("mamp://tao");
        View menu2 = openMenu(market2);
        assertEquals("我的店铺", ((TextView) menu2.findViewById(R.id.tv_school_helper)).getText().toString());
        AppRunner.tap(menu2.findViewById(R.id.tv_school_helper));
        Activity shop = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        List<String> shopTexts = waitForTexts(shop.findViewById(R.id.rv_list), View.NO_ID);
        assertTrue(shopTexts.toString(), shopTexts.containsAll(Arrays.asList("Bicycle repairs at your dorm", "审核中")));

        // the market left by its back button: the home screen under it shows the item in its market card
        AppRunner.tap(market2.findViewById(R.id.title_bar_back));
        View feed = HomeActivity.mInstance.findViewById(R.id.rv_list);
        AppRunner.await(() -> ViewTexts.of(feed).contains("Blue bicycle, barely used"));
    }

    /** Picks a picture in the phone's gallery for the publish screen. */
    private static void pickPicture(Activity publish) throws Exception {
        CircleTest.gallery();
        AppRunner.tap(publish.findViewById(R.id.publish_mark));
        tapText(JobFindTest.awaitDialog(), "从相册选择");
        shadowOf(Looper.getMainLooper()).idle();
        CircleTest.picked(publish, 8, 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, publish.findViewById(R.id.publish_grid_view).getVisibility());
    }

    /** Sends the publish screen's form again (an edit, a republish); gives the item's detail the saved form opens. */
    private static Activity saved(Activity publish) throws Exception {
        AppRunner.tap(publish.findViewById(R.id.publish_tao));
        AppRunner.await(publish::isFinishing);
        return AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens the market's menu (ready once the server said whether the user has a shop); gives its view. */
    static View openMenu(Activity market) throws InterruptedException {
        TitleBar titleBar = market.findViewById(R.id.title_bar);
        Object before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRunner.await(() -> {
            AppRunner.tap(titleBar.getRightView());
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Logs in, starts the app and taps the school's Market app (mamp://tao) on the home screen. */
    static Activity openMarket() throws Exception {
        logIn("13800000001");
        return AppRunner.openHomeApp("Market");
    }

    /** Idles until the screen shows a message bubble (ApmToast, in a window of its own); gives its text. */
    static String awaitBubble(Activity screen) throws InterruptedException {
        return awaitWindowText(screen, R.id.apm_toast_message);
    }

    /** Idles until a window of its own over the screen (a bubble, a coin toast) shows the text view; gives its text. */
    static String awaitWindowText(Activity screen, int id) throws InterruptedException {
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE));
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (View window : windows.getViews()) {
                TextView message = window.findViewById(id);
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

    /** Logs in and keeps the school's info and the user's page as the app's log-in does (LoginV6Helper.completeLogin). */
    static void logIn(String mobile) throws InterruptedException {
        LoggedIn.user(mobile);
        SystemManager.saveTenantInfo(BasePresenter.mBaseUserApi.getTenantInfo(SPCacheUtil.getString("tenant_id", "")).blockingFirst().getData().get(0));
        MyProfile.fetchAndStore();
    }

    /** Taps the row of the list that shows the text under the id; gives the screen it opens. */
    static Activity tapRow(View list, int id, String text) throws Exception {
        ViewTexts.of(list, id);
        RecyclerView rows = (RecyclerView) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (ViewTexts.of(row, id).contains(text)) {
                AppRunner.tap(row);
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
}
