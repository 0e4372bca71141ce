/*
 * Builds a fixed, in-memory set of Sys_Printer records and exposes them as one list. Each record
 * pairs a numeric id, an ON/OFF state, a type constant and a print template string. The
 * constructor fills the list through initData, and getPrinterList hands that same list to callers.
 * Templates mix literal label text, labels fetched from Android string resources via
 * MyApp.context, brace placeholders such as {单号}, and a {for} marker on the line that carries
 * per-item fields. Labels are read during construction, so MyApp.context must already be usable
 * before any PrintData is created; otherwise getString is called on null and construction throws a
 * NullPointerException.
 */
package com.selrenia.domain.data;

import com.selrenia.domain.entity.sys.Sys_Printer;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state other than printerList. Each instance builds its own Sys_Printer objects, so two
 * PrintData instances do not share records.
 */
public class PrintData {

    /**
     * Construction does more than allocate: it builds the whole template set, with one
     * string-resource lookup per localized label. Creating a new instance for every lookup repeats
     * all of that work.
     */
    public PrintData() {
        initData();
    }

    /**
     * Java runs instance field initializers before the constructor body, so this list exists
     * before initData appends to it, even though it is declared below the constructor. It is
     * package-private, so other classes in com.selrenia.domain.data can read or reassign it
     * directly. After construction it holds sixteen entries in insertion order, not sorted by id.
     */
    List<Sys_Printer> printerList = new ArrayList<>();

    /**
     * Returns the very list that initData filled, not a copy. Adding, removing or editing an
     * element through the result changes what every later caller of this instance sees.
     */
    public List<Sys_Printer> getPrinterList() {
        return printerList;
    }

