/*
 * Downloads terminal records and merges them into the local Bs_Term table without losing this
 * device's activation. getTerm sends the id and version of every local term as a signed JSON body.
 * getArrayJson builds that list and also raises MyApp.maxVer's term value. Each returned object is
 * read into a Bs_Term and saved. When it matches the locally active term, its activation fields
 * are first copied from the local record. Nothing runs unless MyApp.perSynReport.getTerm() is 1.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.entity.bs.Bs_Term;
import com.selrenia.domain.entity.http.VerRquest;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsTermBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载终端表服务
 */
public class TermHttp {
    /**
     * Label the crash handler records with failures.
     */
    String typeName = "终端表下载接口";

    /**
     * Sends a term with a null version as 0. Non-null versions also lift the shared max: versions
     * 2 and 9 over a stored max of 4 raise it to 9.
     */
    private List<VerRquest> getArrayJson(List<Bs_Term> list) {
        List<VerRquest> sysUserRqs = new ArrayList<VerRquest>();

        for (Bs_Term bs_term : list) {
            VerRquest tmpSysUserRq = new VerRquest();
            tmpSysUserRq.setId(bs_term.getId());
            if (bs_term.getVer()!=null){
                tmpSysUserRq.setVer(bs_term.getVer());
                if (bs_term.getVer() >MyApp.maxVer.getTerm()){
                    MyApp.maxVer.setTerm(bs_term.getVer());
                }
            }else {
                tmpSysUserRq.setVer(0L);
            }
            sysUserRqs.add(tmpSysUserRq);
        }
        return sysUserRqs;
    }
    /**
     * 下载终端表
     */
    public void getTerm() {
        if (MyApp.perSynReport.getTerm()==1){
            final Gson gson = new Gson();
            try {
                BsTermBus termBus = new BsTermBus();
                List<Bs_Term> list = termBus.getAll();

                List<VerRquest> sysUserRqs = getArrayJson(list);
                String timestamp = RequestCommon.getTimestamp();
                String URL = "http://pos-api.example/api/getTerm?appkey=APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp=" + timestamp;
                String sig = Sign.getSign(URL);

                URL += "&sig=" + sig;
                RequestParams params = new RequestParams(URL);
                params.addHeader("Content-Type", "application/json");
                params.setAsJsonContent(true);
                params.setBodyContent(gson.toJson(sysUserRqs));
                Log.e("qpos", "下载终端请求数据:" + gson.toJson(sysUserRqs));

                // xUtils parses the body into a JSONArray. A null or empty result leaves the local
                // table unchanged.
                JSONArray result = x.http().postSync(params,JSONArray.class);

                Log.e("qpos", "下载终端请求结果:" + result);
                if (result!=null&&result.length()>0){
                    BsTermBus bsTermBus = new BsTermBus();
                    // Read once, before the loop, so every downloaded row is compared with the
                    // same active term.
                    Bs_Term localTerm = bsTermBus.getTermByActiva();
                    JSONObject paraJosn = null;
                    Bs_Term term;
                    for (int i =0;i<result.length();i++){
                       paraJosn = new JSONObject(result.get(i).toString());
                        term = gson.fromJson(String.valueOf(paraJosn), new TypeToken<Bs_Term>(){}.getType());

                        // 当前激活终端保留本地的激活信息
                        if (localTerm != null && localTerm.getId().equals(term.getId())){
                            term.setIsactiv(true);
                            term.setTermtime(localTerm.getTermtime());
                            term.setTermtoken(localTerm.getTermtoken());
                            term.setTermserial(localTerm.getTermserial());
                        }
                        bsTermBus.saveOrUpdate(term);
                    }
                }
            }catch (EOFException e){
                // An EOFException is only printed. Other failures show a toast and are logged
                // under typeName.
                e.printStackTrace();
            }catch (Throwable t){
                MyApp.showToast(MyApp.context.getString(R.string.term_down_error));
                t.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, t, typeName);
            }
        }
    }
}
