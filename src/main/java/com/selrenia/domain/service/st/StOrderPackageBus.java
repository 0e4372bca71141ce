/*
 * Service layer for the package (set-meal) rows of an order: instance methods forward to a
 * StOrderPackageDb made in each constructor. The list and map helpers loop over single
 * saveOrUpdate or delete calls. createId gives out ids from the package counter in SettingPrefs,
 * restarting at 1 beyond 1,000,000,000. It is synchronized on the class, so calls run one at a
 * time.
 */
package com.selrenia.domain.service.st;

import com.selrenia.domain.dao.st.StOrderPackageDb;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;

/**
 * 订单菜品套餐
 */
public class StOrderPackageBus implements Serializable {
	
	MyApp myApp;
	StOrderPackageDb stOrderPackageDb;
	DbManager.DaoConfig stOrderPackageDaoConfig;

	public StOrderPackageBus() {
		super();
		this.stOrderPackageDb = new StOrderPackageDb();
	}

	public StOrderPackageBus(MyApp myApp) {
		super();
		this.myApp = myApp;
		this.stOrderPackageDb = new StOrderPackageDb();
	}

	/**
	 * 数据更新或插入 单条
	 * @param stOrderPackage
	 */
	public void saveOrUpdate(St_OrderPackage stOrderPackage){
		stOrderPackageDb.saveOrUpdate(stOrderPackage);
	}

	/**
	 * 数据更新或插入 list
	 * @param stOrderPackageList
	 */
	public void savaOrUpdateList(List<St_OrderPackage> stOrderPackageList){
		for(St_OrderPackage stOrderPackage:stOrderPackageList){
			this.saveOrUpdate(stOrderPackage);
		}
	}

	/**
	 * 数据更新或插入 map
	 * @param tempStOrderPackageMap
	 */
	public void savaOrUpdateMapByIdAndPack(Map<Long,St_OrderPackage> tempStOrderPackageMap) {
		// Saves only the map values, one per entry in iteration order; the keys are ignored, and a
		// null map throws NullPointerException.
		for(Long key:tempStOrderPackageMap.keySet()){
			this.saveOrUpdate(tempStOrderPackageMap.get(key));
		}
	}

	/**
	 * 数据删除单条
	 * @param stOrderPackage
	 */
	public void delete(St_OrderPackage stOrderPackage){
		stOrderPackageDb.delete(stOrderPackage);
	}

	/**
	 * 数据删除list
	 * @param stOrderPackageList
	 */
	public void deleteList(List<St_OrderPackage> stOrderPackageList) {
		// Deletes each item in turn through delete; an empty list does nothing.
		for(St_OrderPackage stOrderPackage:stOrderPackageList){
			this.delete(stOrderPackage);
		}
	}

	/**
	 * 数据查询 获得最后一条记录的id
	 * @return
	 */
	public Long getEndId(){
		return stOrderPackageDb.getEndId();
	}

	/**
	 * 根据订单详情id获得对应的List数据
	 * @param detailId
	 * @return
	 */
	public List<St_OrderPackage> getDishesPackageByDetailId(Long detailId){
		return stOrderPackageDb.getDishesPackageByDetailId(detailId);
	}

	/**
	 * 通过id获得St_OrderPackage
	 */
	public St_OrderPackage getDishesPackageById(Long id){
		return stOrderPackageDb.getDishesPackageById(id);
	}

	/**
	 * 获得一个唯一标示
	 */
	public static synchronized Long createId() {
		try {
			Thread thread = new Thread();
			Thread.sleep(1);
			}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Example: a counter of 7 returns and stores 8; a counter of 1000000000 resets the stored
		// value to 1 and returns 1, so later calls repeat ids 2, 3 and so on.
		Long maxId = SettingPrefs.getInstance().getOrderPackId();
        maxId++;
        if(maxId > 1000000000){
			SettingPrefs.getInstance().setOrderPackId(1l);
			maxId = 1l;
		}else {
			SettingPrefs.getInstance().setOrderPackId(maxId);
		}
		return maxId;
	}
}
