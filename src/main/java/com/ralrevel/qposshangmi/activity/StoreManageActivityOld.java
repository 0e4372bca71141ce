/*
 * Hosts a web-based store management page inside an AgentWeb view and gives that page a JavaScript
 * bridge named "android". onCreate builds the login address from the "posid" intent extra, the
 * saved user id and the saved boss area id, loads it, then registers JsInterface. Bridge methods
 * start other activities, write settings and local database records, or answer the page by calling
 * its getandroiddata function with a BossRepEntity serialized to JSON, whose action field says
 * which request it answers. The static mAgentWeb is shared by the bridge, loginOut and the
 * lifecycle callbacks, so every one of them relies on an onCreate having set it first. The back
 * key and scanner results are passed to the page functions androidback and payOrder.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.just.library.AgentWeb;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

public class StoreManageActivityOld extends BaseActivity  {

    private static final String TAG = StoreManageActivityOld.class.getName();
    /**
     * Holds this activity; the bridge uses it to start activities and to read string resources.
     */
    Context context;

    @ViewInject(R.id.store_manager_webview)
    private WebView mWebView;

    /**
     * Taken from the intent, with -1 when the extra is absent; its sign decides the form of the
     * login query.
     */
    int posid;

    /**
     * Static so loginOut can reach the page without an instance; each onCreate overwrites it with
     * the newest activity's browser.
     */
    static AgentWeb mAgentWeb;

    /**
     * Container into which AgentWeb adds its own WebView.
     */
    @ViewInject(R.id.view)
    RelativeLayout view;

    @Override
    public int bringContentViewId() {
        return R.layout.store_manage_layout;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = StoreManageActivityOld.this;
        posid = getIntent().getIntExtra("posid",-1);
        Long userid = SettingPrefs.getInstance().getUserId();
        String boosAreaid = SettingPrefs.getInstance().getBossAreaid();
        String url;
        // Example: posid 5, userid 12, area "A1" gives "?posid=5&userid=12&areaid=A1", while posid
        // -1 with area "A1" gives "?areaid=A1".
        if(posid < 0) {
            if (boosAreaid != null) {
                url = "http://shop-admin.example/boss/login?areaid="+boosAreaid;
            } else {
                url = "http://shop-admin.example/boss/login";
            }
        }
        else {
            // A user id of 0 or below, such as the -1 stored by clearmemberuser or by a login
            // without remember, leaves userid out of the query.
            if(userid > 0)
                url = "http://shop-admin.example/boss/login?posid=" + posid+"&userid="+userid;
            else
                url = "http://shop-admin.example/boss/login?posid=" + posid;

            // Joined with "&" because this branch has already opened the query with posid.
            if (boosAreaid != null) {
                url = url +"&areaid="+boosAreaid;
            }
        }
        // The -1 sizes are MATCH_PARENT, so the web view fills the container.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(view,new RelativeLayout.LayoutParams(-1,-1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback( null)
                .createAgentWeb()
                .ready()
                .go(url);

        // The page reaches the methods below as window.android.<name>.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android",new JsInterface());

        Upgrade.getInstance().checkUploadVer(this, false);
    }

    public class JsInterface{

        @JavascriptInterface
        public void back(){
            // Finishing leads to onDestroy, which releases the browser and resets MyApp.isBoss.
            StoreManageActivityOld.this.finish();
        }

        @JavascriptInterface
        public void report(){
            Intent intent = new Intent(StoreManageActivityOld.this,ReportActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void scanbarcode(){
            // Opens the external scanner by explicit component; request code 1 is matched in
            // onActivityResult, which passes the scanned value to the page.
            Intent intent = new Intent("com.summi.scan");
            intent.setClassName("com.sunmi.sunmiqrcodescanner", "com.sunmi.sunmiqrcodescanner.activity.ScanActivity");
            startActivityForResult(intent,1);
        }

        @JavascriptInterface
        public void gosweep(){
            try {
                // Clears any selected table so the order screen starts without one; an exception
                // here, such as from an unset tableService, is ignored.
                MyApp.tableService.checkedTable = null;
            } catch (Exception ex) {}
            // Marks boss mode before opening the order screen; onDestroy sets it back to false.
            MyApp.isBoss = true;
            StOrderService stOrderService = new StOrderService(null);
            Intent intent = new Intent(StoreManageActivityOld.this,DishesActivity.class);
            // Passed through the intent, so StOrderService must be Serializable or Parcelable.
            intent.putExtra("stOrderService",stOrderService);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void gosavebarcode(String lstbarcode){
            BossRepEntity bossRepEntity = null;
           try
            {
                // Expects a JSON array of BimpSaveEntity; a failure in parsing or saving is turned
                // into an unsuccessful reply with a fixed message.
                List<BimpSaveEntity> bimpSaveEntities = new Gson().fromJson(lstbarcode, new TypeToken<List<BimpSaveEntity>>(){}.getType());
                BimpToLocal bimpToLocal = new BimpToLocal();
                bossRepEntity = bimpToLocal.savaBimp(bimpSaveEntities);
            }
            catch (Exception e)
            {
                bossRepEntity = new BossRepEntity();
                bossRepEntity.setSuccess(false);
                bossRepEntity.setMessage("解析参数出错");
            }
            // Set on both paths so the page can match the reply to this request.
            bossRepEntity.setAction("barcode");
            mAgentWeb.getJsEntraceAccess().quickCallJs("getandroiddata", new Gson().toJson(bossRepEntity));
        }

        @JavascriptInterface
        public void goremotbind(){
            Intent intent = new Intent(StoreManageActivityOld.this,BindActivity.class);
            context.startActivity(intent);
            // Finishes this screen after opening the binding screen, so going back from there does
            // not return here.
            finish();
        }

        @JavascriptInterface
        public void getremote(){
            BossRepEntity bossRepEntity = new BossRepEntity();
            bossRepEntity.setAction("remoteid");
            bossRepEntity.setSuccess(true);
            // Replies with the bound POS id as text, e.g. 42 becomes "42", or null when it is
            // unset or not positive.
            Long posid = PmtService.getInstance().getPOSID();
            if(posid != null && posid > 0)
                bossRepEntity.setData(String.valueOf(posid));
            else
                bossRepEntity.setData(null);
            // The page lives in AgentWeb's WebView: mWebView is never set, and quickCallJs below
            // answers on the WebView's thread.
            if (mWebView != null)
                mWebView.loadUrl("javascript:getandroiddata");
            mAgentWeb.getJsEntraceAccess().quickCallJs("getandroiddata", new Gson().toJson(bossRepEntity));
        }

        @JavascriptInterface
        public void setremote(String data){

            try {
                // 未绑定主机时
                Long posid = PmtService.getInstance().getPOSID();
                // Acts only when no POS id is bound yet; otherwise the data is ignored.
                if(posid == null) {
                    //获取Term
                    Bs_Term bsTerm = new Gson().fromJson(data, new TypeToken<Bs_Term>() {
                    }.getType());
                    if (bsTerm != null) {
                        //把此绑定主机存储到本地
                        List<Bs_Term> bsTermList = BsTermDb.getInstance().getTermByActivaAll();
                        for (Bs_Term term : bsTermList) {
                            term.setIsactiv(false);
                            BsTermDb.getInstance().saveOrUpdate(term);
                        }
                    }
                    bsTerm.setIsactiv(true);
                    BsTermDb.getInstance().saveOrUpdate(bsTerm);
                    // The term's id becomes the POS id and its area id is saved as the area
                    // setting.
                    PmtService.getInstance().setPosid(bsTerm.getId());
                    SettingPrefs.getInstance().setAreaid(bsTerm.getAreaid());
                }
            }
            catch (Exception e){
                e.printStackTrace();
                MyApp.showToast(context.getString(R.string.operation_failed));
            }
        }


      /**
       * The page sends birthday and rectime as epoch milliseconds; each is rewritten as
       * "yyyy-MM-dd HH:mm:ss" in the device time zone so Gson, set to the same pattern, can read
       * Mb_Person's date fields; a missing or non-numeric field throws JSONException and is left
       * unchanged.
       */
      @JavascriptInterface
        public void setloginuser(String data,boolean remember){

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                JSONObject jsonObject  = new JSONObject(data);
                try {
                    String birthday = sdf.format(new Date(jsonObject.getLong("birthday")));
                    jsonObject.put("birthday",birthday);
                }
                catch (JSONException jsonException){

                }
                try {
                    String rectime = sdf.format(new Date(jsonObject.getLong("rectime")));
                    jsonObject.put("rectime",rectime);
                }
                catch (JSONException jsonException){

                }

                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Mb_Person mbPerson = gson.fromJson(String.valueOf(jsonObject), new TypeToken<Mb_Person>() {
                }.getType());

                MbPersonBus mbPersonBus = new MbPersonBus();
                // An existing local person is not overwritten; in both branches the person id
                // becomes the current person in PmtService.
                Mb_Person dbPerson = mbPersonBus.getById(mbPerson.getId());
                if(dbPerson == null){
                    new MbPersonDb().saveOrUpdate(mbPerson);
                    PmtService.getInstance().setPersonId(mbPerson.getId());
                }
                else {
                    PmtService.getInstance().setPersonId(mbPerson.getId());
                }

                // When remembered, the id is stored so the next onCreate adds userid to the query;
                // otherwise -1 is stored, which onCreate leaves out.
                if(remember) {
                    SettingPrefs.getInstance().setUserId(mbPerson.getId());
                }
                else {
                    SettingPrefs.getInstance().setUserId((long) -1);
                }

                //获取上次交接信息
                Bs_HandoverDao handoverDao = new Bs_HandoverDao();
                Bs_Handover bsHandover = handoverDao.GetLastInfo();
                // Runs the login operation only when there is no handover or the last one has an
                // end time; an open handover is kept as it is.
                if(bsHandover == null || bsHandover.getEndtime() != null){
                    AccountService serAccount = new AccountService();
                    serAccount.LoginOperate(mbPerson.getId(),mbPerson.getName(), PmtService.getInstance().getPOSID());
                }
            }
            catch (Exception e){
                e.printStackTrace();
                MyApp.showToast(context.getString(R.string.operation_failed));
            }
        }

        @JavascriptInterface
        public void gospos(){
            Intent intent = new Intent(StoreManageActivityOld.this,HomeActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void clearmemberuser(){
            // Stores -1, so the next login query carries no userid.
            SettingPrefs.getInstance().setUserId((long)-1);
        }

        @JavascriptInterface
        public void setareaid(String areaid){
            // Stored under the boss area setting that onCreate and getareaid read, which is
            // separate from the area id that setremote writes.
            SettingPrefs.getInstance().setBoosAreaid(areaid);
        }

        @JavascriptInterface
        public void getareaid(){
            BossRepEntity bossRepEntity = new BossRepEntity();
            bossRepEntity.setAction("areaid");
            bossRepEntity.setSuccess(true);
            bossRepEntity.setData(SettingPrefs.getInstance().getBossAreaid());
            mAgentWeb.getJsEntraceAccess().quickCallJs("getandroiddata", new Gson().toJson(bossRepEntity));
        }

        //获取上次登录用户id
        @JavascriptInterface
        public void getpreuserid(){
            // Replies with the person id of an open handover; when there is none, or the last one
            // has ended, data is null.
            BossRepEntity bossRepEntity = new BossRepEntity();
                //获取上次交接信息
                Bs_HandoverDao handoverDao = new Bs_HandoverDao();
                Bs_Handover bsHandover = handoverDao.GetLastInfo();
                if(bsHandover == null || bsHandover.getEndtime() != null) {
                    bossRepEntity.setData(null);
                }
                else {
                    // A handover without a person id throws here; the exception is caught and data
                    // stays unset.
                    try { bossRepEntity.setData(bsHandover.getPersonid().toString()); }
                    catch (NullPointerException e) {e.printStackTrace();}
                }

            bossRepEntity.setAction("preuserid");
            bossRepEntity.setSuccess(true);
            mAgentWeb.getJsEntraceAccess().quickCallJs("getandroiddata", new Gson().toJson(bossRepEntity));
        }

        @JavascriptInterface
        public void goprintbarcode(String lstbarcode){
            BossRepEntity bossRepEntity = null;
            try
            {
                List<BimpSaveEntity> bimpSaveEntities = new Gson().fromJson(lstbarcode, new TypeToken<List<BimpSaveEntity>>(){}.getType());
                BimpToLocal bimpToLocal = new BimpToLocal();
                // Same flow as gosavebarcode, but the entities are printed and the reply's action
                // is "printbarcode".
                bossRepEntity = bimpToLocal.printBimp(bimpSaveEntities);

            }
            catch (Exception e)
            {
                bossRepEntity = new BossRepEntity();
                bossRepEntity.setSuccess(false);
                bossRepEntity.setMessage("解析参数出错");
            }
            bossRepEntity.setAction("printbarcode");
            mAgentWeb.getJsEntraceAccess().quickCallJs("getandroiddata", new Gson().toJson(bossRepEntity));
        }
    }

    /**
     * Lets other code tell the page to log out through the last stored browser, using the same
     * getandroiddata channel with action "logout".
     */
    public static void loginOut(){
        BossRepEntity bossRepEntity = new BossRepEntity();
        bossRepEntity.setAction("logout");
        bossRepEntity.setSuccess(true);
        mAgentWeb.getJsEntraceAccess().quickCallJs("getandroiddata", new Gson().toJson(bossRepEntity));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1){
           try {
               String code = "";
               // The scanner returns a list of maps with TYPE and VALUE keys under "data"; the
               // last VALUE is sent, and an empty list sends "".
               ArrayList<HashMap<String, String>> result = (ArrayList<HashMap<String, String>>) data.getExtras().getSerializable("data");
               for (HashMap<String, String> hashMap : result) {
                   Log.e("zlq",hashMap.get("TYPE"));
                   Log.e("zlq",hashMap.get("VALUE"));
                   code = hashMap.get("VALUE");

               }
               mAgentWeb.getJsEntraceAccess().quickCallJs("payOrder", code);

           }
           catch (Exception e){

           }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The back key goes to the page's androidback; super.onKeyDown is skipped, so closing
            // is left to the page, which can call back().
            mAgentWeb.getJsEntraceAccess().quickCallJs("androidback");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The browser cache is cleared and its lifecycle destroyed before super.onDestroy; boss
        // mode is reset here, which pairs with gosweep.
        mAgentWeb.clearWebCache();
        mAgentWeb.getWebLifeCycle().onDestroy();
        MyApp.isBoss = false;
        super.onDestroy();
    }
}
