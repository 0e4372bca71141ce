/*
 * Holds one row of the Bs_CardDetail table, with credit counts as ints and the three money values
 * amount, totalAmount and giveAmount kept as text columns. Each money value has a String getter
 * and setter that touch the stored text directly, plus a BigDecimal pair that converts on the way
 * in and out. This lets callers do exact decimal arithmetic while the table stores strings. Both
 * pairs write the same field, so the last call wins.
 */
package com.selrenia.domain.entity.bs;

import java.math.BigDecimal;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Bs_CardDetail")
public class Bs_CardDetail {
	//Id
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
	//credit
	@Column(name = "credit")
	private int credit;
	//giveCredit
	@Column(name = "giveCredit")
	private int giveCredit;
	//amount
	@Column(name = "amount")
	private String amount;
	//totalAmount
	@Column(name = "totalAmount")
	private String totalAmount;
	//giveAmount
	@Column(name = "giveAmount")
	private String giveAmount;
	//updateTime
	@Column(name = "updateTime")
	private Long updateTime;

	public Bs_CardDetail() {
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

	public int getCredit() {
		return credit;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public int getGiveCredit() {
		return giveCredit;
	}

	public void setGiveCredit(int giveCredit) {
		this.giveCredit = giveCredit;
	}

	/**
	 * amount
	 */
	public BigDecimal getAmountToBig() {
		// Parsing the stored text gives an exact decimal: "12.50" returns 12.50 with scale 2. A
		// null field, or text that is not a number, throws inside new BigDecimal; the exception is
		// swallowed and null is returned, so callers must null-check.
		BigDecimal reValume = null;
		try {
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
			// A null argument makes toString throw NullPointerException, which is caught and
			// leaves the field null. For example, passing new BigDecimal("1E+3") stores "1E+3",
			// which parses back to the same value.
			this.amount = amount.toString();
		} catch (Exception e) {
			this.amount = null;
		}
	}

	/**
	 * totalAmount
	 */
	public BigDecimal getTotalAmountToBig() {
		BigDecimal reValume = null;
		try {
			reValume = new BigDecimal(totalAmount);
		} catch (Exception e) {
		}
		return reValume;
	}

	/**
	 * totalAmount
	 */
	public void setTotalAmount(BigDecimal totalAmount) {
		// This BigDecimal overload shares its name with setTotalAmount(String) below, so a bare
		// null argument is ambiguous and needs a cast to pick one.
		try {
			this.totalAmount = totalAmount.toString();
		} catch (Exception e) {
			this.totalAmount = null;
		}
	}

	/**
	 * giveAmount
	 */
	public BigDecimal getGiveAmountToBig() {
		BigDecimal reValume = null;
		try {
			reValume = new BigDecimal(giveAmount);
		} catch (Exception e) {
		}
		return reValume;
	}

	/**
	 * giveAmount
	 */
	public void setGiveAmountToBig(BigDecimal giveAmount) {
		try {
			this.giveAmount = giveAmount.toString();
		} catch (Exception e) {
			this.giveAmount = null;
		}
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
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
	 * totalAmount
	 */
	public String getTotalAmount() {
		return totalAmount;
	}

	/**
	 * totalAmount
	 */
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * giveAmount
	 */
	public String getGiveAmount() {
		return giveAmount;
	}

	/**
	 * giveAmount
	 */
	public void setGiveAmount(String giveAmount) {
		this.giveAmount = giveAmount;
	}
}
