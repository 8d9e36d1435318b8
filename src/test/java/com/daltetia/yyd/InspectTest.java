package com.daltetia.yyd;

import static org.junit.Assert.assertEquals;

import com.daltetia.yyd.checkward.cloudward.pationMain.PationMainActivity;
import com.daltetia.yyd.checkward.cloudward.pationMain.checkResult.CheckResultAct;
import com.daltetia.yyd.checkward.cloudward.pationMain.checkResult.teseReport.TestReportAct;
import com.daltetia.yyd.checkward.cloudward.pationMain.checkResultNew.CheckResultActNew;
import com.daltetia.yyd.checkward.cloudward.pationMain.checkResultNew.TestReport.TestReportNewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.List;

/** A patient's test reports, in each hospital's form. */
public class InspectTest extends WardTestBase {

    /**
     * lczyy: reports of the admission from its first day on (one of the day before is left
     * out by the app); a row shows the report's items.
     */
    @Test
    public void restReportsSinceAdmission() {
        PationMainActivity home = patient(ward("1001", "123456", 3, 0, 2), 0);
        click(home, R.id.jianyan);
        PullToRefreshListView list = rows(next(CheckResultAct.class), R.id.lv_result, 2);
        assertEquals(List.of("肝功能", "报告时间：", "2026-12-09 15:00:00", "住院号：", "ZY20261201", "床号：", "12"),
                rowTexts(list, 0));
        assertEquals("2026-12-08 11:30:00", rowTexts(list, 1).get(2));
        TestReportAct report = tap(list, 0, TestReportAct.class);
        assertEquals("肝功能", text(report, R.id.textview_title));
        assertEquals(List.of("谷丙转氨酶", "35U/L", "9-50", "谷草转氨酶", "28U/L", "15-40", "总胆红素", "14.2umol/L", "0-23"),
                items(report));
        assertEquals("张三", text(report, R.id.name));
        assertEquals("李文华", text(report, R.id.doctor));
    }

    /** A patient without reports sees the empty view. */
    @Test
    public void noReports() {
        click(patient(ward("1003", "abc123", 1, 0, 1), 0), R.id.jianyan);
        PullToRefreshListView list = rows(next(CheckResultAct.class), R.id.lv_result, 0);
        assertEquals(List.of("暂无记录"), emptyTexts(list));
    }

    /** Other hospitals: the open-API report list and a report's items. */
    @Test
    public void openApiReports() {
        click(patient(ward("9001", "123456", 2, 0, 1), 0), R.id.jianyan);
        PullToRefreshListView list = rows(next(CheckResultActNew.class), R.id.lv_result, 2);
        assertEquals(List.of("凝血功能", "报告时间：", "2026-12-08 09:30:00", "住院号：", "QZ26120001", "床号：", "101"),
                rowTexts(list, 0));
        assertEquals("血常规", rowTexts(list, 1).get(0));
        TestReportNewActivity report = tap(list, 0, TestReportNewActivity.class);
        assertEquals("凝血功能", text(report, R.id.textview_title));
        assertEquals(List.of("凝血酶原时间", "12.1s", "11.0-14.5", "活化部分凝血活酶时间", "31.5s", "28.0-43.5"), items(report));
    }
}
