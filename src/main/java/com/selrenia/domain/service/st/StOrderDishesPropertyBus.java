/*
 * Service layer for the properties attached to order dishes: each instance method hands off to a
 * StOrderDishesPropertyDb built in the constructor. The bulk helpers just repeat single-record
 * saves or deletes. createId draws ids from its own SettingPrefs counter (the OrderPty one), which
 * is separate from the dish and package counters, and rolls over to 1 once it would exceed
 * 1,000,000,000. The static synchronized lock makes concurrent calls of createId run one at a
 * time.
 */
package com.selrenia.domain.service.st;

import com.selrenia.domain.dao.st.StOrderDishesPropertyDb;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;

/**
 * 订单菜品属性
 */
public class StOrderDishesPropertyBus implements Serializable {
	
	MyApp myApp;
	StOrderDishesPropertyDb stOrderDishesPropertyDb;
	DbManager.DaoConfig stOrderDishesPropertyDaoConfig;

	public StOrderDishesPropertyBus() {
		super();
		this.stOrderDishesPropertyDb = new StOrderDishesPropertyDb();
	}

	public StOrderDishesPropertyBus(MyApp myApp) {
		super();
		this.myApp = myApp;
		this.stOrderDishesPropertyDb = new StOrderDishesPropertyDb();
	}
    public StOrderDishesPropertyDb getStOrderDb() {
		   return stOrderDishesPropertyDb;
	   }

	/**
	 * 数据更新或插入
	 * @param stOrderDishesProperty
	 */
	public void saveOrUpdate(St_OrderDishesProperty stOrderDishesProperty){
		stOrderDishesPropertyDb.saveOrUpdate(stOrderDishesProperty);
	}
	/**
	 * 数据更新或插入
	 * @param stOrderDishesPropertyList
	 */
	public void saveOrUpdateList(List<St_OrderDishesProperty> stOrderDishesPropertyList){
		stOrderDishesPropertyDb.saveOrUpdateList(stOrderDishesPropertyList);
	}

	/**
	 * 数据批量更新或插入
	 * @param tempStOrderDishesP
	 */
	public void saveOrUpdateMap(Map<Long,St_OrderDishesProperty> tempStOrderDishesP) {
		// A null map is accepted and does nothing; otherwise only the values are saved, one call
		// per entry, and the keys are not used.
		if(tempStOrderDishesP != null){
			for(Long key:tempStOrderDishesP.keySet()){
				stOrderDishesPropertyDb.saveOrUpdate(tempStOrderDishesP.get(key));
			}
		}
	}

	/**
	 * 数据删除
	 * @param stOrderDishesProperty
	 */
	public void delete(St_OrderDishesProperty stOrderDishesProperty){
		stOrderDishesPropertyDb.delete(stOrderDishesProperty);
	}

	/**
	 * 数据批量删除
	 * @param stOrderDishesPropertyList
	 */
	public void deleteList(List<St_OrderDishesProperty> stOrderDishesPropertyList) {
		// Deletes each item directly through the DAO one by one; an empty list does nothing, and a
		// null list throws NullPointerException.
		for(St_OrderDishesProperty stOrderDishesProperty:stOrderDishesPropertyList){
			stOrderDishesPropertyDb.delete(stOrderDishesProperty);
		}
	}
	/**
	 * 数据删除通过 包id
	 * @param packageId
	 */
	public void deleteByDPackageId(Long packageId) {
		stOrderDishesPropertyDb.deleteByDPackageId(packageId);
	}

	/**
	 * 数据查询 获得最后一条记录的id
	 * @return
	 */
	public Long getEndId(){
		return stOrderDishesPropertyDb.getEndId();
	}
	
	/**
	 * 通过订单详情id获得订单属性
	 * @return
	 */
	public List<St_OrderDishesProperty> getStOrderDishesPropertyListByDetailId(Long detailId){
		return stOrderDishesPropertyDb.getStOrderDishesPropertyListByDetailId(detailId);
	}

	/**
	 * 通过订单详情id获得套餐内的菜品属性
	 */
	public List<St_OrderDishesProperty> getPackStOrderDishesPropertyListByDetailId(Long detailId) {
		return stOrderDishesPropertyDb.getPackStOrderDishesPropertyListByDetailId(detailId);
	}
	/**
	 * 通过id找orderDshProperty
	 */
	public St_OrderDishesProperty getOrderDshPtyById(Long id){
		return stOrderDishesPropertyDb.getOrderDshPtyById(id);
	}

	/**
	 * 获得一个唯一标示
	 */
	public static synchronized Long createId() {
		// The 1 ms sleep happens inside the class lock, so back-to-back calls are spaced at least
		// that far apart; an interrupt is only logged.
		try {
			Thread thread = new Thread();
			Thread.sleep(1);
			}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
		Long maxId = SettingPrefs.getInstance().getOrderPtyId();
        maxId++;
        // Wrap rule: a stored 1000000000 would become 1000000001, so the counter is reset and 1 is
        // returned; below that, the incremented value is stored and returned.
        if(maxId > 1000000000){
			SettingPrefs.getInstance().setOrderPtyId(1l);
			maxId = 1l;
		}else {
			SettingPrefs.getInstance().setOrderPtyId(maxId);
		}
		return maxId;
	}
}
