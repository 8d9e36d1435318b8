/*
 * Walks a patient's orders and medical records from the patient home screen. 医嘱 leads to the
 * admission list, then order types, then order details; 病历 leads to the admissions, then one
 * admission's record types, then each record screen. recordTypes is the shared path into one
 * admission's record types. The tests cover how hospitals differ (the 术前小结 entry is hidden for
 * lczyy and shown for account 2001's hospital), records the server reports as missing, admissions
 * served from cache while offline, and the network-failure view with its reload button. offline()
 * and online() bracket the steps that must fail or succeed over the network.
 */
package com.daltetia.yyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.daltetia.yyd.checkward.cloudward.CloudWardAct;
import com.daltetia.yyd.checkward.cloudward.pationMain.PationMainActivity;
import com.daltetia.yyd.checkward.medrecordlist.MedRecordListActivity;
import com.daltetia.yyd.checkward.medrecordlist.medrecordtype.MedRecordTypeActivity;
import com.daltetia.yyd.checkward.medrecordlist.medrecordtype.surgeryrecord.SurgeryRecordRecordActivity;
import com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardscourse.WardsCourseActivity;
import com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardsin.WardsInActivity;
import com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardsout.WardsOutActivity;
import com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardssurgery.WardsSurgeryActivity;
import com.daltetia.yyd.checkward.medrecordlist.ordertype.OrderListActivity;
import com.daltetia.yyd.checkward.medrecordlist.ordertype.OrderTypeActivity;
import com.daltetia.yyd.checkward.medrecordlist.ordertype.orderdetail.OrderDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;

import java.util.List;

/** A patient's orders and medical records. */
public class RecordTest extends WardTestBase {

    /** The record types of admission row i of the patient's 病历 list. */
    private static MedRecordTypeActivity recordTypes(PationMainActivity home, int admissions, int i) {
        // Requires the patient home screen to still be open, since the 病历 button is on it.
        click(home, R.id.bingli);
        // Waits for exactly the given number of admission rows before touching one; a different
        // count fails here.
        PullToRefreshListView list = rows(next(MedRecordListActivity.class), R.id.listview, admissions);
        // The click goes to the row's inner item view, which holds the listener, not to the list
        // row itself.
        row(list, i).findViewById(R.id.item).performClick();
        return next(MedRecordTypeActivity.class);
    }

    /** Admissions → order types → the groups of one type with their items; none of another type. */
    @Test
    public void ordersOfAType() {
        PationMainActivity home = patient(ward("1001", "123456", 3, 0, 2), 0);
        click(home, R.id.yizhu);
        OrderListActivity admissions = next(OrderListActivity.class);
        assertEquals("医嘱查询", text(admissions, R.id.tv_title));
        PullToRefreshListView list = rows(admissions, R.id.listview, 2);
        // containsAll is used because a row's texts mix labels with values; only the values are
        // checked.
        assertTrue(rowTexts(list, 0).containsAll(List.of("当前住院医嘱", "内一科", "12", "2026-12-08 08:30:00")));
        // The earlier admission's row carries both an admission and a discharge time.
        assertTrue(rowTexts(list, 1).containsAll(List.of("以往住院医嘱", "08", "2026-03-02 09:15:00", "2026-03-14 10:00:00")));
        row(list, 0).findViewById(R.id.item).performClick();
        OrderTypeActivity types = next(OrderTypeActivity.class);

        // The first type opens the 长期医嘱 details, as the title asserted below shows.
        click(types, R.id.ordertype1);
        OrderDetailActivity orders = next(OrderDetailActivity.class);
        assertEquals("长期医嘱", text(orders, R.id.textview_title));
        List<String> shown = items(orders);
        // The first group's first six texts are its header, its time and then one drug's four
        // fields.
        assertEquals(List.of("组合:C2001", "开嘱时间:2026-12-08 09:00:00", "阿司匹林肠溶片", "100mg", "口服", "每日一次"),
                shown.subList(0, 6));
        // The second group starts at index 14, so the first group fills indexes 0 to 13, and the
        // list ends at 20 texts.
        assertEquals(List.of("组合:C2002", "开嘱时间:2026-12-09 09:00:00", "低分子肝素钙注射液"), shown.subList(14, 17));
        assertEquals(20, shown.size());

        // The order type screen stays open under the details, so another type can be picked from
        // it directly.
        click(types, R.id.ordertype3);
        assertEquals(List.of("没有中草药医嘱信息"), items(next(OrderDetailActivity.class)));
    }

    /** The order details open without the patient bean, which the screen allows. */
    @Test
    public void orderDetailsWithoutThePatient() {
        // Opened directly with only the orderType extra, so the screen must cope without the
        // patient bean.
        OrderDetailActivity orders = open(OrderDetailActivity.class, new Intent().putExtra("orderType", "长期医嘱"));
        assertEquals("长期医嘱", text(orders, R.id.textview_title));
    }

