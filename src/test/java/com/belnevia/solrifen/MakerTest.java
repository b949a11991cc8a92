package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.plus.model.MakerMyListBean;
import com.belnevia.solrifen.plus.model.MakerOrder;
import com.belnevia.solrifen.plus.ui.todaytao.makermylist.sold.MakerSoldListFragment;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.server.CampusServer;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The maker shops of the market (its shop list, a product's detail, like, comment and share), ordering, one's own shop, and shop coupons. */
@RunWith(RobolectricTestRunner.class)
public class MakerTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void shopListOfTheMarketLeadsToAProductThatKeepsLikesAndComments() throws Exception {
        Activity product = openProduct();
        assertEquals("Maths tutoring, one hour", TaoMarketTest.waitForText(product, R.id.tv_title, "Maths tutoring, one hour"));
        assertEquals("Ben Teacher", TaoMarketTest.waitForText(product, R.id.tv_name, "Ben Teacher"));
        // its one picture, full width in the first row of pictures
        View picture = ((ViewGroup) product.findViewById(R.id.ll_img_container1)).getChildAt(0);
        AppRunner.waitFor(() -> picture.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, picture.getVisibility());

        AppRunner.tap(product.findViewById(R.id.tv_like));
        assertEquals("已赞", TaoMarketTest.waitForText(product, R.id.tv_like, "已赞"));
        AppRunner.tap(product.findViewById(R.id.tv_comment));
        Activity input = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        CircleTest.pickFromGallery(input, input.findViewById(R.id.iv_add_image));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the gallery was started
        }
        ((EditText) input.findViewById(R.id.bar_edit_text)).setText("Do you teach statistics too?");
        AppRunner.tap(input.findViewById(R.id.bar_btn_send));
        assertTrue(TaoMarketTest.waitForTexts(product.findViewById(R.id.rv_comment), View.NO_ID).contains("Do you teach statistics too?"));
        // its picture shows on the product it was sent from
        ImageView sentPicture = AppRunner.rowOf(product.findViewById(R.id.rv_comment), "Do you teach statistics too?").findViewById(R.id.fresh_detail_comment_img);
        AppRunner.await(() -> sentPicture.getDrawable() instanceof BitmapDrawable);

        // opened again the same way, the product keeps the like and the comment
        Activity again = openProduct();
        assertEquals("已赞", TaoMarketTest.waitForText(again, R.id.tv_like, "已赞"));
        assertTrue(TaoMarketTest.waitForTexts(again.findViewById(R.id.rv_comment), View.NO_ID).contains("Do you teach statistics too?"));
        // with its picture
        ImageView commentPicture = AppRunner.rowOf(again.findViewById(R.id.rv_comment), "Do you teach statistics too?").findViewById(R.id.fresh_detail_comment_img);
        AppRunner.await(() -> commentPicture.getDrawable() instanceof BitmapDrawable);
        // its share icon opens the share panel
        AppRunner.tap(((TitleBar) again.findViewById(R.id.title_bar)).getRightView());
        ShareTest.indexOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems(), "私信");
    }

    @Test
    public void productOrderedByABuyerIsAcceptedByItsSeller() throws Exception {
        Activity product = openProduct();
        TaoMarketTest.waitForText(product, R.id.tv_title, "Maths tutoring, one hour");
        AppRunner.tap(product.findViewById(R.id.tv_order));
        Activity form = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppRunner.tap(form.findViewById(R.id.iv_order_add));
        AppRunner.tap(form.findViewById(R.id.tv_order));
        Intent opened = AppRunner.awaitStartedActivity(10000);
        String orderId = ((MakerOrder) opened.getParcelableExtra("makerOrder")).getOrderId();
        Activity bought = AppRunner.start(opened);
        assertEquals("待接单", TaoMarketTest.waitForText(bought, R.id.buyer_order_status_desc, "待接单"));
        assertEquals("100", text(bought, R.id.order_total_price).replaceAll("[^0-9]", ""));

        // the seller opens the order by its link and accepts it
        LoggedIn.user("13800000002");
        MyProfile.fetchAndStore();
        Activity sold = JobFindTest.open("mamp://makerOrder?orderId=" + orderId);
        TaoMarketTest.waitForText(sold, R.id.order_man_name, "Ada Student");
        AppRunner.tap(sold.findViewById(R.id.accept_order));
        TaoMarketTest.tapText(JobFindTest.awaitDialog(), "确定");
        assertEquals("进行中", TaoMarketTest.waitForText(sold, R.id.seller_pend_status_desc, "进行中"));

        // the buyer finds it under 我买到的 of the market menu's orders, and its row opens it
        Activity market = TaoMarketTest.openMarket();
        AppRunner.tap(TaoMarketTest.openMenu(market).findViewById(R.id.tv_school_helper_order));
        Activity orders = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppRunner.tap(orders.findViewById(R.id.tv_tab_bought));
        AppRunner.await(() -> AppRunner.findText(orders.getWindow().getDecorView(), "Maths tutoring, one hour") != null);
        View row = AppRunner.findText(orders.getWindow().getDecorView(), "Maths tutoring, one hour");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals(Arrays.asList("进行中"), ViewTexts.of(row, R.id.maker_order_status));
        assertEquals(Arrays.asList("卖家：Ben Teacher"), ViewTexts.of(row, R.id.maker_order_man_info));
        AppRunner.drawFrames(orders.getWindow().getDecorView());
        AppRunner.tap(row);
        Activity again = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        assertEquals("进行中", TaoMarketTest.waitForText(again, R.id.buyer_order_status_desc, "进行中"));
    }

    /** One who has sold nothing sees 我卖出的 empty, and it stays so when she pulls it down. */
    @Test
    public void soldOrdersOfOneWhoSoldNothingStayEmptyWhenPulled() throws Exception {
        Activity market = TaoMarketTest.openMarket();
        AppRunner.tap(TaoMarketTest.openMenu(market).findViewById(R.id.tv_school_helper_order));
        Activity orders = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppRunner.tap(orders.findViewById(R.id.tv_tab_sold));
        View sold = TeacherFlowsTest.page(orders, MakerSoldListFragment.class);
        AppRunner.await(() -> AppRunner.findText(sold, "还没有订单") != null);
        // the reply to the pull does not crash the screen (an error thrown on the main thread)
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        ((TwinklingRefreshLayout) sold.findViewById(R.id.refresh)).startRefresh();
        AppRunner.settle();
        RxJavaPlugins.setErrorHandler(null);
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertTrue(AppRunner.findText(sold, "还没有订单").isShown());
    }

    /** The seller deletes a product of his from 我的店铺 of the market's menu; it leaves the list and the server. */
    @Test
    public void productDeletedFromMyShopLeavesItAndTheServer() throws Exception {
        // Ben, a teacher, opens the market by its link (the teachers' home has no school apps)
        TaoMarketTest.logIn("13800000002");
        Activity market = JobFindTest.open("mamp://tao");
        View menu = TaoMarketTest.openMenu(market);
        assertEquals("我的店铺", text(menu, R.id.tv_school_helper));
        AppRunner.tap(menu.findViewById(R.id.tv_school_helper));
        Activity shop = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View list = shop.findViewById(R.id.rv_list);
        assertTrue(TaoMarketTest.waitForTexts(list, View.NO_ID).contains("Essay proofreading"));
        ViewTexts.ownSize(list);
        AppRunner.tap(AppRunner.rowOf(list, "Essay proofreading").findViewById(R.id.relative_maker_del));
        TaoMarketTest.tapText(JobFindTest.awaitDialog(), "确定");
        AppRunner.await(() -> !ViewTexts.of(list).contains("Essay proofreading"));
        assertTrue(ViewTexts.of(list).contains("Maths tutoring, one hour"));
        for (MakerMyListBean mine : BasePresenter.mBaseMakerApi.getMakerMyList(0, 10).blockingFirst().getData()) {
            assertTrue(!"Essay proofreading".equals(mine.getTitle()));
        }
    }

    /** A shop coupon link (mamp://youzan, action pick) takes the coupon once and opens its page; the server's refusals show. */
    @Test
    public void shopCouponLinkTakesTheCouponOnceAndOpensItsPage() throws Exception {
        // a link on a screen of the app (here the market)
        Activity market = TaoMarketTest.openMarket();
        UrlRouter.openLink(market, "mamp://youzan?action=pick&code=cp1", false, "");
        Intent page = AppRunner.awaitStartedActivity(10000);
        assertTrue(String.valueOf(page), page != null && String.valueOf(page.getExtras()).contains("youzan/coupon/cp1"));

        UrlRouter.openLink(market, "mamp://youzan?action=pick&code=cp1", false, "");
        assertEquals("你已经领取过了", nextToast());
        // a coupon the shop does not have
        UrlRouter.openLink(market, "mamp://youzan?action=pick&code=cp404", false, "");
        assertEquals("优惠券不存在", nextToast());
    }

    /** Idles until the app shows one more toast; gives its text. */
    private static String nextToast() throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        AppRunner.await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** From the market (mamp://tao) to its shops ("more") and the first product there. */
    static Activity openProduct() throws Exception {
        Activity market = TaoMarketTest.openMarket();
        View more = market.findViewById(R.id.tv_shop_more);
        long end = System.currentTimeMillis() + 10000;
        while (market.findViewById(R.id.ll_shops).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        AppRunner.tap(more);
        Activity shops = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View list = shops.findViewById(R.id.rv_items);
        assertEquals(Arrays.asList("Maths tutoring, one hour"), TaoMarketTest.waitForTexts(list, R.id.tv_title));
        return TaoMarketTest.tapRow(list, R.id.tv_title, "Maths tutoring, one hour");
    }
}
