/*
 * Walks through the user centre, the order list and the order details as seeded user 1, with each
 * screen reached by taps from the launcher. Every navigation goes through started and build:
 * started pops the next Intent recorded on an activity's shadow, and build checks its target and
 * creates that activity. Because of this, each check must follow the action that started the
 * screen before anything else starts one. Results that depend on the server (rows, texts, toasts,
 * dialogs) are polled with waitFor. The server's data can be changed mid-test, as markPaid does,
 * and the app reloads it on request or on an EventBus event.
 */
package com.zalsatra.genesis.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zalsatra.genesis.AppTestBase;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.address.MyAddressListActivity;
import com.zalsatra.genesis.backmoney.BackMoneyActivity;
import com.zalsatra.genesis.event.UpDataOrderEvent;
import com.zalsatra.genesis.home.WebJsViewActivity;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.order.MyOrderDetailsActivity;
import com.zalsatra.genesis.order.pay.OrderPayActivity;
import com.zalsatra.genesis.util.AppBannerManager;
import com.zalsatra.genesis.zoom.NormalImageDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 8, parts 1-3: the user centre, my orders (UserOrderListActivity) and the order details,
 * each reached from the launcher as the seeded user 1.
 */
public class UserOrdersTest extends AppTestBase {
    /**
     * One day in milliseconds, 86,400,000, used to predict the earliest bookable delivery date.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** Profile, coupons, cash-back, the two latest orders and their actions, banner, address, call. */
    @Test
    public void userCentre() throws Exception {
        loginAs("1", "13800000000");
        // The order is marked paid before the app loads anything, so the centre first lists it
        // already in its paid state.
        server.markPaid("HJ202503030103");
        Activity home = launch();
        // the operation banners that the app's start fetches
        waitFor(() -> AppBannerManager.getInstance().getCenterBanners() != null
                && AppBannerManager.getInstance().getCenterBanners().get(0).getImage().startsWith(server.url()));
        tap(home, R.id.ll_user_center);
        Activity centre = build(home, UserCenterActivity.class);
        View root = centre.getWindow().getDecorView();
        RecyclerView orders = centre.findViewById(R.id.center_order_rv);
        // The centre's data arrives asynchronously, so the test waits until both the cash-back
        // line and both order rows are present.
        waitFor(() -> texts(root).contains("您有50元现金待领取") && orders.getAdapter().getItemCount() == 2);
        // The phone shows with its middle four digits masked: 13800000000 becomes 138****0000.
        assertTrue(texts(root).containsAll(Arrays.asList("138****0000", "¥50", "满500元可用", "¥100", "满1000元可用", "¥20", "满200元可用")));
        ViewGroup banner = centre.findViewById(R.id.center_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // The first banner page opens the web page screen.
        assertEquals(WebJsViewActivity.class.getName(), started(centre).getComponent().getClassName());
        assertTrue(texts(root).containsAll(Arrays.asList("HJ202503030103", "HJ202503020102")));
        // Row 1 is still unpaid, so its pay button leads to the pay screen, while row 0 (the order
        // marked paid) offers booking instead.
        tap(row(orders, 1), R.id.item_order_pay_tv);
        assertEquals(OrderPayActivity.class.getName(), started(centre).getComponent().getClassName());
        row(orders, 0).performClick();
        assertEquals(MyOrderDetailsActivity.class.getName(), started(centre).getComponent().getClassName());
        tap(row(orders, 0), R.id.item_order_send_tv);
        // Confirms the dialog that the booking button opened, keeping its preset choice.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the booking, the row's waiting text changes once the server answers.
        waitFor(() -> "待发货".equals(text(row(orders, 0), R.id.item_order_wait_tv)));

        tap(centre, R.id.back_money_rl);
        assertEquals(BackMoneyActivity.class.getName(), started(centre).getComponent().getClassName());
        tap(centre, R.id.my_address_rl);
        assertTrue(texts(build(centre, MyAddressListActivity.class).getWindow().getDecorView()).contains("我的地址"));
        tap(centre, R.id.tv_call_phone);
        // The service-line prompt is a SweetAlert dialog, and its confirm button builds a dial
        // Intent; it does not place a call.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.confirm_button);
        Intent dial = started(centre);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** Switch account: logged out, the login screen, then a fresh centre for the new user (none due, no coupons). */
    @Test
    public void switchAccount() throws Exception {
        loginAs("1", "13800000000");
        Activity home = launch();
        tap(home, R.id.ll_user_center);
        Activity centre = build(home, UserCenterActivity.class);
        waitFor(() -> texts(centre.getWindow().getDecorView()).contains("您有50元现金待领取"));
        // Switching account logs out and closes the centre, then starts login from it.
        tap(centre, R.id.switch_tv);
        assertTrue(centre.isFinishing());
        assertFalse(UserManager.isLoginIn(centre));
        Activity login = build(centre, LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13912345678");
        tap(login, R.id.send_code_tv);
        waitFor(() -> "验证码已经发送".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) login.findViewById(R.id.et_password)).setText(server.lastCaptcha("13912345678"));
        tap(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // The new centre is started from the old, finishing centre, so its Intent is read from
        // that activity's shadow.
        Activity fresh = build(centre, UserCenterActivity.class);
        View root = fresh.getWindow().getDecorView();
        // The coupon block is hidden for the new user, and it is polled because it depends on the
        // server's reply.
        waitFor(() -> fresh.findViewById(R.id.ll_user_coupons).getVisibility() == View.GONE);
        assertTrue(texts(root).contains("139****5678"));
        assertEquals(View.GONE, fresh.findViewById(R.id.back_money_rl).getVisibility());
    }

    /** Status texts, pay -> pay screen with the order, tap -> details. */
    @Test
    public void myOrders() throws Exception {
        RecyclerView list = openMyOrders();
        Activity screen = (Activity) list.getContext();
        // These are the expected status texts of the ten seeded orders, in list order.
        String[] status = {"待付款", "待付款", "待确认", "未发货", "未发货", "已发货", "已发货", "配送中", "已完成", "已关闭"};
        for (int i = 0; i < status.length; i++) {
            assertEquals(status[i], text(row(list, i), R.id.item_oder_staus_tv));
        }
        tap(row(list, 0), R.id.item_order_pay_tv);
        // The pay screen shows the number of the order whose button was tapped.
        assertTrue(texts(build(screen, OrderPayActivity.class).getWindow().getDecorView()).contains("HJ202503030103"));
        row(list, 2).performClick();
        MyOrderDetailsActivity details = build(screen, MyOrderDetailsActivity.class);
        waitFor(() -> texts(details.getWindow().getDecorView()).contains("HJ202503010101"));
    }

    /** Book delivery (range from sysTime + readyCycle), confirm receipt, share, reload on UpDataOrderEvent. */
    @Test
    public void myOrdersActions() throws Exception {
        RecyclerView list = openMyOrders();
        // The time is taken before the tap so that the computed range can be compared within a
        // minute's tolerance.
        long now = System.currentTimeMillis();
        tap(row(list, 3), R.id.item_order_send_tv);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The view set on the alert dialog is the DatePicker itself.
        DatePicker dates = (DatePicker) shadowOf(picker).getView();
        // The earliest date is three days ahead, so with the clock at T the minimum is T +
        // 259,200,000 ms, give or take 60 s.
        assertEquals(now + 3 * DAY, dates.getMinDate(), 60000);
        // The latest date is 157,680,000,000 ms ahead, which equals 1825 days.
        assertEquals(now + 157680000000L, dates.getMaxDate(), 60000);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "待发货".equals(text(row(list, 3), R.id.item_order_wait_tv)));
        assertEquals("预约送货成功", ShadowToast.getTextOfLatestToast());

        tap(row(list, 7), R.id.item_order_signing_tv);
        // Confirming receipt on the delivering order turns it to completed.
        waitFor(() -> "已完成".equals(text(row(list, 7), R.id.item_oder_staus_tv)));

        tap(row(list, 6), R.id.item_share_tv);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The share board lists two targets; choosing the first ends in a toast that begins with
        // the failure text.
        assertEquals(2, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败信息"));

        server.markPaid("HJ202503030103");
        // After the server marks order 0103 paid, posting the event makes the list reload, and row
        // 0 moves from awaiting payment to not shipped.
        EventBus.getDefault().post(new UpDataOrderEvent());
        waitFor(() -> "未发货".equals(text(row(list, 0), R.id.item_oder_staus_tv)));
    }

    /**
     * Opens the order list as user 1 and returns it once all ten seeded rows have loaded.
     */
    private RecyclerView openMyOrders() throws Exception {
        loginAs("1", "13800000000");
        Activity home = launch();
        tap(home, R.id.ll_my_order);
        Activity screen = build(home, UserOrderListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    /** A finished order: goods, totals, rebate, logistics, images, the two dialogs. */
    @Test
    public void orderDetails() throws Exception {
        RecyclerView list = openMyOrders();
        Activity details = openDetails(list, 8);
        View root = details.getWindow().getDecorView();
        waitFor(() -> details.findViewById(R.id.all_logistic_rl).getVisibility() == View.VISIBLE);
        // The totals follow from the goods less the brand discount: 2158.0 − 100.0 = 2058.0.
        assertTrue(texts(root).containsAll(Arrays.asList("HJ202501200109", "已完成", "云朵三人布艺沙发", "米白", "复古黄铜吊灯",
                "¥2158.0", "-¥100.0", "¥2058.0", "已付金额：", "¥30.0", "已签收", "配送员李师傅 +86 13600002222 正在为您送货")));
        RecyclerView images = details.findViewById(R.id.order_imgs_rview);
        // Tapping the second image opens the viewer on all three images, starting at index 1.
        tap(row(images, 1), R.id.order_product_iv);
        ViewPager pager = build(details, NormalImageDetailActivity.class).findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        tap(details, R.id.iv_all_relief_hint);
        // The dialog lists the other order numbers, each followed by a newline.
        assertEquals("HJ202502080108\nHJ202502150106\n", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_all_content_tv));
        tap(details, R.id.iv_relief_hint);
        assertEquals("品牌满减优惠：¥100.0", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_relief_price_tv));
    }

    /** The action button per state (deposit to pay, book, receipt), after-sales, share only when paid. */
    @Test
    public void orderDetailsActions() throws Exception {
        RecyclerView list = openMyOrders();
        Activity deposit = openDetails(list, 0);
        waitFor(() -> texts(deposit.getWindow().getDecorView()).contains("需付定金："));
        assertTrue(texts(deposit.getWindow().getDecorView()).containsAll(Arrays.asList("¥500.0", "¥2899.0", "立即支付")));
        // The share icon stays hidden until the order is paid.
        assertEquals(View.GONE, deposit.findViewById(R.id.img_right).getVisibility());
        tap(deposit, R.id.statu_action_tv);
        // The deposit order's action button leads to the pay screen.
        assertEquals(OrderPayActivity.class.getName(), started(deposit).getComponent().getClassName());

        long now = System.currentTimeMillis();
        // A fresh time is taken just before this order's picker is opened.
        Activity book = openDetails(list, 3);
        waitFor(() -> "预约配送时间".equals(text(book.getWindow().getDecorView(), R.id.statu_action_tv)));
        tap(book, R.id.statu_action_tv);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(now + 3 * DAY, ((DatePicker) shadowOf(picker).getView()).getMinDate(), 60000);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "预约送货成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list screen, still alive beneath, shows the booking too.
        waitFor(() -> "待发货".equals(text(row(list, 3), R.id.item_order_wait_tv)));

        tap(book, R.id.after_send_tv);
        // The after-sales prompt appears asynchronously, so the test polls for a SweetAlert
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("tel:4001234567", started(book).getDataString());
        // The share icon is shown for this paid order, which tap checks before clicking.
        tap(book, R.id.img_right);
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());

        Activity receipt = openDetails(list, 7);
        waitFor(() -> "确认签收".equals(text(receipt.getWindow().getDecorView(), R.id.statu_action_tv)));
        tap(receipt, R.id.statu_action_tv);
        // Once receipt is confirmed, the action bar hides and the list row reads completed.
        waitFor(() -> receipt.findViewById(R.id.statu_action_rl).getVisibility() == View.GONE);
        waitFor(() -> "已完成".equals(text(row(list, 7), R.id.item_oder_staus_tv)));
    }

    /**
     * Clicks row pos and builds the details screen from the Intent that the click recorded on the
     * list's activity.
     */
    private Activity openDetails(RecyclerView list, int pos) {
        row(list, pos).performClick();
        return build((Activity) list.getContext(), MyOrderDetailsActivity.class);
    }

    private static Intent started(Activity from) {
        // Each call removes the Intent it returns, so two calls in a row see different starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        return intent;
    }

    private static <T extends Activity> T build(Activity from, Class<T> cls) {
        Intent intent = started(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and first
        // requests exist when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The row at pos, scrolled into view. */
    private static View row(RecyclerView list, int pos) {
        // Scrolling only requests a layout, so the holder is polled until that row has been laid
        // out.
        list.scrollToPosition(pos);
        waitFor(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the view with this id under root, which must be on screen. */
    private static void tap(View root, int id) {
        // Throws if no view has this id, and fails if the view or one of its ancestors is hidden.
        View view = root.findViewById(id);
        assertTrue(view.isShown());
        view.performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
