/*
 * Opens the greenDAO store of pending LAN messages, which has a single table. DevOpenHelper
 * creates or rebuilds that table when the database is opened. The DaoMaster constructor registers
 * the DAO class so that its config lands in daoConfigMap. newSession then builds a DaoSession from
 * that map, so a session must come from a DaoMaster built on an already opened database.
 */
package com.example.lan.bean;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the LAN message store, schema version 1 (written by hand in the greenDAO generator's
 * form).
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * ifNotExists is passed straight to SendCastEntityDao.createTable; true adds IF NOT EXISTS,
     * which makes a second call harmless.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SendCastEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        SendCastEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering puts SendCastEntityDao's config into daoConfigMap; without it, the lookup in
        // DaoSession's constructor returns null and the clone there throws.
        registerDaoClass(SendCastEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope: within one session, loading the same key twice gives back the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; a schema change drops them and creates them again, since the
     * store only holds messages waiting for an acknowledgement.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // An upgrade deletes every stored row, including messages still waiting to be
            // acknowledged. IF EXISTS keeps the drop from failing when the table is absent.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
