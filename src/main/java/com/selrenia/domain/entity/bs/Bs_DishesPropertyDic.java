/*
 * Holds one row of the Bs_DishesPropertyDic table: a named property entry for a DishesId, with
 * isMust, isMulti and indexNo settings and an acceptBenefit text value. Each accessor only reads
 * or assigns its own field, and the class relies on the implicit no-argument constructor.
 */
package com.selrenia.domain.entity.bs;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Bs_DishesPropertyDic")
public class Bs_DishesPropertyDic {
	/**
	 * The primary key is in column ID, with autoGen false, so the caller sets it.
	 */
	@Column(name = "ID", isId = true, autoGen = false)
	private Long id;
	@Column(name = "token")
	private Long token;
	@Column(name = "store")
	private Long store;
	/**
	 * The field name starts upper case, so setDishesId can assign DishesId without this, while its
	 * parameter dishesId differs only in case.
	 */
	@Column(name = "DishesId")
	private Long DishesId;
	@Column(name = "name")
	private String name;
	@Column(name = "isMust")
	private Boolean isMust;
	@Column(name = "isMulti")
	private Boolean isMulti;
	@Column(name = "indexNo")
	private Long indexNo;
	@Column(name = "acceptBenefit")
	private String acceptBenefit;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getToken() {
		return token;
	}

	public void setToken(Long token) {
		this.token = token;
	}

	public Long getStore() {
		return store;
	}

	public void setStore(Long store) {
		this.store = store;
	}

	public Long getDishesId() {
		return DishesId;
	}

	public void setDishesId(Long dishesId) {
		DishesId = dishesId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getIsMust() {
		return isMust;
	}

	public void setIsMust(Boolean isMust) {
		this.isMust = isMust;
	}

	public Boolean getIsMulti() {
		return isMulti;
	}

	public void setIsMulti(Boolean isMulti) {
		this.isMulti = isMulti;
	}

	public Long getIndexNo() {
		return indexNo;
	}

	public void setIndexNo(Long indexNo) {
		this.indexNo = indexNo;
	}

	public String getAcceptBenefit() {
		return acceptBenefit;
	}

	public void setAcceptBenefit(String acceptBenefit) {
		this.acceptBenefit = acceptBenefit;
	}
}
