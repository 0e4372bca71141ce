/*
 * Queues sync work for orders, tables, members, dishes and stores and replays it against the
 * server. Each public entry point turns its arguments into a SysQueueTask through SynAddSave and
 * hands it to saveToTask, which stores the task with SysQueueTaskDao and then schedules SynJob
 * instances on the app's job manager. runQueue executes one task: it decodes the task's JSON
 * according to its business type, calls the matching upload client and lets SynResultService turn
 * the response into a Messg. It deletes the stored task only on success and otherwise flags the
 * task's ukey as failed. Three shared synchronized maps track running keys, ukeys already
 * scheduled and failed ukeys, and updateNum clears all of them once the job manager reports no
 * jobs.
 */
package com.selrenia.domain.service.synpush;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.dao.synpush.SysQueueTaskDao;
import com.selrenia.domain.entity.Messg;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_Store;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.entity.http.ApiOrder;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.synpush.SynJob;
import com.selrenia.domain.entity.synpush.SysQueueTask;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.http.upload.DishUpHttp;
import com.selrenia.domain.service.http.upload.MemberUpHttp;
import com.selrenia.domain.service.http.upload.OrderUpHttp;
import com.selrenia.domain.service.http.upload.StoreUpHttp;
import com.selrenia.domain.service.http.upload.TableUpHttp;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SynService {
    /**
     * getInstance creates this lazily and is synchronized, so concurrent first calls still get one
     * object, and every caller shares the same maps and counter below.
     */
    private static SynService synService=null;
    /**
     * Holds the job count read by the last updateNum call. startAllNew re-queues stored tasks only
     * while it is zero or below, and because it starts at 0 the first call re-queues everything.
     */
    int num=0;
    /**
     * A task key being present, whatever its value, means a job for that key is running.
     * addKeyRunMap and removeKeyRunMap set and clear it, and saveToTask reads it through isRun.
     */
    Map<String,Boolean> keyRunMap = Collections.synchronizedMap(new HashMap<String,Boolean>());
    /**
     * A ukey being present means saveToTask has already queued type-2 jobs for that ukey. Later
     * tasks with the same ukey then add only themselves.
     */
    Map<String,Boolean> removeRunMap = Collections.synchronizedMap(new HashMap<String,Boolean>());
    /**
     * A ukey being present means a task with that ukey did not succeed in runQueue. saveToTask
     * clears the flag when a new task for that ukey arrives.
     */
    Map<String,Boolean> errorMap= Collections.synchronizedMap(new HashMap<String,Boolean>());
    /**
     * Date fields inside stored task JSON are parsed with this pattern, so they must be written in
     * the same form, or decoding throws into runQueue's catch branch.
     */
    Gson gson= new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    SynAddSave synAddSave = new SynAddSave();
    /**
     * Interprets each upload response as the Messg whose state decides whether runQueue deletes
     * the task.
     */
    SynResultService synResultService = new SynResultService();
    public static synchronized SynService getInstance(){
        if(synService==null){
            synService = new SynService();
        }
        return synService;
    }

    /**
     * 订单推送
     * @param stOrderService
     */
    public void orderPush(StOrderService stOrderService){
        Log.e("SynService","添加任务");
        // Every entry point below follows the same two steps: SynAddSave serialises the arguments
        // into a task, and saveToTask stores and schedules it. If the builder returns null,
        // nothing is stored or synced.
        SysQueueTask sysQueueTask=synAddSave.orderPush(stOrderService);
        saveToTask(sysQueueTask);
    }

    /**
     * 订单消费
     * @param stOrderService
     */
    public void consume(StOrderService stOrderService){
        SysQueueTask sysQueueTask=synAddSave.consume(stOrderService);
        saveToTask(sysQueueTask);
    }
    /**
     * 订单消费巡检
     * @param stOrderService
     */
    public void consumeRe(StOrderService stOrderService){
        SysQueueTask sysQueueTask=synAddSave.consumeRe(stOrderService);
        saveToTask(sysQueueTask);
    }

    /**
     * 整单退单
     * @param stOrder
     * @param reason
     */
    public void unConsume(St_Order stOrder,String reason){
        // Nothing is sent here. The refund reaches the server only when runQueue later executes
        // the stored task.
        SysQueueTask sysQueueTask=synAddSave.unConsume(stOrder,reason);
        saveToTask(sysQueueTask);
    }

    /**
     * 部分退单
     * @param stOrderService
     */
    public void unConsume_Part(StOrderService stOrderService){
        SysQueueTask sysQueueTask=synAddSave.unConsume_Part(stOrderService);
        saveToTask(sysQueueTask);
    }

    /**
     * 台位推送
     * @param table
     */
    public void tablePush(Bs_Table table){
        SysQueueTask sysQueueTask=synAddSave.tablePush(table);
        saveToTask(sysQueueTask);
    }

    /**
     * 添加会员
     * @param mbMember
     */
    public void addMember(Mb_Member mbMember){
        SysQueueTask sysQueueTask=synAddSave.addMember(mbMember);
        saveToTask(sysQueueTask);
    }

    /**
     * 会员充值
     * @param member
     * @param amount
     * @param marketingId
     * @param rechargeType
     * @param payCode
     * @param otherCode
     */
    public void rechargeMember(Mb_Member member, String amount, String marketingId, String rechargeType, String payCode, String otherCode){
        // The recharge is only recorded as a task. The server sees it when a job or startAll runs
        // the task through runQueue, which can also happen after a restart because the task is
        // persisted first.
        SysQueueTask sysQueueTask=synAddSave.rechargeMember(member,amount,marketingId,rechargeType,payCode,otherCode);
        saveToTask(sysQueueTask);
    }

    /**
     * 会员退款
     * @param mbMember
     * @param waterId
     * @param reason
     * @param personId
     */
    public void unRecharge(Mb_Member mbMember, Long waterId, String reason, String personId){
        SysQueueTask sysQueueTask=synAddSave.unRecharge(mbMember,waterId,reason,personId);
        saveToTask(sysQueueTask);
    }

    public void estDish(Bs_Dishes bsDishes,int est){
        // runQueue's DISH_EST branch reads an est entry back with Integer.parseInt, so that entry
        // has to stay a plain integer string.
        SysQueueTask sysQueueTask=synAddSave.estDish(bsDishes,est);
        saveToTask(sysQueueTask);
    }

    public void estDish2(Bs_Dishes bsDishes,int num){
        // The matching DISH_EST2 branch parses a num entry the same way.
        SysQueueTask sysQueueTask=synAddSave.estDish2(bsDishes,num);
        saveToTask(sysQueueTask);
    }

    public void tmpDishSave(Bs_Dishes bsDishes){
        SysQueueTask sysQueueTask=synAddSave.tmpDishSave(bsDishes);
        saveToTask(sysQueueTask);
    }

    public void dishShelf(Bs_Dishes dishes,int state){
        // The DISH_SALF branch parses a state entry with Integer.parseInt.
        SysQueueTask sysQueueTask=synAddSave.dishShelf(dishes,state);
        saveToTask(sysQueueTask);
    }

    public void dishUpdate(Bs_Dishes dishes){
        SysQueueTask sysQueueTask=synAddSave.dishUpdate(dishes);
        saveToTask(sysQueueTask);
    }

    public void ticketDishes(Bs_Dishes dishes){
        SysQueueTask sysQueueTask=synAddSave.ticketDishes(dishes);
        saveToTask(sysQueueTask);
    }

    public void ticketStore(Bs_Store store){
        SysQueueTask sysQueueTask=synAddSave.ticketStore(store);
        saveToTask(sysQueueTask);
    }

    public void startAllNew(){
        // Stored tasks are queued only when the last counted job total was zero, so tasks are not
        // queued again while earlier jobs are still held by the job manager.
        if(num<=0){
            List<SysQueueTask> taskList = SysQueueTaskDao.getInstance().getAll();
            for (SysQueueTask sysQueueTask : taskList) {
                // Each stored task becomes its own type-1 SynJob, added with addJob rather than
                // addJobInBackground.
                MyApp.jobManager.addJob( new SynJob(sysQueueTask,1));
            }
        }
    }


    /**
     * 将任务存起来
     * @param sysQueueTask
     */
    public void saveToTask(SysQueueTask sysQueueTask){
        // A null task means SynAddSave built nothing, so nothing is stored or scheduled.
        if(sysQueueTask!=null){
            // The task is persisted before any job is queued, so if the app stops now, startAllNew
            // or startAll can still pick it up.
            SysQueueTaskDao.getInstance().saveOrUpdate(sysQueueTask);
            // A new task for this ukey clears its earlier failure flag, so isError stops reporting
            // it.
            errorMap.remove(sysQueueTask.getUkey());
            // Running state is looked up by getKey, while the other two maps use getUkey. When a
            // job for this key is running, only this task is queued, as type 1.
            if(isRun(sysQueueTask.getKey())){//该桌已经有在执行
                MyApp.jobManager.addJobInBackground( new SynJob(sysQueueTask,1));
            }else if(removeRunMap.get(sysQueueTask.getUkey())!=null){//其他地方在移除，这里先等待
                //终止这里，让那边移除
                removeRunMap.put(sysQueueTask.getUkey(),true);
                // Another call already queued the stored tasks for this ukey, so only this task is
                // added, as a type-2 job. The put merely re-marks the ukey.
                MyApp.jobManager.addJobInBackground( new SynJob(sysQueueTask,2));
            }else{
                //都没有则执行该检测逻辑
                removeRunMap.put(sysQueueTask.getUkey(),true);
                // This is the first task for the ukey since the maps were last cleared. The ukey
                // is marked, and every stored task sharing it is queued as a type-2 job, which can
                // include the task just saved.
                List<SysQueueTask> sysQueueTaskList= SysQueueTaskDao.getInstance().getByUkey(sysQueueTask.getUkey());
                for(SysQueueTask sysQueueTask1:sysQueueTaskList){
                    MyApp.jobManager.addJobInBackground( new SynJob(sysQueueTask1,2));
                }
            }
        }
    }

    /**
     * 开始执行所有的任务
     */
    public void startAll(){
        // Unlike startAllNew, this runs tasks on plain threads rather than through the job manager
        // and does not check num. runQueue still updates errorMap and deletes successful tasks.
        List<SysQueueTask> taskList = SysQueueTaskDao.getInstance().getAll();
        //分类一下
        Map<Integer,Map<Long,List<SysQueueTask>>> taskMap = new HashMap<>();
        Map<Integer,Map<String,List<SysQueueTask>>> taskOrderMap = new HashMap<>();
        for (SysQueueTask task : taskList) {
            if(task.getTabletype()!=SysQueueTask.Tabletype.ORDER.tabletype){//不是订单的单开
                Map<Long,List<SysQueueTask>> taskMapT = taskMap.get(task.getTabletype());
                // A missing inner map or list is created here and put back below, so the first
                // task of a group creates its entries.
                if(taskMapT==null){
                    taskMapT = new HashMap<>();
                }
                List<SysQueueTask> mList = taskMapT.get(task.getVoucherid());
                if( mList==null){
                    mList = new ArrayList<>();
                }
                mList.add(task);
                taskMapT.put(task.getVoucherid(),mList);
                taskMap.put(task.getTabletype(),taskMapT);
            }else{
                Map<String,List<SysQueueTask>> taskOrderMapT = taskOrderMap.get(task.getTabletype());
                if(taskOrderMapT==null){
                    taskOrderMapT = new HashMap<>();
                }
                List<SysQueueTask> mList = taskOrderMapT.get(task.getCode());
                if( mList==null){
                    mList = new ArrayList<>();
                }
                mList.add(task);
                taskOrderMapT.put(task.getCode(),mList);
                taskOrderMap.put(task.getTabletype(),taskOrderMapT);
            }
        }

        for (Integer key : taskMap.keySet()) {//不是订单的任务
            final Map<Long,List<SysQueueTask>> taskMapT =taskMap.get(key);
            for (Long id : taskMapT.keySet()) {
                final List<SysQueueTask> listT =taskMapT.get(id);
                // Each group gets its own thread, so groups run in parallel while tasks within a
                // group run in list order. A group stops at the first Messg that is not SUCCESS,
                // which leaves its later tasks stored for another run.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    Messg messg=null;
                        for (SysQueueTask sysQueueTask : listT) {
                            messg=  runQueue(sysQueueTask);
                            if(messg.getState()!= Messg.State.SUCCESS.state){
                                break;
                            }
                        }
                    }
                }).start();
            }
        }
        // Order tasks use the same per-group thread scheme, grouped by code instead of voucher id.
        for (final Integer key : taskOrderMap.keySet()) {//订单任务
            final Map<String,List<SysQueueTask>> taskMapT =taskOrderMap.get(key);
            for (final String code : taskMapT.keySet()) {
                final List<SysQueueTask> listT =taskMapT.get(code);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Messg messg=null;
                        for (SysQueueTask sysQueueTask : listT) {
                            messg=  runQueue(sysQueueTask);
                            if(messg.getState()!= Messg.State.SUCCESS.state){
                                break;
                            }
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Runs one task synchronously on the caller's thread. The business type picks how the stored
     * JSON is decoded, which upload client is called and which SynResultService method judges the
     * response.
     */
    public Messg runQueue( SysQueueTask sysQueueTask){
         Messg messg=null;
        try{
            if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.CONSUME.businesstype){//消费
                // CONSUME and CONSUME_RE send through the same consume upload and differ only in
                // the result handler.
                ApiOrder apiOrder=gson.fromJson(sysQueueTask.getJson(), new TypeToken<ApiOrder>(){}.getType());
                String result =OrderUpHttp.getInstance().consume(apiOrder);
                messg=synResultService.consume(apiOrder,result);
            }else if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.CONSUME_RE.businesstype){//消费
                ApiOrder apiOrder=gson.fromJson(sysQueueTask.getJson(), new TypeToken<ApiOrder>(){}.getType());
                String result =OrderUpHttp.getInstance().consume(apiOrder);
                messg=synResultService.consumeRe(apiOrder,result);
            }else if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.PUSH_ORDER.businesstype){//推单
                // An order push is stored as a JSON array, decoded as a list and sent in one
                // request.
                List<ApiOrder> apiOrderList=gson.fromJson(sysQueueTask.getJson(), new TypeToken<List<ApiOrder>>(){}.getType());
                String result =OrderUpHttp.getInstance().orderPush(apiOrderList);
                messg=synResultService.orderPush(apiOrderList,result);
            }else if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.UNCONSUME.businesstype){//整单退单
                // Map-shaped tasks keep nested objects as JSON strings inside the map, so the
                // order needs a second decoding pass.
                Map<String,String> bodyParameter = gson.fromJson(sysQueueTask.getJson(), new TypeToken<Map<String,String>>(){}.getType());
                St_Order stOrder =gson.fromJson(bodyParameter.get("stOrder"), new TypeToken<St_Order>(){}.getType());
                // The entries are read under the names reson and key exactly as written, and a
                // missing entry is passed on as null.
                String result =OrderUpHttp.getInstance().unConsume(stOrder,bodyParameter.get("reson"),bodyParameter.get("key"));
                messg=synResultService.unConsume(stOrder,result);
            }else if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.REPAY.businesstype){//部分退单
                ApiOrder apiOrder=gson.fromJson(sysQueueTask.getJson(), new TypeToken<ApiOrder>(){}.getType());
                String result =OrderUpHttp.getInstance().unConsume_Part(apiOrder);
                messg=synResultService.unConsume_Part(apiOrder,result);
            }else if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.PUSH_TABLE.businesstype){//台位同步
                List<Bs_Table> tableList=gson.fromJson(sysQueueTask.getJson(), new TypeToken<List<Bs_Table>>(){}.getType());
                String result = TableUpHttp.getInstance().pushTable(tableList);
                messg= synResultService.tablePush(tableList,result);
            }else if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.MEMBER_ADD.businesstype){//会员新增
                Mb_Member mbMember=gson.fromJson(sysQueueTask.getJson(), new TypeToken<Mb_Member>(){}.getType());
                String result = MemberUpHttp.getInstance().addMember(mbMember);
                messg= synResultService.addMember(mbMember,result);
            }else if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.RECHARGE.businesstype){//会员充值
                Map<String,String> bodyParameter=gson.fromJson(sysQueueTask.getJson(), new TypeToken<Map<String,String>>(){}.getType());
                // The HTTP call uses only the map's string values and happens before the member is
                // decoded, so a bad member JSON fails only after the server has been called.
                String result = MemberUpHttp.getInstance().rechargeMember(bodyParameter.get("amount"),
                        bodyParameter.get("code"), bodyParameter.get("marketingId"),
                        bodyParameter.get("type"), bodyParameter.get("payCode"),
                        bodyParameter.get("userId"),bodyParameter.get("otherCode"));
                Mb_Member mbMember=gson.fromJson(bodyParameter.get("member"), new TypeToken<Mb_Member>(){}.getType());
                messg = synResultService.rechargeMember(mbMember,result);
            }else if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.UNRECHARGE.businesstype){//会员退款
                Map<String,String> bodyParameter=gson.fromJson(sysQueueTask.getJson(), new TypeToken<Map<String,String>>(){}.getType());
                String result = MemberUpHttp.getInstance().unRecharge(bodyParameter.get("waterId"),bodyParameter.get("reason"),bodyParameter.get("personId"));
                Mb_Member mbMember=gson.fromJson(bodyParameter.get("member"), new TypeToken<Mb_Member>(){}.getType());
                messg= synResultService.unRecharge(mbMember,result);
            }else if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.DISH_EST.businesstype){//菜品估清
                Map<String,String> bodyParameter=gson.fromJson(sysQueueTask.getJson(), new TypeToken<Map<String,String>>(){}.getType());
                // Integer.parseInt throws on a missing or non-numeric est entry, and the Throwable
                // catch below handles that.
                String result = DishUpHttp.getInstance().estDish(bodyParameter.get("id"),Integer.parseInt(bodyParameter.get("est")));
                Bs_Dishes dishes = gson.fromJson(bodyParameter.get("dishes"), new TypeToken<Bs_Dishes>(){}.getType());
                messg=   synResultService.estDish(dishes,result);
            }else if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.DISH_EST2.businesstype){//菜品估清
                Map<String,String> bodyParameter=gson.fromJson(sysQueueTask.getJson(), new TypeToken<Map<String,String>>(){}.getType());
                String result = DishUpHttp.getInstance().estDish2(bodyParameter.get("id"),Integer.parseInt(bodyParameter.get("num")));
                Bs_Dishes dishes = gson.fromJson(bodyParameter.get("dishes"), new TypeToken<Bs_Dishes>(){}.getType());
                messg=  synResultService.estDish2(dishes,result);
            }else if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.DISH_TEMP_SAVE.businesstype){//菜品时价菜
                Bs_Dishes dishes = gson.fromJson(sysQueueTask.getJson(), new TypeToken<Bs_Dishes>(){}.getType());
                String result = DishUpHttp.getInstance().tmpDishUp(dishes);
                messg=  synResultService.tmpDishSave(dishes,result);
            }else if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.DISH_SALF.businesstype){//上下架
                Map<String,String> bodyParameter=gson.fromJson(sysQueueTask.getJson(), new TypeToken<Map<String,String>>(){}.getType());
                String result = DishUpHttp.getInstance().dishShelf(bodyParameter.get("dishesid"), Integer.parseInt(bodyParameter.get("state")));
                Bs_Dishes dishes = gson.fromJson(bodyParameter.get("dishes"), new TypeToken<Bs_Dishes>(){}.getType());
                messg=  synResultService.dishShelf(dishes,result);
            }else if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.DISH_UPDATE.businesstype){//菜品编辑
                Bs_Dishes dishes = gson.fromJson(sysQueueTask.getJson(), new TypeToken<Bs_Dishes>(){}.getType());
                String result = DishUpHttp.getInstance().dishesUpdate(dishes);
                messg=  synResultService.dishUpdate(dishes,result);
            }else if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.TICKET_DISH.businesstype){//标识菜品使用范围
                Map<String,String> bodyParameter=gson.fromJson(sysQueueTask.getJson(), new TypeToken<Map<String,String>>(){}.getType());
                Bs_Dishes dishes = gson.fromJson(bodyParameter.get("dishes"), new TypeToken<Bs_Dishes>(){}.getType());
                // Here the dish is decoded before the call because its id is part of the request.
                String result = DishUpHttp.getInstance().ticketDishes(String.valueOf(dishes.getId()),bodyParameter.get("ticketId"),bodyParameter.get("ticketProductId"),bodyParameter.get("ticketPriceId"));
                messg= synResultService.ticketDishes(dishes,result);
            }else if(sysQueueTask.getBusinesstype()== SysQueueTask.Businesstype.TICKET_STORE.businesstype){//标识门店使用范围
                Map<String,String> bodyParameter=gson.fromJson(sysQueueTask.getJson(), new TypeToken<Map<String,String>>(){}.getType());
                String result = StoreUpHttp.getInstance().ticketStore(bodyParameter.get("id"),bodyParameter.get("ticketStoreId"));
                Bs_Store bsStore = gson.fromJson(bodyParameter.get("store"), new TypeToken<Bs_Store>(){}.getType());
                messg= synResultService.ticketStore(bsStore,result);
            }
        }catch (Throwable e){
            // Catching Throwable covers JSON, number parsing and network errors alike. A default
            // Messg takes the result's place, so the task is kept unless that default state equals
            // SUCCESS.
            messg = new Messg();
            e.printStackTrace();
        }

        try{
            // On success the stored task is deleted. Any other state keeps it in storage for a
            // later run and flags its ukey in errorMap.
            if(messg.getState()!= Messg.State.SUCCESS.state){
                errorMap.put(sysQueueTask.getUkey(),true);
            }else{
                //移除任务
                SysQueueTaskDao.getInstance().delete(sysQueueTask);
            }
        }catch (Exception e){
            // A failing delete is only logged, so the task stays stored and can be sent again on a
            // later run.
            e.printStackTrace();
        }
        return messg;
    }

    /**
     * Calls to addKeyRunMap and removeKeyRunMap must be paired for each key. A key left in the map
     * makes saveToTask treat it as running until updateNum clears every map.
     */
    public  void addKeyRunMap(String key){
        keyRunMap.put(key,true);
    }

    public  void removeKeyRunMap(String key){
        keyRunMap.remove(key);
    }

    /**
     * Only presence matters, and the stored Boolean is never read.
     */
    public boolean isRun(String key){
        return keyRunMap.get(key)!=null;
    }
    public boolean isRun1Remove(String ukey){
        return removeRunMap.get(ukey)!=null;
    }
    public boolean isError(String ukey){
        return errorMap.get(ukey)!=null;
    }

    /**
     * When the job manager reports no jobs left, all three maps are cleared, so running, removing
     * and error flags from the last round cannot block or skip the next one. It is called from a
     * running SynJob, which the job manager no longer counts.
     */
    public synchronized  void updateNum(){
        // The same count also gates startAllNew, which re-queues stored tasks only when this value
        // is zero or below.
        num = MyApp.jobManager.count();
        if(num<=0){
            keyRunMap.clear();
            removeRunMap.clear();
            errorMap.clear();
        }
    }
}
