/*
 * Checks the director's report screens against sums of the sample daily figures. report logs in,
 * opens 院长报告 and waits until the first load replaces the "--" placeholder. pick works on whichever
 * DateDialog is currently showing: find locates its DatePicker and its 确定 button in the dialog's
 * view tree. The department count screen saves each count in shared preferences under a department
 * code, plus a "datetime" stamp, and the tests wait for the key "02900001" to appear before
 * reading the counts. A later opening shows those saved values until 更新 fetches again.
 */
package com.daltetia.yyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;

import com.daltetia.yyd.daily.SelectDateActivity;
import com.daltetia.yyd.daily.hosreportdetail.HospReportDetailActivity;
import com.daltetia.yyd.daily.newDaily.HosReportActivity;
import com.daltetia.yyd.daily.newDaily.deptNum.DeptNumAct;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * The director's report. Expected figures are the sums of data.json's daily figures
 * (index 0 = today, 1 = yesterday, ...) over all departments of the hospital.
 */
public class ReportTest extends AppTestBase {

    /**
     * Every date in the tests is taken relative to this value, so the expected sums do not depend
     * on the day the tests run.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** Main screen of a director → 院长报告, its first load (today) done. */
    private static HosReportActivity report(String account) {
        click(login(account, "123456"), R.id.yuanzhan);
        HosReportActivity screen = next(HosReportActivity.class);
        // ryNumber shows "--" until figures arrive, so its change marks the end of the first load.
        waitFor(() -> !text(screen, R.id.ryNumber).equals("--"));
        return screen;
    }

