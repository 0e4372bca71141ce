/*
 * A Serializable block of a print ticket: a category title and its lines. The list is never set
 * here and may be null.
 */
package com.selrenia.domain.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One category block of a NetPrintEntity ticket.
 */
public class NetPrintContentListEntity implements Serializable {
    private String category;
    private List<NetPrintContentListItemEntity> listItemEntities;

    public String getCategory() {
        return category;
    }

    public List<NetPrintContentListItemEntity> getListItemEntities() {
        return listItemEntities;
    }
}
