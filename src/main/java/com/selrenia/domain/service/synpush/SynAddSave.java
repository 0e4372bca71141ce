/*
 * Builds the sync queue tasks that record local POS changes (orders, tables, members, recharges,
 * dishes, stores) and saves each one through SysQueueTaskDao.saveOrUpdate. Each public method
 * follows the same path: createTask fills the common header from the active terminal and
 * PmtService, then the method sets tabletype and businesstype, serializes a payload with the
 * shared gson field, sets voucherid and usually ukey (plus code for orders), saves, and returns
 * the same task. Order methods build their payload with createApiOrder from an StOrderService,
 * while member, dish and store methods put string values into a map before serializing it.
 * tablePush works differently: instead of creating a new task on each call, it merges tables into
 * the first pending PUSH_TABLE task.
 */
package com.selrenia.domain.service.synpush;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.dao.bs.BsTermDb;
import com.selrenia.domain.dao.synpush.SysQueueTaskDao;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_Store;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.entity.http.ApiOrder;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.entity.synpush.SysQueueTask;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.StOrderService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SynAddSave {

    /**
     * Shared by every method, so all Date fields in every payload are written as "yyyy-MM-dd
     * HH:mm:ss" text. Map payloads hold entities that were already turned into JSON strings, so
     * those entities end up as escaped strings inside the outer JSON.
     */
    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * Fills only the fields that are the same for every task type. Callers must then set
     * tabletype, businesstype, json and voucherid. Area and token come from the active terminal,
     * and POS id and operator come from PmtService. The key joins the POS id text and a random
     * UUID with no separator, for example POS id 12 gives "12" followed by the 36-character UUID.
     * So each call produces a new key, and the saved tasks are not merged by key.
     */
    private SysQueueTask createTask() {
        SysQueueTask sysQueueTask = new SysQueueTask();
        sysQueueTask.setId(SysQueueTaskDao.getInstance().createId());
        sysQueueTask.setAreaid(BsTermDb.getInstance().getTermByActiva().getAreaid());
        sysQueueTask.setToken(BsTermDb.getInstance().getTermByActiva().getToken());
        sysQueueTask.setPosid(PmtService.getInstance().getPOSID());
        sysQueueTask.setOprperson(PmtService.getInstance().getPersonId());
        sysQueueTask.setRectime(new Date());
        //key 由pos机编号与UUID组成
        sysQueueTask.setKey(PmtService.getInstance().getPOSID().toString() + UUID.randomUUID().toString());

        return sysQueueTask;
    }

    /**
     * 收银推送
     */
    public SysQueueTask orderPush(StOrderService stOrderService) {
        SysQueueTask sysQueueTask = createTask();
        sysQueueTask.setTabletype(SysQueueTask.Tabletype.ORDER.tabletype); //订单
        sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.PUSH_ORDER.businesstype);
        ApiOrder apiOrder = createApiOrder(stOrderService);
        // Copies the task key into the payload, so the serialized order carries the same key as
        // the queue row.
        apiOrder.setKey(sysQueueTask.getKey());
        // For PUSH_ORDER the order is wrapped in a one-element list, so the JSON is an array. The
        // other order methods serialize a single object.
        List<ApiOrder> apiOrderList = new ArrayList<ApiOrder>();
        apiOrderList.add(apiOrder);
        sysQueueTask.setJson(gson.toJson(apiOrderList));
        sysQueueTask.setVoucherid(stOrderService.getStOrder().getId());
        sysQueueTask.setCode(stOrderService.getStOrder().getPosordercode());
        // Every task for one order gets the same ukey, the order tabletype plus "-" plus the
        // posordercode, whatever its businesstype.
        sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.ORDER.tabletype, stOrderService.getStOrder().getPosordercode()));
        SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库
        return sysQueueTask;
    }

    /**
     * 立即消费
     */
    public SysQueueTask consume(StOrderService stOrderService) {
        SysQueueTask sysQueueTask = createTask();
        sysQueueTask.setTabletype(SysQueueTask.Tabletype.ORDER.tabletype); //订单
        sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.CONSUME.businesstype);
        ApiOrder apiOrder = createApiOrder(stOrderService);
        apiOrder.setKey(sysQueueTask.getKey());

        // Unlike orderPush, the payload is a bare ApiOrder object, not a list.
        sysQueueTask.setJson(gson.toJson(apiOrder));
        sysQueueTask.setVoucherid(stOrderService.getStOrder().getId());
        sysQueueTask.setCode(stOrderService.getStOrder().getPosordercode());
        sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.ORDER.tabletype, stOrderService.getStOrder().getPosordercode()));
        SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库

        return sysQueueTask;
    }

    /**
     * 退单
     */
    public SysQueueTask consumeRe(StOrderService stOrderService) {
        SysQueueTask sysQueueTask = createTask();
        sysQueueTask.setTabletype(SysQueueTask.Tabletype.ORDER.tabletype); //订单
        // Same payload shape and ukey as consume; only the CONSUME_RE business type differs.
        sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.CONSUME_RE.businesstype);
        ApiOrder apiOrder = createApiOrder(stOrderService);
        apiOrder.setKey(sysQueueTask.getKey());
        sysQueueTask.setJson(gson.toJson(apiOrder));
        sysQueueTask.setVoucherid(stOrderService.getStOrder().getId());
        sysQueueTask.setCode(stOrderService.getStOrder().getPosordercode());
        sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.ORDER.tabletype, stOrderService.getStOrder().getPosordercode()));
        SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库
        return sysQueueTask;
    }


    /**
     * 反消费未推送订单 整单反消费
     */
    public SysQueueTask unConsume(St_Order stOrder, String reason) {
        SysQueueTask sysQueueTask = createTask();
        sysQueueTask.setTabletype(SysQueueTask.Tabletype.ORDER.tabletype); //订单
        sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.UNCONSUME.businesstype);
        // Takes a bare St_Order, so the payload has only the order header and no dishes, packages
        // or properties. The order is stored as a nested JSON string under "stOrder", next to the
        // reason and the task key.
        Map<String, String> bodyParameter = new HashMap<String, String>();
        bodyParameter.put("stOrder", gson.toJson(stOrder));
        bodyParameter.put("reason", reason);
        bodyParameter.put("key", sysQueueTask.getKey());
        sysQueueTask.setJson(gson.toJson(bodyParameter));
        sysQueueTask.setVoucherid(stOrder.getId());
        sysQueueTask.setCode(stOrder.getPosordercode());
        sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.ORDER.tabletype, stOrder.getPosordercode()));
        SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库

        return sysQueueTask;
    }


    /**
     * 反消费未推送订单 部分反消费
     */
    public SysQueueTask unConsume_Part(StOrderService stOrderService) {
        SysQueueTask sysQueueTask = createTask();
        sysQueueTask.setTabletype(SysQueueTask.Tabletype.ORDER.tabletype); //订单
        // Sends the full rebuilt order, like consume, but marks it with the REPAY business type.
        sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.REPAY.businesstype);
        ApiOrder apiOrder = createApiOrder(stOrderService);
        apiOrder.setKey(sysQueueTask.getKey());
        sysQueueTask.setJson(gson.toJson(apiOrder));
        sysQueueTask.setVoucherid(stOrderService.getStOrder().getId());
        sysQueueTask.setCode(stOrderService.getStOrder().getPosordercode());
        sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.ORDER.tabletype, stOrderService.getStOrder().getPosordercode()));
        SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库

        return sysQueueTask;
    }


    /**
     * 桌位修改
     */
    public SysQueueTask tablePush(Bs_Table table) {
        if (table != null) {
            // Looks up pending table tasks so that repeated table edits go into one queued task.
            // Only the first returned task is used.
            List<SysQueueTask> sysQueueTaskList = SysQueueTaskDao.getInstance().getByBusinesstype(SysQueueTask.Businesstype.PUSH_TABLE.businesstype);
            SysQueueTask sysQueueTask = null;
            if (sysQueueTaskList.size() > 0) {
                sysQueueTask = sysQueueTaskList.get(0);
            }
            if (sysQueueTask == null) {
                // A new task takes its voucherid and ukey from the first table pushed. Tables
                // merged into it later keep that task's voucherid and ukey.
                sysQueueTask = createTask();
                sysQueueTask.setTabletype(SysQueueTask.Tabletype.TABLE.tabletype); //台位
                sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.PUSH_TABLE.businesstype);
                sysQueueTask.setVoucherid(table.getId());
                sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.TABLE.tabletype, String.valueOf(table.getId())));
            }

            List<Bs_Table> tableList = gson.fromJson(sysQueueTask.getJson(), new TypeToken<List<Bs_Table>>() {
            }.getType());
            if (tableList == null) tableList = new ArrayList<Bs_Table>();
            // 同一台位只保留最新一条
            for (Iterator<Bs_Table> it = tableList.iterator(); it.hasNext(); ) {
                Bs_Table temp = it.next();
                if (temp.getId().equals(table.getId())) {
                    it.remove();
                    break;
                }
            }
            // Appending at the end keeps the newest edit last. The whole list is re-serialized and
            // saved over the same task row.
            tableList.add(table);
            sysQueueTask.setJson(gson.toJson(tableList));
            SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库
            return sysQueueTask;
        }
        return null;
    }

    /**
     * 会员信息修改
     */
    public SysQueueTask addMember(Mb_Member mb_member) {
        // A null member returns null and nothing is queued. The tasks for one member share the
        // ukey of the member tabletype plus the member id.
        SysQueueTask sysQueueTask = null;
        if (mb_member == null) {
            return null;
        } else {
            sysQueueTask = createTask();
            sysQueueTask.setTabletype(SysQueueTask.Tabletype.MEMBER.tabletype);
            sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.MEMBER_ADD.businesstype);
            sysQueueTask.setVoucherid(mb_member.getId());
            sysQueueTask.setJson(gson.toJson(mb_member));
            sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.MEMBER.tabletype, String.valueOf(mb_member.getId())));
            SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库
        }
        return sysQueueTask;
    }

    /**
     * 会员充值
     */
    public SysQueueTask rechargeMember(Mb_Member member, String amount, String marketingId, String rechargeType, String payCode, String otherCode) {
        SysQueueTask sysQueueTask = createTask();
        sysQueueTask.setTabletype(SysQueueTask.Tabletype.MEMBER.tabletype);
        sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.RECHARGE.businesstype);
        Map<String, String> bodyParameter = new HashMap<String, String>();
        // An empty marketingId is sent as "0". marketingId must not be null, because equals is
        // called on it.
        bodyParameter.put("marketingId", marketingId.equals("") ? "0" : marketingId);
        bodyParameter.put("amount", amount);
        bodyParameter.put("code", member.getCode());
        // String.valueOf turns a null rechargeType into the text "null" instead of dropping it.
        bodyParameter.put("type", String.valueOf(rechargeType));
        // userId is the operator from PmtService, the same value createTask stores as oprperson.
        bodyParameter.put("userId", String.valueOf(PmtService.getInstance().getPersonId()));
        // otherCode and payCode are left out of the map when null. They are never written as null
        // values.
        if (otherCode != null)
            bodyParameter.put("otherCode", otherCode);
        if (payCode != null)
            bodyParameter.put("payCode", payCode);
        // The member entity is nested as a JSON string, so the receiver has to decode it a second
        // time.
        bodyParameter.put("member", gson.toJson(member));
        sysQueueTask.setVoucherid(member.getId());
        sysQueueTask.setJson(gson.toJson(bodyParameter));
        sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.MEMBER.tabletype, String.valueOf(member.getId())));
        SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库
        return sysQueueTask;
    }


    /**
     * 会员反充值
     */
    public SysQueueTask unRecharge(Mb_Member mbMember, Long waterId, String reason, String personId) {

        SysQueueTask sysQueueTask = createTask();
        sysQueueTask.setTabletype(SysQueueTask.Tabletype.MEMBER.tabletype);
        sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.UNRECHARGE.businesstype);
        Map<String, String> bodyParameter = new HashMap<String, String>();
        // A null waterId is written as the text "null", because String.valueOf is applied to it.
        bodyParameter.put("member", gson.toJson(mbMember));
        bodyParameter.put("waterId", String.valueOf(waterId));
        bodyParameter.put("reason", reason);
        // The personId entry is read from PmtService's current operator.
        bodyParameter.put("personId", String.valueOf(PmtService.getInstance().getPersonId()));
        // voucherid here is the recharge water id, not the member id. The ukey still uses the
        // member id, so it matches the other member tasks.
        sysQueueTask.setVoucherid(waterId);
        sysQueueTask.setJson(gson.toJson(bodyParameter));
        sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.MEMBER.tabletype, String.valueOf(mbMember.getId())));
        SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库
        return sysQueueTask;
    }

    /**
     * 估清-按功能键
     */
    public SysQueueTask estDish(Bs_Dishes bsDishes, int est) {
        SysQueueTask sysQueueTask = createTask();
        sysQueueTask.setTabletype(SysQueueTask.Tabletype.DISH.tabletype);
        sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.DISH_EST.businesstype);
        Map<String, String> bodyParameter = new HashMap<String, String>();
        // The payload carries the dish id both as its own "id" entry and inside the nested dish
        // JSON. The "est" value is the caller's int written as text.
        bodyParameter.put("id", String.valueOf(bsDishes.getId()));
        bodyParameter.put("est", String.valueOf(est));
        bodyParameter.put("dishes", gson.toJson(bsDishes));
        sysQueueTask.setVoucherid(bsDishes.getId());
        sysQueueTask.setJson(gson.toJson(bodyParameter));
        sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.DISH.tabletype, String.valueOf(bsDishes.getId())));
        SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库
        return sysQueueTask;
    }


    /**
     * 估清-按操作估清
     */
    public SysQueueTask estDish2(Bs_Dishes bsDishes, int num) {
        SysQueueTask sysQueueTask = createTask();
        sysQueueTask.setTabletype(SysQueueTask.Tabletype.DISH.tabletype);
        // Same layout as estDish, except the count goes under "num" and the type is DISH_EST2. The
        // receiver tells the two apart only by business type and key name.
        sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.DISH_EST2.businesstype);
        Map<String, String> bodyParameter = new HashMap<String, String>();
        bodyParameter.put("id", String.valueOf(bsDishes.getId()));
        bodyParameter.put("num", String.valueOf(num));
        bodyParameter.put("dishes", gson.toJson(bsDishes));
        sysQueueTask.setVoucherid(bsDishes.getId());
        sysQueueTask.setJson(gson.toJson(bodyParameter));
        sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.DISH.tabletype, String.valueOf(bsDishes.getId())));
        SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库
        return sysQueueTask;
    }

    /**
     * 临时菜品信息保存
     */
    public SysQueueTask tmpDishSave(Bs_Dishes bsDishes) {
        SysQueueTask sysQueueTask = createTask();
        sysQueueTask.setTabletype(SysQueueTask.Tabletype.DISH.tabletype);
        sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.DISH_TEMP_SAVE.businesstype);
        sysQueueTask.setVoucherid(bsDishes.getId());
        // The payload is the dish object itself, not a map.
        sysQueueTask.setJson(gson.toJson(bsDishes));
        sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.DISH.tabletype, String.valueOf(bsDishes.getId())));
        SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库
        return sysQueueTask;
    }

    /**
     * 上下架
     */
    public SysQueueTask dishShelf(Bs_Dishes dishes, int state) {
        SysQueueTask sysQueueTask = createTask();
        sysQueueTask.setTabletype(SysQueueTask.Tabletype.DISH.tabletype);
        sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.DISH_SALF.businesstype);
        Map<String, String> bodyParameter = new HashMap<String, String>();
        // The new shelf state is sent as text under "state", next to the dish JSON and its id.
        bodyParameter.put("dishes", gson.toJson(dishes));
        bodyParameter.put("dishesid", String.valueOf(dishes.getId()));
        bodyParameter.put("state", String.valueOf(state));
        sysQueueTask.setJson(gson.toJson(bodyParameter));
        sysQueueTask.setVoucherid(dishes.getId());
        sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.DISH.tabletype, String.valueOf(dishes.getId())));
        SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库
        return sysQueueTask;
    }

    /**
     * 菜品信息更新
     */
    public SysQueueTask dishUpdate(Bs_Dishes dishes) {
        SysQueueTask sysQueueTask = createTask();
        sysQueueTask.setTabletype(SysQueueTask.Tabletype.DISH.tabletype);
        sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.DISH_UPDATE.businesstype);
        // Like tmpDishSave, this sends the raw dish JSON, but with the DISH_UPDATE type.
        sysQueueTask.setJson(gson.toJson(dishes));
        sysQueueTask.setVoucherid(dishes.getId());
        sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.DISH.tabletype, String.valueOf(dishes.getId())));
        SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库
        return sysQueueTask;
    }


    /**
     * 菜品票务信息
     */
    public SysQueueTask ticketDishes(Bs_Dishes dishes) {
        SysQueueTask sysQueueTask = null;
        // A null dish returns null and nothing is saved.
        if (dishes == null) {
            return null;
        } else {
            sysQueueTask = createTask();
            sysQueueTask.setTabletype(SysQueueTask.Tabletype.DISH.tabletype);
            sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.TICKET_DISH.businesstype);
            Map<String, String> bodyParameter = new HashMap<String, String>();
            bodyParameter.put("dishes", gson.toJson(dishes));
            // Each ticket reference is added only when set, so the receiver must handle keys that
            // are missing.
            if (dishes.getTicketid() != null)
                bodyParameter.put("ticketId", String.valueOf(dishes.getTicketid()));
            if (dishes.getTicketproductid() != null)
                bodyParameter.put("ticketProductId", String.valueOf(dishes.getTicketproductid()));
            if (dishes.getTicketpriceid() != null)
                bodyParameter.put("ticketPriceId", String.valueOf(dishes.getTicketpriceid()));
            sysQueueTask.setJson(gson.toJson(bodyParameter));
            sysQueueTask.setVoucherid(dishes.getId());
            sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.DISH.tabletype, String.valueOf(dishes.getId())));
            SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库
        }
        return sysQueueTask;
    }

    /**
     * 门店票务信息
     */
    public SysQueueTask ticketStore(Bs_Store store) {
        SysQueueTask sysQueueTask = null;
        if (store == null) {
            return null;
        } else {
            sysQueueTask = createTask();
            sysQueueTask.setTabletype(SysQueueTask.Tabletype.STORE.tabletype);
            sysQueueTask.setBusinesstype(SysQueueTask.Businesstype.TICKET_STORE.businesstype);
            Map<String, String> bodyParameter = new HashMap<String, String>();
            bodyParameter.put("store", gson.toJson(store));
            // Sends the store id under "id" along with the full store JSON. ticketStoreId is
            // included only when it is non-null.
            bodyParameter.put("id", String.valueOf(store.getId()));
            if (store.getTicketstoreid() != null)
                bodyParameter.put("ticketStoreId", String.valueOf(store.getTicketstoreid()));
            sysQueueTask.setJson(gson.toJson(bodyParameter));
            sysQueueTask.setVoucherid(store.getId());
            sysQueueTask.setUkey(createUKey(SysQueueTask.Tabletype.STORE.tabletype, String.valueOf(store.getId())));
            SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);//存入数据库
        }
        return sysQueueTask;
    }

    /**
     * 组装Task中Json的订单内容
     */
    public ApiOrder createApiOrder(StOrderService stOrderService) {
        // Returns null when the service has no current order. Otherwise it collects the order's
        // packages and properties into new lists.
        ApiOrder apiOrder = null;
        if (stOrderService.getStOrder() != null) {
            List<St_OrderDishes> stOrderDishesList = stOrderService.getOrderDishesList();
            List<St_OrderPackage> stOrderPackageList = new ArrayList<St_OrderPackage>();
            List<St_OrderDishesProperty> stOrderDishesPropertyList = new ArrayList<St_OrderDishesProperty>();

            for (St_OrderDishes stOrderDishes : stOrderDishesList) {
                // The Boolean is checked for null first, so a dish with ispackage null is treated
                // as a plain dish.
                if (stOrderDishes.getIspackage() != null && stOrderDishes.getIspackage()) {
                    // Package details are found by looking up the order-dish id in packMap. A
                    // package dish with no entry adds no details.
                    List<St_OrderPackage> packageList = stOrderService.getPackMap().get(stOrderDishes.getId());
                    if (packageList != null) {
                        stOrderPackageList.addAll(packageList);
                        for (St_OrderPackage stOrderPackage : packageList) {
                            // addAll(null) throws NullPointerException when a package detail has
                            // no properties. It is caught here, the stack trace is printed, and
                            // the loop goes on to the next detail.
                            try {
                                // 套餐明细的属性以负的明细id为键
                                stOrderDishesPropertyList.addAll(stOrderService.getPtyMap().get(-stOrderPackage.getId()));
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // For plain dishes, a missing property entry (addAll(null)) or any other
                    // exception is swallowed silently, and the dish adds no properties.
                    try {
                        stOrderDishesPropertyList.addAll(stOrderService.getPtyMap().get(stOrderDishes.getId()));
                    } catch (Exception ex) {
                        // 无属性时忽略
                    }
                }
            }
            apiOrder = new ApiOrder();
            // The dish list is the service's own list. The package and property lists are the ones
            // just built.
            apiOrder.setOrder(stOrderService.getStOrder());
            apiOrder.setOrderDishes(stOrderDishesList);
            apiOrder.setOrderPackages(stOrderPackageList);
            apiOrder.setOrderDishesProperties(stOrderDishesPropertyList);
            // Benefits are set only when a benefit entity exists. Otherwise that ApiOrder field is
            // left at whatever value ApiOrder gives it.
            if (stOrderService.getOrderBenefitEntity() != null) {
                apiOrder.setOrderBenefits(stOrderService.getOrderBenefitEntity().getStOrderBenefitList());
            }
        }
        return apiOrder;
    }

    /**
     * 生成Ukey
     *
     * @param type 表类型
     * @param id   实体id
     * @return 类型-id
     */
    public String createUKey(int type, String id) {
        // Joins the type and id with a hyphen, for example type 3 and id "88" give "3-88". Tasks
        // for the same entity therefore share a ukey across business types.
        return type + "-" + id;
    }

}
