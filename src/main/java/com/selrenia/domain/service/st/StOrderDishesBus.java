/*
 * Service layer for order dish detail rows: each instance method forwards to a StOrderDishesDb
 * created in each constructor. The only extra logic is in the loops that save map values or delete
 * list items one at a time. The static createId gives out ids from a counter stored in
 * SettingPrefs, which wraps back to 1 once it would pass 1,000,000,000. It is synchronized on the
 * class, so concurrent calls of it run one at a time.
 */
package com.selrenia.domain.service.st;

import com.selrenia.domain.dao.st.StOrderDishesDb;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;

/**
 * 订单菜品详细信息
 */
public class StOrderDishesBus implements Serializable {

	MyApp myApp;
	StOrderDishesDb stOrderDishesDb;
	DbManager.DaoConfig stOrderDishesDaoConfig;
    
	/**
	 * Leaves myApp null and sets only the DAO, which is the only field the forwarding methods use.
	 */
	public StOrderDishesBus() {
		super();
		this.stOrderDishesDb = new StOrderDishesDb();
	}

	public StOrderDishesBus(MyApp myApp) {
		super();
		this.myApp = myApp;
		this.stOrderDishesDb = new StOrderDishesDb();
	}

	public StOrderDishesDb getStOrderDb() {
		return stOrderDishesDb;
	}
	
	/**
	 * 数据插入或者更新
	 * @param stOrderDishes
	 */
	public void saveOrUpdate(St_OrderDishes stOrderDishes){
		stOrderDishesDb.saveOrUpdate(stOrderDishes);
	}

	/**
	 * 数据插入或者更新
	 * @param stOrderDishesList
	 */
	public void saveOrUpdateList(List<St_OrderDishes> stOrderDishesList){
		stOrderDishesDb.saveOrUpdateList(stOrderDishesList);
	}

	/**
	 * 数据批量插入或者更新
	 * @param stOrderDishesMap
	 */
	public void saveOrUpdateMap(Map<Long,St_OrderDishes> stOrderDishesMap) {
		// Only the map values are saved, one call per entry in the map's iteration order, and the
		// keys are ignored; a null map throws NullPointerException here, whereas the property
		// service's version checks for null.
		for(Long key:stOrderDishesMap.keySet()){
			stOrderDishesDb.saveOrUpdate(stOrderDishesMap.get(key));
		}
	}

	/**
	 * 数据删除
	 * @param stOrderDishes
	 */
	public void delete(St_OrderDishes stOrderDishes){
		stOrderDishesDb.delete(stOrderDishes);
	}

	/**
	 * 数据批量删除
	 * @param stOrderDishesList
	 */
	public void deleteByList(List<St_OrderDishes> stOrderDishesList) {
		// Each item goes through delete in turn; an empty list does nothing.
		for(St_OrderDishes stOrderDishes:stOrderDishesList){
			this.delete(stOrderDishes);
		}
	}

	/**
	 * 数据删除
	 * @param id
	 */
	public void deleteById(Long id) {
		stOrderDishesDb.deleteById(id);
	}

	/**
	 * 数据删除
	 * @param orderId
	 */
	public void deleteByOrderId(Long orderId) {
		stOrderDishesDb.deleteByOrderId(orderId);
	}

	/**
	 * 数据查询 获得最后一条记录的id
	 * @return
	 */
	public Long getEndId(){
		return stOrderDishesDb.getEndId();
	}
	
	/**
	 * 通过订单id获得所有对应的信息
	 * @param orderId
	 * @return
	 */
	public List<St_OrderDishes> getStOrderDishesByOrderId(Long orderId){
		return stOrderDishesDb.getStOrderDishesByOrderId(orderId);
	}

	/**
	 * 通过订单详情id获得信息
	 * @param id
	 * @return
	 */
	public St_OrderDishes getStOrderDishesById(Long id) {
		return stOrderDishesDb.getStOrderDishesById(id);
	}

	/**
	 * 通过订单id获得这条订单的总数
	 * @return
	 */
	public long getNumByOrderId(Long orderId) {
		return stOrderDishesDb.getNumByOrderId(orderId);
	}

	/**
	 * 通过订单id,和退菜数据的id获得对应的信息（退菜用）
	 * @param orderId
	 * @param ids
	 * @return
	 */
	public List<St_OrderDishes> getOrdreDishesByOrderIdNotInIds(Long orderId, Long[] ids) {
		return stOrderDishesDb.getOrdreDishesByOrderIdNotInIds(orderId,ids);
	}

	/**
	 * 获得一个唯一标示
	 */
	public static synchronized Long createId() {
		// The 1 ms pause runs while the class lock is held; if the sleep is interrupted, the stack
		// trace is printed and an id is still issued.
		try {
			Thread thread = new Thread();
			Thread.sleep(1);
			}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
		Long maxId = SettingPrefs.getInstance().getOrderDishesId();
        // Example: a stored 41 becomes 42, which is saved and returned; a stored 1000000000
        // becomes 1000000001, which is over the limit, so 1 is saved and returned instead.
        maxId++;
        if(maxId > 1000000000){
			SettingPrefs.getInstance().setOrderDishesId(1l);
			maxId = 1l;
		}else {
			SettingPrefs.getInstance().setOrderDishesId(maxId);
		}
		return maxId;
	}
}
