/*
 * Offers read-only order queries backed by StOrderDb and StOrderDishesDb, turning a null DAO
 * result into an empty list or 0. Each guarded method builds a new DAO and runs the query once to
 * test for null and again to return the result, so a non-null answer costs two queries.
 */
package com.selrenia.domain.service.http;

import com.selrenia.domain.common.PageEntity;
import com.selrenia.domain.dao.st.StOrderDb;
import com.selrenia.domain.dao.st.StOrderDishesDb;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单接口相关
 */

public class FormHttp {


    /**
     * 根据不同的状态查询结果集
     * @param state 订单状态
     * @param mPageEntity 分页信息
     */
    public List<St_Order> getOrderByState(int state, PageEntity mPageEntity) {
        // For example, a null first result gives a new empty ArrayList; otherwise the second
        // query's list is returned.
        return new StOrderDb().getOrderByState(state, mPageEntity)==null?new ArrayList<St_Order>():new StOrderDb().getOrderByState(state, mPageEntity);
    }
    /**
     * 根据关键字和状态进行模糊查询
     * @param keyword 关键字
     * @param state 订单状态
     */
    public List<St_Order> selectByLike(String keyword, int state) {
        // Same null-to-empty rule for the keyword and state search.
        return new StOrderDb().selectByLike(keyword, state)==null?new ArrayList<St_Order>():new StOrderDb().selectByLike(keyword, state);
    }
    /**
     * 根据不同的状态查询结果总数
     * @param state 订单状态
     */
    public int getOrderByState(int state) {
        // The count comes from loading the full list and taking its size; a null result counts as
        // 0.
        return new StOrderDb().getOrderByState(state)==null?0:new StOrderDb().getOrderByState(state).size();
    }
    public List<St_Order> getOrderByState(int state, PageEntity mPageEntity, int type) {
        // Like the paged query, with the extra type passed through to the DAO.
        return new StOrderDb().getOrderByState(state, mPageEntity, type)==null?new ArrayList<St_Order>():new StOrderDb().getOrderByState(state, mPageEntity, type);
    }

    public List<St_Order> getOrderByPageNo(int state, PageEntity mPageEntity) {
        // Same null-to-empty rule for the page-number query.
        return new StOrderDb().getOrderByPageNo(state, mPageEntity)==null?new ArrayList<>():new StOrderDb().getOrderByPageNo(state, mPageEntity);
    }

    public List<St_OrderDishes> getStOrderDishesByOrderId(Long orderId){
        // Returns the DAO result as it is, with no null substitution.
        return new StOrderDishesDb().getStOrderDishesByOrderId(orderId);
    }
}