    /** Sets the DateDialog that is showing to the date and presses its 确定. */
    private static void pick(LocalDate date) {
        // Fails unless a dialog was opened and is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // updateDate takes a zero-based month, hence getMonthValue() - 1: December 9 is set as
        // month 11, day 9.
        View root = dialog.getWindow().getDecorView();
        ((DatePicker) find(root, DatePicker.class)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // For Button, find only returns the one whose text is 确定, so other dialog buttons are
        // passed over.
        find(root, Button.class).performClick();
    }

    /**
     * Searches depth-first in child order and returns the first view of the given type, or null
     * when none matches; a Button only counts if its text is 确定.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view) && (type != Button.class || "确定".equals(((Button) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Today's figures of lczyy; a new begin date reloads with the range summed. */
    @Test
    public void todayThenPickedRange() {
        HosReportActivity screen = report("1001");
        // These are today's sums over all of lczyy's departments.
        assertEquals("36", text(screen, R.id.ryNumber));
        assertEquals("161", text(screen, R.id.acnumber));
        assertEquals("10", text(screen, R.id.zydsrs));
        assertEquals("548", text(screen, R.id.czNumber));
        assertEquals("107192.00", text(screen, R.id.mzf));
        assertEquals("7.4", text(screen, R.id.pjzyr));
        // For lczyy the ssNumber view is shown and the rl_zfy row is hidden.
        assertEquals(View.VISIBLE, visibility(screen, R.id.ssNumber));
        assertEquals(View.GONE, visibility(screen, R.id.rl_zfy));

        click(screen, R.id.beginDate);
        // The range becomes yesterday to today, so summed figures grow: czNumber goes from 548 to
        // 1113, which puts yesterday at 565.
        pick(TODAY.minusDays(1));
        waitFor(() -> text(screen, R.id.ryNumber).equals("62"));
        // The begin date is shown in the same yyyy-MM-dd form that LocalDate.toString produces.
        assertEquals(TODAY.minusDays(1).toString(), text(screen, R.id.start_date));
        assertEquals("1113", text(screen, R.id.czNumber));
        // mzf goes from 107192.00 to 218388.30, so yesterday's part is 111196.30.
        assertEquals("218388.30", text(screen, R.id.mzf));
        assertEquals("161", text(screen, R.id.acnumber)); // in hospital: the last day
    }

    /** A range with no figures leaves every metric empty: "--" and its row hidden. */
    @Test
    public void emptyRangeHidesRows() {
        HosReportActivity screen = report("9001");
        // Account 9001's hospital has today's figure of 20 here, and its row is visible.
        assertEquals("20", text(screen, R.id.ryNumber));
        assertEquals(View.VISIBLE, visibility(screen, R.id.ruyuan));

        click(screen, R.id.beginDate);
        // A begin date thirty days back covers every day of sample figures.
        pick(TODAY.minusDays(30));
        waitFor(() -> text(screen, R.id.ryNumber).equals("160")); // all ten days of figures
        click(screen, R.id.endDate);
        // Ending the range twenty days back leaves it with no figures, since all ten days of
        // figures lie after it.
        pick(TODAY.minusDays(20));
        waitFor(() -> text(screen, R.id.ryNumber).equals("--"));
        // With no figures, each metric row is hidden.
        for (int row : new int[]{R.id.ruyuan, R.id.shishi, R.id.mz, R.id.zongfei, R.id.pjun, R.id.bedlv}) {
            assertEquals(View.GONE, visibility(screen, row));
        }
        assertEquals("--", text(screen, R.id.mzf));
        assertEquals("--", text(screen, R.id.zfy));
    }

    /** lczyy's twelve departments fetched one after another, counts and bars, saved. */
    @Test
    public void deptCountsFetchedInTurn() {
        HosReportActivity report = report("1001");
        click(report, R.id.ssNumber);
        DeptNumAct screen = next(DeptNumAct.class);
        // This key is expected to be written once the last department count is saved, so its
        // presence marks the end of the fetch.
        waitFor(() -> SharedPreferencesUtils.getString(screen, "02900001") != null);
        assertEquals("37", text(screen, R.id.neiyin));
        assertEquals("39", text(screen, R.id.neiern));
        // Departments without a count show "--".
        assertEquals("--", text(screen, R.id.neisn));
        assertEquals("35", text(screen, R.id.waiyn));
        assertEquals("20", text(screen, R.id.fuk));
        assertEquals("30", text(screen, R.id.erk));
        assertEquals("--", text(screen, R.id.kanfun));
        ProgressBar bar = screen.findViewById(R.id.neiyi);
        // The bar's maximum is 200 and its progress equals the department's count of 37.
        assertEquals(200, bar.getMax());
        assertEquals(37, bar.getProgress());
        // In this state the rl_fuek row is hidden while rl_erk is shown.
        assertEquals(View.GONE, visibility(screen, R.id.rl_fuek));
        assertEquals(View.VISIBLE, visibility(screen, R.id.rl_erk));
        // The count shown for neiyin is the one saved under department code 02100000.
        assertEquals("37", SharedPreferencesUtils.getString(screen, "02100000"));
        // The saved stamp carries its label text as well as the time.
        assertTrue(SharedPreferencesUtils.getString(screen, "datetime").startsWith("数据更新时间："));
    }

    /** 更新 tapped while the first fetch runs: each count still saved under its own department. */
    @Test
    public void updateDuringFetchSavesEachCountUnderItsDept() {
        click(report("1001"), R.id.ssNumber);
        DeptNumAct screen = next(DeptNumAct.class);
        // 更新 is pressed at once, while the first fetch is still running.
        click(screen, R.id.updatedate);
        waitFor(() -> SharedPreferencesUtils.getString(screen, "02900001") != null);
        // The three codes keep 37, 39 and 35, the same counts lczyy's screen shows for neiyin,
        // neiern and waiyn, so the overlap did not shift values between departments.
        assertEquals("37", SharedPreferencesUtils.getString(screen, "02100000"));
        assertEquals("39", SharedPreferencesUtils.getString(screen, "02200000"));
        assertEquals("35", SharedPreferencesUtils.getString(screen, "02300000"));
    }

    /** A second opening shows the saved counts without fetching; 更新 fetches again. */
    @Test
    public void savedDeptCountsUntilUpdate() {
        HosReportActivity report = report("9001");
        click(report, R.id.ssNumber);
        DeptNumAct first = next(DeptNumAct.class);
        waitFor(() -> SharedPreferencesUtils.getString(first, "02900001") != null);
        assertEquals("28", text(first, R.id.fuen));
        // The first screen is closed before the preference is overwritten, so 150 can only appear
        // if the next opening reads preferences.
        first.finish();
        // a count saved earlier than today's figures
        SharedPreferencesUtils.setString(first, "02100000", "150");

        click(report, R.id.ssNumber);
        DeptNumAct screen = next(DeptNumAct.class);
        assertEquals("150", text(screen, R.id.neiyin));
        assertEquals("28", text(screen, R.id.fuen));
        // The datetime label shows the saved stamp rather than a new one.
        assertEquals(SharedPreferencesUtils.getString(screen, "datetime"), text(screen, R.id.datetime));
        // Waiting a second and still seeing 150 shows that opening the screen started no fetch of
        // its own.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("150", text(screen, R.id.neiyin));

        click(screen, R.id.updatedate);
        // Only 更新 replaces the saved 150 with the fetched count of 50, which is saved again.
        waitFor(() -> text(screen, R.id.neiyin).equals("50"));
        assertEquals("50", SharedPreferencesUtils.getString(screen, "02100000"));
    }

    /** Two dates (yesterday by default) → the report for the range in three tabs. */
    @Test
    public void dateRangeReportInTabs() {
        login("1001", "123456");
        // nothing in the app starts SelectDateActivity: opened as an activity of its own
        SelectDateActivity select = open(SelectDateActivity.class, new Intent());
        // Both date fields default to yesterday.
        String yesterday = TODAY.minusDays(1).toString();
        assertEquals(yesterday, text(select, R.id.start_date));
        assertEquals(yesterday, text(select, R.id.end_date));
        click(select, R.id.start_date);
        pick(TODAY.minusDays(2));
        click(select, R.id.btn_sure);

        HospReportDetailActivity detail = next(HospReportDetailActivity.class);
        // The range label joins the two ISO dates with 至.
        assertEquals(TODAY.minusDays(2) + "至" + yesterday, text(detail, R.id.date));
        // The current tab's button is disabled; picking another tab enables the previous one and
        // shows only that tab's layout.
        assertFalse(detail.findViewById(R.id.data1).isEnabled());
        assertEquals("52", text(detail, R.id.ryrs));
        assertEquals("162", text(detail, R.id.zyrs));
        assertEquals("1217", text(detail, R.id.czzs));
        // bcsyl is shown as a percentage with two decimals.
        assertEquals("81.00%", text(detail, R.id.bcsyl));

        click(detail, R.id.data2);
        assertFalse(detail.findViewById(R.id.data2).isEnabled());
        assertTrue(detail.findViewById(R.id.data1).isEnabled());
        assertEquals(View.VISIBLE, visibility(detail, R.id.ll_data2));
        assertEquals(View.GONE, visibility(detail, R.id.ll_data1));
        assertEquals("225978.70", text(detail, R.id.mzf));
        assertEquals("132752.50", text(detail, R.id.qtf));

        click(detail, R.id.data3);
        assertFalse(detail.findViewById(R.id.data3).isEnabled());
        assertEquals(View.VISIBLE, visibility(detail, R.id.ll_data3));
        assertEquals("185.69", text(detail, R.id.cjzs));
        // czhb can be negative and keeps its sign in the percentage.
        assertEquals("-0.90%", text(detail, R.id.czhb));
    }
}
