/*
 * Runs a web-based store management page inside a WebView and connects it to local POS data,
 * preferences and device features. onCreate builds the login address from the launch intent's
 * posid and saved preferences, and initWebView sets up the view, filters its requests and loads
 * the page. The page calls methods on JsInterface, registered as "android". Methods that answer
 * build a BossRepEntity, serialise it with Gson and pass it to the page function getandroiddata
 * through loadJavaScrip. File inputs on the page go through a camera-or-album dialog, and
 * onActivityResult returns the image through whichever pending ValueCallback is stored, clearing
 * it so each request is answered once.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.BitmapUtils;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.dao.bs.BsTermDb;
import com.selrenia.domain.dao.bs.Bs_HandoverDao;
import com.selrenia.domain.dao.mb.MbPersonDb;
import com.selrenia.domain.entity.BimpSaveEntity;
import com.selrenia.domain.entity.BossRepEntity;
import com.selrenia.domain.entity.bs.Bs_Handover;
import com.selrenia.domain.entity.bs.Bs_Term;
import com.selrenia.domain.entity.mb.Mb_Person;
import com.selrenia.domain.service.AccountService;
import com.selrenia.domain.service.BimpToLocal;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.Upgrade;
import com.selrenia.domain.service.mb.MbPersonBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：店铺管理界面
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class StoreManageActivity extends BaseActivity {

    private static final String TAG = StoreManageActivity.class.getName();

    /**
     * Static so that loginOut can reach the current page without an instance. It is assigned in
     * initWebView and destroyed in onDestroy, so loginOut only works between those two points.
     */
    @ViewInject(R.id.store_manager_webview)
    private static WebView mWebView;

    /**
     * Layout id that BaseActivity inflates; it must contain store_manager_webview and view for the
     * injected fields.
     */
    @Override
    public int bringContentViewId() {
        return R.layout.store_manage_layout;
    }

    /**
     * Kept so JsInterface methods can start activities and read strings without a qualified this.
     */
    Context context;
    @ViewInject(R.id.view)
    RelativeLayout view;
    /**
     * Terminal id from the launch intent; -1 when the extra is absent, which onCreate treats as an
     * unbound terminal.
     */
    Long posid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // mPicturePath is restored because the activity can be recreated while the camera app is
        // in front, and the REQUEST_CODE_CAMERA result reads the photo from this path.
        if (savedInstanceState != null) {
            mPicturePath = savedInstanceState.getString("mPicturePath");
        }
        // The image directory is created up front because chooseImgFromCamera tells the camera to
        // write its photo there.
        mLocalPath = BitmapUtils.LOCAL_PATH;
        File file =  new File(mLocalPath);
        if (!file.exists()){
            file.mkdirs();
        }
        posid = getIntent().getLongExtra("posid",-1);
        Long userid = SettingPrefs.getInstance().getUserId();
        String boosAreaid = SettingPrefs.getInstance().getBossAreaid();
        String url;
        // Query building works like this: unbound with areaid "a" gives login?areaid=a, and
        // unbound without an areaid gives the bare login page. Bound with posid 5 and userid 12
        // gives login?posid=5&userid=12, and areaid is then appended with & because the query has
        // already started.
        if (posid < 0){               //未绑定
            if (boosAreaid!=null){
                url = "http://shop.example/boss/login?areaid="+boosAreaid;
            }else {
                url = "http://shop.example/boss/login";
            }
        }else{                         //已绑定
            // The stored user id is -1 unless setloginuser saved it with remember set, so only a
            // remembered login adds userid to the address.
            if (userid > 0){          //已记住密码
                url = "http://shop.example/boss/login?posid="+posid+"&userid="+userid;
            }else{                     //未记住密码
                url = "http://shop.example/boss/login?posid="+posid;
            }
            if (boosAreaid!=null){
                url+= "&areaid="+boosAreaid;
            }
        }
        initWebView(url);
        // The upgrade check is started after loadUrl has been issued, so the page begins loading
        // first.
        Upgrade.getInstance().checkUploadVer(this, false);
    }

    /**
     * 初始化
     * @param url
     */
    private void initWebView(String url) {
        mWebView = (WebView) findViewById(R.id.store_manager_webview);
        // The bridge is registered under the name "android" before loadUrl, so page script can
        // call android.back() and the other JsInterface methods as soon as the first page runs.
        // JavaScript must be enabled for any of these calls to work.
        mWebView.addJavascriptInterface(new JsInterface(), "android");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // This client only filters requests. Navigation keeps the default handling, so links stay
        // inside this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                MyLogger.debug(TAG, "shouldInterceptRequest()>>>url = " + url);
                if (url.contains("shop.example")) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    return new WebResourceResponse(null, null, null);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse webResourceResponse = new WebResourceResponse(null, null, null);
                MyLogger.debug(TAG, "shouldInterceptRequest()>>>Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    MyLogger.debug(TAG, "shouldInterceptRequest()>>>url = " + request.getUrl().toString());
                    if (request.getUrl().toString().contains("shop.example")) {
                        return super.shouldInterceptRequest(view, request);
                    } else {
                        return new WebResourceResponse(null, null, null);
                    }
                }
                return webResourceResponse;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // This method has no @Override because WebChromeClient declares no such method. Older
            // WebView builds call it by name for a file input and pass a single-Uri callback,
            // which is stored in mUploadFile.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                Log.i(TAG, "openFileChooser>>>>>>acceptType = " + acceptType +
                        "\tcapture = " + capture + "\tSDK.int = " + Build.VERSION.SDK_INT);
                StoreManageActivity.this.openFileChooser(uploadFile);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.i(TAG, "onShowFileChooser\tSDK.int = " + Build.VERSION.SDK_INT);
                super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                openFileChoose(filePathCallback);
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.i(TAG, "onJsAlert>>>>>>>>url is : " + url + "\tmessage = " + message + "\tresult = " + result.toString());
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                Log.i(TAG, "onJsConfirm>>>>>>>url is : " + url + "\tmessage = " + message + "\tresult = " + result.toString());
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Log.i(TAG, "onJsPrompt>>>>>>>url is : " + url + "\tmessage = " + message +
                        "\tdefaultValue = " + defaultValue + "\tresult = " + result.toString());
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                Log.i(TAG, "onJsBeforeUnload>>>>>>>url is : " + url + "\tmessage = " + message + "\tresult = " + result.toString());
                return super.onJsBeforeUnload(view, url, message, result);
            }
        });
        // History and the cache (including disk files, because of true) are cleared before
        // loading, so the login page is always fetched fresh and back navigation cannot return to
        // an earlier session.
        mWebView.clearHistory();
        mWebView.setClickable(false);
        mWebView.setFocusable(true);

        mWebView.setDrawingCacheEnabled(false);
        mWebView.clearCache(true);
        Log.d(TAG, "url = " + url);
        mWebView.loadUrl(url);
    }

    /**
     * 注销功能实现
     */
    public static void loginOut() {
        BossRepEntity bossRepEntity = new BossRepEntity();
        bossRepEntity.setAction("logout");
        bossRepEntity.setSuccess(true);
        mWebView.loadUrl(Utils.getJavaScrip("getandroiddata", new Gson().toJson(bossRepEntity)));
    }

    //本地图片地址
    private String mLocalPath;
    //拍照是新图片地址
    private String mPicturePath;
    //拍照获取图片请求码
    private static final int REQUEST_CODE_CAMERA = 17;
    //从相册获取图片请求码
    private static final int REQUEST_CODE_ALBUM = 18;
    //裁剪图片请求码
    private static final int REQUEST_CODE_CROP = 19;
    /**
     * Pending file callback from onShowFileChooser. It is answered and set to null in uploadImg,
     * in the crop result or on dialog cancel.
     */
    public ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Pending single-Uri callback from the older openFileChooser path. It is answered and cleared
     * in the same places as mFilePathCallback.
     */
    public ValueCallback<Uri> mUploadFile;
    /**
     * Built lazily on the first chooser request and then reused for every later one.
     */
    private AlertDialog mDialog;

    /**
     * 对象提供给javascript调用的方法接口
     */
    public class JsInterface {
        @JavascriptInterface
        public void back() {
            MyLogger.debug(TAG, "back()");
            StoreManageActivity.this.finish();
        }

        @JavascriptInterface
        public void report(){
            MyLogger.debug(TAG, "report()");
            Intent intent = new Intent(StoreManageActivity.this, ReportActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void scanbarcode() {
            MyLogger.debug(TAG, "scanbarcode()");
            Intent intent = new Intent("com.summi.scan");
            intent.setClassName("com.sunmi.sunmiqrcodescanner", "com.sunmi.sunmiqrcodescanner.activity.ScanActivity");//SCAN接口
            startActivityForResult(intent, 1);
        }

        @JavascriptInterface
        public void gosweep() {
            MyLogger.debug(TAG, "gosweep()");
            try {
                MyApp.tableService.checkedTable = null;
            } catch (Exception e) {

            }
            MyApp.isBoss = true;
            StOrderService stOrderService = new StOrderService(null);
            Intent intent = new Intent(StoreManageActivity.this, DishesActivity.class);
            intent.putExtra("stOrderService", stOrderService);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void gosavebarcode(String lstbarcode) {
            MyLogger.debug(TAG, "gosavebarcode()>>>lstbarcode = " + lstbarcode);
            BossRepEntity bossRepEntity = null;
            try {
                Gson gson = new Gson();
                Type t = new TypeToken<List<BimpSaveEntity>>() {
                }.getType();
                List<BimpSaveEntity> bimpSaveEntities = gson.fromJson(lstbarcode, t);
                BimpToLocal bimpToLocal = new BimpToLocal();
                bossRepEntity = bimpToLocal.savaBimp(bimpSaveEntities);
            } catch (Exception e) {
                bossRepEntity = new BossRepEntity();
                bossRepEntity.setSuccess(false);
                bossRepEntity.setMessage("解析参数出错");
            }
            bossRepEntity.setAction("barcode");
            loadJavaScrip("getandroiddata", new Gson().toJson(bossRepEntity));
        }

        @JavascriptInterface
        public void goremotbind() {
            MyLogger.debug(TAG, "goremotbind()");
            Intent intent = new Intent(StoreManageActivity.this, BindActivity.class);
            context.startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void getremote() {
            MyLogger.debug(TAG, "getremote()");
            BossRepEntity bossRepEntity = new BossRepEntity();
            bossRepEntity.setAction("remoteid");
            bossRepEntity.setSuccess(true);
            Long posid = PmtService.getInstance().getPOSID();
            if (posid !=null && posid > 0){
                bossRepEntity.setData(String.valueOf(posid));
            }else {
                bossRepEntity.setData(null);
            }
            loadJavaScrip("getandroiddata", new Gson().toJson(bossRepEntity));
        }

        @JavascriptInterface
        public void setremote(String data) {    //绑定成功设置桌台
            MyLogger.debug(TAG, "setremote()>>>data = " + data);
            try {
                if (PmtService.getInstance().getPOSID() == null) {
                    Gson gson = new Gson();
                    Type t = new TypeToken<Bs_Term>() {
                    }.getType();
                    Bs_Term term = (Bs_Term)gson.fromJson(data, t);
                    if (term != null){
                        //防止SqlLite中isAct 有两个为true
                        List<Bs_Term> bsTermList = BsTermDb.getInstance().getTermByActivaAll();
                        for (Bs_Term bsTerm :bsTermList){
                                    bsTerm.setIsactiv(false);
                                    BsTermDb.getInstance().saveOrUpdate(bsTerm);
                            }
                        }
                    term.setIsactiv(true);
                    BsTermDb.getInstance().saveOrUpdate(term);
                    // Storing the term's id and areaid here makes the next onCreate treat the
                    // terminal as bound.
                    PmtService.getInstance().setPosid(term.getId());
                    SettingPrefs.getInstance().setAreaid(term.getAreaid());
                }
            } catch (Exception e){
                e.printStackTrace();
                MyApp.showToast(context.getString(R.string.operation_failed));
            }
        }

        @JavascriptInterface
        public void setloginuser(String data, boolean remember) {
            MyLogger.debug(TAG, "setloginuser()>>>data = " + data + " , remember = " + remember);
            try {
                //日期格式转换问题start
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                JSONObject jsonObject = new JSONObject(data);
                // The page sends birthday and rectime as epoch milliseconds. Each one is rewritten
                // as a local-time string in the same pattern as the Gson date format below, so
                // Gson can parse it into a Date. For example, 86400000 becomes one day after the
                // epoch in the device's time zone. A missing or non-numeric field throws
                // JSONException, which is ignored, so the field is left as it was.
                try {
                    String time = sdf.format(new Date(jsonObject.getLong("birthday")));
                    jsonObject.put("birthday", time);
                } catch (JSONException e) {
                }
                try {
                    String rectime = sdf.format(new Date(jsonObject.getLong("rectime")));
                    jsonObject.put("rectime", rectime);
                } catch (JSONException e) {
                }
                //日期格式转换问题end
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Type t = new TypeToken<Mb_Person>() {
                }.getType();
                Mb_Person person = (Mb_Person)gson.fromJson(String.valueOf(jsonObject), t);
                MbPersonBus personBus = new MbPersonBus();
                // The person is saved only when no record with this id exists; an existing record
                // is not overwritten. In both branches the person id is registered with
                // PmtService.
                Mb_Person dPerson = personBus.getById(person.getId());
                if (dPerson == null){
                    MbPersonDb db = new MbPersonDb();     //没有存在则保存用户(账号)到本地
                    db.saveOrUpdate(person);
                    PmtService.getInstance().setPersonId(person.getId());
                }else {
                    PmtService.getInstance().setPersonId(person.getId());
                }
                // A remembered login stores the person id, which onCreate then adds to the login
                // address. Otherwise -1 is stored, so the next launch asks for the user again.
                if (remember) {
                    SettingPrefs.getInstance().setUserId(person.getId());
                }else {
                    SettingPrefs.getInstance().setUserId(-1l);
                }
                //登录成功 注册交班记录
                Bs_HandoverDao hd = new Bs_HandoverDao();
                Bs_Handover bsHandover = hd.GetLastInfo();
                // A new handover is opened only when there is no handover yet or the last one
                // already has an end time. An open handover is kept and continued.
                if (bsHandover == null || bsHandover.getEndtime() != null) {
                    AccountService serAccount = new AccountService();
                    serAccount.LoginOperate(person.getId(),person.getName(),PmtService.getInstance().getPOSID());
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyApp.showToast(context.getString(R.string.operation_failed));
            }
        }

        @JavascriptInterface
        public void gospos() {
            MyLogger.debug(TAG, "gospos()");
            Intent intent = new Intent(StoreManageActivity.this, HomeActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void clearmemberuser() {
            MyLogger.debug(TAG, "clearmemberuser()");
            SettingPrefs.getInstance().setUserId(-1l);
        }

        @JavascriptInterface
        public void setareaid(String areaid) {
            MyLogger.debug(TAG, "setareaid()");
            SettingPrefs.getInstance().setBoosAreaid(areaid);
        }

        @JavascriptInterface
        public void getareaid() {
            MyLogger.debug(TAG, "getareaid()");
            BossRepEntity bossRepEntity = new BossRepEntity();
            bossRepEntity.setAction("areaid");
            bossRepEntity.setSuccess(true);
            bossRepEntity.setData(SettingPrefs.getInstance().getBossAreaid());
            loadJavaScrip("getandroiddata", new Gson().toJson(bossRepEntity));
        }

        @JavascriptInterface
        public void getpreuserid() {
            MyLogger.debug(TAG, "getpreuserid()");
            BossRepEntity bossRepEntity = new BossRepEntity();
            Bs_HandoverDao hd = new Bs_HandoverDao();
            Bs_Handover bsHandover = hd.GetLastInfo();
            if (bsHandover != null && bsHandover.getEndtime() == null) {
                try {
                    bossRepEntity.setData(bsHandover.getPersonid().toString());
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            } else {
                bossRepEntity.setData(null);
            }
            bossRepEntity.setAction("preuserid");
            bossRepEntity.setSuccess(true);
            loadJavaScrip("getandroiddata", new Gson().toJson(bossRepEntity));
        }

        @JavascriptInterface
        public void goprintbarcode(String lstbarcode) {
            MyLogger.debug(TAG, "goprintbarcode()>>>lstbarcode = %s", lstbarcode);
            BossRepEntity bossRepEntity = null;
            try {
                Gson gson = new Gson();
                Type t = new TypeToken<List<BimpSaveEntity>>() {
                }.getType();
                List<BimpSaveEntity> bimpSaveEntities = gson.fromJson(lstbarcode, t);
                BimpToLocal bimpToLocal = new BimpToLocal();
                bossRepEntity = bimpToLocal.printBimp(bimpSaveEntities);
            } catch (Exception e) {
                bossRepEntity = new BossRepEntity();
                bossRepEntity.setSuccess(false);
                bossRepEntity.setMessage("解析参数出错");
                MyLogger.error(TAG, e);
            }
            bossRepEntity.setAction("printbarcode");
            loadJavaScrip("getandroiddata", new Gson().toJson(bossRepEntity));

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult>>>>>>>>>requestCode = " + requestCode + " resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:  //扫描条码
                try {
                    // The scanner returns a list of maps under the extra "data", and only the
                    // VALUE of the last map is kept. An empty list sends "" to payOrder. A
                    // cancelled scan leaves data null, the exception is caught, and payOrder is
                    // not called.
                    ArrayList<HashMap<String, String>> result = (ArrayList<HashMap<String, String>>) data.getExtras().getSerializable("data");
                    String value = "";
                    for (HashMap<String, String> hashMap : result) {
                        Log.e("zlq", hashMap.get("TYPE"));
                        Log.e("zlq", hashMap.get("VALUE"));
                        value = hashMap.get("VALUE");
                    }
                    loadJavaScrip("payOrder", value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_CODE_CAMERA:
                // The camera wrote the photo to mPicturePath through EXTRA_OUTPUT, so no image
                // data comes back in the intent. On cancel, uploadImg(null) still answers the
                // pending callback.
                if (resultCode == RESULT_OK) {
                    uploadImg(Uri.fromFile(new File(mPicturePath)));
                } else {
                    uploadImg(null);
                }
                break;
            case REQUEST_CODE_ALBUM:
                if (resultCode == RESULT_OK) {
                    // When external storage is not mounted, a toast is shown and the method
                    // returns before uploadImg is called.
                    String sdStatus = Environment.getExternalStorageState();
                    if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(StoreManageActivity.this, getResources().getString(R.string.sdcard_not_mounted),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    uploadImg(data.getData());
                } else {
                    uploadImg(null);
                }
                break;
            case REQUEST_CODE_CROP:
                // The crop activity returns the bitmap itself in the extras under "data", and
                // BitmapUtils turns it into a Uri. If anything throws, both pending callbacks are
                // answered with null or an empty array so the WebView is not left waiting.
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    try {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap bitmap = extras.getParcelable("data");
                            Uri uriFromBitmap = BitmapUtils.bitmapToUri(StoreManageActivity.this, bitmap);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                                if (mUploadFile != null) {
                                    mUploadFile.onReceiveValue(uriFromBitmap);
                                    mUploadFile = null;
                                }
                            } else {
                                if (mFilePathCallback != null) {
                                    mFilePathCallback.onReceiveValue(new Uri[]{});
                                    mFilePathCallback = null;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mUploadFile != null) {
                            mUploadFile.onReceiveValue(null);
                            mUploadFile = null;
                        }

                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{});
                            mFilePathCallback = null;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//捕捉返回键
            loadJavaScrip("androidback");
        } else {
            b = super.onKeyDown(keyCode, event);//其他按键事件，交给系统处理
        }
        return b;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPicturePath", mPicturePath);
    }

    @Override
    protected void onDestroy() {
        mWebView.clearCache(true);
        mWebView.destroy();
        MyApp.isBoss = false;
        super.onDestroy();
    }

    /**
     * The callback is stored before the dialog opens, because the choice and its result arrive
     * later through onActivityResult.
     */
    private void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mUploadFile = uploadMsg;
        selectImgGetWay();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void openFileChoose(ValueCallback<Uri[]> filePathCallback) {
        mFilePathCallback = filePathCallback;
        selectImgGetWay();
    }

    /**
     * 选择图片的方式Dialog
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void selectImgGetWay() {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setTitle(R.string.choose_img_title)
                    .setItems(new String[]{getResources().getString(R.string.choose_img_by_camera),
                            getResources().getString(R.string.choose_img_album)},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:             //拍照获取图片
                                            mDialog.dismiss();
                                            chooseImgFromCamera();
                                            break;
                                        case 1:             //手机相册获取图片
                                            mDialog.dismiss();
                                            chooseImgFromAlbum();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Log.i(TAG, "onCancel");
                            if (mUploadFile != null) {
                                mUploadFile.onReceiveValue(null);
                                mUploadFile = null;
                            }
                            if (mFilePathCallback != null) {
                                mFilePathCallback.onReceiveValue(new Uri[]{});
                                mFilePathCallback = null;
                            }
                        }
                    })
                    .create();
        }
        mDialog.show();
    }

    /**
     * 相机拍照
     */
    private void chooseImgFromCamera() {
        Log.i(TAG, "chooseImgFromCamera");
        // A random UUID name gives each photo its own file. The path is kept in mPicturePath so
        // the REQUEST_CODE_CAMERA result can read it back.
        String imgName = UUID.randomUUID().toString();
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        mPicturePath = mLocalPath + imgName + ".jpg";
        File file = new File(mPicturePath);

        // The file is passed as a Uri from Utils.getUriForFile, so the camera app writes the full
        // image to it instead of returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getUriForFile(this, file));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 本地相册选择
     */
    private void chooseImgFromAlbum() {
        Log.i(TAG, "chooseImgFromAlbum");
        // The picked image's Uri comes back as data.getData() in the REQUEST_CODE_ALBUM result.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * 图片裁剪
     */
    private void imageCrop(Uri uri) {
        Log.i(TAG, "imageCrop>>>>>>>uri = " + uri);
        // Asks for a square crop with a 1:1 aspect and 200 by 200 output, with face detection off.
        // return-data true makes the result carry the bitmap in the extras under "data", which the
        // REQUEST_CODE_CROP branch reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /**
     * 上传图片，并释放相关监听对象
     *
     * @param uri 要上传的图片uri
     */
    private void uploadImg(Uri uri) {
        try {
            // The image is compressed before it is handed to the page. Any failure here, including
            // Throwables such as out-of-memory while decoding, falls through to the catch block,
            // which answers both callbacks empty.
            uri = BitmapUtils.compressBitmapFromUri(StoreManageActivity.this, uri);
            // Below KITKAT_WATCH the older single-Uri callback is used, possibly with null.
            // Otherwise the array callback gets a one-element array, or an empty array when the
            // uri is null. Each callback is cleared after being answered, so the next chooser
            // request starts with no stale callback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                if (mUploadFile != null) {
                    mUploadFile.onReceiveValue(uri);
                    mUploadFile = null;
                }
            } else {
                if (mFilePathCallback != null) {
                    if (uri != null) {
                        mFilePathCallback.onReceiveValue(new Uri[]
                                {uri});
                    } else {
                        mFilePathCallback.onReceiveValue(new Uri[]{});
                    }
                    mFilePathCallback = null;
                }
            }
        } catch (Throwable e) {
            if (mUploadFile != null) {
                mUploadFile.onReceiveValue(null);
                mUploadFile = null;
            }
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(new Uri[]{});
                mFilePathCallback = null;
            }
        }
    }

    /**
     * js方法调用
     * @param functionName
     * @param args
     */
    private void loadJavaScrip(String functionName, Object... args) {
        // Utils.getJavaScrip builds the script text from the function name and arguments. The work
        // is posted with runOnUiThread because the bridge methods run on a background thread and
        // the WebView must be used from the UI thread.
        final String js = Utils.getJavaScrip(functionName, args);
        MyLogger.debug(TAG, "loadJavaScrip()>>>js = %s", js);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Before KITKAT, evaluateJavascript does not exist, so the script is sent with
                // loadUrl. On newer versions evaluateJavascript runs it and the return value is
                // only logged.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    mWebView.loadUrl(js);
                } else {
                    mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.d(TAG, "loadJavaScrip>>>>>onReceiveValue>>>>>value = " + value);
                        }
                    });
                }
            }
        });
    }
}
