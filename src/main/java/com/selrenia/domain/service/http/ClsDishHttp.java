/*
 * Downloads the links between product categories and products. getClsDish runs only when
 * MyApp.perSynReport enables it. It posts the largest local version held in MyApp.maxVer as a
 * signed form field, parses the reply as a list of Bs_ClsDish, and saves the list in one batch
 * through BsClsDishDb. Failures other than EOF show a toast and are saved to the crash log.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.dao.bs.BsClsDishDb;
import com.selrenia.domain.entity.bs.Bs_ClsDish;
import com.selrenia.domain.service.PmtService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ClsDishHttp {
    // 接口中文注释
    String typeName="分类与商品关联接口";
    // 商品与分类联系
    public void getClsDish(){

        // Any value other than 1 skips the download.
        if(MyApp.perSynReport.getClsDish()==1) {
            // 商品与分类关联下载
            try {
                String timestamp = RequestCommon.getTimestamp();
                // Query parameters must be complete before signing, since sig is computed over
                // this string.
                String url = "http://pos-api.example/api/getNewClsDish?appkey=YOUR_APP_KEY&posid=" + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
                //得到签名
                String sign = Sign.getSign(url);
                //得到一个URL
                url += "&sig=" + sign;
                Log.e("zlq", "URL=" + url);

                RequestParams params = new RequestParams(url);
                // The only body field is ver, the highest version from MyApp.maxVer, which is also
                // logged below.
                params.addHeader("Content-Type", "application/x-www-form-urlencoded");
                //把本地最大版本号发送到服务器
                params.addBodyParameter("ver", String.valueOf(MyApp.maxVer.getClsDish()));
                Log.e("zlq", "下载商品与分类关联请求数据:" + MyApp.maxVer.getClsDish());
                // Blocks until the server replies.
                String result = x.http().postSync(params, String.class);
                Log.e("zlq", "下载商品与分类关联请求结果:" + result);
                // 通过gson 对返回参数配处理
                if (result != null) {
                    // The reply is expected to be a JSON array of category-product links.
                    List<Bs_ClsDish> clsDishList = new Gson().fromJson(result, new TypeToken<List<Bs_ClsDish>>() {
                    }.getType());
                    // The whole list is saved in one batch; existing links absent from the reply
                    // are not deleted.
                    BsClsDishDb.getInstance().saveOrUpdateList(clsDishList);

                }
            } catch (EOFException e) {

            } catch (Throwable e) {
                // Any failure, parse errors included, shows the category download error and is
                // saved under typeName.
                MyApp.showToast(MyApp.context.getString(R.string.dishescls_down_error));
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, e, typeName);
            }
        }



    }
}
