/*
 * Holds one row of the Bs_ClsDish table, linking a clsid to a dishid within a token and areaid,
 * with a ver value and two int type codes. Every accessor only reads or assigns its own field. The
 * id is a caller-assigned primary key, since the annotation turns autoGen off.
 */
package com.selrenia.domain.entity.bs;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Bs_ClsDish")
public class Bs_ClsDish {
	//id
	@Column(name = "id", isId = true, autoGen = false)
	private Long id;
	//机构
	@Column(name = "token")
	private Long token;
	//机构
	@Column(name = "areaid")
	private Long areaid;
	//clsid
	@Column(name = "clsid")
	private Long clsid;
	//dishid
	@Column(name = "dishid")
	private Long dishid;
	//版本号
	@Column(name = "ver")
	private Long ver;
	//菜品种类
	@Column(name = "clstype")
	private int clstype;
	//挂菜标位
	@Column(name = "dishestype")
	private int dishestype;

	public Bs_ClsDish() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * 机构
	 */
	public Long getToken() {
		return token;
	}

	/**
	 * 机构
	 */
	public void setToken(Long token) {
		this.token = token;
	}

	/**
	 * 机构
	 */
	public Long getAreaid() {
		return areaid;
	}

	/**
	 * 机构
	 */
	public void setAreaid(Long areaid) {
		this.areaid = areaid;
	}

	/**
	 * 种类id
	 */
	public Long getClsid() {
		return clsid;
	}

	/**
	 * 种类id
	 */
	public void setClsid(Long clsid) {
		this.clsid = clsid;
	}

	/**
	 * 菜品类id
	 */
	public Long getDishid() {
		return dishid;
	}

	/**
	 * 菜品类id
	 */
	public void setDishid(Long dishid) {
		this.dishid = dishid;
	}

	/**
	 * 版本号
	 */
	public Long getVer() {
		return ver;
	}

	/**
	 * 版本号
	 */
	public void setVer(Long ver) {
		this.ver = ver;
	}

	/**
	 * 菜品种类
	 */
	public int getClstype() {
		// clstype and dishestype are primitive ints, so a row whose values were never set reads
		// back 0 for both, and that 0 cannot be told apart from an explicit zero.
		return clstype;
	}

	/**
	 * 菜品种类
	 */
	public void setClstype(int clstype) {
		this.clstype = clstype;
	}

	/**
	 * 挂菜标位
	 */
	public int getDishestype() {
		return dishestype;
	}

	/**
	 * 挂菜标位
	 */
	public void setDishestype(int dishestype) {
		this.dishestype = dishestype;
	}
}
