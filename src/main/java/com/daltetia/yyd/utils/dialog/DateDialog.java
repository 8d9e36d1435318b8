/*
 * Builds a date-picker dialog in code. builder() creates the picker, a confirm button and the
 * Dialog. It must run before setCancelable, setCanceledOnTouchOutside, getDate or show, because
 * they all use the fields it fills. The confirm button closes the dialog and then calls the
 * listener set through setConfim, which can read the chosen date with getDate.
 */
package com.daltetia.yyd.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * 日期选择对话框：一个DatePicker和一个确定按钮，点确定后关闭并回调
 */
public class DateDialog {

    private Context context;
    private Dialog dialog;
    private DatePicker datePicker;
    private confirmListener listener;

    public interface confirmListener {
        void onClick();
    }

    public DateDialog(Context context) {
        this.context = context;
    }

    public DateDialog builder() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        layout.addView(datePicker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs; the picker keeps its values,
                // so getDate still returns the choice.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        layout.addView(confirm, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return this;
    }

    public DateDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DateDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Calling this again replaces the listener; with null, confirming only closes the dialog.
     */
    public void setConfim(confirmListener listener) {
        this.listener = listener;
    }

    /**
     * 选中的日期 yyyy-MM-dd
     */
    public String getDate() {
        // DatePicker months are zero-based, hence the +1: month index 0 and day 5 format as
        // -01-05. Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%04d-%02d-%02d",
                datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }

    public void show() {
        dialog.show();
    }
}
