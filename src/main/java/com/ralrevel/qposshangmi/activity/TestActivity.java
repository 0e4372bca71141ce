/*
 * Hosts a web page in a WebView and lets the page drive the native app through a JavaScript bridge
 * registered as "android". The page calls bridge methods to open other screens, start a barcode
 * scan, save scanned items, bind the terminal and record the logged-in person. Replies go back by
 * running getandroiddata(...) with a JSON BossRepEntity, or payOrder(...) with a scanned code.
 * File inputs on the page open a system chooser, and the pending upload callback stays in a field
 * until onActivityResult answers it; request codes 5173, 5174 and 1 tell that method which flow
 * finished.
 */
package com.ralrevel.qposshangmi.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.dao.bs.BsTermDb;
import com.selrenia.domain.dao.mb.MbPersonDb;
import com.selrenia.domain.entity.BimpSaveEntity;
import com.selrenia.domain.entity.BossRepEntity;
import com.selrenia.domain.entity.bs.Bs_Term;
import com.selrenia.domain.entity.mb.Mb_Person;
import com.selrenia.domain.service.BimpToLocal;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.mb.MbPersonBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.ralrevel.qposshangmi.viewutil.MyWebViewClicnt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

public class TestActivity extends BaseActivity {
    /**
     * Holds this activity so the bridge methods can start activities and read string resources.
     */
    Context context;
    @ViewInject(R.id.webView)
    WebView webView;

    @Override
    public int bringContentViewId() {
        return R.layout.store_manage_layout_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // onCreate uses webView right after super.onCreate, so the injected view must already be
        // set by then.
        webView.setWebViewClient(new MyWebViewClicnt());
        WebSettings mWebSettings = webView.getSettings();
        // JavaScript must be on for the bridge to work, and DOM storage lets the page keep data in
        // localStorage.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowContentAccess(true);
        // Exposes the public @JavascriptInterface methods of JsInterface to the page as
        // window.android.
        webView.addJavascriptInterface(new JsInterface(), "android");

        // The openFileChooser overloads carry no @Override because older WebViews look them up by
        // name; onShowFileChooser serves Android 5.0 and later.
        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Only one single-file callback is kept, so a second chooser request replaces the
                // first one before it is answered.
                mUploadMessage = uploadMsg;
                Intent i = createCameraIntent();
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }


