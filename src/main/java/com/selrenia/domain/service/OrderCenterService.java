/*
 * Supports an order list screen with seven order categories. Each category keeps a cached list and
 * a count, filtered by a shared condition and date range. The more* methods add ten orders at a
 * time to a list the caller holds, and top up the cache from StOrderBus in blocks of 100 when it
 * is too short. The refresh* methods clear a cache and start a new page list. Setting or clearing
 * the condition or the dates reloads five counts and empties five caches, so pages are rebuilt
 * afterwards with refresh*.
 */
package com.selrenia.domain.service;

import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.service.st.StOrderBus;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterService {

    //    提示用户还有待确认订单
    List<St_Order> confwaitList = new ArrayList<St_Order>();
    //    待结账订单,未取消的
    List<St_Order> notCheckoutList = new ArrayList<St_Order>();
    //    已结账重点订单
    List<St_Order> checkoutList = new ArrayList<St_Order>();
    //    已退单订单
    List<St_Order> retreatList = new ArrayList<St_Order>();
    //    异常订单,在没有点菜前未确认的
    List<St_Order> exceptionList = new ArrayList<St_Order>();

    //待下单
    List<St_Order> notOrderList = new ArrayList<St_Order>();
    //已下单
    List<St_Order> haveOrderList = new ArrayList<St_Order>();


    /**
     * initNum and initNumByContion set the first five counts. notOrderNum and haveOrderNum change
     * only when addNotOrdertList and addHaveOrdertList run.
     */
    int confwaitNum = 0;
    int notCheckoutNum = 0;
    int checkoutNum = 0;
    int retreatNum = 0;
    int exceptionNum = 0;
    int notOrderNum = 0;
    int haveOrderNum = 0;


    /**
     * pageSize is how many orders each more* call tries to append; befSize is the block size by
     * which the caches grow.
     */
    final int pageSize = 10;
    final int befSize = 100;

    /**
     * Filters passed to every query except those in initNum; all are null until a setter runs.
     */
    Long formDate = null;
    Long toDate = null;
    String contion = null;

    public OrderCenterService(){}
    /**
     * 初始化OrderCenterService类中的相关数据类的Num
     */
    public void initNum(){
        StOrderBus stOrderBus = new StOrderBus();
        confwaitNum = stOrderBus.getConfwaitNum(null,null,null).intValue();
        notCheckoutNum = stOrderBus.getNoCheckoutNum(null,null,null).intValue();
        checkoutNum = stOrderBus.getCheckoutNum(null,null,null).intValue();
        retreatNum = stOrderBus.getRetreatNum(null,null,null).intValue();
        exceptionNum = stOrderBus.getExceptionNum(null, null,null).intValue();
    }
    public void logString(){
    }
    /**
     * Runs after every filter change. Emptying the caches makes the next more* call fetch under
     * the new filter instead of handing out orders matched by the old one.
     */
    private void initNumByContion(){
        StOrderBus stOrderBus = new StOrderBus();
        confwaitNum = stOrderBus.getConfwaitNum(contion,formDate,toDate).intValue();
        notCheckoutNum = stOrderBus.getNoCheckoutNum(contion,formDate,toDate).intValue();
        checkoutNum = stOrderBus.getCheckoutNum(contion,formDate,toDate).intValue();
        retreatNum = stOrderBus.getRetreatNum(contion,formDate,toDate).intValue();
        exceptionNum = stOrderBus.getExceptionNum(contion, formDate,toDate).intValue();

        confwaitList.clear();
        notCheckoutList.clear();
        checkoutList.clear();
        retreatList.clear();
        exceptionList.clear();
    }

    public List<St_Order> addConfwaitList(){

        // Rounds the cache size down to a multiple of 100, then refetches from offset 0 through
        // the next block and replaces the whole cache. Example: 230 cached gives 200, so 300 rows
        // are requested; an empty cache requests 100.
        int startNum = confwaitList.size()/befSize*befSize;
        StOrderBus stOrderBus = new StOrderBus();
        confwaitList = stOrderBus.getConfwaitPage(0,startNum+befSize,contion,formDate,toDate);
        // The count is re-read with the same filters, so it matches the cache just fetched.
        confwaitNum = stOrderBus.getConfwaitNum(contion,formDate, toDate).intValue();
        return confwaitList;
    }

    /**
     * Same block scheme as addConfwaitList, applied to orders not yet checked out.
     */
    public List<St_Order> addNotCheckoutList(){

        int startNum = notCheckoutList.size()/befSize*befSize;
        StOrderBus stOrderBus = new StOrderBus();
        notCheckoutList = stOrderBus.getNoCheckoutPage(0,startNum+befSize,contion,formDate,toDate);
        notCheckoutNum = stOrderBus.getNoCheckoutNum(contion,formDate, toDate).intValue();
        return notCheckoutList;
    }
    /**
     * Same block scheme; this and addHaveOrdertList are the only places their counts are updated.
     */
    public List<St_Order> addNotOrdertList(){

        int startNum = notOrderList.size()/befSize*befSize;
        StOrderBus stOrderBus = new StOrderBus();
        notOrderList = stOrderBus.getNotOrderPage(0,startNum+befSize,contion,formDate,toDate);
        notOrderNum = stOrderBus.getNotOrderNum(contion,formDate, toDate).intValue();
        return notOrderList;
    }
    public List<St_Order> addHaveOrdertList(){

        int startNum = haveOrderList.size()/befSize*befSize;
        StOrderBus stOrderBus = new StOrderBus();
        haveOrderList = stOrderBus.getHaveOrderPage(0,startNum+befSize,contion,formDate,toDate);
        haveOrderNum = stOrderBus.getHaveOrderNum(contion,formDate, toDate).intValue();
        return haveOrderList;
    }

    public List<St_Order> addCheckoutList(){

        int startNum = checkoutList.size()/befSize*befSize;
        StOrderBus stOrderBus = new StOrderBus();
        checkoutList = stOrderBus.getCheckoutPage(0,startNum+befSize,contion,formDate,toDate);
        checkoutNum = stOrderBus.getCheckoutNum(contion,formDate, toDate).intValue();
        return checkoutList;
    }

    public List<St_Order> addRetreatList(){

        int startNum = retreatList.size()/befSize*befSize;
        StOrderBus stOrderBus = new StOrderBus();
        retreatList = stOrderBus.getRetreatPage(0,startNum+befSize,contion,formDate,toDate);
        retreatNum = stOrderBus.getRetreatNum(contion,formDate, toDate).intValue();
        return retreatList;
    }

    public List<St_Order> addExceptionList(){

        int startNum = exceptionList.size()/befSize*befSize;
        StOrderBus stOrderBus = new StOrderBus();
        exceptionList = stOrderBus.getExceptionPage(0,startNum+befSize,contion,formDate,toDate);
        exceptionNum = stOrderBus.getExceptionNum(contion, formDate,toDate).intValue();
        return exceptionList;
    }

    /**
     * 更多待确认的页面数据
     */
    public List<St_Order> moreConfwait(List<St_Order> stOrderList){
        if(stOrderList == null)
            stOrderList = new ArrayList<St_Order>();

        // Example: the caller holds 20, so finSize is 30; if only 25 are cached, the cache is
        // topped up before copying.
        int finSize = stOrderList.size() + pageSize;
        if(confwaitList.size() < finSize){
            addConfwaitList();
        }
        // Reading past the end of the cache throws, and the exception ends the loop. So the last
        // page can be shorter than ten, and a category with no more orders adds nothing.
        try{
            for(int i = stOrderList.size();i<finSize;i++){
                stOrderList.add(confwaitList.get(i));
            }
        }catch (IndexOutOfBoundsException e){}

        return stOrderList;
    }
    /**
     * 更多订单的页面数据
     */
    public List<St_Order> moreNotCheckout(List<St_Order> stOrderList){
        if(stOrderList == null)
            stOrderList = new ArrayList<St_Order>();

        int finSize = stOrderList.size() + pageSize;
        if(notCheckoutList.size() < finSize){
            addNotCheckoutList();
        }
        try{
            for(int i = stOrderList.size();i<finSize;i++){
                stOrderList.add(notCheckoutList.get(i));
            }
        }catch (IndexOutOfBoundsException e){}

        return stOrderList;
    }
    /**
     * 更多订单的页面数据
     */
    public List<St_Order> moreNotOrder(List<St_Order> stOrderList){
        if(stOrderList == null)
            stOrderList = new ArrayList<St_Order>();

        int finSize = stOrderList.size() + pageSize;
        if(notOrderList.size() < finSize){
            addNotOrdertList();
        }
        try{
            for(int i = stOrderList.size();i<finSize;i++){
                stOrderList.add(notOrderList.get(i));
            }
        }catch (IndexOutOfBoundsException e){}

        return stOrderList;
    }
    /**
     * 更多订单的页面数据
     */
    public List<St_Order> moreHaveOrder(List<St_Order> stOrderList){
        if(stOrderList == null)
            stOrderList = new ArrayList<St_Order>();

        int finSize = stOrderList.size() + pageSize;
        if(haveOrderList.size() < finSize){
            addHaveOrdertList();
        }
        try{
            for(int i = stOrderList.size();i<finSize;i++){
                stOrderList.add(haveOrderList.get(i));
            }
        }catch (IndexOutOfBoundsException e){}

        return stOrderList;
    }
    /**
     * 更多已结账的页面数据
     */
    public List<St_Order> moreCheckout(List<St_Order> stOrderList){

        if(stOrderList == null){stOrderList = new ArrayList<St_Order>();}

        int finSize = stOrderList.size() + pageSize;

        // If the cache already holds finSize orders, no query runs, so orders added since the last
        // fetch stay hidden until a refresh.
        if(checkoutList.size() < finSize){
            addCheckoutList();
        }

        try{
            for(int i=stOrderList.size();i<finSize;i++){
                St_Order stOrder = checkoutList.get(i);
                stOrderList.add(stOrder);

            }

        }catch (IndexOutOfBoundsException e){
        }

        return stOrderList;
    }
    /**
     * 更多退单的页面数据
     */
    public List<St_Order> moreRetreat(List<St_Order> stOrderList){

        if(stOrderList == null){stOrderList = new ArrayList<St_Order>();}

        int finSize = stOrderList.size() + pageSize;

        if(retreatList.size() < finSize){
            addRetreatList();
        }

        try{
            for(int i=stOrderList.size();i<finSize;i++){
                St_Order stOrder = retreatList.get(i);
                stOrderList.add(stOrder);
            }
        }catch (IndexOutOfBoundsException e){
        }

        return stOrderList;
    }
    /**
     * 更多异常订单的页面数据
     */
    public List<St_Order> moreException(List<St_Order> stOrderList){
        if(stOrderList == null){stOrderList = new ArrayList<St_Order>();}

        int finSize = stOrderList.size() + pageSize;

        if(exceptionList.size() < finSize){
            addExceptionList();
        }

        try{
            for(int i=stOrderList.size();i<finSize;i++){
                St_Order stOrder = exceptionList.get(i);
                stOrderList.add(stOrder);
            }
        }catch (IndexOutOfBoundsException e){
        }
        return stOrderList;
    }

    /**
     * 刷新待确认数据
     */
    public List<St_Order> refreshConfwait(){
        confwaitList.clear();
        return moreConfwait(null);
    }
    /**
     * 刷新待结账数据
     */
    public List<St_Order> refreshNoCheckout(){
        notCheckoutList.clear();
        return moreNotCheckout(null);
    }
    /**
     * 刷新待下单数据
     */
    public List<St_Order> refreshNoOrder(){
        notOrderList.clear();
        return moreNotOrder(null);
    }
    /**
     * 刷新已下订单数据
     */
    public List<St_Order> refreshHaveOrder(){
        haveOrderList.clear();
        return moreHaveOrder(null);
    }
    /**
     * 刷新已结账数据
     */
    public List<St_Order> refreshCheckout(){
        checkoutList.clear();
        return moreCheckout(null);
    }
    /**
     * 刷新已退单数据
     */
    public List<St_Order> refreshRetreat(){
        retreatList.clear();
        return moreRetreat(null);
    }
    /**
     * 刷新异常订单数据
     */
    public List<St_Order> refreshException(){
        exceptionList.clear();
        return moreException(null);
    }

    /**
     * Both ends are stored, then the counts are reloaded. The caches emptied here stay empty until
     * a more* or refresh* call.
     */
    public void setDate(Long formDate,Long toDate){

        this.formDate = formDate;
        this.toDate = toDate;
        initNumByContion();

    }

    public void clearDate(){
        this.formDate = null;
        this.toDate = null;
        initNumByContion();
    }
    /**
     * Replaces the filter, reloads the counts and empties the caches, the same as setDate.
     */
    public void setContion(String contion){
        this.contion = contion;
        initNumByContion();
    }
    public void clearContion(){
        this.contion = null;
        initNumByContion();

    }

    public int getConfwaitNum(){
        return confwaitNum;
    }
    public int getNotCheckoutNum(){
        return notCheckoutNum;
    }
    public int getCheckoutNum(){
        return checkoutNum;
    }
    public int getRetreatNum(){
        return retreatNum;
    }
    public int getExceptionNum(){
        return exceptionNum;
    }
    /**
     * Reflects the last addNotOrdertList call and stays 0 until then.
     */
    public int getNotOrderNum(){
        return notOrderNum;
    }
    public int getHaveOrderNum(){
        return haveOrderNum;
    }

}
