/*
 * Lists the doctors of one department picked from the logged-in user's departments, and opens
 * CloudWardAct for a tapped doctor. The picked index lives in the static
 * BaseConstant.chociceDoctor, so it is kept across visits while the process runs. Tapping the
 * title opens a popup of the other departments, and picking one updates that index and the title,
 * then reloads. Every load goes through DoctorListPresenter: if the department code is in the
 * user's permission list the whole department is requested, otherwise only the user's own doctor
 * code. getDoctorSuccess swaps in a new adapter or an empty view, and getDoctorFailed shows an
 * error page only before any adapter exists.
 */
package com.daltetia.yyd.checkward.doctorList;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseConstant;
import com.daltetia.yyd.base.BaseTitleActivity;
import com.daltetia.yyd.base.UserInfo;
import com.daltetia.yyd.checkward.cloudward.CloudWardAct;
import com.daltetia.yyd.utils.ToastUtils;
import com.daltetia.yyd.utils.UiUtils;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.view.MyPopupWindow;

import java.util.Arrays;

/**
 * 按科室显示医生列表的界面。
 */
public class DoctorListActivity extends BaseTitleActivity implements DoctorListView {

    private PullToRefreshListView listView;
    private DoctorListAdapter myadapter;
    /**
     * Last reply that had a result list; item clicks read doctor codes from it by list position.
     */
    private DoctorListBean mybean;
    /**
     * Empty-state view, created on an empty reply and hidden again by the next success.
     */
    private View emptyView;
    /**
     * Error container, created only by getDoctorFailed on the first failure and null until then.
     */
    private LinearLayout loadFailView;
    private DoctorListPresenter mypresenter;

    //存放所有科室的编码和名称
    private String[] deptcode, deptname;

