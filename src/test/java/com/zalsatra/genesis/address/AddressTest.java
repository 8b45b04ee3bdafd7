/*
 * Robolectric tests of the address screens, logged in as seeded user 1. openAddressList walks from
 * the home screen through the user centre to the address list and waits for its two seeded rows.
 * Each later screen is built from the intent its predecessor started, through next. Fields are set
 * directly, and pickRegion drives the three-wheel region dialog by setting wheel values and firing
 * their change listeners by hand. Results are read from the latest toast and from the texts shown
 * in the list rows once the server answers.
 */
package com.zalsatra.genesis.address;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.zalsatra.genesis.AppTestBase;
import com.zalsatra.genesis.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My addresses from the user centre: add with the region picker from city.json, edit (issue 7,
 * part 2).
 */
@Config(qualifiers = "h1000dp") // room for three addresses
public class AddressTest extends AppTestBase {

    /**
     * Adds a third address, then edits the second seeded one; the open list must show both saves
     * without being reopened.
     */
    @Test
    public void addAndEditAddress() throws Exception {
        Activity list = openAddressList();
        assertTrue(texts(list.getWindow().getDecorView()).contains("我的地址"));
        RecyclerView rows = list.findViewById(R.id.address_rv);

        list.findViewById(R.id.add_address_tv).performClick();
        Activity add = next(list);
        fill(add, R.id.username_et, "王五");
        fill(add, R.id.user_phone_et, "13700000002");
        String[] region = pickRegion(add);
        // With no positions given, each wheel keeps its opening value: the first province, its
        // first city and first district.
        assertEquals("[北京市, 北京市, 东城区]", Arrays.toString(region));
        fill(add, R.id.address_details_et, "长安街1号");
        add.findViewById(R.id.save_address_btn).performClick();
        // The add screen closes itself after a successful save; the list's refresh is awaited on
        // its own below.
        waitFor(add::isFinishing);
        assertEquals("地址保存成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> texts(rows).contains("北京市北京市东城区长安街1号"));
        assertTrue(texts(rows).contains("王五  13700000002"));

        // Child 1 is the second seeded row, whose stored name, phone, region and details are
        // checked on the edit screen.
        rows.getChildAt(1).findViewById(R.id.tv_address_edit).performClick();
        Activity edit = next(list);
        List<String> shown = texts(edit.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("编辑地址", "李四", "13900000001",
                "上海市上海市浦东新区", "世纪大道100号8楼")));
        // the picker opens at the address's region
        assertEquals("[上海市, 上海市, 浦东新区]", Arrays.toString(pickRegion(edit)));
        fill(edit, R.id.address_details_et, "世纪大道200号");
        edit.findViewById(R.id.save_address_btn).performClick();
        waitFor(edit::isFinishing);
        waitFor(() -> texts(rows).contains("上海市上海市浦东新区世纪大道200号"));
    }

    /** The checks run in order, each shown alone until its field is right. */
    @Test
    public void saveAddressChecks() throws Exception {
        Activity list = openAddressList();
        list.findViewById(R.id.add_address_tv).performClick();
        Activity add = next(list);
        save(add, "请输入姓名");
        fill(add, R.id.username_et, "王五");
        save(add, "请输入手机号");
        // Ten digits: not empty, so it passes the presence check but fails the phone format check.
        fill(add, R.id.user_phone_et, "1370000000");
        save(add, "请输入正确手机号");
        fill(add, R.id.user_phone_et, "13700000002");
        save(add, "请选择地区");
        pickRegion(add);
        save(add, "请输入详情地址");
    }

    /** A city without districts: its third wheel holds one empty entry; saved as district 0. */
    @Test
    public void addAddressInCityWithoutDistricts() throws Exception {
        Activity list = openAddressList();
        RecyclerView rows = list.findViewById(R.id.address_rv);
        list.findViewById(R.id.add_address_tv).performClick();
        Activity add = next(list);
        fill(add, R.id.username_et, "王五");
        fill(add, R.id.user_phone_et, "13700000002");
        // Wheel 0 is turned to index 3 and wheel 1 to index 2; the district wheel is left as it
        // opens.
        assertEquals("[广东省, 东莞市, ]", Arrays.toString(pickRegion(add, 3, 2)));
        fill(add, R.id.address_details_et, "东城大道1号");
        add.findViewById(R.id.save_address_btn).performClick();
        waitFor(add::isFinishing);
        // The formatted row has nothing between the city and the street.
        waitFor(() -> texts(rows).contains("广东省东莞市东城大道1号"));
    }

    private Activity openAddressList() throws Exception {
        loginAs("1", "13800000000");
        Activity home = launch();
        home.findViewById(R.id.ll_user_center).performClick();
        Activity center = next(home);
        center.findViewById(R.id.my_address_rl).performClick();
        Activity list = next(center);
        RecyclerView rows = list.findViewById(R.id.address_rv);
        // Two rows are user 1's seeded addresses; seeing them means the list request has answered.
        waitFor(() -> rows.getChildCount() == 2);
        return list;
    }

    private void save(Activity screen, String expectedToast) throws Exception {
        Thread.sleep(600); // RxViewUtil drops a second tap within 500 ms
        screen.findViewById(R.id.save_address_btn).performClick();
        // Only the newest toast is read, so each call checks the message from its own tap.
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the region picker, turns the first wheels to the given positions (else leaves them as
     * they open), confirms; returns the wheels' texts.
     */
    private static String[] pickRegion(Activity screen, int... positions) {
        screen.findViewById(R.id.address_eara_tv).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view holds the wheels as children 0, 1 and 2 in province, city,
        // district order.
        ViewGroup wheels = (ViewGroup) shadowOf(dialog).getView();
        String[] picked = new String[3];
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            if (i < positions.length) {
                int old = wheel.getValue();
                wheel.setValue(positions[i]);
                // setValue does not notify listeners, so the change is delivered by hand; the
                // screen's listener refills the following wheels.
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, positions[i]);
            }
            // Read after any change above, so a later wheel reports the entries refilled for the
            // choice just made.
            picked[i] = wheel.getDisplayedValues()[wheel.getValue()];
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting lets the screen take in the confirmed region before the caller goes on.
        waitFor(() -> !dialog.isShowing());
        return picked;
    }

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Takes the intent the screen started, which Robolectric removes from its record, and runs
     * that activity through setup.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
