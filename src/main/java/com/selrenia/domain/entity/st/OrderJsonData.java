/*
 * Groups two ExceptionOprData records, held under Renew and Reject, with a list of CavData; the
 * class only stores and returns these references and never checks them for null.
 */
package com.selrenia.domain.entity.st;

import java.util.List;

public class OrderJsonData {
    private ExceptionOprData Renew;

    private ExceptionOprData Reject;
    private List<CavData> Cavs;

    public ExceptionOprData getRenew() {
        return Renew;
    }

    public void setRenew(ExceptionOprData renew) {
        Renew = renew;
    }

    public List<CavData> getCavs() {
        return Cavs;
    }

    public void setCavs(List<CavData> cavs) {
        Cavs = cavs;
    }

    public ExceptionOprData getReject() {
        return Reject;
    }

    public void setReject(ExceptionOprData reject) {
        Reject = reject;
    }

}
