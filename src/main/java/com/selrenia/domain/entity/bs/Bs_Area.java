/*
 * Holds one record of the Bs_Area table as a plain object, with a getter and setter pair for every
 * mapped column. The fields cover the record's own identity and naming (id, name, code, indexno),
 * its links to other records through parentid and linkid, and its flag and status values. They
 * also carry audit data: who created and last updated it, when, a remark, a deleted flag and a ver
 * value. No method does more than read or assign its own field, so no call order matters.
 */
package com.selrenia.domain.entity.bs;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Bs_Area")
public class Bs_Area {
	//主键
	@Column(name = "id", isId = true, autoGen = false)
	private Long id;
	//机构
	@Column(name = "token")
	private Long token;
	//名称
	@Column(name = "name")
	private String name;
	//代码
	@Column(name = "code")
	private String code;
	//父id
	@Column(name = "parentid")
	private Long parentid;
	//节点类型
	@Column(name = "nodetype")
	private int nodetype;
	//是特殊机构
	@Column(name = "spamount")
	private boolean spamount;
	//序号
	@Column(name = "indexno")
	private Long indexno;
	//状态
	@Column(name = "state")
	private int state;
	//后台头像
	@Column(name = "imagename")
	private String imagename;
	//记录时间
	@Column(name = "rectime")
	private Date rectime;
	//更新时间
	@Column(name = "updatetime")
	private Date updatetime;
	//记录人
	@Column(name = "recuser")
	private Long recuser;
	//更新人
	@Column(name = "updateuser")
	private Long updateuser;
	//注释
	@Column(name = "remark")
	private String remark;
	//是否删除
	@Column(name = "isdelete")
	private boolean isdelete;
	//子类id
	@Column(name = "linkid")
	private Long linkid;
	//本条数据版本号
	@Column(name = "ver")
	private Long ver;

	/**
	 * The empty constructor keeps the class instantiable with no arguments. Every field starts at
	 * its Java default: null for the Long, String and Date fields, and 0 or false for the
	 * primitive ones.
	 */
	public Bs_Area() {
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
	 * 代码
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 代码
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 上级
	 */
	public Long getParentid() {
		return parentid;
	}

	/**
	 * 上级
	 */
	public void setParentid(Long parentid) {
		this.parentid = parentid;
	}

	/**
	 * 节点类型
	 */
	public int getNodetype() {
		// nodetype is a primitive int, so a row built without setNodetype reads back as 0 rather
		// than null.
		return nodetype;
	}

	/**
	 * 节点类型
	 */
	public void setNodetype(int nodetype) {
		this.nodetype = nodetype;
	}

	/**
	 * 特殊机构
	 */
	public boolean isSpamount() {
		return spamount;
	}

	/**
	 * 特殊机构
	 */
	public void setSpamount(boolean spamount) {
		this.spamount = spamount;
	}

	/**
	 * 序号
	 */
	public Long getIndexno() {
		return indexno;
	}

	/**
	 * 序号
	 */
	public void setIndexno(Long indexno) {
		this.indexno = indexno;
	}

	/**
	 * 状态
	 */
	public int getState() {
		return state;
	}

	/**
	 * 状态
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 后台头像
	 */
	public String getImagename() {
		return imagename;
	}

	/**
	 * 后台头像
	 */
	public void setImagename(String imagename) {
		this.imagename = imagename;
	}

	/**
	 * 记录时间
	 */
	public Date getRectime() {
		return rectime;
	}

	/**
	 * 记录时间
	 */
	public void setRectime(Date rectime) {
		this.rectime = rectime;
	}

	/**
	 * 更新时间
	 */
	public Date getUpdatetime() {
		return updatetime;
	}

	/**
	 * 更新时间
	 */
	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * 记录人
	 */
	public Long getRecuser() {
		return recuser;
	}

	/**
	 * 记录人
	 */
	public void setRecuser(Long recuser) {
		this.recuser = recuser;
	}

	/**
	 * 更新人
	 */
	public Long getUpdateuser() {
		return updateuser;
	}

	/**
	 * 更新人
	 */
	public void setUpdateuser(Long updateuser) {
		this.updateuser = updateuser;
	}

	/**
	 * 注释
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * 注释
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 是否删除
	 */
	public boolean isIsdelete() {
		// The getter name is the field name isdelete with an is prefix, so callers use isIsdelete;
		// an unset value reads false.
		return isdelete;
	}

	/**
	 * 是否删除
	 */
	public void setIsdelete(boolean isdelete) {
		this.isdelete = isdelete;
	}

	/**
	 * 子类id
	 */
	public Long getLinkid() {
		return linkid;
	}

	/**
	 * 子类id
	 */
	public void setLinkid(Long linkid) {
		this.linkid = linkid;
	}

	/**
	 * 本条数据版本号
	 */
	public Long getVer() {
		return ver;
	}

	/**
	 * 本条数据版本号
	 */
	public void setVer(Long ver) {
		this.ver = ver;
	}
}
