/*
 * Holds one DAO instance per table for a single session and registers each one under its entity
 * class, so the generic session calls can route an entity to the right DAO. Each DAO gets its own
 * cloned config with the requested identity scope, so two sessions never share cached entities.
 * Instances come from DaoMaster.newSession, which supplies the map of registered configs.
 */
package dranomex.dranomex.Data.GreenDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import dranomex.dranomex.Data.GreenDaoEntity.BJYDownloadInfo;
import dranomex.dranomex.Data.GreenDaoEntity.OwnDownloadInfo;
import dranomex.dranomex.Data.GreenDaoEntity.SearchEntity;

/**
 * 各表DAO的会话（按greenDAO生成代码的样子手写）
 */
public class DaoSession extends AbstractDaoSession {

    private final SearchEntityDao searchEntityDao;
    private final OwnDownloadInfoDao ownDownloadInfoDao;
    private final BJYDownloadInfoDao bJYDownloadInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        searchEntityDao = new SearchEntityDao(config(daoConfigMap, SearchEntityDao.class, type), this);
        ownDownloadInfoDao = new OwnDownloadInfoDao(config(daoConfigMap, OwnDownloadInfoDao.class, type), this);
        bJYDownloadInfoDao = new BJYDownloadInfoDao(config(daoConfigMap, BJYDownloadInfoDao.class, type), this);
        // Registration ties each entity class to its DAO; an entity class that is not registered
        // here cannot be handled through the session's generic methods.
        registerDao(SearchEntity.class, searchEntityDao);
        registerDao(OwnDownloadInfo.class, ownDownloadInfoDao);
        registerDao(BJYDownloadInfo.class, bJYDownloadInfoDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap, Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the master's template config untouched. The class must have been
        // registered by DaoMaster; otherwise get returns null and clone throws
        // NullPointerException.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public SearchEntityDao getSearchEntityDao() {
        return searchEntityDao;
    }

    public OwnDownloadInfoDao getOwnDownloadInfoDao() {
        return ownDownloadInfoDao;
    }

    public BJYDownloadInfoDao getBJYDownloadInfoDao() {
        return bJYDownloadInfoDao;
    }
}
