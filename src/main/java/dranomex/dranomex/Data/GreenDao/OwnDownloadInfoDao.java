/*
 * Maps OwnDownloadInfo objects to rows of OWN_DOWNLOAD_INFO, keyed by a nullable Long. DaoMaster
 * calls the static createTable and dropTable. greenDAO calls the instance methods: bindValues
 * fills insert and update statements, readKey and readEntity turn cursor rows back into objects,
 * and updateKeyAfterInsert copies the generated row id into the entity. The column order is fixed
 * by the Properties ordinals, and the CREATE SQL, the bind positions and the cursor offsets must
 * all follow that order.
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

import dranomex.dranomex.Data.GreenDaoEntity.OwnDownloadInfo;

/**
 * DAO for table "OWN_DOWNLOAD_INFO"（按greenDAO生成代码的样子手写）
 */
public class OwnDownloadInfoDao extends AbstractDao<OwnDownloadInfo, Long> {

    public static final String TABLENAME = "OWN_DOWNLOAD_INFO";

    public static class Properties {
        /**
         * Each ordinal gives both the bind position (ordinal + 1) and the cursor column (offset +
         * ordinal); for example, Name is ordinal 3, so it binds at position 4 and is read at
         * offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownloadId = new Property(1, String.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    }

    public OwnDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A quoted "_id" INTEGER PRIMARY KEY column is an alias for SQLite's rowid, so a row
        // inserted with no id gets the next free rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"OWN_DOWNLOAD_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"DOWNLOAD_ID\" TEXT," +
                "\"URL\" TEXT," +
                "\"NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWN_DOWNLOAD_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnDownloadInfo entity) {
        // Clearing first makes any field left null stay unbound and be stored as NULL, instead of
        // keeping a value bound for a previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound so SQLite picks the key, which updateKeyAfterInsert then
        // writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindString(2, downloadId);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnDownloadInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public OwnDownloadInfo readEntity(Cursor cursor, int offset) {
        OwnDownloadInfo entity = new OwnDownloadInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OwnDownloadInfo entity, int offset) {
        // The id column is null-checked because a missing key must stay null rather than read as
        // 0. The other columns follow at offset + 1 to offset + 3, so with offset 0 downloadId is
        // column 1 and name is column 3.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDownloadId(cursor.getString(offset + 1));
        entity.setUrl(cursor.getString(offset + 2));
        entity.setName(cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(OwnDownloadInfo entity, long rowId) {
        // Runs after an insert so that the in-memory object carries the key SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OwnDownloadInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(OwnDownloadInfo entity) {
        // Unlike getKey, this method dereferences the entity without checking, so it must not be
        // given null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
