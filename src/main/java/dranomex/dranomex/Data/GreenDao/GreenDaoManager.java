/*
 * Opens the app database file dranomex.db once, with the application context from Utils.getApp()
 * and DevOpenHelper, and keeps one master and one shared session for the whole process.
 */
package dranomex.dranomex.Data.GreenDao;

import com.blankj.utilcode.util.Utils;

/**
 * 数据库管理（单例）：dranomex.db
 */
public class GreenDaoManager {

    private static GreenDaoManager mInstance;
    private final DaoMaster mDaoMaster;
    private final DaoSession mDaoSession;

    private GreenDaoManager() {
        // Opening a writable database here means the first getInstance call bears the cost of
        // creating or upgrading the file.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(Utils.getApp(), "dranomex.db");
        mDaoMaster = new DaoMaster(helper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
    }

    public static synchronized GreenDaoManager getInstance() {
        if (mInstance == null) {
            mInstance = new GreenDaoManager();
        }
        return mInstance;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }

    /**
     * Returns a new session with its own identity cache, separate from the shared one.
     */
    public DaoSession getNewSession() {
        return mDaoMaster.newSession();
    }
}
