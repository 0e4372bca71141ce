/*
 * Holds one row of the Bs_Consume table, recording a single entry against a card. It stores the
 * card, area and order ids, the money amount and credit values, and the amount and credit before
 * the entry. It also stores pay and other source codes, a recTime, a remark, and isSyn and
 * isDelete flags. Money values are stored as text and exposed both as raw strings and through
 * BigDecimal converters, while credits and source codes are primitive ints. Apart from those
 * converters, every accessor only reads or assigns one field.
 */
package com.selrenia.domain.entity.bs;

import java.math.BigDecimal;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Bs_Consume")
public class Bs_Consume {
	//ID
	@Column(name = "ID", isId = true, autoGen = false)
	private Long id;
	//token
	@Column(name = "token")
	private Long token;
	//store
	@Column(name = "store")
	private Long store;
	//cardId
	@Column(name = "cardId")
	private Long cardId;
	//areaId
	@Column(name = "areaId")
	private Long areaId;
	//orderId
	@Column(name = "orderId")
	private Long orderId;
	//amount
	@Column(name = "amount")
	private String amount;
	//credit
	@Column(name = "credit")
	private int credit;
	//giveCredit
	@Column(name = "giveCredit")
	private int giveCredit;
	//isSyn
	@Column(name = "isSyn")
	private Boolean isSyn;
	//paySource
	@Column(name = "paySource")
	private int paySource;
	//otherSource
	@Column(name = "otherSource")
	private int otherSource;
	//beforeAmount
	@Column(name = "beforeAmount")
	private String beforeAmount;
	//beforeCredit
	@Column(name = "beforeCredit")
	private int beforeCredit;
	//recTime
	@Column(name = "recTime")
	private Long recTime;
	//remark
	@Column(name = "remark")
	private String remark;
	//isDelete
	@Column(name = "isDelete")
	private Boolean isDelete;

	public Bs_Consume() {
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

	public Long getCardId() {
		return cardId;
	}

	public void setCardId(Long cardId) {
		this.cardId = cardId;
	}

	public Long getAreaId() {
		return areaId;
	}

	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	/**
	 * amount
	 */
	public BigDecimal getAmountToBig() {
		BigDecimal reValume = null;
		try {
			// Returns the stored text as an exact BigDecimal, so "30.00" becomes 30.00. A null
			// field or non-numeric text makes the constructor throw; the exception is swallowed
			// and null comes back.
			reValume = new BigDecimal(amount);
		} catch (Exception e) {
		}
		return reValume;
	}

	/**
	 * amount
	 */
	public void setAmountToBig(BigDecimal amount) {
		try {
			// A null argument fails on toString and becomes a null field instead of an exception.
			this.amount = amount.toString();
		} catch (Exception e) {
			this.amount = null;
		}
	}

	public int getGiveCredit() {
		return giveCredit;
	}

	public void setGiveCredit(int giveCredit) {
		this.giveCredit = giveCredit;
	}

	public int getCredit() {
		return credit;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public int getPaySource() {
		return paySource;
	}

	public void setPaySource(int paySource) {
		this.paySource = paySource;
	}

	public int getOtherSource() {
		return otherSource;
	}

	public void setOtherSource(int otherSource) {
		this.otherSource = otherSource;
	}

	/**
	 * beforeAmount
	 */
	public BigDecimal getBeforeAmountToBig() {
		BigDecimal reValume = null;
		try {
			// Parses beforeAmount the same way, so a missing or malformed value yields null rather
			// than an exception.
			reValume = new BigDecimal(beforeAmount);
		} catch (Exception e) {
		}
		return reValume;
	}

	/**
	 * beforeAmount
	 */
	public void setBeforeAmount(BigDecimal beforeAmount) {
		// This overload and setBeforeAmount(String) share one name, so passing a literal null
		// needs a cast to choose between them.
		try {
			this.beforeAmount = beforeAmount.toString();
		} catch (Exception e) {
			this.beforeAmount = null;
		}
	}

	public int getBeforeCredit() {
		// beforeCredit is a primitive int and reads 0 when never set.
		return beforeCredit;
	}

	public void setBeforeCredit(int beforeCredit) {
		this.beforeCredit = beforeCredit;
	}

	/**
	 * recTime
	 */
	public Long getRecTime() {
		return recTime;
	}

	/**
	 * recTime
	 */
	public void setRecTime(Long recTime) {
		this.recTime = recTime;
	}

	/**
	 * remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * remark
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Boolean getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Boolean isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * isSyn
	 */
	public Boolean getIsSyn() {
		return isSyn;
	}

	/**
	 * isSyn
	 */
	public void setIsSyn(Boolean isSyn) {
		this.isSyn = isSyn;
	}

	/**
	 * amount
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * amount
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * beforeAmount
	 */
	public String getBeforeAmount() {
		return beforeAmount;
	}

	/**
	 * beforeAmount
	 */
	public void setBeforeAmount(String beforeAmount) {
		this.beforeAmount = beforeAmount;
	}

	/**
	 * isDelete
	 */
	public Boolean getDelete() {
		// getDelete and setDelete read and write the same isDelete field as getIsDelete and
		// setIsDelete, so both pairs always agree.
		return isDelete;
	}

	/**
	 * isDelete
	 */
	public void setDelete(Boolean delete) {
		isDelete = delete;
	}
}
