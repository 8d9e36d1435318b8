/*
 * Shows a horizontal progress dialog as soon as it is built, which neither a touch outside nor
 * Back can close. The caller feeds it values through setprogress and closes it with dismiss.
 */
package com.daltetia.yyd.utils.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.daltetia.yyd.R;

public class ForceUpDialog {

    private ProgressDialog mProgress;

    public ForceUpDialog(Context mContext) {
        mProgress=new ProgressDialog(mContext);
        mProgress.setIcon(R.drawable.logo);
        mProgress.setTitle("正在更新中");
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				
				// Returning true consumes the first Back event of a press; other keys and repeats
				// fall through, and setCancelable(false) below already stops Back from cancelling.
				return (keyCode==KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0);
			}
		});
        mProgress.setCancelable(false);
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.show();
    }

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
            return false;
            }
        }
    };
    public void setprogress(int pro) {
        // The value is on ProgressDialog's default scale of 0 to 100, since no max is set here.
        mProgress.setProgress(pro);
    }

    public void dismiss() {
        mProgress.dismiss();
    }
}
