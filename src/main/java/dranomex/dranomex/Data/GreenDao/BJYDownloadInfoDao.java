/*
 * greenDAO data access for the BJYDOWNLOAD_INFO table, which holds one row per finished BaiJiaYun
 * download with an id, video id, name and task key. createTable and dropTable manage the schema.
 * bindValues writes an entity into a statement by column position, and readEntity reads one back
 * from a cursor starting at an offset. The column order in Properties, in the SQL, and in the bind
 * and read methods must stay in step, because every mapping is by index. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity.
 */
package dranomex.dranomex.Data.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dranomex.dranomex.Data.GreenDaoEntity.BJYDownloadInfo;

/**
 * DAO for table "BJYDOWNLOAD_INFO"（按greenDAO生成代码的样子手写）
 */
public class BJYDownloadInfoDao extends AbstractDao<BJYDownloadInfo, Long> {

    public static final String TABLENAME = "BJYDOWNLOAD_INFO";

    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to SQLite's _id column; each ordinal equals its
         * bind position minus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property VideoName = new Property(2, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property VideoKey = new Property(3, String.class, "videoKey", false, "VIDEO_KEY");
    }

    public BJYDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BJYDOWNLOAD_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VIDEO_ID\" TEXT," +
                "\"VIDEO_NAME\" TEXT," +
                "\"VIDEO_KEY\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BJYDOWNLOAD_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BJYDownloadInfo entity) {
        // Clearing first matters because the statement is reused. A null field is skipped, so
        // without clearing it would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(3, videoName);
        }
        String videoKey = entity.getVideoKey();
        if (videoKey != null) {
            stmt.bindString(4, videoKey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BJYDownloadInfo entity) {
        // This overload wraps the raw SQLiteStatement and reuses the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A null id column is read as null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public BJYDownloadInfo readEntity(Cursor cursor, int offset) {
        BJYDownloadInfo entity = new BJYDownloadInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BJYDownloadInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // The offset lets the same reader work when these columns follow others in a cursor; for
        // example, offset 4 reads VIDEO_ID from column index 5.
        entity.setVideoId(cursor.getString(offset + 1));
        entity.setVideoName(cursor.getString(offset + 2));
        entity.setVideoKey(cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(BJYDownloadInfo entity, long rowId) {
        // rowId is the id SQLite assigned; storing it back lets the entity be updated or deleted
        // by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BJYDownloadInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BJYDownloadInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
