/*
 * Service layer for returned-dish records: each method forwards to a StOrderDishesRetreateDb,
 * which the field initializer creates for both constructors. The helper methods combine single
 * calls. Unlike the other order services here, it has no id generator.
 */
package com.selrenia.domain.service.st;

import com.selrenia.domain.dao.st.StOrderDishesRetreateDb;
import com.selrenia.domain.entity.st.St_OrderDishesRetreat;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

import org.xutils.DbManager;

public class StOrderDishesRetreateBus {
	
	MyApp myApp;
	StOrderDishesRetreateDb stOrderRetreateDb = new StOrderDishesRetreateDb();
	DbManager.DaoConfig stOrderDaoConfig;

	/**
	 * The constructors differ only in setting myApp; the DAO comes from the field initializer.
	 */
	public StOrderDishesRetreateBus() {
		super();
	}

	public StOrderDishesRetreateBus(MyApp myApp) {
		super();
		this.myApp = myApp;
	}

	/**
	 * 将退菜单数据插入或者更新
	 * @param stOrderRetreat
	 */
	public void saveOrUpdate(St_OrderDishesRetreat stOrderRetreat){
		stOrderRetreateDb.saveOrUpdate(stOrderRetreat);
	}

	/**
	 * 将退菜单数据删除
	 * @param stOrderRetreat
	 */
	public void delete(St_OrderDishesRetreat stOrderRetreat){
		stOrderRetreateDb.delete(stOrderRetreat);
	}
	/**
	 * 将退菜单数据删除
	 * @param orderDishesId
	 */
	public void deleteOneByOrderDishesId(Long orderDishesId) {
		// Looks up a single record for the dish detail id and deletes it only if one is found; no
		// match leaves the data unchanged.
		St_OrderDishesRetreat stOrderDishesRetreat = this.getOrderRetreatsByOrderDishesId(orderDishesId);
		if(stOrderDishesRetreat!=null){
			this.delete(stOrderDishesRetreat);
		}
	}

	/**
	 * 将一组退菜数据插入或者更新
	 * @param stOrderRetreatList
	 */
	public void savaOrUpdateList(List<St_OrderDishesRetreat> stOrderRetreatList){
		// Saves items one at a time in list order; an empty list does nothing, and a null list
		// throws NullPointerException.
		for(St_OrderDishesRetreat stOrderRetreat:stOrderRetreatList){
			this.saveOrUpdate(stOrderRetreat);
		}
	}

	/**
	 * 通过订单菜品详情id获得关于这个订单详情的所有的退菜单
	 * @param orderDishesId
	 * @return
	 */
	public List<St_OrderDishesRetreat> getOrderRetreatsListByOrderDishesId(
			Long orderDishesId) {
		return stOrderRetreateDb.getOrderRetreatsListByOrderDishesId(orderDishesId);
	}

	/**
	 * 通过订单菜品详情id获得关于这个订单详情的退菜单(一条数据)
	 * @param orderDishesId
	 * @return
	 */
	public St_OrderDishesRetreat getOrderRetreatsByOrderDishesId(
			Long orderDishesId) {
		return stOrderRetreateDb.getOrderRetreatsByOrderDishesId(orderDishesId);
	}

	/**
	 * 获得最后一条退菜单的id
	 * @return
	 */
	public Long getEndId(){
		return stOrderRetreateDb.getEndId();
	}
}
