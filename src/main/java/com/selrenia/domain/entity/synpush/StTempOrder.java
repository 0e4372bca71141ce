/*
 * Maps a row of the StTempOrder table that keeps a received order as raw JSON text, keyed by a POS
 * order code and stamped with its receive time. Two boolean flags and an int business type travel
 * with it; no field is parsed or checked here.
 */
package com.selrenia.domain.entity.synpush;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "StTempOrder")
public class StTempOrder {
	/**
	 * autoGen is false, so the id is supplied by the caller rather than the database.
	 */
	@Column(name = "id", isId = true,autoGen = false)
	private Long id;

	@Column(name = "posordercode")
	private String posordercode;

	/**
	 * Stored exactly as given; nothing in this class parses or checks it.
	 */
	@Column(name = "json")
	private String json;

	@Column(name = "rectime")
	private Date rectime;

	@Column(name = "remark")
	private String remark;

	/**
	 * The two flags are independent columns and both default to false on a new object.
	 */
	@Column(name="iscompelete")
	private boolean iscompelete;

	@Column(name="isover")
	private boolean isover;

	/**
	 * A bare int with no enum or range check here; it defaults to 0 until set.
	 */
	@Column(name="businesstype")
	private int businesstype;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPosordercode() {
		return posordercode;
	}

	public void setPosordercode(String posordercode) {
		this.posordercode = posordercode;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public Date getRectime() {
		return rectime;
	}

	public void setRectime(Date rectime) {
		this.rectime = rectime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean getIscompelete() {
		return iscompelete;
	}

	public void setIscompelete(boolean iscompelete) {
		this.iscompelete = iscompelete;
	}

	public boolean getIsover() {
		return isover;
	}

	public void setIsover(boolean isover) {
		this.isover = isover;
	}

	public int getBusinesstype() {
		return businesstype;
	}

	public void setBusinesstype(int businesstype) {
		this.businesstype = businesstype;
	}
}
