/*
 * Holds one row of the Bs_DishesPackage table, pairing a dishesid with a dishesid1 entry plus its
 * quantity, price, required flag, selectid and replace flag. Besides the mapped columns, it keeps
 * three unannotated fields, checkNum, specName and dicName, which are not declared as columns.
 * getSpecName fills specName on first use. It asks BsDishesBus for the dish behind dishesid1 and
 * BsRecordBus for that dish's spec record, then caches the record's name.
 */
package com.selrenia.domain.entity.bs;

import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.bs.BsRecordBus;

import java.io.Serializable;
import java.math.BigDecimal;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Bs_DishesPackage")
public class Bs_DishesPackage implements Serializable {
	//主键
	@Column(name = "id", isId = true, autoGen = false)
	private Long id;
	//机构
	@Column(name = "token")
	private Long token;
	// 序号
	@Column(name = "indexno")
	private Long indexno;
	//数量
	@Column(name = "num")
	private int num;
	//套餐id
	@Column(name = "dishesid")
	private Long dishesid;
	//子菜id
	@Column(name = "dishesid1")
	private Long dishesid1;
	//是否必选
	@Column(name = "ismust")
	private boolean ismust;
	//价格
	@Column(name = "price")
	private String price;
	//必选id
	@Column(name = "selectid")
	private Long selectid;
	//换菜
	@Column(name = "isreplace")
	private Boolean isreplace;

	public Bs_DishesPackage() {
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

	public Long getIndexno() {
		return indexno;
	}

	public void setIndexno(Long indexno) {
		this.indexno = indexno;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public Long getDishesid() {
		return dishesid;
	}

	public void setDishesid(Long dishesid) {
		this.dishesid = dishesid;
	}

	public Long getDishesid1() {
		return dishesid1;
	}

	public void setDishesid1(Long dishesid1) {
		this.dishesid1 = dishesid1;
	}

	public boolean getIsmust() {
		return ismust;
	}

	public void setIsmust(boolean ismust) {
		this.ismust = ismust;
	}

	/**
	 * price
	 */
	public BigDecimal getPriceToBig() {
		BigDecimal reValume = null;
		try {
			reValume = new BigDecimal(price);
		} catch (Exception e) {
		}
		return reValume;
	}

	/**
	 * price
	 */
	public void setPriceToBig(Double price) {
		try {
			// The Double is stored through its own toString, so 12.5 becomes "12.5" and 1.0E7
			// becomes "1.0E7", and getPriceToBig parses both back. 0.1 comes back as exactly 0.1
			// because the text, not the binary double, is parsed. A null argument leaves price
			// null.
			this.price = price.toString();
		} catch (Exception e) {
			this.price = null;
		}
	}

	public Long getSelectid() {
		return selectid;
	}

	public void setSelectid(Long selectid) {
		this.selectid = selectid;
	}

	public Boolean getIsreplace() {
		return isreplace;
	}

	public void setIsreplace(Boolean isreplace) {
		this.isreplace = isreplace;
	}

	/**
	 * 价格
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * 价格
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	private int checkNum;
	private String specName;
	private String dicName;

	public String getSpecName() {
		if(specName == null){
			BsDishesBus bsd = new BsDishesBus();
			Bs_Dishes dish = bsd.getDishesById(getDishesid1());
			// Any failure from here on, such as a null dish or a missing record, is swallowed and
			// specName stays null, so the next call repeats both lookups. An exception from
			// getDishesById, which runs before the try, still reaches the caller.
			try {
				BsRecordBus bsr = new BsRecordBus();
				Bs_Record br = bsr.getByIdAndType(dish.getSpecid(), Bs_Record.RecordType.SPEC.recordtype);
				setSpecName(br.getName());
			}catch (Exception e){
				//忽略
			}
		}
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	public String getDicName() {
		return dicName;
	}

	public void setDicName(String dicName) {
		this.dicName = dicName;
	}

	public void setCheckNum(int checkNum) {
		this.checkNum = checkNum;
	}
	public int getCheckNum(){
		return checkNum;
	}
}
