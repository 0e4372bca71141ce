/*
 * Holds the schema migration steps that dbVersionControll calls in ascending order, one method per
 * version step. Each step adds columns to existing entity tables, except the last, which drops a
 * table. Columns go through addColumn, which prints and swallows any DbException, so one failed
 * column never stops the rest of a step or the later steps. The steps change only the schema and
 * write no data into existing rows. Some steps add a column that an earlier step already added,
 * and upgradeToVersion3 reruns upgradeToVersion2. Any DbException from such a repeated add is
 * printed and passed over.
 */
package com.selrenia.domain.common;

import com.selrenia.domain.entity.Rp_DayReport;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_DishesReplace;
import com.selrenia.domain.entity.bs.Bs_Store;
import com.selrenia.domain.entity.bs.Bs_StoreCls;
import com.selrenia.domain.entity.bs.Bs_StorePara;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.entity.bs.Bs_Term;
import com.selrenia.domain.entity.log.LogInfo;
import com.selrenia.domain.entity.mb.Mb_AmountWater;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderBenefit;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderPackage;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 数据库升级
 */
public class DbUpgrade {

    /**
     * 添加列
     */
    private void addColumn(DbManager db, Class entityType, String column) {
        // Catching here keeps a failure on one column local to this call, and the caller gets no
        // signal that it happened.
        try {
            db.addColumn(entityType, column);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 1升级到2
     */
    public void upgradeToVersion2(DbManager db) {
        // Step 2 touches only Mb_AmountWater and adds eight columns.
        addColumn(db, Mb_AmountWater.class, "ordercode");
        addColumn(db, Mb_AmountWater.class, "poscode");
        addColumn(db, Mb_AmountWater.class, "paycode");
        addColumn(db, Mb_AmountWater.class, "amountarea");
        addColumn(db, Mb_AmountWater.class, "memberamount");
        addColumn(db, Mb_AmountWater.class, "alitype");
        addColumn(db, Mb_AmountWater.class, "wxtype");
        addColumn(db, Mb_AmountWater.class, "bankamount");
    }

    /**
     * 2升级到3
     */
    public void upgradeToVersion3(DbManager db) {
        // Runs all of step 2 again before adding this step's own columns. Through
        // dbVersionControll, a database at version 1 has already run case 1, so those eight adds
        // repeat, and any DbException they raise is printed by addColumn.
        upgradeToVersion2(db);
        addColumn(db, Bs_Dishes.class, "labelremark");
        addColumn(db, St_OrderDishes.class, "labelremark");
        addColumn(db, St_OrderPackage.class, "labelremark");
        addColumn(db, Bs_DishesReplace.class, "grouplevel");
        addColumn(db, Bs_DishesReplace.class, "subcode");
        addColumn(db, St_Order.class, "withtable");
    }

    /**
     * 3升级到4
     */
    public void upgradeToVersion4(DbManager db) {
        // closetime is added to Rp_DayReport again in upgradeToVersion21, so a database coming
        // from version 3 or earlier reaches it twice.
        addColumn(db, Rp_DayReport.class, "closetime");
        addColumn(db, St_Order.class, "customer");
    }

    /**
     * 4升级到5
     */
    public void upgradeToVersion5(DbManager db) {
        // Step 5 adds nine St_Order columns, one Bs_Dishes column, two Bs_Store columns and then
        // ten more Bs_Dishes columns.
        addColumn(db, St_Order.class, "income");//商家收入
        addColumn(db, St_Order.class, "longlati");//用户经纬度
        addColumn(db, St_Order.class, "outsidebenefit");//外卖平台优惠
        addColumn(db, St_Order.class, "exceptionstate");//异常状态（0=未对单，1=忘记打包 2=退单）
        addColumn(db, St_Order.class, "gifts");//赠品
        addColumn(db, St_Order.class, "invoicetitle");//发票抬头
        addColumn(db, St_Order.class, "invoicepayerid");//发票税号 如果是票据就为发票税号
        addColumn(db, St_Order.class, "applystate");//是否已经退单 0 未申请 1已退单 2部分申请退单
        addColumn(db, St_Order.class, "outsidefee");//外卖费
        addColumn(db, Bs_Dishes.class, "isdelete");//是否已删除
        //外卖
        addColumn(db, Bs_Store.class, "takeoutstorename");//门店名称
        addColumn(db, Bs_Store.class, "takeoutkey");//门店KEY
        addColumn(db, Bs_Dishes.class, "takeoutattributestr");//配料
        addColumn(db, Bs_Dishes.class, "elmstate");//饿了么上下架 0下架 1上架
        addColumn(db, Bs_Dishes.class, "elmprice");//饿了么价格
        addColumn(db, Bs_Dishes.class, "elmmeelfee");//饿了么餐盒费
        addColumn(db, Bs_Dishes.class, "tuanstate");//团购上下架 0下架 1上架
        addColumn(db, Bs_Dishes.class, "tuanprice");//团购价格
        addColumn(db, Bs_Dishes.class, "tuanmeelfee");//团购餐盒费
        addColumn(db, Bs_Dishes.class, "bdstate");//百度上下架 0下架 1上架
        addColumn(db, Bs_Dishes.class, "bdprice");//百度价格
        addColumn(db, Bs_Dishes.class, "bdmeelfee");//百度餐盒费
    }

    /**
     * 5升级到6
     */
    public void upgradeToVersion6(DbManager db) {
        // Step 6 adds a single Bs_StorePara column.
        addColumn(db, Bs_StorePara.class, "zerotype");//抹零类型 1=四舍五入 2=舍去小数
    }

    /**
     * 6升级到7
     */
    public void upgradeToVersion7(DbManager db) {
        // Step 7 adds one column each to St_OrderPackage and St_Order, then twelve Bs_Dishes
        // columns in three groups of four by prefix: elm, tuan and bd.
        addColumn(db, St_OrderPackage.class, "fromid");
        addColumn(db, St_Order.class, "waiter");//服务员
        //外卖
        addColumn(db, Bs_Dishes.class, "elmmellcount");//饿了么销量
        addColumn(db, Bs_Dishes.class, "elmbind");//饿了么绑定商品数
        addColumn(db, Bs_Dishes.class, "elmused");//饿了么库存是否开启 0关闭 1开启
        addColumn(db, Bs_Dishes.class, "elmstock");//饿了么库存 number
        addColumn(db, Bs_Dishes.class, "tuanmellcount");//团购销量
        addColumn(db, Bs_Dishes.class, "tuanbind");//团购绑定商品数
        addColumn(db, Bs_Dishes.class, "tuanused");//团购库存是否开启 0关闭 1开启
        addColumn(db, Bs_Dishes.class, "tuanstock");//团购库存 number
        addColumn(db, Bs_Dishes.class, "bdmeelcount");//百度
        addColumn(db, Bs_Dishes.class, "bdbind");
        addColumn(db, Bs_Dishes.class, "bdused");
        addColumn(db, Bs_Dishes.class, "bdstock");
    }

    /**
     * 7升级到8
     */
    public void upgradeToVersion8(DbManager db) {
        // Mb_AmountWater gains ver here, and Rp_DayReport gains a column of the same name in step
        // 21.
        addColumn(db, Mb_AmountWater.class, "ver");
    }

    /**
     * 8升级到9
     */
    public void upgradeToVersion9(DbManager db) {
        // Step 9 adds two columns each to Bs_Dishes and Bs_Term.
        addColumn(db, Bs_Dishes.class, "estdefault");//kot估清单品类型 默认只估清单品
        addColumn(db, Bs_Dishes.class, "estnum");//kot估清单品数量
        addColumn(db, Bs_Term.class, "dishmodel");//0=所有 1=包含 2=不包含
        addColumn(db, Bs_Term.class, "clsids");//(1,2,3,4) 根据dishmodel 进行包含和不包含
    }

    /**
     * 9升级到10
     */
    public void upgradeToVersion10(DbManager db) {
        // Step 10 adds nine St_Order columns followed by three St_OrderDishes columns.
        addColumn(db, St_Order.class, "alldiscount");
        addColumn(db, St_Order.class, "allremoveprice");
        addColumn(db, St_Order.class, "alldiscountamount");
        addColumn(db, St_Order.class, "mulremoveprice");
        addColumn(db, St_Order.class, "muldiscount");
        addColumn(db, St_Order.class, "covercharge");
        addColumn(db, St_Order.class, "extracharge");
        addColumn(db, St_Order.class, "extrachargejson");
        addColumn(db, St_Order.class, "seatfee");
        addColumn(db, St_OrderDishes.class, "removeprice");
        addColumn(db, St_OrderDishes.class, "discount");
        addColumn(db, St_OrderDishes.class, "sendtype");
    }

    /**
     * 10升级到11
     */
    public void upgradeToVersion11(DbManager db) {
        // Step 11 adds four Bs_StorePara columns, one Bs_Term column and one Bs_Table column.
        addColumn(db, Bs_StorePara.class, "wxmchidn");//新微信商户号
        addColumn(db, Bs_StorePara.class, "wxkeyn");//新微信key
        addColumn(db, Bs_StorePara.class, "alimchidn");//新支付宝商户
        addColumn(db, Bs_StorePara.class, "alikeyn");//新支付宝key
        addColumn(db, Bs_Term.class, "nldeviceid");//养老刷脸deviceid
        addColumn(db, Bs_Table.class, "index");//桌台位置
    }

    /**
     * 11升级到12
     */
    public void upgradeToVersion12(DbManager db) {
        // areaid is spread over three steps: the three order tables here, Bs_Store and Bs_StoreCls
        // in step 13, and Rp_DayReport in step 21.
        addColumn(db, St_Order.class, "areaid");
        addColumn(db, St_OrderDishes.class, "areaid");
        addColumn(db, St_OrderBenefit.class, "areaid");
    }

    /**
     * 12升级到13
     */
    public void upgradeToVersion13(DbManager db) {
        addColumn(db, Bs_Store.class, "areaid");
        addColumn(db, Bs_StoreCls.class, "areaid");
    }

    /**
     * 13升级到14
     */
    public void upgradeToVersion14(DbManager db) {
        // Column names are passed as literal strings, so serailnumber is added under exactly that
        // spelling.
        addColumn(db, St_Order.class, "serailnumber");
    }

    /**
     * 14升级到15
     */
    public void upgradeToVersion15(DbManager db) {
        // Step 15 adds seven Bs_Dishes columns and one Bs_Store column.
        addColumn(db, Bs_Dishes.class, "addtype");//加料品类型 0=数量 1=数量+1
        addColumn(db, Bs_Dishes.class, "spdefaultpractice");//默认做法
        addColumn(db, Bs_Dishes.class, "takeoutpracticestr");//外卖做法
        addColumn(db, Bs_Dishes.class, "takeouttastestr");//外卖口味
        addColumn(db, Bs_Dishes.class, "ticketproductid");//来客产品id
        addColumn(db, Bs_Dishes.class, "ticketid");//来客id
        addColumn(db, Bs_Dishes.class, "ticketpriceid");//来客priceid
        addColumn(db, Bs_Store.class, "ticketstoreid");//来客门店id
    }

    /**
     * 15升级到16
     */
    public void upgradeToVersion16(DbManager db) {
        // Steps 16 to 18 are small: spcanrefund on St_OrderDishes here, then personid and
        // starttime on Bs_Table, then indexno on Bs_Table.
        addColumn(db, St_OrderDishes.class, "spcanrefund");//可退数量
    }

    /**
     * 16升级到17
     */
    public void upgradeToVersion17(DbManager db) {
        addColumn(db, Bs_Table.class, "personid");
        addColumn(db, Bs_Table.class, "starttime");
    }

    /**
     * 17升级到18
     */
    public void upgradeToVersion18(DbManager db) {
        addColumn(db, Bs_Table.class, "indexno");
    }

    /**
     * 18升级到19
     */
    public void upgradeToVersion19(DbManager db) {
        // spretreat is added to St_Order here and again in step 22.
        addColumn(db, St_Order.class, "spretreat");
    }

    /**
     * 19升级到20
     */
    public void upgradeToVersion20(DbManager db) {
        // wmsendfee is added here and again in step 22, while wmincome is added only here.
        addColumn(db, St_Order.class, "wmincome");
        addColumn(db, St_Order.class, "wmsendfee");
    }

    /**
     * 20升级到21
     */
    public void upgradeToVersion21(DbManager db) {
        // Step 21 adds twelve Rp_DayReport columns, among them closetime, already added in step 4.
        addColumn(db, Rp_DayReport.class, "id");
        addColumn(db, Rp_DayReport.class, "token");
        addColumn(db, Rp_DayReport.class, "areaid");
        addColumn(db, Rp_DayReport.class, "reportdate");
        addColumn(db, Rp_DayReport.class, "state");
        addColumn(db, Rp_DayReport.class, "spclose");
        addColumn(db, Rp_DayReport.class, "oprperson");
        addColumn(db, Rp_DayReport.class, "oprtime");
        addColumn(db, Rp_DayReport.class, "oprname");
        addColumn(db, Rp_DayReport.class, "remark");
        addColumn(db, Rp_DayReport.class, "ver");
        addColumn(db, Rp_DayReport.class, "closetime");

    }

    /**
     * 21升级到22
     */
    public void upgradeToVersion22(DbManager db) {
        // Step 22 is the largest: thirty-seven St_Order columns followed by nine St_OrderDishes
        // columns.
        addColumn(db, St_Order.class, "meelfee");
        addColumn(db, St_Order.class, "commitamount");
        // Repeats the add from step 20.
        addColumn(db, St_Order.class, "wmsendfee");
        addColumn(db, St_Order.class, "orderjson");//订单json串
        addColumn(db, St_Order.class, "spperfect");
        addColumn(db, St_Order.class, "spcontinue");
        addColumn(db, St_Order.class, "zerotype");
        addColumn(db, St_Order.class, "posid");
        addColumn(db, St_Order.class, "fullprice");
        addColumn(db, St_Order.class, "payperson");
        addColumn(db, St_Order.class, "posperson");
        addColumn(db, St_Order.class, "posindex");
        addColumn(db, St_Order.class, "date");
        addColumn(db, St_Order.class, "bestamount");
        addColumn(db, St_Order.class, "besttype");
        addColumn(db, St_Order.class, "hoid");
        addColumn(db, St_Order.class, "bestqramount");
        addColumn(db, St_Order.class, "benift2amount");
        addColumn(db, St_Order.class, "serviceamount");
        addColumn(db, St_Order.class, "isbook");//是否是预约单
        addColumn(db, St_Order.class, "takeoutstate");
        addColumn(db, St_Order.class, "remindercount");//外卖提醒发送次数
        addColumn(db, St_Order.class, "reminderreplay");//外卖提醒回复
        addColumn(db, St_Order.class, "refundprice");//当前微信可退金额
        addColumn(db, St_Order.class, "refundtype");//当前微信退款方式
        addColumn(db, St_Order.class, "refundstate");
        addColumn(db, St_Order.class, "refundexpirestime");
        addColumn(db, St_Order.class, "ticketjson");//来客信息json
        addColumn(db, St_Order.class, "ticketcode");
        addColumn(db, St_Order.class, "ticketcardno");
        addColumn(db, St_Order.class, "ticketcardamount");
        addColumn(db, St_Order.class, "oprstate");
        addColumn(db, St_Order.class, "isSup");
        addColumn(db, St_Order.class, "dispatchstatus");
        // Repeats the add from step 19.
        addColumn(db, St_Order.class, "spretreat");
        addColumn(db, St_Order.class, "otheramount");//抵扣金额
        addColumn(db, St_Order.class, "boxamount");
        addColumn(db, St_OrderDishes.class, "spadd");//是否加料品
        addColumn(db, St_OrderDishes.class, "splabel");//套餐扎标 0=标配 1=必选 2=自选 3=可选
        addColumn(db, St_OrderDishes.class, "exceptionname");//异常原因
        addColumn(db, St_OrderDishes.class, "propertyprice2");//做法单价
        addColumn(db, St_OrderDishes.class, "laststate");//最后状态
        addColumn(db, St_OrderDishes.class, "groupno");//分组编号
        addColumn(db, St_OrderDishes.class, "groupname");//分组名称
        addColumn(db, St_OrderDishes.class, "exceptionattr");//异常属性
        addColumn(db, St_OrderDishes.class, "exceptionid");
    }

    /**
     * 版本22升级到23
     */
    public void upgradeToVersion23(DbManager db) {
        // Steps 23 and 24 each add a single column, to St_Order here and to St_OrderDishes next.
        addColumn(db, St_Order.class, "meeltype");
    }

    /**
     * 版本23升级到24
     */
    public void upgradeToVersion24(DbManager dbManager) {
        addColumn(dbManager, St_OrderDishes.class, "odcode");
    }

    /**
     * 版本24升级到25
     */
    public void upgradeToVersion25(DbManager dbManager) {
        try {
            // Unlike the other steps, this one drops the LogInfo table instead of adding columns.
            // It calls DbManager directly rather than through addColumn, so it needs its own
            // catch.
            dbManager.dropTable(LogInfo.class);
        } catch (DbException e) {
            // A failed drop is only printed, and the step returns normally either way.
            e.printStackTrace();
        }
    }
}