    /** Each kind of record of one admission (lczyy has no 术前小结); no discharge record yet → 无. */
    @Test
    public void recordsOfEachKind() {
        PationMainActivity home = patient(ward("1001", "123456", 3, 1, 1), 0);
        MedRecordTypeActivity types = recordTypes(home, 1, 0);
        // lczyy's record type screen hides the 术前小结 entry.
        assertEquals(View.GONE, types.findViewById(R.id.medtype_new).getVisibility());

        click(types, R.id.medtype1);
        WardsInActivity in = next(WardsInActivity.class);
        assertEquals("多饮多尿半年。", filled(in, R.id.zs));
        assertEquals("李梅", text(in, R.id.patname));
        assertEquals("ZY20261202", text(in, R.id.zhuyuanh));
        assertEquals("内一科", text(in, R.id.keshi));

        // medtype21 opens the first course record and medtype22 the daily ones; both use
        // WardsCourseActivity, and the empty case shows a message row instead of items.
        click(types, R.id.medtype21);
        assertEquals(List.of("首次病程记录", "2026-12-05 16:00:00", "初步诊断：2型糖尿病。控制饮食，胰岛素治疗。"),
                items(next(WardsCourseActivity.class)));
        click(types, R.id.medtype22);
        assertEquals(List.of("没有日常病程记录信息"), items(next(WardsCourseActivity.class)));

        click(types, R.id.medtype3);
        WardsSurgeryActivity surgery = next(WardsSurgeryActivity.class);
        assertEquals("右前臂脂肪瘤切除术", filled(surgery, R.id.surgeryName));
        assertEquals("右前臂脂肪瘤", text(surgery, R.id.proDiagnosis));
        assertEquals("手术顺利，出血约50ml，术后安返病房。", text(surgery, R.id.surgeryDetail));

        // An admission without a discharge record shows 无 in the discharge order field.
        click(types, R.id.medtype4);
        assertEquals("无", filled(next(WardsOutActivity.class), R.id.outOrder));
    }

    /** The other hospital shows 术前小结; a failed pull-down ends the refresh. */
    @Test
    public void preSurgerySummaryInTheOtherHospital() throws Exception {
        // Account 2001 is logged in at another hospital, whose patients come from the cloud ward
        // list.
        click(loginAt("2001", 1), R.id.cloud);
        CloudWardAct ward = next(CloudWardAct.class);
        // Waits for the single patient row before opening that patient.
        rows(ward, R.id.lv_pation, 1);
        MedRecordTypeActivity types = recordTypes(patient(ward, 0), 1, 0);
        // This hospital shows the 术前小结 entry that lczyy hides.
        assertEquals(View.VISIBLE, types.findViewById(R.id.medtype_new).getVisibility());
        click(types, R.id.medtype_new);
        SurgeryRecordRecordActivity summary = next(SurgeryRecordRecordActivity.class);
        assertEquals("胆囊结石伴慢性胆囊炎", filled(summary, R.id.proDiagnosis));
        assertEquals("QZ26120003", text(summary, R.id.zhuyuanh));
        assertEquals("腹腔镜胆囊切除术", text(summary, R.id.surgeryName));
        // Network is cut only after the summary has loaded, so the pull-down is the only request
        // that fails.
        offline();
        PullToRefreshScrollView scroll = summary.findViewById(R.id.scroll_view);
        pullDown(scroll);
        waitForToast("网络链接失败，请稍后再试");
        // After the failure toast the refresh indicator must have been stopped, not left spinning.
        assertFalse(scroll.isRefreshing());
    }

    /** Records that do not exist (code 1003) read 无; an empty course list says so. */
    @Test
    public void missingRecordsReadNone() {
        // Account 1003's patient has records the server reports as missing.
        MedRecordTypeActivity types = recordTypes(patient(ward("1003", "abc123", 1, 0, 1), 0), 1, 0);
        click(types, R.id.medtype1);
        assertEquals("无", filled(next(WardsInActivity.class), R.id.zs));
        click(types, R.id.medtype21);
        assertEquals(List.of("没有首次病程记录信息"), items(next(WardsCourseActivity.class)));
        click(types, R.id.medtype3);
        WardsSurgeryActivity surgery = next(WardsSurgeryActivity.class);
        // The surgery screen shows a 没有相关记录 toast and fills each of its four fields with 无.
        waitForToast("没有相关记录");
        for (int id : new int[]{R.id.surgeryName, R.id.proDiagnosis, R.id.interDiagnosis, R.id.surgeryDetail}) {
            assertEquals("无", text(surgery, id));
        }
    }

    /**
     * Admissions seen once show again without network (cached); the records list fails to
     * the network view, its button reloads, and an earlier admission's discharge record shows.
     */
    @Test
    public void cachedAdmissionsFailureViewAndDischargeRecord() throws Exception {
        PationMainActivity home = patient(ward("1001", "123456", 3, 0, 2), 0);
        // The first visit, made online, loads the two admissions, which the second visit below
        // must show again from cache.
        click(home, R.id.yizhu);
        rows(next(OrderListActivity.class), R.id.listview, 2);
        offline();
        click(home, R.id.yizhu);
        // Both admissions show while offline, which only a cached copy can provide.
        assertEquals(2, count(next(OrderListActivity.class).findViewById(R.id.listview)));

        click(home, R.id.bingli);
        PullToRefreshListView records = next(MedRecordListActivity.class).findViewById(R.id.listview);
        // The list's empty view is only set once loading has failed, so waiting for it marks the
        // failure.
        waitFor(() -> records.getRefreshableView().getEmptyView() != null);
        assertEquals(List.of("网络链接失败，请检查网络后重试", "重新加载"), emptyTexts(records));
        // Network is restored before pressing 重新加载 so the reload can succeed.
        online();
        records.getRefreshableView().getEmptyView().findViewById(R.id.btn_load_again).performClick();
        waitFor(() -> count(records) == 2);
        // Row 1 is the earlier admission, the one with a discharge record.
        row(records, 1).findViewById(R.id.item).performClick();
        click(next(MedRecordTypeActivity.class), R.id.medtype4);
        WardsOutActivity out = next(WardsOutActivity.class);
        assertEquals("低盐低脂饮食，按时服药，1月后门诊复诊。", filled(out, R.id.outOrder));
        // The discharge time equals the end time shown on the earlier admission's row in the order
        // list.
        assertEquals("2026-03-14 10:00:00", text(out, R.id.outtime));
    }
}
