/*
 * Shows a fixed screen with a back button and a title, and handles no clicks of its own.
 */
package com.daltetia.yyd.setting.aboutus;

import android.os.Bundle;
import android.view.View;

import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseTitleActivity;

public class AboutUsAct extends BaseTitleActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setBackButton();
        setTitle("关于云医通");
    }

    /**
     * The empty body means this screen adds no click handling.
     */
    @Override
    public void onClickEvent(View v) {

    }
}
