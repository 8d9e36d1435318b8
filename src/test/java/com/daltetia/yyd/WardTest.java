/*
 * Walks the ward screens with several server accounts: a department head sees all of the
 * department's doctors, a plain doctor in one department goes straight to his patients, and a
 * doctor who heads no department sees only himself and can switch department from the title menu.
 * A patient row opens the patient's home screen, whose three buttons open orders, records and
 * reports. The last tests point the app at a closed port to check the failure and retry views, and
 * that rows already shown survive a failed pull-down.
 */
package com.daltetia.yyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.daltetia.yyd.base.BaseConstant;
import com.daltetia.yyd.checkward.DoctorMainAct;
import com.daltetia.yyd.checkward.cloudward.CloudWardAct;
import com.daltetia.yyd.checkward.cloudward.pationMain.PationMainActivity;
import com.daltetia.yyd.checkward.cloudward.pationMain.checkResult.CheckResultAct;
import com.daltetia.yyd.checkward.doctorList.DoctorListActivity;
import com.daltetia.yyd.checkward.medrecordlist.MedRecordListActivity;
import com.daltetia.yyd.checkward.medrecordlist.ordertype.OrderListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Doctors of a department, a doctor's patients, a patient's home screen. */
public class WardTest extends WardTestBase {

    /** A head sees every doctor of the department; a row opens that doctor's ward. */
    @Test
    public void headSeesTheWholeDepartment() {
        // Account 1001 is a department head, so the cloud button opens the doctor list first
        // rather than the ward.
        click(login("1001", "123456"), R.id.cloud);
        DoctorListActivity screen = next(DoctorListActivity.class);
        assertEquals("内一科", text(screen, R.id.textview_title));
        PullToRefreshListView list = rows(screen, R.id.lv_doctor, 3);
        assertEquals(List.of("李文华", "工号：", "1001"), rowTexts(list, 0));
        assertEquals(List.of("王芳", "工号：", "1002"), rowTexts(list, 1));
        assertEquals(List.of("赵明", "工号：", "1003"), rowTexts(list, 2));
        // Row 1 is the second doctor; the ward that opens must list that doctor's single patient.
        CloudWardAct ward = tap(list, 1, CloudWardAct.class);
        assertEquals(List.of("李梅", "住院号：", "ZY20261202", "床号：", "15"), rowTexts(rows(ward, R.id.lv_pation, 1), 0));
    }

    /** A doctor of one department without a head's right goes straight to his patients. */
    @Test
    public void wardListsTheDoctorsPatients() {
        click(login("9002", "123456"), R.id.cloud);
        // Account 9002 skips the doctor list: the cloud button opens the patient list directly.
        PullToRefreshListView list = rows(next(CloudWardAct.class), R.id.lv_pation, 2);
        assertEquals(List.of("吴秀英", "住院号：", "QZ26110002", "床号：", "108"), rowTexts(list, 0));
        assertEquals(List.of("吴秀英", "住院号：", "QZ26050001", "床号：", "106"), rowTexts(list, 1));
        // Sex, state and the time span come from the server's answer for this patient, shown on
        // the home screen.
        PationMainActivity home = tap(list, 0, PationMainActivity.class);
        assertEquals("QZ26110002", text(home, R.id.zhuyuannumber));
        assertEquals("女", text(home, R.id.sex));
        assertEquals("已出院", text(home, R.id.state));
        assertEquals("2026-11-20 09:30:00 至 2026-12-01 10:00:00", text(home, R.id.intime));
    }

    /** The header from the patient, the record from the server, and the three buttons. */
    @Test
    public void patientHomeOpensOrdersRecordsAndReports() {
        // Head 1001: three doctors, the first of them with two patients, then the home screen of
        // the first patient once its record has arrived.
        PationMainActivity home = patient(ward("1001", "123456", 3, 0, 2), 0);
        assertEquals("张三", text(home, R.id.patname));
        assertEquals("男", text(home, R.id.sex));
        assertEquals("住院中", text(home, R.id.state));
        assertEquals("12", text(home, R.id.bednumber));
        // While the patient is still in hospital, the end of the span is the open-ended text, not
        // a time.
        assertEquals("2026-12-08 08:30:00 至 至今", text(home, R.id.intime));
        assertEquals("BA10002", text(home, R.id.diseasenumber));
        assertEquals("李文华", text(home, R.id.doctor));
        assertEquals("内一科", text(home, R.id.keshi));
        // Each button opens its own screen; next checks which activity was started.
        click(home, R.id.yizhu);
        next(OrderListActivity.class);
        click(home, R.id.bingli);
        next(MedRecordListActivity.class);
        click(home, R.id.jianyan);
        next(CheckResultAct.class);
    }