            // For Android 5.0+
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(
                    WebView mWebView,
                    ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                mUploadMessage5 = filePathCallback;
                Intent i = createCameraIntent();
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                // Returning true tells the WebView that this code will call filePathCallback
                // itself, in onActivityResult.
                return true;
            }
        });
        // The page loads only after the bridge and clients are installed, so its first scripts can
        // already reach window.android.
        webView.loadUrl("http://pos.example/boss/store?areaid=328");
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        Intent cam = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        return cameraIntent;
    }

    private ValueCallback<Uri> mUploadMessage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // result is only used by the Android 5.0 branch.
        Uri[] result = null;
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            Uri uriResult = null;
            try {
                // A cancelled pick or a missing intent sends null, which tells the page's file
                // input that nothing was chosen.
                if (intent != null && resultCode == RESULT_OK)
                    uriResult = intent.getData();
            } catch (Throwable e) {
                uriResult = null;
            }

            mUploadMessage.onReceiveValue(uriResult);
            // Clearing the field stops a later result from answering the same callback twice.
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessage5) {
                return;
            }
            // parseResult turns resultCode and the returned intent into a Uri array, or null when
            // the pick was cancelled.
            result = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            mUploadMessage5.onReceiveValue(result);
            mUploadMessage5 = null;
        } else if (requestCode == 1) {
            try {
                String code = "";
                ArrayList<HashMap<String, String>> scans = (ArrayList<HashMap<String, String>>) intent.getExtras().getSerializable("data");
                // Only the last entry's VALUE is kept: scans "111" then "222" give "222", and an
                // empty list leaves code as "".
                for (HashMap<String, String> hashMap : scans) {
                    code = hashMap.get("VALUE");
                }
                // Gson.toJson quotes and escapes the code, so the page runs payOrder("222");
                // missing extras or a failed cast end in the catch, and the page is not called.
                webView.loadUrl("javascript:payOrder(" + new Gson().toJson(code) + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These request codes must stay distinct from each other and from the scanner's code 1.
     */
    public final static int FILECHOOSER_RESULTCODE = 5173;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    private ValueCallback<Uri[]> mUploadMessage5;

    /**
     * Every reply to the page carries an action name such as "barcode", "remoteid" or "areaid", so
     * one getandroiddata handler can tell which call it answers.
     */
    public class JsInterface {
        @JavascriptInterface
        public void back() {
            finish();
        }

        @JavascriptInterface
        public void report() {
            Intent intent = new Intent(TestActivity.this, ReportActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void scanbarcode() {
            // Starts an external scan activity by explicit component; its result comes back to
            // onActivityResult under request code 1.
            Intent intent = new Intent("com.summi.scan");
            intent.setClassName("com.sunmi.sunmiqrcodescanner", "com.sunmi.sunmiqrcodescanner.activity.ScanActivity");
            startActivityForResult(intent, 1);
        }

        @JavascriptInterface
        public void gosweep() {
            try {
                // The try lets navigation go on even when no table service is available.
                MyApp.tableService.checkedTable = null;
            } catch (Exception e) {

            }
            // Switches the app into boss mode before opening DishesActivity with a fresh order
            // service passed as an extra.
            MyApp.isBoss = true;
            StOrderService service = new StOrderService(null);
            Intent intent = new Intent(TestActivity.this, DishesActivity.class);
            intent.putExtra("stOrderService", service);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void gosavebarcode(String lstbarcode) {
            BossRepEntity bossRepEntity = null;
            try {
                Gson gson = new Gson();
                // The page sends a JSON array that is turned into a list of BimpSaveEntity, and
                // BimpToLocal saves it and builds the reply.
                List<BimpSaveEntity> bimpSaveEntities = gson.fromJson(lstbarcode, new TypeToken<List<BimpSaveEntity>>() {
                }.getType());
                BimpToLocal bimpToLocal = new BimpToLocal();
                bossRepEntity = bimpToLocal.savaBimp(bimpSaveEntities);
            } catch (Exception e) {
                // A parse or save failure reuses any reply already built, or creates a new one,
                // and marks it as failed.
                if (bossRepEntity == null)
                    bossRepEntity = new BossRepEntity();
                bossRepEntity.setSuccess(false);
                bossRepEntity.setMessage("解析参数出错");
            }
            bossRepEntity.setAction("barcode");
            callJs("javascript:getandroiddata(" + new Gson().toJson(bossRepEntity) + ")");
        }

        @JavascriptInterface
        public void goremotbind() {
            Intent intent = new Intent(TestActivity.this, BindActivity.class);
            context.startActivity(intent);
            // Finishing here keeps the back button from returning to this page after binding.
            finish();
        }

        @JavascriptInterface
        public void getremote() {
            BossRepEntity bossRepEntity = new BossRepEntity();
            bossRepEntity.setAction("remoteid");
            bossRepEntity.setSuccess(true);
            Long posid = PmtService.getInstance().getPOSID();
            // A missing or non-positive POS id is reported as null data; for example 0 gives null
            // and 42 gives "42".
            if (posid != null && posid > 0)
                bossRepEntity.setData(String.valueOf(posid));
            else
                bossRepEntity.setData(null);
            callJs("javascript:getandroiddata(" + new Gson().toJson(bossRepEntity) + ")");
        }

        @JavascriptInterface
        public void setremote(String data) {
            try {
                // Binding only happens while no POS id is set; once one exists, later calls are
                // ignored without any reply.
                if (PmtService.getInstance().getPOSID() == null) {
                    Gson gson = new Gson();
                    Bs_Term bs_term = gson.fromJson(data, new TypeToken<Bs_Term>() {
                    }.getType());
                    if (bs_term != null) {
                        // Every terminal returned by getTermByActivaAll is deactivated first, so
                        // the incoming terminal ends up the single active one among them.
                        List<Bs_Term> terms = BsTermDb.getInstance().getTermByActivaAll();
                        for (Bs_Term term : terms) {
                            term.setIsactiv(false);
                            BsTermDb.getInstance().saveOrUpdate(term);
                        }
                    }
                    bs_term.setIsactiv(true);
                    BsTermDb.getInstance().saveOrUpdate(bs_term);
                    // The terminal id becomes the POS id, and its area id is stored in settings.
                    PmtService.getInstance().setPosid(bs_term.getId());
                    SettingPrefs.getInstance().setAreaid(bs_term.getAreaid());
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyApp.showToast(context.getString(R.string.operation_failed));
            }
        }

        @JavascriptInterface
        public void setloginuser(String data, boolean remember) {
            try {
                // The page sends dates as epoch milliseconds; they are rewritten as "yyyy-MM-dd
                // HH:mm:ss" strings to match the Gson date format below, so 0 becomes "1970-01-01
                // 00:00:00" on a device set to UTC.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                JSONObject jsonObject = new JSONObject(data);
                try {
                    // A missing or non-numeric field throws JSONException, which is swallowed so
                    // that the field is left unchanged.
                    String birthday = sdf.format(new Date(jsonObject.getLong("birthday")));
                    jsonObject.put("birthday", birthday);
                } catch (JSONException e) {
                }
                try {
                    String rectime = sdf.format(new Date(jsonObject.getLong("rectime")));
                    jsonObject.put("rectime", rectime);
                } catch (JSONException e) {
                }
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Mb_Person person = gson.fromJson(String.valueOf(jsonObject), new TypeToken<Mb_Person>() {
                }.getType());
                MbPersonBus personBus = new MbPersonBus();
                // A person missing from the local database is saved first, while an existing
                // record is left as it is; in both cases the id becomes the current person.
                Mb_Person dbPerson = personBus.getById(person.getId());
                if (dbPerson == null) {
                    MbPersonDb personDb = new MbPersonDb();
                    personDb.saveOrUpdate(person);
                    PmtService.getInstance().setPersonId(person.getId());
                } else {
                    PmtService.getInstance().setPersonId(person.getId());
                }
                // With remember set, the id is stored for later starts; otherwise -1 clears it,
                // the same value clearmemberuser writes.
                if (remember) {
                    SettingPrefs.getInstance().setUserId(person.getId());
                } else {
                    SettingPrefs.getInstance().setUserId(-1l);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyApp.showToast(context.getString(R.string.operation_failed));
            }
        }

        @JavascriptInterface
        public void gospos() {
            Intent intent = new Intent(TestActivity.this, HomeActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void clearmemberuser() {
            SettingPrefs.getInstance().setUserId(-1l);
        }

        @JavascriptInterface
        public void setareaid(String areaid) {
            // Stores the area id chosen on the page; getareaid returns it later under the "areaid"
            // action.
            SettingPrefs.getInstance().setBoosAreaid(areaid);
        }

        @JavascriptInterface
        public void getareaid() {
            BossRepEntity bossRepEntity = new BossRepEntity();
            bossRepEntity.setAction("areaid");
            bossRepEntity.setSuccess(true);
            bossRepEntity.setData(SettingPrefs.getInstance().getBossAreaid());
            callJs("javascript:getandroiddata(" + new Gson().toJson(bossRepEntity) + ")");
        }

        /** The bridge methods run on the bridge's thread; the WebView is called on its own. */
        private void callJs(final String js) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(js);
                }
            });
        }
    }
}
