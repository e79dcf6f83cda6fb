/*
 * Maps SearchEntity objects to rows of SEARCH_ENTITY, keyed by a nullable Long, with two text
 * columns, TYPE and SEARCH_NAME. DaoMaster drives the static table creation and dropping. greenDAO
 * calls bindValues when writing, readKey and readEntity when reading a cursor row, and
 * updateKeyAfterInsert to put the assigned row id back onto the object. The ordinals in Properties
 * set the column order used by the SQL, the bind positions and the cursor offsets alike.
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

import dranomex.dranomex.Data.GreenDaoEntity.SearchEntity;

/**
 * DAO for table "SEARCH_ENTITY"（按greenDAO生成代码的样子手写）
 */
public class SearchEntityDao extends AbstractDao<SearchEntity, Long> {

    public static final String TABLENAME = "SEARCH_ENTITY";

    public static class Properties {
        /**
         * Ordinal 0 is the key column _id; SearchName, at ordinal 2, binds at position 3 and is
         * read at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property SearchName = new Property(2, String.class, "searchName", false, "SEARCH_NAME");
    }

    public SearchEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there; with false, an existing table makes execSQL fail.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TYPE\" TEXT," +
                "\"SEARCH_NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchEntity entity) {
        // Removes earlier bindings so that null fields are stored as NULL rather than as leftovers
        // from a previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id bound, the INTEGER PRIMARY KEY column receives a new rowid from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        String searchName = entity.getSearchName();
        if (searchName != null) {
            stmt.bindString(3, searchName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SearchEntity readEntity(Cursor cursor, int offset) {
        SearchEntity entity = new SearchEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchEntity entity, int offset) {
        // Reads the key with a null check, then type and searchName from the next two columns; a
        // nonzero offset lets these columns start partway through a wider cursor.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setType(cursor.getString(offset + 1));
        entity.setSearchName(cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchEntity entity, long rowId) {
        // Stores the rowid SQLite returned, so later updates and deletes of this object use the
        // right key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SearchEntity entity) {
        // Expects a non-null entity, whereas getKey above returns null for a null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