    /** A doctor who heads no department sees only himself; the title's menu switches department. */
    @Test
    public void doctorSeesHimselfAndSwitchesDepartment() {
        DoctorMainAct main = login("1003", "abc123");
        click(main, R.id.cloud);
        DoctorListActivity screen = next(DoctorListActivity.class);
        PullToRefreshListView list = rows(screen, R.id.lv_doctor, 1);
        assertEquals(List.of("赵明", "工号：", "1003"), rowTexts(list, 0));
        // The adapter is kept so the wait below can tell the reload by a new adapter instance,
        // since the row count stays 1.
        ListAdapter first = list.getRefreshableView().getAdapter();
        click(screen, R.id.textview_title);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The menu lists only the department not shown now.
        assertEquals(List.of("内二科"), texts(menu.getContentView().findViewById(R.id.ll_pop_item)));
        menu.getContentView().findViewById(R.id.tv_user_name).performClick();
        assertFalse(menu.isShowing());
        assertEquals("内二科", text(screen, R.id.textview_title));
        // Switching the department reloads the list with a new adapter.
        waitFor(() -> list.getRefreshableView().getAdapter() != first);
        assertEquals(List.of("赵明", "工号：", "1003"), rowTexts(list, 0));
        // The choice is kept in the static chociceDoctor, so reopening the doctor list from the
        // main screen shows the second department again.
        assertEquals(1, BaseConstant.chociceDoctor);
        click(main, R.id.cloud);
        assertEquals("内二科", text(next(DoctorListActivity.class), R.id.textview_title));
    }

    /** After a failed first load, the retry of a doctor who heads no department still shows only himself. */
    @Test
    public void retryKeepsThePermissionCheck() throws Exception {
        DoctorMainAct main = login("1003", "abc123");
        // Going offline before the click makes the first load of the list fail.
        offline();
        click(main, R.id.cloud);
        // Waiting for 0 rows, not -1, means the failed load still set an empty adapter.
        PullToRefreshListView list = rows(next(DoctorListActivity.class), R.id.lv_doctor, 0);
        online();
        list.getRefreshableView().getEmptyView().findViewById(R.id.btn_load_again).performClick();
        waitFor(() -> count(list) > 0);
        assertEquals(List.of("赵明", "工号：", "1003"), rowTexts(list, 0));
        // Exactly one row proves the retry also filtered the list down to this doctor.
        assertEquals(1, count(list));
    }

    /** A doctor without patients sees the empty view. */
    @Test
    public void emptyWard() {
        // Account 2002 has no patients, so the ward shows the plain empty text, with no reload
        // button.
        click(login("2002", "123456"), R.id.cloud);
        PullToRefreshListView list = rows(next(CloudWardAct.class), R.id.lv_pation, 0);
        assertEquals(List.of("暂无记录"), emptyTexts(list));
    }

    /**
     * No network on the first load shows the network failure view, whose button reloads;
     * once rows are shown a failed pull-down keeps them and only says so.
     */
    @Test
    public void networkFailureViewRetryAndPullDown() throws Exception {
        DoctorMainAct main = login("1001", "123456");
        offline();
        click(main, R.id.cloud);
        DoctorListActivity screen = next(DoctorListActivity.class);
        PullToRefreshListView list = rows(screen, R.id.lv_doctor, 0);
        // With no rows yet, a failed load shows the network failure text and its reload button.
        assertEquals(List.of("网络链接失败，请检查网络后重试", "重新加载"), emptyTexts(list));
        online();
        list.getRefreshableView().getEmptyView().findViewById(R.id.btn_load_again).performClick();
        // Once online, the reload button fetches the full three-doctor list.
        waitFor(() -> count(list) == 3);

        CloudWardAct ward = tap(list, 0, CloudWardAct.class);
        PullToRefreshListView patients = rows(ward, R.id.lv_pation, 2);
        offline();
        // The pull-down reloads while offline; the failure only shows a toast, and the two rows
        // already shown stay in the list.
        pullDown(patients);
        waitForToast("数据加载失败");
        assertEquals(2, count(patients));
    }
}
