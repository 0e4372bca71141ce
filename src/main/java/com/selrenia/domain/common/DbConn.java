/*
 * Opens the app's local SQLite database through xUtils and stores the resulting manager in
 * MyApp.dbManager. When xUtils reports that the stored version differs from the configured one,
 * the listener turns on write-ahead logging and then replays DbUpgrade steps one version at a time
 * up to the configured version. initDb is the entry point, and dbVersionControll runs only from
 * inside that listener.
 */
package com.selrenia.domain.common;

import android.util.Log;

import com.ralrevel.qposshangmi.app.MyApp;

import org.xutils.DbManager;
import org.xutils.x;

public class DbConn {

    /**
     * Code that reads MyApp.dbManager depends on this method having run first, because this is
     * where the field gets its value.
     */
    public static void initDb() {
        // Version 25 is the newVersion the listener receives. It sits one above the highest case
        // in dbVersionControll, whose case 24 calls upgradeToVersion25, so raising it needs a
        // matching new case.
        DbManager.DaoConfig dbConfig = new DbManager.DaoConfig().setDbName("qpos.db").setDbVersion(25)
                .setAllowTransaction(true)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        // Write-ahead logging is switched on only along this upgrade path, before
                        // any migration step runs.
                        db.getDatabase().enableWriteAheadLogging();
                        dbVersionControll(db, oldVersion, newVersion);
                        Log.e("zlq", "数据库版本更新了！");
                    }
                });
        MyApp.dbManager = x.getDb(dbConfig);
    }

    /**
     * 数据库版本迁移
     */
    private static void dbVersionControll(DbManager db, int oldVersion, int newVersion) {
        // Each pass applies the single step from version i to i + 1, so steps run in ascending
        // order. For example, oldVersion 22 and newVersion 25 run cases 22, 23 and 24, that is,
        // upgradeToVersion23, 24 and 25. An i with no case does nothing, and when newVersion is
        // not above oldVersion the loop body never runs.
        for (int i = oldVersion; i < newVersion; i++) {
            DbUpgrade dbUpgrade = new DbUpgrade();
            switch (i) {
                case 1:
                    dbUpgrade.upgradeToVersion2(db);
                    break;
                case 2:
                    dbUpgrade.upgradeToVersion3(db);
                    break;
                case 3:
                    dbUpgrade.upgradeToVersion4(db);
                    break;
                case 4:
                    dbUpgrade.upgradeToVersion5(db);
                    break;
                case 5:
                    dbUpgrade.upgradeToVersion6(db);
                    break;
                case 6:
                    dbUpgrade.upgradeToVersion7(db);
                    break;
                case 7:
                    dbUpgrade.upgradeToVersion8(db);
                    break;
                case 8:
                    dbUpgrade.upgradeToVersion9(db);
                    break;
                case 9:
                    dbUpgrade.upgradeToVersion10(db);
                    break;
                case 10:
                    dbUpgrade.upgradeToVersion11(db);
                    break;
                case 11:
                    dbUpgrade.upgradeToVersion12(db);
                    break;
                case 12:
                    dbUpgrade.upgradeToVersion13(db);
                    break;
                case 13:
                    dbUpgrade.upgradeToVersion14(db);
                    break;
                case 14:
                    dbUpgrade.upgradeToVersion15(db);
                    break;
                case 15:
                    dbUpgrade.upgradeToVersion16(db);
                    break;
                case 16:
                    dbUpgrade.upgradeToVersion17(db);
                    break;
                case 17:
                    dbUpgrade.upgradeToVersion18(db);
                    break;
                case 18:
                    dbUpgrade.upgradeToVersion19(db);
                    break;
                case 19:
                    dbUpgrade.upgradeToVersion20(db);
                    break;
                case 20:
                    dbUpgrade.upgradeToVersion21(db);
                    break;
                case 21:
                    dbUpgrade.upgradeToVersion22(db);
                    break;
                case 22:
                    dbUpgrade.upgradeToVersion23(db);
                    break;
                case 23:
                    dbUpgrade.upgradeToVersion24(db);
                    break;
                case 24:
                    dbUpgrade.upgradeToVersion25(db);
                    break;
            }
        }

    }
}
