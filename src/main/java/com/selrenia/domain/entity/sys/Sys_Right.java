/*
 * Defines the xUtils-mapped row for the Sys_Right table. Each private field is bound to a named
 * column and exposed through plain getters and setters, with no logic between them. The object
 * only carries values between the database layer and its callers.
 */
package com.selrenia.domain.entity.sys;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Sys_Right")
public class Sys_Right {

    /**
     * The key column is named "ID" in upper case and autoGen is false, so the caller supplies each
     * id before saving.
     */
    @Column(name = "ID", isId = true, autoGen = false)
    private Long id;

    @Column(name = "name")
    private String name;

    @Column(name = "code")
    private String code;

    /**
     * This is a boxed Long, so a row with no value here reads back as null. Callers must check for
     * null before unboxing.
     */
    @Column(name = "parentId")
    private Long parentId;

    @Column(name = "imageName")
    private String imageName;

    /**
     * isUse and isPublic are boxed Booleans and can be null. Code that writes "if (getIsUse())"
     * throws a NullPointerException when the column is empty.
     */
    @Column(name = "isUse")
    private Boolean isUse;

    @Column(name = "isPublic")
    private Boolean isPublic;
    /**
     * 1.BOSS权限  2.BS权限    3.ST权限
     */

    @Column(name = "rightType")
    private int rightType;

    /**
     * containRight and nodes are plain strings. Nothing in this class parses them or checks their
     * format.
     */
    @Column(name = "containRight")
    private String containRight;

    @Column(name = "url")
    private String url;

    /**
     * indexNo is a boxed Long and may be null. Any sort on it has to handle rows that have no
     * value.
     */
    @Column(name = "indexNo")
    private Long indexNo;

    @Column(name = "nodes")
    private String nodes;

    @Column(name = "remark")
    private String remark;

    /**
     * ver is stored and returned as given. Nothing here changes it on save.
     */
    @Column(name = "ver")
    private Long ver;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public Boolean getIsUse() {
        return isUse;
    }

    public void setIsUse(Boolean isUse) {
        this.isUse = isUse;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    public int getRightType() {
        return rightType;
    }

    public void setRightType(int rightType) {
        this.rightType = rightType;
    }

    public String getContainRight() {
        return containRight;
    }

    public void setContainRight(String containRight) {
        this.containRight = containRight;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getIndexNo() {
        return indexNo;
    }

    public void setIndexNo(Long indexNo) {
        this.indexNo = indexNo;
    }

    public String getNodes() {
        return nodes;
    }

    public void setNodes(String nodes) {
        this.nodes = nodes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getVer() {
        return ver;
    }

    public void setVer(Long ver) {
        this.ver = ver;
    }
}
