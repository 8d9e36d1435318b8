/*
 * Shows a web page in a WebView driven by the WebViewObject helper. The launching intent supplies
 * the URL, the title, the title mode, a message number and an optional POST body. A title bar
 * offers back navigation and a popup menu to refresh or close. A JavaScript bridge lets the page
 * open URLs, set the title, close screens and show a call dialog, and bridge calls and scan
 * results reach the main thread through mHandler. The activity stays registered on EventBus from
 * onCreate to onDestroy: it finishes on FinishActivityEvent and reloads on any String event.
 */
package com.daltetia.yyd.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetia.yyd.R;
import com.daltetia.yyd.thirdCode.eventBus.FinishActivityEvent;
import com.daltetia.yyd.utils.UiUtils;
import com.daltetia.yyd.utils.WebViewObject;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 加载用户界面界面
 */
public class WebViewActivity extends BaseActivity {
    private TextView tvTitle;
    private WebView mWebView;
    private WebViewObject mWebViewObject;
    private PopupWindow menuWindow;
    private String mSuccessUrl;
    private String startUrl;
    /**
     * "1" keeps the title from the intent. Any other value, including a missing extra, becomes
     * "0", which lets the page replace the title through appSetTitle.
     */
    private String istitle = "0";
    /**
     * Created as a field, so it is bound to the main thread's looper. Runnables posted from bridge
     * methods and message 199 from onActivityResult therefore both run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 199) // 加载扫一扫得到的链接
                mWebViewObject.loadUrl(myscanurl);
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Registering before the page loads means a FinishActivityEvent or refresh String posted
        // during loading already reaches this screen.
        EventBus.getDefault().register(this);
        initView();
        // The popup must exist before any click, because onClickEvent calls methods on menuWindow
        // directly.
        initWindow();
        mWebView = (WebView) findViewById(R.id.choiceweb);
        ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        mWebViewObject = new WebViewObject(mWebView,mProgressBar,findViewById(R.id.ll_error_view));
        mWebViewObject.addJavascriptInterface(new JsObject());  //添加js原生交流
        mWebViewObject.setErrorRefresh(findViewById(R.id.btn_refresh)); // 加载失败刷新按钮
        startUrl = getIntent().getStringExtra("myurl");
        String title = getIntent().getStringExtra("title");
        try {
            istitle = getIntent().getStringExtra("istitle"); // 后台设置title（默认后台设置）
            if (istitle == null || !istitle.equals("1"))
                istitle = "0";
        } catch (Exception e) {
            istitle = "0";
        }
        try {
            // whichMessage defaults to 0 when the extra is absent. The number and the flag are
            // handed to WebViewObject before the first load.
            whichtMessage = getIntent().getIntExtra("whichMessage", 0);
            isMessage = true;
            if (isMessage)
                mWebViewObject.setHasMessage(whichtMessage, isMessage);
        } catch (Exception e) {
            isMessage = false;
        }
        if (!TextUtils.isEmpty(title)) //非空就设置标题
            tvTitle.setText(title);
        // With no URL extra, nothing is loaded. When the post extra is true, the postparam string
        // is sent as the request body; otherwise a plain load is used.
        if (startUrl != null && !startUrl.isEmpty()) {
            boolean isPost = getIntent().getBooleanExtra("post",false);  //判断是否post 提交
            if (isPost){
                String postparam = getIntent().getStringExtra("postparam");
                mWebViewObject.loadPostUrl(startUrl,postparam);
            }else
              mWebViewObject.loadUrl(startUrl);
        }

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.image:
                // On the order-info page, back first asks for confirmation through
                // showBackTipsdialog; every other page goes straight to WebViewObject.goBack.
                // onKeyDown applies the same rule to the hardware back key.
                if (mWebViewObject.pageUrl.contains("promotionEnd/register/infos/showOrderInfo?")) // 超药易挂号取消按钮
                    showBackTipsdialog();
                else
                    mWebViewObject.goBack(this);
                break;
            case R.id.menu:     //菜单
                if (!menuWindow.isShowing()) {
                    // The negative x offset shifts the popup to the left of the menu button. On a
                    // 1080 px wide screen it is -(int)(1080 * 0.27777) = -299 px, with 10 px
                    // downward.
                    menuWindow.showAsDropDown(findViewById(R.id.menu), -(int) (UiUtils.getScreenWidth(this) * 0.27777), 10);   //设置显示位置
                    break;
                } else {
                    menuWindow.dismiss();       //渲染掉
                }
                break;
            case R.id.refresh:      //刷新
                // The reload is skipped when the screen was opened without a URL, but the menu
                // closes either way.
                if (startUrl != null && !startUrl.equals(""))     //设置html5刷新
                    mWebViewObject.reload();
                menuWindow.dismiss();
                break;
            case R.id.blueTooth:    //连接蓝牙打印机
                menuWindow.dismiss();
                break;
            case R.id.textPrint:   //文字打印
                menuWindow.dismiss();
                break;
            case R.id.close:
                menuWindow.dismiss();
                // The event reaches every registered subscriber, so other open WebViewActivity
                // screens close too. This one then drops its references and finishes.
                EventBus.getDefault().post(new FinishActivityEvent());
                recycle();
                finish();
                break;
        }
    }

    public void initView() {
        tvTitle = (TextView) findViewById(R.id.choicetext);
        findViewById(R.id.image).setOnClickListener(this);
        findViewById(R.id.menu).setOnClickListener(this);

    }


    public void initWindow() {
        View viewd = LayoutInflater.from(getApplicationContext()).inflate(R.layout.meunwindow, null, false);  //获取菜单布局
        // Sizes the popup from the screen. On 1080 x 1920 it is (int)(1080 * 0.353333) = 381 px
        // wide and (int)(1920 * 0.290148) = 557 px high.
        menuWindow = new PopupWindow(viewd, (int) (UiUtils.getScreenWidth(getApplicationContext()) * 0.353333), (int) (UiUtils.getScreenHeight(getApplicationContext()) * 0.290148));  //设置window大小
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        // The background drawable, together with outside-touchable and focusable, lets taps
        // outside the popup and the back key dismiss it.
        menuWindow.setOutsideTouchable(true);
        menuWindow.setFocusable(true);
        // 监听消失事件
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                menuWindow.dismiss();
            }
        });

        viewd.findViewById(R.id.refresh).setOnClickListener(this);  //刷新ID
        viewd.findViewById(R.id.close).setOnClickListener(this);    //关闭ID
        viewd.findViewById(R.id.blueTooth).setOnClickListener(this); //蓝牙连接打印ID
        viewd.findViewById(R.id.textPrint).setOnClickListener(this); //文字打印ID

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 防止点击退出键时 直接退出 不向上一个页面返回
            if (mWebViewObject.pageUrl.contains("promotionEnd/register/infos/showOrderInfo?")) // 超药易，返回家按钮提示
                showBackTipsdialog();
            else
                mWebViewObject.goBack(this);
            // Returning true consumes the back key, so the default handling does not finish the
            // activity.
            handled = true;
        } else
            handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    public void recycle() {
        // Drops the references so the popup and WebViewObject can be collected once the screen
        // goes away.
        menuWindow = null;
        mWebViewObject = null;
    }

    public void showBackTipsdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否确定返回?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only the positive button navigates back. The negative button just closes the
                // dialog and leaves the page as it is.
                mWebViewObject.goBack(WebViewActivity.this);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        recycle();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(FinishActivityEvent event) {    // 关闭界面
        finish();
    }


    /**
     * Exposed to page scripts through WebViewObject.addJavascriptInterface. Bridge methods are
     * called off the UI thread, so their UI work is posted to mHandler. Every method except
     * showDialog returns "injectedObject" to the script.
     */
    class JsObject {
        @JavascriptInterface
        public String appGotoView(final String url) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    startUrl = url;
                    if (startUrl.indexOf("?") > 0)
                        startUrl = startUrl + "&appId=YOUR_APP_ID";
                    else
                        startUrl = startUrl + "?appId=YOUR_APP_ID";
                    mWebViewObject.loadUrl(startUrl);
                }
            });
            return "injectedObject";
        }

        @JavascriptInterface
        public String appComfirmRegister(final String comfirmResigter) {
            return "injectedObject";
        }

        @JavascriptInterface
        public String appSetTitle(final String title) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Applied only when the title mode is "0"; with "1", page titles are ignored.
                    if (istitle.equals("0")) // 由网页设置标题title
                        tvTitle.setText(title);
                }
            });

            return "injectedObject";
        }

        @JavascriptInterface
        public String backToLogin() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent_logout = new Intent();
                    // Gives the launching activity RESULT_OK with an empty intent before this
                    // screen closes.
                    setResult(RESULT_OK, intent_logout);
                    finish();
                }
            });
            return "injectedObject";
        }

        @JavascriptInterface

        public String appCloseView() {
            // Finishes this screen directly and posts FinishActivityEvent, so every other
            // subscribed screen closes as well.
            WebViewActivity.this.finish();
            EventBus.getDefault().post(new FinishActivityEvent());
            return "injectedObject";
        }

        @JavascriptInterface
        public String printData(String cardNo, String hospitalName, String deptName, String doctorName, String patientName, String doctorBeginTime, String address, String payTotalFee, String orderNo, String serialNum) {
            return "injectedObject";
        }

        @JavascriptInterface
        public String printClinicData(String cardNo, String hospitalName, String deptName, String doctorName, String patientName, String payTotalFee, String orderNo, String hisMessage) {
            return "injectedObject";
        }

        @JavascriptInterface
        public void showDialog() {
            // The dialog is built on the bridge thread but shown from mHandler on the UI thread.
            // The call button opens the dialer with the number filled in rather than placing the
            // call.
            final AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
            builder.setTitle("提示");
            builder.setMessage("400-000-0000");
            builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + "400-000-0000");
                    intent.setData(data);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    builder.create().show();
                }
            });
        }
    }

    private void showPayTipsDialog(String tips) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(tips);
        // Not cancelable, so the back key and outside taps are ignored; only the OK button closes
        // it.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private String myscanurl;
    /**
     * When non-null, appended as query text to each scanned URL in onActivityResult.
     */
    private String getScanUrl;
    private boolean isMessage = false;
    private int whichtMessage = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1111:   // 扫一扫接口
                // Only request 1111 with result code 12345 is handled; any other result is
                // ignored.
                if (resultCode == 12345) {
                    String myurl = data.getExtras().getString("result");
                    if (getScanUrl != null) { // 有要附加的参数时才附加
                        if (myurl.substring(myurl.length() - 1, myurl.length()).equals("?"))
                            myurl = myurl + getScanUrl;
                        else
                            myurl = myurl + "?" + getScanUrl;
                    }
                    // A URL that passes is kept in myscanurl and loaded by mHandler on message
                    // 199. A URL that fails only shows a toast.
                    if (isValid(myurl)) {
                        myscanurl = myurl;
                        Message message = new Message();
                        message.what = 199;
                        mHandler.sendMessage(message);
                    } else {
                        Toast.makeText(getApplicationContext(), "不是有效的二维码", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    public static boolean isValid(String strLink) {
        String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(strLink);
        return matcher.matches();
    }

    //收到刷新通知后刷新页面
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(String e) {
        // Reloads the page and then runs the page's appRefresh function. Any String posted on
        // EventBus triggers this.
        mWebView.reload();
        mWebView.loadUrl("javascript: appRefresh()");
    }
}
