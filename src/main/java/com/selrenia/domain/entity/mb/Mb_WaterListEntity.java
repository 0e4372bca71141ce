/*
 * Serializable holder for a list of Mb_AmountWater records; it has no xUtils table annotation, so
 * it is not mapped to a table.
 */
package com.selrenia.domain.entity.mb;

import java.io.Serializable;
import java.util.ArrayList;

public class Mb_WaterListEntity implements Serializable {
    private ArrayList<Mb_AmountWater> waters;

    public ArrayList<Mb_AmountWater> getWaters() {
        return waters;
    }

    public void setWaters(ArrayList<Mb_AmountWater> waters) {
        this.waters = waters;
    }
}
