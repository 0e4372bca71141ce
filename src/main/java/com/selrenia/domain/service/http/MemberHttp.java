/*
 * Keeps member records, member levels, coupons and balance history in step between a point-of-sale
 * device and a remote HTTP service, and mirrors each result into local DAOs. Every remote call
 * follows the same path. It builds a URL carrying the POS id and a timestamp, signs that URL with
 * Sign.getSign, appends the signature as sig, posts synchronously through xUtils, and treats an
 * empty response as nothing returned. Parsed results are written to the member, level, coupon or
 * amount-water DAOs. Calls that change a member post MemberRefreshListEvent so views reload.
 * Failures are logged through CrashHandler under typeName and reported as null or false, while
 * unRecharge and resetPassWord queue their request in OfflineDao when there is no network.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.NetWorkUtils;
import com.selrenia.domain.common.PageEntity;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.event.MyEventUtils;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.utils.GsonUtil;
import com.selrenia.domain.dao.OfflineDao;
import com.selrenia.domain.dao.mb.MbAmountWaterDao;
import com.selrenia.domain.dao.mb.Mb_MemberCouponsDao;
import com.selrenia.domain.dao.mb.Mb_MemberDao;
import com.selrenia.domain.dao.mb.Mb_MemberLevelDao;
import com.selrenia.domain.entity.AddMemberEntity;
import com.selrenia.domain.entity.RechargeEntity;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.entity.http.VerRquest;
import com.selrenia.domain.entity.mb.Mb_AmountWater;
import com.selrenia.domain.entity.mb.Mb_CouponListEntity;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.entity.mb.Mb_MemberCoupons;
import com.selrenia.domain.entity.mb.Mb_MemberLevel;
import com.selrenia.domain.entity.mb.Mb_WaterListEntity;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;
import com.selrenia.domain.service.mb.MbMemberService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.event.MemberRechargeEvent;
import com.ralrevel.qposshangmi.event.MemberRefreshListEvent;

import java.io.EOFException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Holds no per-call state besides the typeName label, so each method builds its own request and
 * instances can be created freely.
 */
public class MemberHttp {
    /**
     * Label passed to CrashHandler.collsave in every catch branch, so crash records from these
     * calls are grouped together.
     */
    String typeName="会员接口";

    /**
     * Builds the id/version list sent as the body of a full member sync, and raises the shared
     * MyApp.maxVer member counter to the highest local version as a side effect. Example: with
     * local versions 3, 7 and 5 and a counter at 4, the counter ends at 7.
     */
    private List<VerRquest> getArrayJson() {
        List<VerRquest> verRquestList = new ArrayList<>();
        List<Mb_Member> mb_memberList;
        // Reads every member from the local database, not from the server, so the request tells
        // the server what the device already holds.
        mb_memberList = new MbMemberService().getMemberAllWithDb();
        for (Mb_Member member : mb_memberList
                ) {
            VerRquest tmpSysUserRq = new VerRquest();
            tmpSysUserRq.setId(member.getId());
            tmpSysUserRq.setVer(member.getVer());
            // The counter is only raised, never lowered, so a version already above every local
            // row is kept.
            if (MyApp.maxVer.getMember() < member.getVer()) {
                MyApp.maxVer.setMember(member.getVer());
            }

            verRquestList.add(tmpSysUserRq);
        }
        return verRquestList;
    }

