/*
 * Drives the order list screen through Robolectric against the test server. Each test logs in the
 * seeded user, opens the user centre from home, taps its order row and builds the activity that
 * tap started. The helpers reach through the ViewPager's FragmentStatePagerAdapter to each tab's
 * RecyclerView, read order numbers from its BaseAdapterPro data, and wait for a row to be bound
 * before clicking its buttons. The checks then wait for server-side changes to appear in the right
 * tab, for toasts, and for activities started from a row.
 */
package com.zalsatra.genesis.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsatra.genesis.AppTestBase;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.BaseAdapterPro;
import com.zalsatra.genesis.library.base.widget.dialog.DefaultDialog;
import com.zalsatra.genesis.library.base.widget.view.SimpleToolbar;
import com.zalsatra.genesis.library.data.bean.order.Order;
import com.zalsatra.genesis.order.pay.OrderPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tabbed order list (待确认, 待支付, 已支付, 已关闭), opened from the user centre's "我的订单" row.
 */
public class MyOrderListTest extends AppTestBase {
    /**
     * Order numbers that the seeded server data places in the to-confirm, to-pay and paid tabs.
     * The tests find rows by these numbers rather than by position.
     */
    private static final String TO_CONFIRM = "HJ202503010101";
    private static final String TO_PAY = "HJ202503030103";
    private static final String SHIPPED = "HJ202502150106";

    @Test
    public void cancelOrderMovesItToClosedTab() throws Exception {
        loginAs("1", "13800000000");
        // The user centre is kept so the order list can be opened a second time from the same
        // activity at the end of the test.
        Activity center = userCentre();
        Activity orders = open(center);
        assertTrue(orders instanceof MyOrderListActivity);
        // one order to confirm: the server's counts pick the first tab
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());
        // The closed tab is bound and checked for its single seeded order before the cancel, so
        // the later contains check must see a reload and not the first load.
        RecyclerView closed = list(orders, 3);
        waitFor(() -> orderNos(closed).size() == 1);

        // The row must come from tab 0, the to-confirm tab. Cancel asks through a DefaultDialog,
        // which confirm() answers.
        row(list(orders, 0), TO_CONFIRM).findViewById(R.id.tv_cancel_order).performClick();
        confirm();
        // This waits for the closed tab's data to list the order before the toast and the first
        // tab are read, so both reflect the finished cancel.
        waitFor(() -> orderNos(closed).contains(TO_CONFIRM));
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        // An empty first tab shows both that the order left it and that it was the tab's only
        // order.
        assertTrue(orderNos(list(orders, 0)).isEmpty());

