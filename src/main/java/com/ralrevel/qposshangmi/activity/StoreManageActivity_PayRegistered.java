/*
 * Hosts a remote store-management web page in a WebView and connects it to the native POS. The
 * page calls the JsInterface methods registered under the name "android". Native code answers by
 * running page functions through loadJavaScrip, mostly getandroiddata with a JSON BossRepEntity
 * whose action field names the request. When the page asks for a file, the WebView callback is
 * stored in mUploadFile or mFilePathCallback and a camera/album dialog is shown; onActivityResult
 * later passes the chosen Uri to that callback and clears it. Barcode scans use request code 1 and
 * send the scanned value to the page's payOrder function.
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
import com.selrenia.domain.service.mb.MbPersonBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

public class StoreManageActivity_PayRegistered extends BaseActivity{
    private static final String TAG = StoreManageActivity_PayRegistered.class.getName();
    private static final int REQUEST_CODE_CAMERA = 17;                      // 选择图片的方式--相机
    private static final int REQUEST_CODE_ALBUM  = 18;                      // 选择图片的方式--相册
    private static final int REQUEST_CODE_CROP   = 19;                      // 图片裁剪REQUEST_CODE
    /**
     * Static so that the static loginOut can reach it. It holds whichever WebView initWebView
     * configured last and is destroyed in onDestroy.
     */
    @ViewInject(R.id.store_manager_webview)
    private static WebView mWebView;
    /**
     * Set in onCreate to the ShaXian folder on external storage. Camera photos are written into
     * this folder under random names.
     */
    private String mLocalPath;                                              // 从相机拍摄出来的图片多媒体库中的路径
    private AlertDialog mDialog;                                            // 选择图片方式的对话框
    private String mPicturePath;                                            // 从摄像头临时保存的照片路径--用于缩略图生成
    /**
     * Holds the single-Uri callback used below KITKAT_WATCH. It must be answered exactly once and
     * then set to null, and every result, cancel and exception path here does both.
     */
    public ValueCallback<Uri> mUploadFile;
    /**
     * Holds the array callback from onShowFileChooser. An empty array tells the page nothing was
     * picked, and the field is nulled after each answer.
     */
    public ValueCallback<Uri[]> mFilePathCallback;
    @ViewInject(R.id.view)
    RelativeLayout view;
     Context context;
    /**
     * Returns the layout that contains store_manager_webview and the view container.
     */
    @Override
    public int bringContentViewId() {
        return R.layout.store_manage_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Restores the camera output path written by onSaveInstanceState. Without it, a camera
        // result that arrives after the activity is recreated could not locate its photo.
        if (savedInstanceState != null) {
            mPicturePath = savedInstanceState.getString("mPicturePath");
        }
        mLocalPath = Environment.getExternalStorageDirectory().getPath() + "/ShaXian/";

        // The folder must exist before the camera app is told to write into it. The return value
        // of mkdirs is ignored.
        File file = new File(mLocalPath);
        if(!file.exists()){
            file.mkdirs();
        }
       // The area id stored by setareaid is appended to the page query together with the fixed
       // mode value, so changing the area changes the page loaded on the next start.
       String boosAreaid = SettingPrefs.getInstance().getBossAreaid();
       String url="http://boss.store.example/boss/store?areaid="+boosAreaid+"&mode=zfsq";
        initWebView(url);
    }

    /**
     * Sets up the settings and both clients first, then clears history and cache just before
     * loading. Every start therefore begins from a fresh copy of the page.
     */
    private void initWebView(String uel){
        mWebView = (WebView)findViewById(R.id.store_manager_webview);
        // Exposes JsInterface to page scripts as window.android. Only methods annotated
        // @JavascriptInterface can be called from the page.
        mWebView.addJavascriptInterface(new JsInterface(), "android");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                Log.i(TAG, "shouldOverrideUrlLoading>>>>>>url is : " + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Filters requests by host. Any URL that does not contain the boss host string gets an
            // empty response with null MIME type, encoding and data, so a script or image from
            // another host never loads. Matching URLs take the default path.
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return url.indexOf("boss.store.example")>=0?super.shouldInterceptRequest(view, url):new WebResourceResponse(null, null, null);
            }

            // Applies the same host-string check to the overload that receives a
            // WebResourceRequest, which newer WebView versions call instead of the String form.
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return request.getUrl().toString().indexOf("boss.store.example")>=0?super.shouldInterceptRequest(view, request):new WebResourceResponse(null, null, null);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Not an override. Older WebViews find this hook by its signature, hence the unused
            // warning suppression. It forwards the single-Uri callback to the outer
            // openFileChooser.
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                Log.i(TAG, "openFileChooser>>>>>>acceptType = " + acceptType + "\tcapture = " + capture + "\tSDK.int = " + Build.VERSION.SDK_INT);
                StoreManageActivity_PayRegistered.this.openFileChooser(uploadFile);
            }

            // Returns true to take ownership of filePathCallback. The page's file request then
            // stays pending until mFilePathCallback receives a value from a result, a cancel or an
            // error.
            @SuppressWarnings("unused")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                Log.i(TAG, "onShowFileChooser\tSDK.int = " + Build.VERSION.SDK_INT);
                super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                openFileChoose(filePathCallback);
                return true;
            }

            // This handler and the three that follow only log the dialog details and then keep the
            // default WebView behaviour.
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.i(TAG, "onJsAlert>>>>>>>>url is : " + url + "\tmessage = " + message + "\tresult = " + result.toString());
                return super.onJsAlert(view, url, message, result);
            }

            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                Log.i(TAG, "onJsConfirm>>>>>>>url is : " + url + "\tmessage = " + message + "\tresult = " + result.toString());
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Log.i(TAG, "onJsPrompt>>>>>>>url is : " + url + "\tmessage = " + message + "\tdefaultValue = " + defaultValue + "\tresult = " + result.toString());
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                Log.i(TAG, "onJsBeforeUnload>>>>>>>url is : " + url + "\tmessage = " + message + "\tresult = " + result.toString());
                return super.onJsBeforeUnload(view, url, message, result);
            }
        });

        mWebView.clearHistory();
        mWebView.setClickable(false);
        mWebView.setFocusable(true);
        mWebView.setDrawingCacheEnabled(false);
        mWebView.clearCache(true);
        mWebView.loadUrl(uel);
    }

    /**
     * 清理l临时登录信息
     */
    public static void loginOut(){
        // Tells the page to log out by calling getandroiddata with action "logout" and success
        // true. Requires initWebView to have set mWebView and onDestroy not to have destroyed it
        // yet.
        BossRepEntity bser = new BossRepEntity();
        bser.setAction("logout");
        bser.setSuccess(true);
        mWebView.loadUrl(Utils.getJavaScrip("getandroiddata", (new Gson()).toJson(bser)));
    }

    /**
     * 把Bitmap转Uri
     */
    public static Uri bitmap2uri(Context c, Bitmap b){
        // Writes the bitmap as a quality-100 JPEG named after the current millisecond into the app
        // cache folder. It returns a file Uri, or null if writing throws, for example when the
        // bitmap is null.
        File path = new File(c.getCacheDir() + File.separator + System.currentTimeMillis()+".jpg");
        Uri uri = null;

        try {
            OutputStream os = new FileOutputStream(path);
            b.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
            uri = Uri.fromFile(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * 把图片返回给H5
     */
    private void uploadImg(Uri uri){
        // Chooses the callback by SDK level: below KITKAT_WATCH the single-Uri callback, otherwise
        // the array callback. A null uri becomes an empty array, which means "cancelled". The
        // callback is nulled right after use so a later result cannot answer it twice.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                if (mUploadFile != null) {
                    mUploadFile.onReceiveValue(uri);
                    mUploadFile = null;
                }
            } else{
                if (mFilePathCallback != null) {
                    if(uri != null){
                        mFilePathCallback.onReceiveValue(new Uri[]{ uri });
                    }else{
                        mFilePathCallback.onReceiveValue(new Uri[]{ });
                    }

                    mFilePathCallback = null;
                }
            }
        } catch (Throwable e) {
            // If delivery throws, any callback still pending is released with null or an empty
            // array, so the page can open the chooser again.
            if (mUploadFile != null) {
                mUploadFile.onReceiveValue(null);
                mUploadFile = null;
            }
            if (null != mFilePathCallback) {
                mFilePathCallback.onReceiveValue(new Uri[]{});
                mFilePathCallback = null;
            }
        }
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult>>>>>>>>>requestCode = " + requestCode + " resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Result from the scanner started by scanbarcode. The extras hold a list of maps with
            // TYPE and VALUE keys, and only the last VALUE is kept; with two codes, the second is
            // sent to payOrder. An empty list sends an empty string. A cancelled scan with null
            // data throws inside the try, so payOrder is not called.
            case 1:
                try {
                    String resultValue = "";
                    ArrayList<HashMap<String, String>> result = (ArrayList<HashMap<String, String>>) data.getExtras().getSerializable("data");
                    for(HashMap<String, String> hashMap : result) {
                        Log.e("zlq", hashMap.get("TYPE"));
                        MyLogger.info(true,TAG, "扫码的类型:"+ hashMap.get("TYPE"));
                        Log.e("zlq",hashMap.get("VALUE"));
                        MyLogger.info(true,TAG,"扫码的结果:"+hashMap.get("VALUE"));
                        resultValue=hashMap.get("VALUE");
                    }
                    loadJavaScrip("payOrder", resultValue);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // The camera app wrote the photo to mPicturePath through EXTRA_OUTPUT, so the Uri is
            // built from that path and not read from the intent. Any non-OK result answers null to
            // release the page.
            case REQUEST_CODE_CAMERA:
                if(resultCode == RESULT_OK)uploadImg(Uri.fromFile(new File(mPicturePath)));
                else uploadImg(null);
                break;
            // On success with storage mounted, the content Uri returned by the picker goes
            // straight to the page. A non-OK result answers null.
            case REQUEST_CODE_ALBUM:
                if(resultCode != RESULT_OK)uploadImg(null);
                else {
                    String sdStatus = Environment.getExternalStorageState();
                    if(!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(this, getResources().getString(R.string.sdcard_not_mounted), Toast.LENGTH_SHORT).show();
                    }else{
                        uploadImg(data.getData());
                    }
                }
                break;
            case REQUEST_CODE_CROP:
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        Bundle bundle = data.getExtras();
                        if(bundle != null){
                            Bitmap bmp = bundle.getParcelable("data");
                            Uri uri = bitmap2uri(this, bmp);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                                if (mUploadFile != null) {
                                    mUploadFile.onReceiveValue(uri);
                                    mUploadFile = null;
                                }
                            } else{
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
                        if (null != mFilePathCallback) {
                            mFilePathCallback.onReceiveValue(new Uri[]{});
                            mFilePathCallback = null;
                        }
                    }
                }
                break;
        }
    }


    /**
     * 监听back键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is never passed to super. It calls the page's androidback function instead,
        // and the page decides whether to navigate within itself or call back() to close the
        // screen.
        boolean bRet = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loadJavaScrip("androidback");
        } else {
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera output path so the restore step in onCreate can find it.
        outState.putString("mPicturePath", mPicturePath);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // Frees the WebView and resets MyApp.isBoss, which gosweep sets to true.
        mWebView.clearCache(true);
        mWebView.destroy();
        MyApp.isBoss = false;
        super.onDestroy();
    }

    /**
     * 打开图片选择
     */
    private void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // The callback must be stored before the dialog opens, because the result and cancel paths
        // read it from the field.
        mUploadFile = uploadMsg;
        selectImgGetWay();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void openFileChoose(ValueCallback<Uri[]> filePathCallback){
        mFilePathCallback = filePathCallback;
        selectImgGetWay();
    }

    /**
     * 选择图片的方式 相机还是相册
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void selectImgGetWay(){
        // The dialog is built once and reused. Its listeners read the callback fields at click
        // time, so they always act on the request currently pending.
        if(mDialog == null){
            mDialog = new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setTitle(R.string.choose_img_title)
                    .setItems(new String[]{getResources().getString(R.string.choose_img_by_camera), getResources().getString(R.string.choose_img_album)}, new DialogInterface.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 is camera and item 1 is album, matching the order of the
                            // string array. Calling dismiss here does not trigger the cancel
                            // listener, so the pending callback survives until onActivityResult
                            // answers it.
                            switch (which){
                                case 0:
                                    mDialog.dismiss();
                                    chooseImgFromCamera();
                                    break;
                                case 1:
                                    mDialog.dismiss();
                                    chooseImgFromAlbum();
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
     * 从相机中选择图片
     */
    private void chooseImgFromCamera(){
        Log.i(TAG, "chooseImgFromCamera");
        // A random UUID gives each photo a new file, for example <uuid>.jpg in the ShaXian folder.
        // The path is kept in mPicturePath for onActivityResult.
        String uuid = UUID.randomUUID().toString();
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        //---------保存成临时文件---------
        mPicturePath = mLocalPath + uuid + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mPicturePath)));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 从相册中选择图片
     */
    private void chooseImgFromAlbum(){
        Log.i(TAG, "chooseImgFromAlbum");
        Intent innerIntent = new Intent(Intent.ACTION_PICK);
        innerIntent.setType("image/*");
        startActivityForResult(innerIntent, REQUEST_CODE_ALBUM);
    }

    /**
     * 图片裁剪
     */
    private void imageCrop(Uri uri){
        Log.i(TAG, "imageCrop>>>>>>>uri = " + uri);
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
     * 调用H5方法
     * @param functionName 方法名
     * @param args 参数
     */
    private void loadJavaScrip(String functionName, Object... args){
        // JsInterface methods run on a WebView background thread, but WebView calls must run on
        // the UI thread. The script is built here and its loadUrl is posted to the UI thread.
        final String js = Utils.getJavaScrip(functionName, args);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(js);
            }
        });
    }

    /**
     * Methods the page can call. Each one that replies sends a BossRepEntity to getandroiddata
     * with its own action tag (barcode, remoteid, areaid, preuserid, printbarcode) so the page can
     * match each reply to its request.
     */
    public class JsInterface {

        /**
         * 返回上一级menu
         */
        @JavascriptInterface
        public void back() {
            finish();
        }

        /**
         * 收银报表
         */
        @JavascriptInterface
        public void report() {
            Intent i = new Intent();
            i.setClass( StoreManageActivity_PayRegistered.this, ReportActivity.class);
            context.startActivity(i);
        }

        /**
         * 条形码扫描
         */
        @JavascriptInterface
        public void scanbarcode() {
            // Starts the scanner activity by explicit package and class name. Its result returns
            // to onActivityResult under request code 1.
            Intent intent = new Intent("com.summi.scan");
            intent.setClassName("com.sunmi.sunmiqrcodescanner", "com.sunmi.sunmiqrcodescanner.activity.ScanActivity");
            startActivityForResult(intent, 1);
        }

        /**
         * 扫码下单界面
         */
        @JavascriptInterface
        public void gosweep() {
            // Clears the selected table. Any exception, such as an uninitialised table service, is
            // ignored so that the order screen still opens. isBoss is reset in onDestroy.
            try {
                MyApp.tableService.checkedTable = null;
            } catch (Exception e) {}
            MyApp.isBoss = true;

            StOrderService stOrderService = new StOrderService(null);
            Intent intent = new Intent(StoreManageActivity_PayRegistered.this, DishesActivity.class);
            intent.putExtra("stOrderService", stOrderService);
            context.startActivity(intent);
        }

        /**
         * 保存条形到本地,用于日后打印
         */
        @JavascriptInterface
        public void gosavebarcode(String lstbarcode) {
            // Parses a JSON array into BimpSaveEntity items and lets BimpToLocal.savaBimp build
            // the reply. If parsing fails, the reply has success false and a parse-error message.
            // The "barcode" action tag is added in both cases.
            BossRepEntity bser = null;
            try {
                List<BimpSaveEntity> lstbser = (new Gson()).fromJson(lstbarcode, new TypeToken<List<BimpSaveEntity>>() {
                }.getType());
                BimpToLocal btl = new BimpToLocal();
                bser=btl.savaBimp(lstbser);
            } catch (Exception ex) {
                bser = new BossRepEntity();
                bser.setSuccess(false);
                bser.setMessage("解析参数出错");
            }
            bser.setAction("barcode");
            loadJavaScrip("getandroiddata", (new Gson()).toJson(bser));
        }

        /**
         * 打开远程POS机绑定界面
         */
        @JavascriptInterface
        public void goremotbind() {
            // Opens the binding screen and closes this one, so returning from binding does not
            // land back on this page.
            Intent intent = new Intent(StoreManageActivity_PayRegistered.this, BindActivity.class);
            context.startActivity(intent);
            finish();
        }


        /**
         * 读取远程POS机编号
         */
        @JavascriptInterface
        public void getremote() {
            BossRepEntity bser = new BossRepEntity();
            bser.setAction("remoteid");
            bser.setSuccess(true);

            // Only a positive POS id is sent. Null or a value of zero or less is sent as null
            // data; for example, 0 is reported as null.
            Long posid = PmtService.getInstance().getPOSID();
            if (posid != null && posid > 0) {
                bser.setData(String.valueOf(posid));
            } else {
                bser.setData(null);
            }

            loadJavaScrip("getandroiddata", (new Gson()).toJson(bser));
        }

        /**
         * 设置远程POS机绑定
         */
        @JavascriptInterface
        public void setremote(String data) {
            // Runs only while no POS id is stored; once one exists, the call does nothing. It
            // deactivates every currently active terminal, saves the new one as the only active
            // terminal, then stores its id as the POS id and its area id. Any failure shows the
            // operation-failed toast.
            try {
                Long posid = PmtService.getInstance().getPOSID();
                if (posid == null) {
                    Gson gson = new Gson();
                    Bs_Term bs_term = gson.fromJson(data, new TypeToken<Bs_Term>() {
                    }.getType());
                    if (bs_term != null) {
                        List<Bs_Term> lst_term = BsTermDb.getInstance().getTermByActivaAll();
                        for (Bs_Term ter : lst_term) {
                            ter.setIsactiv(false);
                            BsTermDb.getInstance().saveOrUpdate(ter);
                        }
                    }
                    bs_term.setIsactiv(true);
                    BsTermDb.getInstance().saveOrUpdate(bs_term);
                    PmtService.getInstance().setPosid(bs_term.getId());
                    //保存登录区域编号
                    SettingPrefs.getInstance().setAreaid(bs_term.getAreaid());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                MyApp.showToast(context.getString(R.string.operation_failed));
            }
        }

        /*
	     * 设置用户信息
	     */
        @JavascriptInterface
        public void setloginuser(String data, boolean isChecked) {
            // The birthday and rectime fields arrive as epoch milliseconds and are rewritten as
            // "yyyy-MM-dd HH:mm:ss" strings, the same pattern the Gson below parses into dates. A
            // missing or non-numeric field throws JSONException and is left unchanged.
            try {
                //保存用户信息
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                JSONObject json = new JSONObject(data);
                try {
                    Date d = new Date(json.getLong("birthday"));
                    String sd = sdf.format(d);
                    json.put("birthday", sd);
                } catch (JSONException e) {
                }

                try {
                    Date d = new Date(json.getLong("rectime"));
                    String sd = sdf.format(d);
                    json.put("rectime", sd);
                } catch (JSONException e) {
                }

                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Mb_Person person = gson.fromJson(String.valueOf(json), new TypeToken<Mb_Person>() {
                }.getType());
                MbPersonBus mbPersonBus = new MbPersonBus();
                // The person is saved locally only if their id is not already stored. In both
                // cases that id becomes the current person.
                Mb_Person mb_person = mbPersonBus.getById(person.getId());
                if (mb_person == null) {
                    MbPersonDb db = new MbPersonDb();
                    db.saveOrUpdate(person);
                    PmtService.getInstance().setPersonId(person.getId());
                } else {
                    PmtService.getInstance().setPersonId(person.getId());
                }

                // When remembered, the user id is stored. Otherwise -1 is stored, the same value
                // that clearmemberuser writes.
                if (isChecked) {
                    SettingPrefs.getInstance().setUserId(person.getId());
                } else {
                    SettingPrefs.getInstance().setUserId(-1L);
                }

                //获取当前用户
                Bs_HandoverDao bhdd = new Bs_HandoverDao();
                // Starts a new shift through LoginOperate only when there is no handover record or
                // the latest one has an end time. An open shift is kept as it is. This needs a
                // stored POS id; if setremote has not run, longValue throws and the failure toast
                // is shown.
                Bs_Handover bsHandover = bhdd.GetLastInfo();
                if (bsHandover == null || bsHandover.getEndtime() != null) {
                    AccountService serAccount = new AccountService();
                    serAccount.LoginOperate(person.getId(), person.getName(), PmtService.getInstance().getPOSID().longValue());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                MyApp.showToast(context.getString(R.string.operation_failed));
            }
        }

        /**
         * 打开POS机界面
         */
        @JavascriptInterface
        public void gospos() {
            Intent intent = new Intent(StoreManageActivity_PayRegistered.this, HomeActivity.class);
            context.startActivity(intent);
        }

        /**
         * 清除会员
         */
        @JavascriptInterface
        public void clearmemberuser() {
            // Clears the remembered user, using the same -1 value that setloginuser stores when
            // isChecked is false.
            SettingPrefs.getInstance().setUserId(-1L);
        }

        /**
         * 设置区域编号
         */
        @JavascriptInterface
        public void setareaid(String areaid) {
            // Stores the boss area id that onCreate puts into the page URL on the next start. This
            // is separate from the login area id saved by setremote.
            SettingPrefs.getInstance().setBoosAreaid(areaid);
        }

        /**
         * 获取当前登陆区域
         */
        @JavascriptInterface
        public void getareaid() {
            // Reports the stored boss area id to the page under the "areaid" action.
            BossRepEntity bser = new BossRepEntity();
            bser.setAction("areaid");
            bser.setSuccess(true);
            bser.setData(SettingPrefs.getInstance().getBossAreaid());

            loadJavaScrip("getandroiddata", (new Gson()).toJson(bser));
        }


        /**
         * 读取前面登陆用户编号
         */
        @JavascriptInterface
        public void getpreuserid() {
            // Reports the person on the open shift, meaning the latest handover exists and has no
            // end time. Otherwise it sends null. If that record's person id is null, the exception
            // is caught and data stays unset.
            BossRepEntity bser = new BossRepEntity();
            Bs_HandoverDao handoverDao = new Bs_HandoverDao();
            Bs_Handover bshandover = handoverDao.GetLastInfo();
            if (!(bshandover == null || bshandover.getEndtime() != null)) {
                try {
                    bser.setData(bshandover.getPersonid().toString());
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            } else {
                bser.setData(null);
            }
            bser.setAction("preuserid");
            bser.setSuccess(true);
            loadJavaScrip("getandroiddata", (new Gson()).toJson(bser));
        }

        /**
         * 打印条形码
         */
        @JavascriptInterface
        public void goprintbarcode(String lstbarcode) {
            // Works like gosavebarcode but calls BimpToLocal.printBimp and tags the reply
            // "printbarcode". A parse failure again yields success false with the parse-error
            // message.
            BossRepEntity bser = null;
            try {
                List<BimpSaveEntity> lstbser = (new Gson()).fromJson(lstbarcode, new TypeToken<List<BimpSaveEntity>>() {
                }.getType());
                BimpToLocal btl = new BimpToLocal();
                bser=btl.printBimp(lstbser);
            } catch (Exception ex) {
                bser = new BossRepEntity();
                bser.setSuccess(false);
                bser.setMessage("解析参数出错");
            }
            bser.setAction("printbarcode");
            loadJavaScrip("getandroiddata", (new Gson()).toJson(bser));
        }

    }
}