    /**
     * Returns one page of members, first pulling member updates from the server when the DAO
     * reports pending work; otherwise it answers from the local table alone.
     */
    public List<Mb_Member> refreshMember(PageEntity pageEntity) {
        // When needPost2Server is false no network call is made and the else branch reads the
        // requested page straight from the database.
        if (Mb_MemberDao.getInstance().needPost2Server()) {
            try {
                // The signature is computed over the URL including the timestamp, so sig has to be
                // appended after signing and not before.
                String ts = RequestCommon.getTimestamp();
                String url = "http://api.example/api/getMember?appkey=YOUR_APP_KEY&posid=" + PmtService
                        .getInstance().getPOSID() + "&timestamp=" + ts;
                String sign = Sign.getSign(url);
                url = url + "&sig=" + sign;
                RequestParams rp = new RequestParams(url);
                rp.addHeader("Content-Type", "application/json");

                // Building this body also updates MyApp.maxVer through getArrayJson.
                rp.setBodyContent(GsonUtil.GsonString(getArrayJson()));

                String result = x.http().postSync(rp, String.class);
                // An empty response skips all parsing and falls through to the null return below,
                // so the caller gets no page at all.
                if (!result.equals("")) {

                    JSONArray jsonArray = new JSONArray(result);

                    // The Gson date pattern matches the SimpleDateFormat below, so dates rewritten
                    // as text in that pattern can be parsed back by Gson.
                    Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        try {
                            // The server sends birthday as epoch milliseconds; it is rewritten as
                            // a formatted string before Gson parsing. If the field is missing or
                            // not numeric, getLong throws JSONException, which is ignored and the
                            // field is left as it came.
                            long longBirthday = jsonObject.getLong("birthday");
                            String birthaday = sdf.format(new Date(longBirthday));
                            jsonObject.put("birthday", birthaday);
                        } catch (JSONException e) {
                        }

                        try {
                            // Same conversion for rectime, with the same silent fallback when the
                            // field is absent or not numeric.
                            long timelong = jsonObject.getLong("rectime");
                            final String rectime = sdf.format(new Date(timelong));
                            jsonObject.put("rectime", rectime);
                        } catch (JSONException e) {
                        }


                        Mb_Member mbMember = tmpGson.fromJson(String.valueOf(jsonObject), new TypeToken<Mb_Member>
                                () {
                        }.getType());
                        // Members are saved one at a time. The page is then re-read from the local
                        // table, so it mixes server updates with rows the server did not send.
                        Mb_MemberDao.getInstance().save(mbMember);
                    }
                    return Mb_MemberDao.getInstance().selectTableAll(pageEntity);
                }
            } catch (EOFException e) {

            } catch (PosIdNullException e) {
                // PosIdNullException and every other Throwable are handled the same way, with a
                // stack trace and a crash record. An EOFException is dropped without any logging.
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,typeName);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,typeName);
            }
            // Reached on an empty response or any caught failure; the local page is not used as a
            // fallback here.
            return  null;
        }else {

            // No pending sync, so the page comes only from the database using the caller's
            // PageEntity.
            return Mb_MemberDao.getInstance().selectTableAll(pageEntity);
        }
    }


    /**
     * 功能: 服务器下载所有的会员信息
     */
    public void downloadMemberData() {


        // Full member download runs only when the sync report flag for members equals 1; any other
        // value makes the method do nothing.
        if (MyApp.perSynReport.getMember() == 1) {

            try {
                String ts = RequestCommon.getTimestamp();
                String url = "http://api.example/api/getMember?appkey=YOUR_APP_KEY&posid=" + PmtService
                        .getInstance().getPOSID() + "&timestamp=" + ts;
                String sign = Sign.getSign(url);
                url = url + "&sig=" + sign;
                // Logs the full signed URL at error level for tracing.
                Log.e("MemberHttp", "URL=" + url);
                RequestParams rp = new RequestParams(url);
                rp.addHeader("Content-Type", "application/json");

                rp.setBodyContent(GsonUtil.GsonString(getArrayJson()));

                String result = x.http().postSync(rp, String.class);
                // The raw response is logged before parsing, so a malformed payload can be seen in
                // the log even when parsing fails.
                Log.e("MemberHttp", "会员信息预下载请求结果:" + result);
                if (!result.equals("")) {

                    JSONArray jsonArray = new JSONArray(result);

                    Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    // Each array element goes through the same birthday and rectime rewriting as
                    // in refreshMember before being turned into a Mb_Member.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        try {
                            long longBirthday = jsonObject.getLong("birthday");
                            String birthaday = sdf.format(new Date(longBirthday));
                            jsonObject.put("birthday", birthaday);
                        } catch (JSONException e) {
                        }

                        try {
                            long timelong = jsonObject.getLong("rectime");
                            final String rectime = sdf.format(new Date(timelong));
                            jsonObject.put("rectime", rectime);
                        } catch (JSONException e) {
                        }


                        Mb_Member mbMember = tmpGson.fromJson(String.valueOf(jsonObject), new TypeToken<Mb_Member>
                                () {
                        }.getType());
                        // Results are only stored; nothing is returned, so callers read the
                        // refreshed members from Mb_MemberDao afterwards.
                        Mb_MemberDao.getInstance().save(mbMember);
                    }
                }
            } catch (EOFException e) {

            } catch (PosIdNullException e) {
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,typeName);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,typeName);
            }

        }


    }

    /**
     * 功能:load:分页查询会员
     *
     * @param pageEntity
     */
    public List<Mb_Member> loadMoreMember(PageEntity pageEntity) {
        // Pure local query by page number with no network access, so it only sees what earlier
        // syncs stored.
        return Mb_MemberDao.getInstance().selectTableByPageNo(pageEntity);
    }

    public void putMember2Db(List<Mb_Member> dataList) {
        // Bulk-saves the given list through the DAO in a single call without contacting the
        // server.
        Mb_MemberDao.getInstance().saveList(dataList);
    }


    /**
     * 功能:根据会员号获取会员信息
     */
    public Mb_Member getMemberInfo(Mb_Member member) {
        // Looks up a member on the server by the code of the given member and stores the answer
        // locally. It returns the parsed member, or null on an empty response or failure.
        try {
            String ts = RequestCommon.getTimestamp();
            String url = "http://api.example/api/getMemberByCode?appkey=YOUR_APP_KEY&posid="
                    + PmtService.getInstance().getPOSID() + "&timestamp=" + ts;
            String sign = Sign.getSign(url);
            url = url + "&sig=" + sign;
            Log.e("MemberHttp", "URL=" + url);
            RequestParams rp = new RequestParams(url);
            rp.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // Only the code of the argument is used; its other fields are ignored and not merged
            // into the result.
            rp.addParameter("code", member.getCode());
            String result = x.http().postSync(rp, String.class);
            if (!result.equals("")) {

                Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                // This endpoint answers with a single object rather than an array, so no loop is
                // needed.
                JSONObject jsonObject = new JSONObject(result);

                try {
                    long longBirthday = jsonObject.getLong("birthday");
                    String birthaday = sdf.format(new Date(longBirthday));
                    jsonObject.put("birthday", birthaday);
                } catch (JSONException e) {
                }

                try {
                    long timelong = jsonObject.getLong("rectime");
                    final String rectime = sdf.format(new Date(timelong));
                    jsonObject.put("rectime", rectime);
                } catch (JSONException e) {
                }
                Mb_Member mbMember = tmpGson.fromJson(String.valueOf(jsonObject), new TypeToken<Mb_Member>
                        () {
                }.getType());
                // The same instance that was saved is returned to the caller.
                Mb_MemberDao.getInstance().save(mbMember);
                return mbMember;

            }
        } catch (EOFException e) {

        } catch (PosIdNullException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        }
        return null;
    }



    /**
     * 功能:根据会员号或手机号获取会员信息
     */
    public Mb_Member getMemberInfoOrPhone(String code) {
        // Looks up a member by a code or phone value. It uses GsonUtil directly, so birthday and
        // rectime are not rewritten from milliseconds as in getMemberInfo.
        try {
            String ts = RequestCommon.getTimestamp();
            String url = "http://api.example/api/getMemberByCodeOrPhone?appkey=YOUR_APP_KEY&posid="
                    + PmtService.getInstance().getPOSID() + "&timestamp=" + ts;
            String sign = Sign.getSign(url);
            url = url + "&sig=" + sign;
            Log.e("MemberHttp", "URL=" + url);
            RequestParams rp = new RequestParams(url);
            rp.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // The form field here is spelled Code with a capital letter, unlike the lower-case
            // code used by the other lookups.
            rp.addParameter("Code", code);
            String result = x.http().postSync(rp, String.class);
            if (!result.equals("")) {
                // The response is parsed twice, so the saved object and the returned object are
                // separate instances with the same content.
                Mb_MemberDao.getInstance().save(GsonUtil.GsonToBean(result, Mb_Member.class));
                return GsonUtil.GsonToBean(result.toString(), Mb_Member.class);
            }
        } catch (EOFException e) {

        } catch (PosIdNullException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        }
        return null;
    }


    /**
     * Uploads a new member as JSON and, when the server accepts it, copies the server-assigned id,
     * code and version into the argument before saving it locally. Returns true only on that
     * accepted path.
     */
    public boolean AddMember(Mb_Member member) {
        try {
            String ts = RequestCommon.getTimestamp();
            String url = "http://api.example/api/addMember?appkey=YOUR_APP_KEY&posid=" + PmtService
                    .getInstance().getPOSID() + "&timestamp=" + ts;
            String sign = Sign.getSign(url);
            url = url + "&sig=" + sign;
            Log.e("MemberHttp", "URL=" + url);
            RequestParams rp = new RequestParams(url);
            rp.addHeader("Content-Type", "application/json");
            rp.setBodyContent(GsonUtil.GsonString(member));
            String result = x.http().postSync(rp, String.class);
            Log.e("MemberHttp", "会员上传返回结果:" + result);
            if (!result.equals("")) {
                AddMemberEntity saveMemberE = GsonUtil.GsonToBean(result.toString(), AddMemberEntity.class);
                // A response whose status is false returns false without touching the local table.
                if (saveMemberE.getStatus()) {

                    // The id is replaced only when the response carries a non-empty value.
                    // Example: "42" becomes 42L. A non-numeric id throws NumberFormatException,
                    // which the Throwable branch turns into false.
                    if (saveMemberE.getId() != null && (!("").equals(saveMemberE.getId()))) {
                        member.setId(Long.parseLong(saveMemberE.getId()));
                    }

                    // The code is always copied from the response, even when it is null.
                    member.setCode(saveMemberE.getCode());

                    // The version follows the same non-empty rule as the id, so an empty version
                    // keeps the member's current value.
                    if (saveMemberE.getVer() != null && (!("").equals(saveMemberE.getVer()))) {
                        member.setVer(Long.parseLong(saveMemberE.getVer()));
                    }

                    // Saving after the merge stores the server id and version locally, and the
                    // refresh event is posted only after that save.
                    Mb_MemberDao.getInstance().save(member);
                    MyEventUtils.getDefault().post(new MemberRefreshListEvent());
                    return true;
                }
            }
        } catch (EOFException e) {

        } catch (PosIdNullException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        }
        return false;
    }


    /**
     * 功能: 升级会员等级
     *
     * @param member
     */
    public CommonRspsParm lVlUpMember(Mb_Member member) {
        // Asks the server to change a member's level, sending the member code, a fixed memberType
        // of 3 and the member's level id as text. The parsed response is returned and the local
        // member row is not changed here.
        try {
            String ts = RequestCommon.getTimestamp();
            String url = "http://api.example/api/goup1?appkey=YOUR_APP_KEY&posid=" + PmtService
                    .getInstance().getPOSID() + "&timestamp=" + ts;
            String sign = Sign.getSign(url);
            url = url + "&sig=" + sign;
            Log.e("MemberHttp", "URL=" + url);
            RequestParams rp = new RequestParams(url);
            rp.addHeader("Content-Type", "application/x-www-form-urlencoded");
            rp.addBodyParameter("code", member.getCode());
            rp.addBodyParameter("memberType", "3");
            rp.addBodyParameter("level", String.valueOf(member.getLevelid()));
            String result = x.http().postSync(rp, String.class);
            if (!result.equals("")) {
                return GsonUtil.GsonToBean(result.toString(), CommonRspsParm.class);
            }
        } catch (EOFException e) {

        } catch (PosIdNullException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        }
        return null;
    }


    /**
     * 功能: 会员充值
     *
     */
    public RechargeEntity rechargeMember(String amount, String code, String marketingId, String type,
                                         String payCode, String memberId, String userId) {
        // Stays null unless the server reports status 1, since it is only loaded to update the
        // local balance.
        Mb_Member member1 = null;
        try {
            String ts = RequestCommon.getTimestamp();
            String url = "http://api.example/api/recharge?appkey=YOUR_APP_KEY&posid=" + PmtService
                    .getInstance().getPOSID() + "&timestamp=" + ts;
            String sign = Sign.getSign(url);
            url = url + "&sig=" + sign;
            Log.e("MemberHttp", "URL=" + url);
            RequestParams rp = new RequestParams(url);
            rp.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // An empty marketingId is sent as "0", so the form field is never blank.
            rp.addBodyParameter("marketingId", marketingId.equals("") ? "0" : marketingId);
            rp.addBodyParameter("amount", amount);
            rp.addBodyParameter("code", code);
            rp.addBodyParameter("type", type);
            rp.addBodyParameter("userId", userId);
            // payCode is added only when supplied; a null value leaves the field out of the form.
            if (payCode != null) {
                rp.addBodyParameter("payCode", payCode);
            }
            String result = x.http().postSync(rp, String.class);
            if (!result.equals("")) {
                RechargeEntity rechargeE = GsonUtil.GsonToBean(result.toString(), RechargeEntity.class);
                // Only status 1 updates the local balance and fires events. Other statuses still
                // return the parsed entity so the caller can read the result.
                if (rechargeE.getStatus() == 1) {
                    //拿到余额
                    String num = rechargeE.getNum();
                    //更新本地会员对象的余额
                    member1 = Mb_MemberDao.getInstance().selectTableById(Long.parseLong(memberId));

                    // The balance is replaced with the server's figure, not added to. Example: num
                    // "150.50" sets the balance to 150.50, and a null num sets it to 0. A memberId
                    // that is not numeric throws and the method returns null.
                    member1.setBalanceToBig(num == null ? new BigDecimal("0") : new BigDecimal(num));
                    Mb_MemberDao.getInstance().save(member1);
                    // 发送消息，会员界面刷新数据
                    MyEventUtils.getDefault().post(new MemberRefreshListEvent());
                    // 发送充值结果消息
                    MyEventUtils.getDefault().post(new MemberRechargeEvent(rechargeE.getNum()));
                }
                // Returned for any parsed status, so callers must check getStatus themselves.
                return rechargeE;
            }
        } catch (EOFException e) {

        } catch (PosIdNullException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        }
        return null;
    }


    /**
     * 功能:获取会员流水表
     *
     * @param userId
     */
    public List<Mb_AmountWater> amountMemberWather(String userId) {
        // Fetches a member's balance history using type 2 with the given value sent as code. Each
        // entry is saved locally and the entries are returned in server order, or null on an empty
        // response or failure.
        try {
            String ts = RequestCommon.getTimestamp();
            String url = "http://api.example/api/getSubMember?appkey=YOUR_APP_KEY&posid=" + PmtService
                    .getInstance().getPOSID() + "&timestamp=" + ts;
            String sign = Sign.getSign(url);
            url = url + "&sig=" + sign;
            Log.e("MemberHttp", "URL=" + url);
            RequestParams rp = new RequestParams(url);
            rp.addHeader("Content-Type", "application/x-www-form-urlencoded");
            rp.addBodyParameter("code", userId);
            rp.addBodyParameter("type", "2");

            String result = x.http().postSync(rp, String.class);

            Log.e("MemberHttp", "获取会员流水表结果=" + result);
            if (!result.equals("")) {
                if (!userId.equals("2")) {

                }


                // The history sits under the waters key of a response object, so a response
                // without that key throws and ends in the null return.
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("waters");

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();


                List<Mb_AmountWater> mb_AmountWaterList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());

                    // Same millisecond-to-text rewriting of rectime as for members, except that a
                    // failure here prints its stack trace instead of being ignored.
                    try {
                        long timelong = jsonObject1.getLong("rectime");
                        final String rectime = sdf.format(new Date(timelong));
                        jsonObject1.put("rectime", rectime);
                    } catch (JSONException e) {
                         e.printStackTrace();
                    }

                    Mb_AmountWater mb_amountWater = tmpGson.fromJson(String.valueOf(jsonObject1), new TypeToken<Mb_AmountWater>
                            () {
                    }.getType());


                    // Each entry is saved or updated individually before being added to the
                    // returned list.
                    MbAmountWaterDao.getInstance().saveOrUpdate(mb_amountWater);
                    mb_AmountWaterList.add(mb_amountWater);
                }

                return mb_AmountWaterList;
            }
        } catch (EOFException e) {

        } catch (PosIdNullException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        }
        return null;
    }


    /**
     * 功能:获取会员卡券表
     *
     * @param userId
     */
    public List<Mb_MemberCoupons> couponMemberWather(String userId) {
        // Fetches a member's coupons with type 3. The result stays null unless the server returns
        // at least one coupon, so an empty coupon list and a failure look the same to the caller.
        List<Mb_MemberCoupons> mb_memberCouponList = null;
        try {
            String ts = RequestCommon.getTimestamp();
            String url = "http://api.example/api/getSubMember?appkey=YOUR_APP_KEY&posid=" + PmtService
                    .getInstance().getPOSID() + "&timestamp=" + ts;
            String sign = Sign.getSign(url);
            url = url + "&sig=" + sign;
            Log.e("MemberHttp", "URL=" + url);
            RequestParams rp = new RequestParams(url);
            rp.addHeader("Content-Type", "application/x-www-form-urlencoded");
            rp.addBodyParameter("code", userId);
            rp.addBodyParameter("type", "3");
            String result = x.http().postSync(rp, String.class);
            Log.e("MemberHttp", "会员卡券下载结果:" + result);
            if (!result.equals("")) {
                Mb_CouponListEntity mb_CouponListE = GsonUtil.GsonToBean(result, Mb_CouponListEntity.class);
                // The coupons from the typed entity are serialized back to JSON so they can be
                // re-read as a list of Mb_MemberCoupons.
                JSONArray jsonArray = new JSONArray(GsonUtil.GsonString(mb_CouponListE.getCoupons()));
                if (jsonArray != null && jsonArray.length() > 0) {
                    // The JSON is parsed twice, so the list saved to the DAO and the list returned
                    // are separate objects with equal contents.
                    Mb_MemberCouponsDao.getInstance().saveOrUpdate(GsonUtil.jsonToArrayList(jsonArray.toString(),
                            Mb_MemberCoupons.class));
                    mb_memberCouponList = GsonUtil.jsonToArrayList(jsonArray.toString(),
                            Mb_MemberCoupons.class);
                }
            }
        } catch (EOFException e) {

        } catch (PosIdNullException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        }
        return mb_memberCouponList;
    }


    /**
     * 功能:解除充值
     *
     * @param waterId
     * @param reason
     * @param personId
     */
    public RechargeEntity unRecharge(Long waterId, String reason, String personId) {
        // Asks the server to reverse a recharge identified by waterId, with a reason and the id of
        // the person doing it. When offline, the request is queued instead and success is
        // reported.
        try {
            String ts = RequestCommon.getTimestamp();
            String url = "http://api.example/api/unRecharge?appkey=YOUR_APP_KEY&posid=" + PmtService
                    .getInstance().getPOSID() + "&timestamp=" + ts;
            String sign = Sign.getSign(url);
            url = url + "&sig=" + sign;
            Log.e("MemberHttp", "URL=" + url);
            RequestParams rp = new RequestParams(url);
            rp.addHeader("Content-Type", "application/x-www-form-urlencoded");
            rp.addBodyParameter("waterId", String.valueOf(waterId));
            rp.addBodyParameter("reason", reason);
            rp.addBodyParameter("personId", personId);


            // With no network the form parameters are stored as JSON in OfflineDao under the
            // unRecharge key together with the endpoint, and no request is sent.
            if (!NetWorkUtils.getInstance().checkNetworkState()) {
                //没网络
                OfflineDao.getInstance().saveOrUpdate(OfflineDao.getInstance().buildEntity(GsonUtil.GsonString
                        (rp.getStringParams()), "unRecharge", "http://api.example/api/unRecharge"));
                RechargeEntity rechargeEntity = new RechargeEntity();
                // The local result carries status 1, so a caller cannot tell a queued reversal
                // from a server-confirmed one by status alone.
                rechargeEntity.setStatus(1);
                return rechargeEntity;
            }


            // This method has no separate EOFException catch, so that exception reaches the
            // Throwable branch and is logged.
            String result = x.http().postSync(rp, String.class);
            if (!result.equals("")) {
                RechargeEntity rechargeE = GsonUtil.GsonToBean(result.toString(), RechargeEntity.class);

                // The server entity is returned as is; no local balance or history is updated
                // here.
                return rechargeE;
            }
        } catch (PosIdNullException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        }
        return null;

    }

    /**
     * 获取会员流水表
     *
     * @param userId
     * @param type
     */
    public List<Mb_AmountWater> getSubMember(String userId, int type) {
        // General form of the history fetch where the caller picks the type. It returns null
        // unless the server sends at least one entry.
        List<Mb_AmountWater> mb_amountWatersList = null;

        try {
            String ts = RequestCommon.getTimestamp();
            String url = "http://api.example/api/getSubMember?appkey=YOUR_APP_KEY&posid=" + PmtService
                    .getInstance().getPOSID() + "&timestamp=" + ts;
            String sign = Sign.getSign(url);
            url = url + "&sig=" + sign;
            Log.e("MemberHttp", "URL=" + url);
            RequestParams rp = new RequestParams(url);
            rp.addHeader("Content-Type", "application/x-www-form-urlencoded");
            rp.addBodyParameter("code", userId);
            rp.addBodyParameter("type", String.valueOf(type));
            String result = x.http().postSync(rp, String.class);


            if (!result.equals("")) {
                // Parsed through Mb_WaterListEntity and re-serialized, so rectime is not converted
                // from milliseconds as it is in amountMemberWather.
                Mb_WaterListEntity mb_waterListE = GsonUtil.GsonToBean(result, Mb_WaterListEntity.class);
                JSONArray jsonArray = new JSONArray(GsonUtil.GsonString(mb_waterListE.getWaters()));
                if (jsonArray != null && jsonArray.length() > 0) {
                    // As with coupons, the saved list and the returned list come from two separate
                    // parses of the same JSON.
                    MbAmountWaterDao.getInstance().saveOrUpdate(GsonUtil.jsonToArrayList(jsonArray.toString(),
                            Mb_AmountWater.class));
                    mb_amountWatersList = GsonUtil.jsonToArrayList(jsonArray.toString(),
                            Mb_AmountWater.class);
                }
            }
        } catch (EOFException e) {

        } catch (PosIdNullException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        }
        return mb_amountWatersList;
    }


    /**
     * 功能: 会员余额支付修改密码
     *
     * @param member
     * @param oldPwd
     * @param newPwd
     */
    public CommonRspsParm resetPassWord(Mb_Member member, String oldPwd, String newPwd) {

        // Changes a member's payment password. Online, the server decides and the local member is
        // updated on status 1. Offline, the old password is checked against the local copy and the
        // change is queued and applied locally.
        try {
            String ts = RequestCommon.getTimestamp();
            String url = "http://api.example/api/changePayPassword?appkey=YOUR_APP_KEY&posid="
                    + PmtService.getInstance().getPOSID() + "&timestamp=" + ts;
            String sign = Sign.getSign(url);
            url = url + "&sig=" + sign;
            Log.e("MemberHttp", "URL=" + url);
            RequestParams rp = new RequestParams(url);
            rp.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // Both passwords go through RequestCommon.descryptEx before sending, and the offline
            // path compares and stores the same transformed values.
            rp.addBodyParameter("oldPwd", RequestCommon.descryptEx(oldPwd));
            rp.addBodyParameter("newPwd", RequestCommon.descryptEx(newPwd));
            rp.addBodyParameter("code", member.getCode());

            // Connectivity is checked after the form is built, because the offline path stores
            // these same form parameters.
            if (!NetWorkUtils.getInstance().checkNetworkState()) {//没网络


                CommonRspsParm parm = new CommonRspsParm();
                // Offline acceptance depends only on the old password matching the member's stored
                // payment password.
                if (RequestCommon.descryptEx(oldPwd).equals(member.getPaypassword())) {
                    OfflineDao.getInstance().saveOrUpdate(OfflineDao.getInstance().buildEntity(GsonUtil.GsonString
                            (rp.getStringParams()), "resetPassWord", "http://api.example/api/changePayPassword"));
                    parm.setStatus(1);
                    member.setPaypassword(RequestCommon.descryptEx(newPwd));
                    Mb_MemberDao.getInstance().save(member);
                    MyEventUtils.getDefault().post(new MemberRefreshListEvent());
                } else {
                    // On a mismatch only the info text is set from resources; status keeps
                    // whatever default CommonRspsParm has, and nothing is queued or saved.
                    parm.setInfo(MyApp.context.getString(R.string.paypassword_error));
                }
                return parm;
            }

            String result = x.http().postSync(rp, String.class);

            if (!result.equals("")) {

                CommonRspsParm commonRspsParm = GsonUtil.GsonToBean(result.toString(), CommonRspsParm.class);
                // On server success the new password and the server's version are both written
                // back, so the local row matches the server's version.
                if (commonRspsParm.getStatus() == 1) {
                    member.setPaypassword(RequestCommon.descryptEx(newPwd));
                    member.setVer(commonRspsParm.getVer());
                    Mb_MemberDao.getInstance().save(member);
                    MyEventUtils.getDefault().post(new MemberRefreshListEvent());
                }

                return commonRspsParm;
            }
        } catch (PosIdNullException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        }
        return null;
    }

    /**
     * 功能: 服务器下载所有的会员等级信息
     */
    public void getMemberLevel() {
        // Level download runs only when the member-level sync flag equals 1.
        if (MyApp.perSynReport.getMemberLevel()==1) {
            try {
                // This inner try catches only EOFException; every other exception reaches the
                // outer catch branches and is logged.
                try {
                    String ts = RequestCommon.getTimestamp();
                    String url = "http://api.example/api/getMemberLevel?appkey=YOUR_APP_KEY&posid=" + PmtService
                            .getInstance().getPOSID() + "&timestamp=" + ts;
                    String sign = Sign.getSign(url);
                    url = url + "&sig=" + sign;
                    Log.e("MemberHttp", "URL=" + url);

                    RequestParams rp = new RequestParams(url);
                    rp.addHeader("Content-Type", "application/json");


                    List<VerRquest> verRquestList = new ArrayList<>();
                    List<Mb_MemberLevel> memberLevelList;
                    memberLevelList = Mb_MemberLevelDao.getInstance().selectTableAll();
                    // A null or empty local level table sends an empty array as the body.
                    if (memberLevelList != null && memberLevelList.size() > 0) {
                        for (Mb_MemberLevel member : memberLevelList) {
                            VerRquest tmpSysUserRq = new VerRquest();
                            tmpSysUserRq.setId(member.getId());

                            // Level versions are stored as strings and parsed here. A non-numeric
                            // version throws NumberFormatException before the request is sent, and
                            // the outer Throwable branch logs it.
                            tmpSysUserRq.setVer(Long.parseLong(member.getVer()));

                            verRquestList.add(tmpSysUserRq);
                        }
                    }

                    rp.setBodyContent(GsonUtil.GsonString(verRquestList));


                    String result = x.http().postSync(rp, String.class);
                    if (!result.equals("")) {
                        JSONArray jsonArray = new JSONArray(result);
                        // An empty array saves nothing and leaves the existing levels untouched;
                        // otherwise all returned levels are saved in one call.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Mb_MemberLevelDao.getInstance().saveList(GsonUtil.jsonToArrayList(jsonArray.toString(),
                                    Mb_MemberLevel.class));
                        }
                    }
                } catch (EOFException e) {

                }

            } catch (PosIdNullException e) {
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,typeName);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,typeName);
            }
        }
    }

}
