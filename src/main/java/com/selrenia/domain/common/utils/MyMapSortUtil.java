/*
 * Reorders a map of dishes by each dish's getAcceptBenefit() value, in ascending order, and
 * returns the entries in a new insertion-ordered map, leaving the input map untouched.
 */
package com.selrenia.domain.common.utils;

import com.selrenia.domain.entity.bs.Bs_Dishes;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyMapSortUtil {
    public static <K, V extends Comparable<? super Bs_Dishes>> Map<K, Bs_Dishes> sortByValue(Map<K, Bs_Dishes> map) {
        List<Map.Entry<K, Bs_Dishes>> list = new LinkedList<Map.Entry<K, Bs_Dishes>>(
                map.entrySet());
        // Collections.sort is stable, so dishes with equal getAcceptBenefit() values keep the
        // input map's iteration order.
        Collections.sort(list, new Comparator<Map.Entry<K, Bs_Dishes>>() {
            @Override
            public int compare(Map.Entry<K, Bs_Dishes> o1, Map.Entry<K, Bs_Dishes> o2) {
                return (o1.getValue()).getAcceptBenefit().compareTo(o2.getValue().getAcceptBenefit());
            }
        });
        // LinkedHashMap keeps the sorted insertion order; a plain HashMap would lose it.
        Map<K, Bs_Dishes> result = new LinkedHashMap<K, Bs_Dishes>();
        for (Map.Entry<K, Bs_Dishes> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
