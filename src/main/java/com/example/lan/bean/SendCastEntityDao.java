/*
 * Maps SendCastEntity objects to and from SEND_CAST_ENTITY for greenDAO. Column positions are
 * fixed by the ordinals in Properties. bindValues fills statement parameters 1 to 8 in that order,
 * readEntity reads cursor columns offset to offset + 7 in the same order, and createTable declares
 * them likewise, so the three must change together. The key is the nullable Long id, filled from
 * the row id after an insert.
 */
package com.example.lan.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "SEND_CAST_ENTITY", in the form greenDAO's generator gives (written by hand: a Maven
 * build has no greenDAO plugin).
 */
public class SendCastEntityDao extends AbstractDao<SendCastEntity, Long> {

    public static final String TABLENAME = "SEND_CAST_ENTITY";

    /**
     * Properties of entity SendCastEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, which bindValues and readEntity rely on: Id
         * is 0 and MachineType is 7. "_id" is the primary key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgData = new Property(1, String.class, "msgData", false, "MSG_DATA");
        public final static Property MsgIp = new Property(2, String.class, "msgIp", false, "MSG_IP");
        public final static Property MsgPort = new Property(3, int.class, "msgPort", false, "MSG_PORT");
        public final static Property MsgState = new Property(4, int.class, "msgState", false, "MSG_STATE");
        public final static Property MsgTime = new Property(5, Date.class, "msgTime", false, "MSG_TIME");
        public final static Property MsgType = new Property(6, int.class, "msgType", false, "MSG_TYPE");
        public final static Property MachineType = new Property(7, int.class, "machineType", false, "MACHINE_TYPE");
    }

    public SendCastEntityDao(DaoConfig config) {
        super(config);
    }

    public SendCastEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "SEND_CAST_ENTITY"
        // (...); with false, creating the table a second time fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEND_CAST_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"MSG_DATA\" TEXT," +
                "\"MSG_IP\" TEXT," +
                "\"MSG_PORT\" INTEGER NOT NULL ," +
                "\"MSG_STATE\" INTEGER NOT NULL ," +
                "\"MSG_TIME\" INTEGER," +
                "\"MSG_TYPE\" INTEGER NOT NULL ," +
                "\"MACHINE_TYPE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEND_CAST_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SendCastEntity entity) {
        // Statements are reused, so earlier bindings are cleared first. A null field is then left
        // unbound, which SQLite treats as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so on insert "_id" is NULL and SQLite assigns a new row
            // id, because the column is INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }
        String msgData = entity.getMsgData();
        if (msgData != null) {
            stmt.bindString(2, msgData);
        }
        String msgIp = entity.getMsgIp();
        if (msgIp != null) {
            stmt.bindString(3, msgIp);
        }
        // The primitive ints are always bound, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getMsgPort());
        stmt.bindLong(5, entity.getMsgState());
        Date msgTime = entity.getMsgTime();
        if (msgTime != null) {
            // A Date is stored as its millisecond value; readEntity turns it back with new
            // Date(long).
            stmt.bindLong(6, msgTime.getTime());
        }
        stmt.bindLong(7, entity.getMsgType());
        stmt.bindLong(8, entity.getMachineType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SendCastEntity entity) {
        // The Android statement is wrapped so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, starting at offset; NULL gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SendCastEntity readEntity(Cursor cursor, int offset) {
        // Only the nullable columns are checked for NULL. The NOT NULL int columns are read with
        // getInt directly.
        return new SendCastEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, SendCastEntity entity, int offset) {
        // Refills an existing object in place, using the same column order as the constructor form
        // above.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMsgData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgIp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgPort(cursor.getInt(offset + 3));
        entity.setMsgState(cursor.getInt(offset + 4));
        entity.setMsgTime(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setMsgType(cursor.getInt(offset + 6));
        entity.setMachineType(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(SendCastEntity entity, long rowId) {
        // Called by greenDAO after an insert. It writes the new row id back into the entity so
        // that later updates or deletes of that object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SendCastEntity entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SendCastEntity entity) {
        // Unlike getKey, this throws NullPointerException for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO's update calls to rewrite existing rows.
        return true;
    }
}
