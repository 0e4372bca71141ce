/*
 * Service layer over MbMarketingDb for promotion rules. It passes queries for all, pending, active
 * and expired rules straight through. On save it keeps MyApp.maxVer's marketing version at the
 * highest version it has seen.
 */
package com.selrenia.domain.service.mb;

import com.selrenia.domain.dao.mb.MbMarketingDb;
import com.selrenia.domain.entity.mb.Mb_Marketing;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

public class MbMarketingBus {
    MbMarketingDb mbMarketingDb = new MbMarketingDb();

    public void saveOrUpdate(Mb_Marketing mbMarketing) {
        // A null rule or a null version skips the version update, so it cannot throw here. The
        // rule is still handed to the db write below.
        if (mbMarketing != null && mbMarketing.getVer() != null && mbMarketing.getVer() > MyApp.maxVer.getMarketing()) {
            MyApp.maxVer.setMarketing(mbMarketing.getVer());
        }
        mbMarketingDb.saveOrUpdate(mbMarketing);
    }

    public void saveOrUpdateList(List<Mb_Marketing> mbMarketingList) {
        // Each rule goes through saveOrUpdate, so each one can raise the version marker. A null
        // list throws before anything is saved.
        for (Mb_Marketing mbMarketing : mbMarketingList) {
            saveOrUpdate(mbMarketing);
        }
    }

    public void delete(Mb_Marketing mbMarketing) {
        mbMarketingDb.delete(mbMarketing);
    }

    public List<Mb_Marketing> getMarketingAll() {
        return mbMarketingDb.getMarketingAll();
    }

    /**
     * 获取还未生效的促销规则
     * @param dotype 规则类型
     */
    public List<Mb_Marketing> getNoteffect(int dotype) {
        return mbMarketingDb.getNoteffect(dotype);
    }

    /**
     * 获取有效的促销规则
     *
     * @param dotype 规则类型
     */
    public List<Mb_Marketing> getEffect(int dotype) {
        return mbMarketingDb.getEffect(dotype);
    }

    /**
     * 获取已失效的促销规则
     *
     * @param dotype 规则类型
     */
    public List<Mb_Marketing> getInvalid(int dotype) {
        return mbMarketingDb.getInvalid(dotype);
    }

    public Mb_Marketing getMarketingById(Long id) {
        return mbMarketingDb.getMarketingById(id);
    }

    public Long getMaxVer() {
        return mbMarketingDb.getMaxVer();
    }

}
