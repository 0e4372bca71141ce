/*
 * Holds only the page position; the typed list is used only to tell an empty load from a filled
 * one.
 */
package com.selrenia.domain.common;

import java.util.List;

/**
 * Paging state of a list screen. Pages count from 0; a query reads pageSize rows from offset
 * currentPage * pageSize.
 */
public class PageEntity<T> {
    private int pageSize = 20;
    /**
     * With pageSize 20, page 2 reads rows 40 to 59.
     */
    private int currentPage = 0;

    /** Back to the first page, for a fresh load. */
    public void reset() {
        currentPage = 0;
    }

    /** Moves on to the following page, before it is loaded. */
    public void nextPage() {
        currentPage++;
    }

    /**
     * Records what the page moved to by nextPage() returned. An empty page means there is no more
     * data, so the position goes back and the next scroll asks for that page again.
     */
    public void loadMorePageSuccess(List<T> list) {
        // The currentPage > 0 check keeps an empty first page from moving the position below zero.
        if ((list == null || list.isEmpty()) && currentPage > 0) {
            currentPage--;
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
