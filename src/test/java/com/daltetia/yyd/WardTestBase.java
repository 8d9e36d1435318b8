package com.daltetia.yyd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.daltetia.yyd.base.BaseConstant;
import com.daltetia.yyd.checkward.DoctorMainAct;
import com.daltetia.yyd.checkward.cloudward.CloudWardAct;
import com.daltetia.yyd.checkward.cloudward.pationMain.PationMainActivity;
import com.daltetia.yyd.checkward.doctorList.DoctorListActivity;
import com.daltetia.yyd.login.QuickLoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

/** Steps through the ward screens (main `cloud` → doctors → patients → patient home) as the app joins them. */
public abstract class WardTestBase extends AppTestBase {

    @Before
    public void firstDepartment() {
        BaseConstant.chociceDoctor = 0;   // a static that a fresh process starts at 0
    }

    @After
    public void restore() {
        online();
        BaseConstant.chociceDoctor = 0;
    }

    static void online() {
        System.setProperty("yyd.server", server.url());
    }

    /** Points the app at a closed loopback port: the next requests fail as with no network. */
    static void offline() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        System.setProperty("yyd.server", "http://127.0.0.1:" + port);
    }

    /** Logs in an account of both hospitals, picking the hospital at this row of the picker. */
    static DoctorMainAct loginAt(String account, int hospitalRow) {
        QuickLoginActivity screen = open(QuickLoginActivity.class, new Intent());
        type(screen, R.id.register_et_account, account);
        type(screen, R.id.register_et_code, "123456");
        click(screen, R.id.btn_login);
        waitFor(() -> screen.findViewById(R.id.tanchuang).getVisibility() == View.VISIBLE);
        ListView list = screen.findViewById(R.id.hosplist);
        list.performItemClick(null, hospitalRow, hospitalRow);
        click(screen, R.id.confirm);
        return next(DoctorMainAct.class);
    }

    /** Rows the list's adapter holds (without the pull-to-refresh header), or -1 before any answer. */
    static int count(PullToRefreshListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        return adapter == null ? -1 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    /** Row i as the list's adapter draws it. */
    static View row(PullToRefreshListView list, int i) {
        ListView view = list.getRefreshableView();
        return ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter().getView(i, null, view);
    }

    static List<String> rowTexts(PullToRefreshListView list, int i) {
        return texts(row(list, i));
    }

    /** Waits for n rows. */
    static PullToRefreshListView rows(Activity screen, int id, int n) {
        PullToRefreshListView list = screen.findViewById(id);
        waitFor(() -> count(list) == n);
        return list;
    }

    /** Taps row i as a finger would (the list's own header comes first) and opens what it starts. */
    static <T extends Activity> T tap(PullToRefreshListView list, int i, Class<T> started) {
        ListView view = list.getRefreshableView();
        int position = i + view.getHeaderViewsCount();
        view.performItemClick(row(list, i), position, view.getAdapter().getItemId(position));
        return next(started);
    }

    /** A finger pulling the list down from its top and letting go. */
    static void pullDown(View list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // lets the screen lay out
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 45; y <= 805; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 805, 0));
    }

    /** What the list shows while it has no rows (empty or failure view). */
    static List<String> emptyTexts(PullToRefreshListView list) {
        return texts(list.getRefreshableView().getEmptyView());
    }

    /** A head's main screen → the doctors of the department (n rows) → the patients of doctor row. */
    static CloudWardAct ward(String account, String password, int doctors, int doctorRow, int patients) {
        click(login(account, password), R.id.cloud);
        DoctorListActivity list = next(DoctorListActivity.class);
        CloudWardAct ward = tap(rows(list, R.id.lv_doctor, doctors), doctorRow, CloudWardAct.class);
        rows(ward, R.id.lv_pation, patients);
        return ward;
    }

    /** The patient at row i of the ward, its record fetched. */
    static PationMainActivity patient(CloudWardAct ward, int i) {
        PationMainActivity home = tap(ward.findViewById(R.id.lv_pation), i, PationMainActivity.class);
        filled(home, R.id.diseasenumber);
        return home;
    }

    /** The text of a view once the answer has filled it. */
    static String filled(Activity screen, int id) {
        waitFor(() -> text(screen, id).length() > 0);
        return text(screen, id);
    }

    /** Every text of the screen's itemLayout once the answer has filled it. */
    static List<String> items(Activity screen) {
        ViewGroup layout = screen.findViewById(R.id.itemLayout);
        waitFor(() -> layout.getChildCount() > 0);
        return texts(layout);
    }
}