    /**
     * Every block follows the same steps: create a record, set its id, state, type and template,
     * then append it. Nothing stops a second call, and that would append another sixteen records
     * with repeated ids.
     */
    void initData() {
        // Ids 1 and 2 are set OFF and use labels written as literal Chinese text. Ids 4 and 5
        // cover the same PRE_SETTLEMENT and CHECKOUT types with ON state and resource-based
        // labels. A lookup by type alone therefore finds two records for each of these two types.
        Sys_Printer sys_printer1 = new Sys_Printer();
        sys_printer1.setId(1l);
        sys_printer1.setState(Sys_Printer.State.OFF.state);
        sys_printer1.setType(Sys_Printer.Type.PRE_SETTLEMENT.type);
        // Each template line is wrapped in an <s:...> tag carrying a digit or n, and fields sit in
        // braces. The line containing {for} holds the item fields 名称, 数量 and 单价, while 合计 and 餐盒费
        // each appear once in the text. One label, pt_boxamount, still comes from resources, so
        // even this OFF record needs MyApp.context.
        sys_printer1.setStr("<s:1>{单据类型} {桌位号}</s>\n" +
                "<s:n></s>\n" +
                "<s:4>单号：{单号}</s>\n" +
                "<s:4>服务员：{服务员}  就餐人数：{就餐人数}人</s>\n" +
                "<s:4>开台时间:{时间}</s>\n" +
                "<s:4>--------------------------------</s>\n" +
                "<s:4>名称     数量      单价</s>\n" +
                "<s:4>--------------------------------</s>\n" +
                "<s:4>{for}{名称}     {数量}        {单价}</s>\n" +
                "<s:n>\n" +
                "<s:4>--------------------------------</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.pt_boxamount) +"：{餐盒费}</s>\n" +
                "<s:4>合计：{合计}</s>");
        // Being added first puts this record at index 0 of the returned list.
        printerList.add(sys_printer1);
		
		// The checkout version repeats the pre-settlement header and item section, then adds lines
		// for 合计, 餐盒费, 优惠, 抹零 and 找零. Every label here is literal text, with no resource lookups.
		Sys_Printer sys_printer2 = new Sys_Printer();
        sys_printer2.setId(2l);
        sys_printer2.setState(Sys_Printer.State.OFF.state);
        sys_printer2.setType(Sys_Printer.Type.CHECKOUT.type);
        sys_printer2.setStr("<s:1>{单据类型} {桌位号}</s>\n" +
                "<s:n></s>\n" +
                "<s:4>单号：{单号}</s>\n" +
                "<s:4>服务员：{服务员}  就餐人数：{就餐人数}人</s>\n" +
                "<s:4>开台时间:{时间}</s>\n" +
                "<s:4>--------------------------------</s>\n" +
                "<s:4>名称     数量      单价</s>\n" +
                "<s:4>--------------------------------</s>\n" +
                "<s:4>{for}{名称}     {数量}        {单价}</s>\n" +
                "<s:n>\n" +
                "<s:4>--------------------------------</s>\n" +
                "<s:4>合计:{合计}</s>\n" +
                "<s:4>餐盒费：{餐盒费}</s>\n" +
                "<s:4>优惠:{优惠}</s>\n" +
                "<s:4>抹零:{抹零}</s>\n" +
                "<s:4>找零:{找零}</s>\n");
        printerList.add(sys_printer2);
		
		// No record has id 3; ids jump from 2 to 4, so an id cannot be used as a list index. For
		// example, id 4 sits at index 2.
		Sys_Printer sys_printer4 = new Sys_Printer();
        sys_printer4.setId(4l);
        sys_printer4.setState(Sys_Printer.State.ON.state);
        sys_printer4.setType(Sys_Printer.Type.PRE_SETTLEMENT.type);
        // Unlike id 1, every label here comes from getString, so the wording follows the resources
        // current when this object was built. A later locale change does not alter these already
        // concatenated strings; only a new PrintData picks it up. This template also adds 就餐方式 and
        // 备注 fields and uses <s:3> rather than <s:4> on most lines.
        sys_printer4.setStr("<s:1>{单据类型}</s>\n" +
                "<s:n></s>\n" +
                "<s:1>"+ MyApp.context.getString(R.string.table) +":{桌位号}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_order_code) +":{单号}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_number_of_diners) +"：{就餐人数}人</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_eating_type) +":{就餐方式} </s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_time) +":{时间}</s>\n" +
                "<s:4>---------------------------</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_name) +"     "+ MyApp.context.getString(R.string.pt_num) +"      "+ MyApp.context.getString(R.string.pt_price) +"</s>\n" +
                "<s:4>---------------------------</s>\n" +
                "<s:3>{for}{名称}     {数量}        {单价}</s>\n" +
                "<s:n>\n" +
                "<s:4>---------------------------</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_boxamount) +"：{餐盒费}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_total) +":{合计}</s>\n"+
                "<s:2>"+ MyApp.context.getString(R.string.remark) +":{备注}</s>\n");
        printerList.add(sys_printer4);
		
		// This is the resource-label version of the checkout slip. Compared with id 2, it adds
		// 就餐方式 and a 备注 line and takes the 抹零 and 找零 labels from the zero and pt_change resources.
		Sys_Printer sys_printer5 = new Sys_Printer();
        sys_printer5.setId(5l);
        sys_printer5.setState(Sys_Printer.State.ON.state);
        sys_printer5.setType(Sys_Printer.Type.CHECKOUT.type);
        sys_printer5.setStr("<s:1>{单据类型}</s>\n" +
                "<s:n></s>\n" +
                "<s:1>"+ MyApp.context.getString(R.string.table) +":{桌位号}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_order_code) +":{单号}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_number_of_diners) +"：{就餐人数}人</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_eating_type) +":{就餐方式} </s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_time) +":{时间}</s>\n" +
                "<s:4>---------------------------</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_name) +"     "+ MyApp.context.getString(R.string.pt_num) +"      "+ MyApp.context.getString(R.string.pt_price) +"</s>\n" +
                "<s:4>---------------------------</s>\n" +
                "<s:3>{for}{名称}     {数量}        {单价}</s>\n" +
                "<s:n>\n" +
                "<s:4>---------------------------</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_total) +":{合计}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_boxamount) +"：{餐盒费}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_discount) +":{优惠}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.zero) +":{抹零}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_change) +":{找零}</s>\n"+
                "<s:2>"+ MyApp.context.getString(R.string.remark) +":{备注}</s>\n");
        printerList.add(sys_printer5);
		
		Sys_Printer sys_printer201 = new Sys_Printer(); //外卖
        // Id 201 is appended between ids 5 and 6, so list order does not follow numeric id order.
        sys_printer201.setId(201l);
        sys_printer201.setState(Sys_Printer.State.ON.state);
        sys_printer201.setType(Sys_Printer.Type.WM_CHECKOUT.type);
        // This template has no table line; it opens with 来源 and 操作人 instead. Its totals block adds
        // 应收 and 收款, followed by 顾客, 联系电话, 送餐时间 and 地址 lines.
        sys_printer201.setStr("<s:1>{单据类型}</s>\n" +
                "<s:n></s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_document_source) +":{来源} </s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_order_code) +":{单号}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_operator) +":{操作人}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_number_of_diners) +"：{就餐人数}人</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_time) +":{时间}</s>\n" +
                "<s:4>---------------------------</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_name) +"     "+ MyApp.context.getString(R.string.pt_num) +"      "+ MyApp.context.getString(R.string.pt_price) +"</s>\n" +
                "<s:4>---------------------------</s>\n" +
                "<s:3>{for}{名称}     {数量}        {单价}</s>\n" +
                "<s:n>\n" +
                "<s:4>---------------------------</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_total) +":{合计}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_boxamount) +"：{餐盒费}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_discount) +":{优惠}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_receivable) +":{应收}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.zero) +":{抹零}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_money) +":{收款}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_change) +":{找零}</s>\n"+
                "<s:4>"+ MyApp.context.getString(R.string.pt_customer) +":{顾客}</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.pt_contactnumber) +":{联系电话}</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.pt_room_service_time) +":{送餐时间}</s>\n"+
                "<s:4>"+ MyApp.context.getString(R.string.remark) +":{备注}</s>\n"+
                "<s:1>"+ MyApp.context.getString(R.string.pt_address) +":{地址}</s>\n" +
                "<s:2>"+ MyApp.context.getString(R.string.remark) +":{备注}</s>\n");
        printerList.add(sys_printer201);
		
		// Ids 6 through 12 use type constants beginning with KIT_ and share a shorter divider and
		// a header built around 单据类型 and 结账.
		Sys_Printer sys_printer6 = new Sys_Printer();
        sys_printer6.setId(6l);
        sys_printer6.setState(Sys_Printer.State.ON.state);
        sys_printer6.setType(Sys_Printer.Type.KIT_OUT.type);
        // Mixes literal text (备注, 【总单】, 【外送】) with resource labels. Its item line lists 名称, 数量 and
        // 单位 with no price. {时间} appears twice, in the header and on the closing 【外送】 line.
        sys_printer6.setStr("<s:1>{单据类型}</s>\n" +
                "<s:1>{结账}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>{时间} </s>\n" +
                "<s:4>NO：{单号}</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.getno) +"：{取餐号}</s>\n" +
                "<s:4>备注:{备注}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.pt_kitchen) +"：【总单】</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>{for}{名称}           {数量}{单位}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>【外送】               {时间}</s>\n");
        printerList.add(sys_printer6);
		
		Sys_Printer sys_printer7 = new Sys_Printer();
        sys_printer7.setId(7l);
        sys_printer7.setState(Sys_Printer.State.ON.state);
        sys_printer7.setType(Sys_Printer.Type.KIT_OUT_CLASS.type);
        // Same layout as id 6, except that it opens with a {分单} line and drops the pt_kitchen 【总单】
        // line, which leaves two divider lines back to back.
        sys_printer7.setStr("<s:1>{分单}</s>\n" +
                "<s:1>{单据类型}</s>\n" +
                "<s:1>{结账}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>{时间} </s>\n" +
                "<s:4>NO：{单号}</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.getno) +"：{取餐号}</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.remark) +":{备注}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>{for}{名称}           {数量}{单位}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>【外送】               {时间}</s>\n");
        printerList.add(sys_printer7);
		
		Sys_Printer sys_printer8 = new Sys_Printer();
        sys_printer8.setId(8l);
        sys_printer8.setState(Sys_Printer.State.ON.state);
        sys_printer8.setType(Sys_Printer.Type.KIT_ORDER.type);
        // The item line starts each entry with {菜品状态}. This is the only KIT_ template with a price
        // column heading and with 餐盒费 and 合计 lines. The table field is spelled 桌台号 here and in ids
        // 9 to 12, whereas ids 1 to 5 use 桌位号.
        sys_printer8.setStr("<s:1>{单据类型}</s>\n" +
                "<s:1>{结账}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>{时间} </s>\n" +
                "<s:4>NO：{单号}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.table) +"：{桌台号}</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.getno) +"：{取餐号}</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.remark) +":{备注}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.pt_name) +"        "+ MyApp.context.getString(R.string.pt_num) +"    "+ MyApp.context.getString(R.string.pt_price) +"</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>{for}{菜品状态}{名称}           {数量}{单位}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.pt_boxamount) +"：{餐盒费}</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.pt_total) +":{合计}</s>\n");
        printerList.add(sys_printer8);
		
		// Puts {分单} on top of id 8's table and pickup-number header, then stops at the item line
		// with no trailer. Here 备注 is literal text rather than the remark resource.
		Sys_Printer sys_printer9 = new Sys_Printer();
        sys_printer9.setId(9l);
        sys_printer9.setState(Sys_Printer.State.ON.state);
        sys_printer9.setType(Sys_Printer.Type.KIT_ORDER_CLASS.type);
        sys_printer9.setStr("<s:1>{分单}</s>\n" +
                "<s:1>{单据类型}</s>\n" +
                "<s:1>{结账}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>{时间} </s>\n" +
                "<s:4>NO：{单号}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.table) +"：{桌台号}</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.getno) +"：{取餐号}</s>\n" +
                "<s:4>备注:{备注}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>{for}{名称}           {数量}{单位}</s>\n");
        printerList.add(sys_printer9);
		
		Sys_Printer sys_printer10 = new Sys_Printer();
        sys_printer10.setId(10l);
        sys_printer10.setState(Sys_Printer.State.ON.state);
        sys_printer10.setType(Sys_Printer.Type.KIT_BACK.type);
        // In this KIT_BACK template the item line carries only 名称 and 数量. Ids 6, 7, 8, 9, 11 and
        // 12 all add {单位} to that line.
        sys_printer10.setStr("<s:1>{单据类型}</s>\n" +
                "<s:1>{结账}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>{时间} </s>\n" +
                "<s:4>NO：{单号}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.pt_kitchen) +"：【总单】</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.table) +"：{桌台号}</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.getno) +"：{取餐号}</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.remark) +":{备注}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>{for}{名称}           {数量}</s>\n");
        printerList.add(sys_printer10);
		
		// The KIT_COOKING template matches id 10 line for line, except that its item line also
		// prints {单位}.
		Sys_Printer sys_printer11 = new Sys_Printer();
        sys_printer11.setId(11l);
        sys_printer11.setState(Sys_Printer.State.ON.state);
        sys_printer11.setType(Sys_Printer.Type.KIT_COOKING.type);
        sys_printer11.setStr("<s:1>{单据类型}</s>\n" +
                "<s:1>{结账}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>{时间} </s>\n" +
                "<s:4>NO：{单号}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.pt_kitchen) +"：【总单】</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.table) +"：{桌台号}</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.getno) +"：{取餐号}</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.remark) +":{备注}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>{for}{名称}           {数量}{单位}</s>\n");
        printerList.add(sys_printer11);
		
		Sys_Printer sys_printer12 = new Sys_Printer();
        sys_printer12.setId(12l);
        sys_printer12.setState(Sys_Printer.State.ON.state);
        sys_printer12.setType(Sys_Printer.Type.KIT_URGE.type);
        // KIT_URGE uses the same field set and line order as id 11; only the type constant
        // differs.
        sys_printer12.setStr("<s:1>{单据类型}</s>\n" +
                "<s:1>{结账}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>{时间} </s>\n" +
                "<s:4>NO：{单号}</s>\n" +
                "<s:4>------------------------<s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.pt_kitchen) +"：【总单】</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.table) +"：{桌台号}</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.getno) +"：{取餐号}</s>\n" +
                "<s:4>"+ MyApp.context.getString(R.string.remark) +":{备注}</s>\n" +
                "<s:4>------------------------</s>\n" +
                "<s:4>{for}{名称}           {数量}{单位}</s>\n");
        printerList.add(sys_printer12);
		
		
		// The handover record has no {单据类型} field. Its title is the handover_report resource
		// string, fixed when this object is built.
		Sys_Printer sys_printer31 = new Sys_Printer();
        sys_printer31.setId(31l);
        sys_printer31.setState(Sys_Printer.State.ON.state);
        sys_printer31.setType(Sys_Printer.Type.HANDOVER.type);
        // Fields fall into groups: shift identity (收银员, 开班时间, 交班时间, 店名, 终端), sales figures, a
        // payment breakdown by cash, WeChat Pay and Alipay, and a cash-reconciliation block ending
        // in 误差金额. No field repeats per item, so this template has no {for} line.
        sys_printer31.setStr("<s:1>"+ MyApp.context.getString(R.string.handover_report) +"</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_cashier) +":{收银员} </s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.from) +":{开班时间} </s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.to) +":{交班时间}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_storename) +":{店名}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.terminal) +":{终端}</s>\n" +
                "<s:4>----------------------------</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_trannum) +":{交易次数}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.report_amount) +":{销售金额}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.report_amount_benefit) +":{销售优惠}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.report_givall) +":{赠送金额}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_singularreturn) +":{退货单数}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_returnamount) +":{退货金额}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_amountofcredit) +":{挂账金额}</s>\n" +
                "<s:4>----------------------------</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_paymentinfo) +":</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_cashamount) +":{现金支付}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_wxamount) +":{微信支付}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_aliamount) +":{支付宝支付}</s>\n" +
                "<s:4>----------------------------</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_reservefund) +":{备用金}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_yjxj) +":{应交现金}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_sjxj) +":{实交现金}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_reservereservefund) +":{留备用金}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_amountoferror) +":{误差金额}</s>\n");
        printerList.add(sys_printer31);
		
		// Ids 101, 102 and 203 share a six-line header: 单据类型, a PT: line with 打印时间, the from/to
		// range of 开始时间 and 结束时间, then 店名 and 终端.
		Sys_Printer sys_printer101 = new Sys_Printer();
        sys_printer101.setId(101l);
        sys_printer101.setState(Sys_Printer.State.ON.state);
        sys_printer101.setType(Sys_Printer.Type.REPORT_COMDAY.type);
        // A summary-only report with no {for} line. Beyond the sales block it shares with the
        // handover slip, it adds 营业金额 and a block of 桌数, 均桌消费, 来客数 and 人均消费.
        sys_printer101.setStr("<s:1>{单据类型}</s>\n" +
                "<s:3>PT:{打印时间} </s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.from) +":{开始时间} </s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.to) +":{结束时间}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_storename) +":{店名}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.terminal) +":{终端}</s>\n" +
                "<s:4>----------------------------</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_amountofbusiness) +":{营业金额}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_salesamount) +":{销售金额}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_salesdiscount) +":{销售优惠}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_giftamount) +":{赠送金额}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_singularreturn) +":{退货单数}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_returnamount) +":{退货金额}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_amountofcredit) +":{挂账金额}</s>\n" +
                "<s:4>----------------------------</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_tablenumber) +":{桌数}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_jzxf) +":{均桌消费}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_lks) +":{来客数}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_rjxf) +":{人均消费}</s>\n" +
                "<s:4>----------------------------</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_paymentinfo) +":</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_cashamount) +":{现金支付}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_wxamount) +":{微信支付}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_aliamount) +":{支付宝支付}</s>\n");
        printerList.add(sys_printer101);
		
		Sys_Printer sys_printer102 = new Sys_Printer();
        sys_printer102.setId(102l);
        sys_printer102.setState(Sys_Printer.State.ON.state);
        sys_printer102.setType(Sys_Printer.Type.REPORT_SINGLE.type);
        // The per-item field names here are 品名 and 金额, not the 名称 and 单价 used in the order
        // templates. The totals are 合计数量 and 合计金额.
        sys_printer102.setStr("<s:1>{单据类型}</s>\n" +
                "<s:3>PT:{打印时间} </s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.from) +":{开始时间} </s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.to) +":{结束时间}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_storename) +":{店名}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.terminal) +":{终端}</s>\n" +
                "<s:4>---------------------------</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_name) +"     "+ MyApp.context.getString(R.string.pt_num) +"      "+ MyApp.context.getString(R.string.pt_amount) +"</s>\n" +
                "<s:4>---------------------------</s>\n" +
                "<s:3>{for}{品名}     {数量}        {金额}</s>\n" +
                "<s:n>\n" +
                "<s:4>---------------------------</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_totalnumber) +":{合计数量}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_totalamount) +":{合计金额}</s>\n");
        printerList.add(sys_printer102);
		
		Sys_Printer sys_printer203 = new Sys_Printer();
        sys_printer203.setId(203l);
        sys_printer203.setState(Sys_Printer.State.ON.state);
        sys_printer203.setType(Sys_Printer.Type.WM_REPORT.type);
        // After the header and divider, the body is a single {内容} field inside one tag, so its
        // whole content comes from the value supplied for 内容. Unlike the other templates, the
        // string does not end with a newline.
        sys_printer203.setStr("<s:1>{单据类型}</s>\n" +
                "<s:3>PT:{打印时间} </s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.from) +":{开始时间} </s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.to) +":{结束时间}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.pt_storename) +":{店名}</s>\n" +
                "<s:3>"+ MyApp.context.getString(R.string.terminal) +":{终端}</s>\n" +
                "<s:4>---------------------------</s>\n" +
                "<s:3>{内容}</s>");
        // This is the last record. initData then returns without sorting the list or checking ids
        // for clashes.
        printerList.add(sys_printer203);
		
    }
}
