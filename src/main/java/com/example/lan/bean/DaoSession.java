/*
 * Hands callers the single DAO of the LAN message store, bound to the identity scope chosen when
 * the session was made.
 */
package com.example.lan.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The greenDAO session of the LAN message store (written by hand in the generator's form).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig sendCastEntityDaoConfig;
    private final SendCastEntityDao sendCastEntityDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so each session gets its own identity scope rather than sharing one
        // through the master's map. initIdentityScope then builds a cache of the requested type.
        sendCastEntityDaoConfig = daoConfigMap.get(SendCastEntityDao.class).clone();
        sendCastEntityDaoConfig.initIdentityScope(type);
        sendCastEntityDao = new SendCastEntityDao(sendCastEntityDaoConfig, this);
        // Registration lets the session's generic entity methods route SendCastEntity objects to
        // this DAO.
        registerDao(SendCastEntity.class, sendCastEntityDao);
    }

    public SendCastEntityDao getSendCastEntityDao() {
        return sendCastEntityDao;
    }
}