        // nothing left to confirm: the server's counts now pick 待支付
        Thread.sleep(600); // the row ignores a second tap within 500 ms
        // This uses waitFor rather than an assert, because a ViewPager starts at item 0 and only
        // moves once the counts arrive. For the same reason, the earlier check of item 0 could
        // pass before any counts had arrived.
        Activity again = open(center);
        waitFor(() -> ((ViewPager) again.findViewById(R.id.view_pager)).getCurrentItem() == 1);
    }

    /** 待支付: pay opens the pay screen; a cancel the server refuses keeps the row; refresh reloads every tab. */
    @Test
    public void needPayTabPayCancelRefusedRefresh() throws Exception {
        loginAs("1", "13800000000");
        Activity orders = open(userCentre());
        RecyclerView needPay = list(orders, 1);
        // The paid tab is bound now so the refresh check below can watch the order move into it.
        RecyclerView paid = list(orders, 2);
        View row = row(needPay, TO_PAY);

        // Pay only starts OrderPayActivity. The started intent is checked, but the activity itself
        // is never built.
        row.findViewById(R.id.tv_goto_pay).performClick();
        assertEquals(OrderPayActivity.class.getName(),
                shadowOf(orders).getNextStartedActivity().getComponent().getClassName());

        // Marking the order paid on the server while the app still lists it as to-pay makes the
        // server refuse the cancel below.
        server.markPaid(TO_PAY);
        row.findViewById(R.id.tv_cancel_order).performClick();
        confirm();
        waitFor(() -> "订单当前状态不能取消".equals(ShadowToast.getTextOfLatestToast()));
        // The refused cancel leaves the row in place, because the to-pay list is not reloaded.
        assertTrue(orderNos(needPay).contains(TO_PAY));

        ((SimpleToolbar) orders.findViewById(R.id.tool_bar)).getRightImage().performClick();
        // The toolbar's right image refreshes the tabs. Both conditions are checked together
        // because the move is complete only after both the paid tab and the to-pay tab have
        // reloaded.
        waitFor(() -> orderNos(paid).contains(TO_PAY) && !orderNos(needPay).contains(TO_PAY));
    }

    /** 已支付, a shipped order: logistics page, book a delivery day, after-sales. */
    @Test
    public void shippedOrderLogisticsBookingAfterSales() throws Exception {
        loginAs("1", "13800000000");
        Activity orders = open(userCentre());
        RecyclerView paid = list(orders, 2);
        View row = row(paid, SHIPPED);
        // This shipped order shows the booking button before any delivery day is booked.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_apply_delivery_time).getVisibility());

        row.findViewById(R.id.tv_watch_delivery).performClick();
        // next builds whatever activity the tap started, which here is the logistics page.
        Activity logistics = next(orders);
        waitFor(() -> texts(logistics.getWindow().getDecorView()).contains("已发货"));
        List<String> shown = texts(logistics.getWindow().getDecorView());
        assertTrue(shown.contains("订单号：" + SHIPPED));
        // texts gives the page's texts in view order, so this means the shipped step appears above
        // the paid step.
        assertTrue(shown.indexOf("已发货") < shown.indexOf("已支付"));

        row.findViewById(R.id.tv_apply_delivery_time).performClick();
        // The delivery day is chosen in an AlertDialog, and its positive button accepts the dialog
        // as it first opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "预约送货成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again because the list rebinds after booking, so the earlier view
        // may no longer belong to this order.
        View booked = row(paid, SHIPPED);
        assertEquals(View.GONE, booked.findViewById(R.id.tv_apply_delivery_time).getVisibility());
        assertEquals(View.VISIBLE, booked.findViewById(R.id.tv_delivery_time).getVisibility());

        // Only the 非常抱歉 prefix of the after-sales dialog's text is checked.
        booked.findViewById(R.id.tv_after_sales).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("非常抱歉")));
    }

    /** Recreated (as on rotation), each tab again lists its own orders. */
    @Test
    public void tabsAfterRecreation() throws Exception {
        loginAs("1", "13800000000");
        Activity center = userCentre();
        // The started intent is used to build the activity through an ActivityController, because
        // recreate() needs the controller.
        center.findViewById(R.id.go_order_list_rl).performClick();
        ActivityController<MyOrderListActivity> orders =
                Robolectric.buildActivity(MyOrderListActivity.class, shadowOf(center).getNextStartedActivity()).setup();
        // The closed tab must finish loading before recreate(), so the recreation happens on a
        // filled screen.
        waitFor(() -> orderNos(list(orders.get(), 3)).size() == 1);
        orders.recreate();
        // list() is called on orders.get() again, because recreate() replaces the activity
        // instance along with its fragments.
        RecyclerView closed = list(orders.get(), 3);
        // Comparing the exact list shows that the closed tab got its own order and not another
        // tab's data.
        waitFor(() -> orderNos(closed).equals(Arrays.asList("HJ202501100110")));
    }

    /** Launcher, then the user centre from home's user button. */
    private Activity userCentre() throws Exception {
        // A tap on home's user button starts the user centre, and next() then builds it.
        Activity home = launch();
        home.findViewById(R.id.ll_user_center).performClick();
        return next(home);
    }

    /** Taps the user centre's "我的订单" row and starts what it opens. */
    private Activity open(Activity center) throws Exception {
        center.findViewById(R.id.go_order_list_rl).performClick();
        return next(center);
    }

    /**
     * Reads the class name from the last intent started from the given activity, then builds and
     * sets up that activity. If nothing was started, getNextStartedActivity returns null and the
     * next line throws.
     */
    private static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The list of the tab at index. */
    private static RecyclerView list(Activity orders, int index) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        // The casts assume every tab is a MyOrderListFragment. The wait covers a tab whose view
        // has not been created yet.
        MyOrderListFragment tab = (MyOrderListFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        waitFor(() -> tab.getView() != null);
        return tab.getView().findViewById(R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    private static List<String> orderNos(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // This reads the adapter's data rather than the views on screen, so orders scrolled out of
        // view are counted too.
        for (Order o : ((BaseAdapterPro<Order>) list.getAdapter()).getDataList()) {
            out.add(o.getOrderNo());
        }
        return out;
    }

    /** The shown row of the order, once the list has it. */
    private static View row(RecyclerView list, String orderNo) {
        waitFor(() -> orderNos(list).contains(orderNo));
        int position = orderNos(list).indexOf(orderNo);
        // findViewHolderForAdapterPosition returns null until the scrolled-to position is laid
        // out, hence the wait before reading it.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the confirm button of the "cancel order?" dialog. */
    private static void confirm() {
        // The cast fails if any other dialog opened after the cancel tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DefaultDialog) dialog).getmRootView().findViewById(R.id.tv_call).performClick();
    }
}
