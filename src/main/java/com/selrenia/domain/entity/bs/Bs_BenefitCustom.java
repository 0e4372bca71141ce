/*
 * Holds one row of the Bs_BenefitCustom table, describing a named benefit through a type id and a
 * set of optional amounts: a threshold, an immediate reduction, a reduction, a discount, a
 * deduction and a voucher value. Every field is a wrapper type, so a column left unset reads as
 * null rather than 0 or false, and callers must check for null before unboxing. Each accessor only
 * reads or assigns its own field.
 */
package com.selrenia.domain.entity.bs;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The primary key column is named ID in upper case and autoGen is false, so the id must be
 * assigned before the row is saved.
 */
@Table(name = "Bs_BenefitCustom")
public class Bs_BenefitCustom {
	//Id
	@Column(name = "ID", isId = true, autoGen = false)
	private Long id;
	//token
	@Column(name = "token")
	private Long token;
	//store
	@Column(name = "store")
	private Long store;
	//名称
	@Column(name = "name")
	private String name;
	//优惠类型
	@Column(name = "benefitType")
	private Long priorityId;
	//满多少
	@Column(name = "full")
	private Double full;
	//立减多少
	@Column(name = "immediately")
	private Double immediately;
	//减多少
	@Column(name = "reduction")
	private Double reduction;
	//折扣
	@Column(name = "discount")
	private Double discount;
	//折让
	@Column(name = "deduction")
	private Double deduction;
	//代金券
	@Column(name = "vouchers")
	private Double vouchers;
	//是否启用
	@Column(name = "isActive")
	private Boolean isActive;
	//是否删除
	@Column(name = "isDelete")
	private Boolean isDelete;
	//数据版本
	@Column(name = "ver")
	private Long ver;

	public Bs_BenefitCustom() {
	}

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

	/**
	 * 名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 优惠类型
	 */
	public Long getPriorityId() {
		// priorityId is stored in the benefitType column, so any query or selector written against
		// the table must use benefitType, not priorityId.
		return priorityId;
	}

	/**
	 * 优惠类型
	 */
	public void setPriorityId(Long priorityId) {
		this.priorityId = priorityId;
	}

	/**
	 * 满多少
	 */
	public Double getFull() {
		// full, like the other amounts, is a Double, so unboxing a null value in arithmetic such
		// as getFull() > total throws NullPointerException.
		return full;
	}

	/**
	 * 满多少
	 */
	public void setFull(Double full) {
		this.full = full;
	}

	/**
	 * 立减多少
	 */
	public Double getImmediately() {
		return immediately;
	}

	/**
	 * 立减多少
	 */
	public void setImmediately(Double immediately) {
		this.immediately = immediately;
	}

	/**
	 * 减多少
	 */
	public Double getReduction() {
		return reduction;
	}

	/**
	 * 减多少
	 */
	public void setReduction(Double reduction) {
		this.reduction = reduction;
	}

	/**
	 * 折扣
	 */
	public Double getDiscount() {
		return discount;
	}

	/**
	 * 折扣
	 */
	public void setDiscount(Double discount) {
		this.discount = discount;
	}

	/**
	 * 折让
	 */
	public Double getDeduction() {
		return deduction;
	}

	/**
	 * 折让
	 */
	public void setDeduction(Double deduction) {
		this.deduction = deduction;
	}

	/**
	 * 代金券
	 */
	public Double getVouchers() {
		return vouchers;
	}

	/**
	 * 代金券
	 */
	public void setVouchers(Double vouchers) {
		this.vouchers = vouchers;
	}

	/**
	 * 是否启用
	 */
	public Boolean getIsActive() {
		// isActive is a Boolean, so three states are possible: true, false, and null when the
		// column was never set.
		return isActive;
	}

	/**
	 * 是否启用
	 */
	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * 是否删除
	 */
	public Boolean getIsDelete() {
		return isDelete;
	}

	/**
	 * 是否删除
	 */
	public void setIsDelete(Boolean isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * 数据版本
	 */
	public Long getVer() {
		return ver;
	}

	/**
	 * 数据版本
	 */
	public void setVer(Long ver) {
		this.ver = ver;
	}
}
