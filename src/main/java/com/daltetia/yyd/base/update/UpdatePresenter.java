/*
 * Asks the server for the current app version and hands the answer to an Updateview. getupdate
 * builds a Base64 JSON payload and a map of request parameters, signs that map, and appends the
 * same values to a GET URL. It then sends the URL through the inherited mVolleyRequest, which
 * parses the reply into an UpdateBean. On success the result goes to mView.getUpdateSuccess, and
 * on error the message goes to getUpdateFailed; both do nothing when mView is null.
 */
package com.daltetia.yyd.base.update;

import android.content.Context;

import com.daltetia.yyd.thirdCode.volley.AesEncryption;
import com.daltetia.yyd.thirdCode.volley.Base64Method;
import com.daltetia.yyd.thirdCode.volley.MD5Util;
import com.daltetia.yyd.thirdCode.volley.MapUtil;
import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.presenter.Presenter;

import java.util.HashMap;
import java.util.Map;

public class UpdatePresenter extends Presenter<Updateview> {

    public UpdatePresenter(Context context, Updateview view) {
        super(context, view);
    }

    public void getupdate(){
        try{
            String data = Base64Method.encryptUrlSafeBase64("{\"org_app_name\":\"云医通医生端\"}");
            String method ="yyt.base.app.version.get";
            // The same timestamp string goes into the signed map and into the URL, so the
            // signature covers the value actually sent.
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The sign is computed only from this map, so every value here must stay in step with
            // the URL built below; changing one side alone makes the signature describe different
            // parameters than those sent.
            Map<String,String> maps = new HashMap<>();
            maps.put("app_id", "YOUR_APP_ID");
            maps.put("format", "json");
            maps.put("v", "1000");
            maps.put("timestamp", timestamp);
            maps.put("data", data);
            maps.put("method", method);
            maps.put("sign_type", "1");
            // Signature: MD5 of the AES-encrypted sorted parameter string
            String sign = MD5Util.string2MD5(AesEncryption.encrypt(MapUtil.coverMap2SignString(maps), "AES_KEY_16_CHARS", "AES_IV_16_CHARS_"));
            String url = "https://api.health-service.example/openapi/rest?" +
                    "app_id=YOUR_APP_ID&v=1000&format=json&" +
                    "sign_type=1&timestamp="+timestamp+"&method="+method+"&sign="+sign+"&data="+data;
            // The response is parsed into UpdateBean, and exactly one of the two listener methods
            // reports back to the view.
            mVolleyRequest.get(context, url, UpdateBean.class,
                    new RequestBeanListener<UpdateBean>() {
                        @Override
                        public void requestSuccess(UpdateBean result) {
                            if (mView != null) {
                                mView.getUpdateSuccess(result);
                            }
                        }

                        @Override
                        public void requestError(String errMsg, String errorCode) {
                            if (mView != null) {
                                mView.getUpdateFailed(errMsg);
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