    //权限数组。
    private String[] permissionarray;
    /**
     * Code of the department now shown; the permission check and every request use it.
     */
    private String myDeptCode;
    /**
     * Department picker, built on the first title tap and reused after that.
     */
    private MyPopupWindow alarmWindow;
    private TextView pagename;
    private LinearLayout llItemList;
    /**
     * Popup content inflated once in init; its entry list is refilled each time the picker opens.
     */
    View nemuView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.activity_doctor_list);
        setBackButton();
        init();
    }
    public void init(){
        pagename=(TextView)findViewById(R.id.textview_title);
        pagename.setOnClickListener(this);
        nemuView = LayoutInflater.from(this).inflate(R.layout.user_select_nemu, null, false);
        llItemList = (LinearLayout) nemuView.findViewById(R.id.ll_pop_item);
        nemuView.findViewById(R.id.transparent_view).setOnClickListener(this);
        //把科室和权限拿出来
        deptcode=UserInfo.getLoginBean().getDeptCodeArray();
        // deptcode and deptname are parallel arrays, where index i of one matches index i of the
        // other; the title, the picker and the stored index all rely on this.
        deptname=UserInfo.getLoginBean().getDeptNameArray();
        // An empty permission string gives an empty array, so every permission loop below finds
        // nothing and only the user's own doctor code is requested.
        if(TextUtils.isEmpty(UserInfo.getLoginBean().getPermission())){
            permissionarray=new String[0];
        }else{
            permissionarray=UserInfo.getLoginBean().getPermissionArray();
        }
        //防崩，
        if(BaseConstant.chociceDoctor>=deptcode.length){
            // A stored index left from a longer department list, e.g. 3 when only 2 departments
            // remain, is reset to 0 before it is used.
            BaseConstant.chociceDoctor=0;
        }
        pagename.setText(deptname[BaseConstant.chociceDoctor]);
        // Title and first request both start from the stored index, so reopening shows the
        // department last picked.
        myDeptCode=deptcode[BaseConstant.chociceDoctor];




        mypresenter=new DoctorListPresenter(this,this);
        listView=(PullToRefreshListView)findViewById(R.id.lv_doctor);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                //如果是科长就请求整个科室的，如果有是医生就请求个人的。
                boolean iskezhang=false;
                for(int i=0;i<permissionarray.length;i++){
                    if(permissionarray[i].equals(myDeptCode)){
                        iskezhang=true;
                        // An empty doctor code asks for the whole department, and break stops at
                        // the first match so only one request goes out.
                        mypresenter.getpation(myDeptCode,"",true);
                        break;
                    }
                }
                if(!iskezhang){
                    mypresenter.getpation(myDeptCode, UserInfo.getLoginBean().getDoctor_code(),true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The refreshable list counts a header row before the data, so the first doctor
                // arrives as position 1 and maps to result index 0.
                startActivity(new Intent(getApplicationContext(),CloudWardAct.class).putExtra("code",mybean.getResult().get(i-1).getDoctor_code()));
            }
        });
        //先请求：有该科室的权限就请求整个科室，否则只请求自己的。
        boolean iskezhang=false;
        for(int i=0;i<permissionarray.length;i++){
            if(permissionarray[i].equals(myDeptCode)){
                iskezhang=true;
                mypresenter.getpation(myDeptCode,"",true);
                break;
            }

        }
        if(!iskezhang){
            mypresenter.getpation(myDeptCode, UserInfo.getLoginBean().getDoctor_code(),true);
        }
    }



    @Override
    public void onClickEvent(View v) {
        // One handler serves the popup backdrop, the title, each department entry and the retry
        // button, all registered with this activity as listener.
        switch (v.getId()) {
            case R.id.transparent_view:
                // A tap on the transparent area outside the entries closes the picker.
                alarmWindow.dismiss();
                break;
            case R.id.textview_title:
                if (alarmWindow == null) {
                    // The popup is created lazily at full screen size so the transparent backdrop
                    // covers the screen; the background drawable together with outside-touchable
                    // lets outside taps dismiss it.
                    alarmWindow = new MyPopupWindow(nemuView, UiUtils.getScreenWidth(this), UiUtils.getScreenHeight(this));
                    alarmWindow.setBackgroundDrawable(new BitmapDrawable());
                    alarmWindow.setOutsideTouchable(true);
                    alarmWindow.setFocusable(true);
                    alarmWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            alarmWindow.dismiss();
                        }
                    });
                }
                if (!alarmWindow.isShowing()) {//如果选择框没有展开
                        // Entries are rebuilt on every open so that the department now in the
                        // title is the one left out.
                        llItemList.removeAllViews();
                    //创建一个空的条目，直接吧里面的控件拿出来。
                    TextView mName = (TextView) LayoutInflater.from(this)
                            .inflate(R.layout.popup_window_item, null, false)
                            .findViewById(R.id.tv_user_name);
                    for (int i = 0; i < deptname.length; i++) {
                        // Matching is by name, so every department whose name equals the title is
                        // left out.
                        if(!deptname[i].equals(pagename.getText().toString())){
                            View item = LayoutInflater.from(this).inflate(R.layout.popup_window_item, null, false);
                            mName = (TextView) item.findViewById(R.id.tv_user_name);
                            mName.setText(deptname[i]);
                            // The department code travels in the view tag, and the tv_user_name
                            // case reads it back.
                            mName.setTag(deptcode[i]);
                            mName.setOnClickListener(this);
                            llItemList.addView(item);
                        }
                    }
                    alarmWindow.showAsDropDown(v, UiUtils.getScreenWidth(this), 2);
                } else {
                    alarmWindow.dismiss();
                }
                break;
            case R.id.tv_user_name:
                alarmWindow.dismiss();
                // The new department code comes from the tag set when the entry was built.
                myDeptCode=v.getTag().toString();
                // The loop finds the index of that code so the choice is kept in
                // BaseConstant.chociceDoctor; with duplicate codes the last match wins.
                for(int i=0;i<deptcode.length;i++){
                    if(deptcode[i].equals(myDeptCode)){
                        BaseConstant.chociceDoctor=i;
                    }
                }
                TextView tv = (TextView) v;
                String npName = tv.getText().toString();
                // The title takes the entry's text, and that text is what the next opening of the
                // picker filters out.
                pagename.setText(npName);
                //征询权限，如果权限存在就是科长。


                boolean iskezhang=false;
                // Same rule as the first load: a permission entry equal to the department code
                // means the whole department is requested.
                for(int i=0;i<permissionarray.length;i++){
                    if(permissionarray[i].equals(myDeptCode)){
                        iskezhang=true;
                        mypresenter.getpation(myDeptCode,"",true);
                        break;
                    }

                }
                if(!iskezhang){
                    mypresenter.getpation(myDeptCode, UserInfo.getLoginBean().getDoctor_code(),true);
                }

                break;
            case R.id.btn_load_again:
                // Retry applies the same permission check as the first load (the whole department
                // only for its head) and passes false as the show flag.
                mypresenter.getpation(myDeptCode, Arrays.asList(permissionarray).contains(myDeptCode) ? "" : UserInfo.getLoginBean().getDoctor_code(),false);
                break;
        }

    }

    @Override
    public void getDoctorSuccess(DoctorListBean bean) {
        // mybean is replaced only when the reply has a result list, so a null reply keeps the
        // previous one.
        if(bean!=null){
            if(bean.getResult()!=null){
                mybean=bean;
            }
        }
        // Both state views are hidden first, so a success after an error or empty state shows the
        // list again.
        if (loadFailView != null)
            loadFailView.setVisibility(View.GONE);
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
        listView.onRefreshComplete();
        //判断列表是否为空
        if(bean==null||bean.getResult()==null || bean.getResult().size()==0){
            //空状态。
            myadapter=new DoctorListAdapter(getApplicationContext(),null);
            listView.setAdapter(myadapter);
            // A new empty view is inflated on every empty reply; earlier ones are not reused.
            emptyView = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
            ((TextView)emptyView.findViewById(R.id.tv_empty_tips)).setText("暂无记录");
            listView.getRefreshableView().setEmptyView(emptyView);
        }else{
            //先把数据存起来。
            mybean=bean;
            // Non-empty replies are also saved to shared preferences under "pationlist".
            SharedPreferencesUtils.setBean(getApplicationContext(), "pationlist", bean);
            //填写adapter
            myadapter=new DoctorListAdapter(getApplicationContext(),bean);
            listView.setAdapter(myadapter);
        }

    }

    @Override
    public void getDoctorFailed(String err) {
        listView.onRefreshComplete();
        //adapter是null说明还没有显示过数据，所以要填写错误页。
        err = (err == null ? "" : err);
        // Any earlier success or failure sets myadapter, so the error page appears only on the
        // first unsuccessful load and later failures only show a toast.
        if (myadapter == null) {
            myadapter = new DoctorListAdapter(this,null);
            listView.setAdapter(myadapter);
            View failView;
            // Errors equal to BaseConstant.ERROR_NETWORK get the load-failed layout; all others
            // get the server-error layout with its tip text replaced.
            if (err.equals(BaseConstant.ERROR_NETWORK)) {
                failView = LayoutInflater.from(this).inflate(R.layout.include_load_fail, null, false);
            } else {
                failView = LayoutInflater.from(this).inflate(R.layout.service_wrong, null, false);
                TextView tips = (TextView) failView.findViewById(R.id.errTip);
                tips.setText("服务器繁忙");
            }
            loadFailView = (LinearLayout) failView.findViewById(R.id.ll_load_fail_view);
            // The retry button goes to the btn_load_again case of onClickEvent.
            failView.findViewById(R.id.btn_load_again).setOnClickListener(this);
            loadFailView.setVisibility(View.VISIBLE);
            listView.getRefreshableView().setEmptyView(loadFailView);
        } else {
            //加载数据失败之后，页面还留在这里，然后就只弹出数据加载失败
            ToastUtils.showShort(getApplicationContext(), "数据加载失败");
        }
    }



}
