/*
 * Per-session access point to the five generated DAOs. The constructor takes the configuration map
 * built by DaoMaster and copies each DAO's entry. It gives each copy an identity scope of the
 * requested type, builds the DAO on it and registers the DAO under its entity class. Because each
 * session owns its copies, cached entities are not shared between sessions opened from the same
 * DaoMaster.
 */
package com.belnevia.solrifen.plus.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig boyaChatReplyDbItemDaoConfig;
    private final DaoConfig innerInfoDaoConfig;
    private final DaoConfig newsRecordDaoConfig;
    private final DaoConfig robotSessionDaoConfig;
    private final DaoConfig teacherNoticeDbItemDaoConfig;

    private final BoyaChatReplyDbItemDao boyaChatReplyDbItemDao;
    private final InnerInfoDao innerInfoDao;
    private final NewsRecordDao newsRecordDao;
    private final RobotSessionDao robotSessionDao;
    private final TeacherNoticeDbItemDao teacherNoticeDbItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map entry is cloned before initIdentityScope so the cache is created on this
        // session's copy, not on the shared master configuration. A DAO class missing from the map
        // would make get return null and throw here.
        boyaChatReplyDbItemDaoConfig = daoConfigMap.get(BoyaChatReplyDbItemDao.class).clone();
        boyaChatReplyDbItemDaoConfig.initIdentityScope(type);

        innerInfoDaoConfig = daoConfigMap.get(InnerInfoDao.class).clone();
        innerInfoDaoConfig.initIdentityScope(type);

        newsRecordDaoConfig = daoConfigMap.get(NewsRecordDao.class).clone();
        newsRecordDaoConfig.initIdentityScope(type);

        robotSessionDaoConfig = daoConfigMap.get(RobotSessionDao.class).clone();
        robotSessionDaoConfig.initIdentityScope(type);

        teacherNoticeDbItemDaoConfig = daoConfigMap.get(TeacherNoticeDbItemDao.class).clone();
        teacherNoticeDbItemDaoConfig.initIdentityScope(type);

        boyaChatReplyDbItemDao = new BoyaChatReplyDbItemDao(boyaChatReplyDbItemDaoConfig, this);
        innerInfoDao = new InnerInfoDao(innerInfoDaoConfig, this);
        newsRecordDao = new NewsRecordDao(newsRecordDaoConfig, this);
        robotSessionDao = new RobotSessionDao(robotSessionDaoConfig, this);
        teacherNoticeDbItemDao = new TeacherNoticeDbItemDao(teacherNoticeDbItemDaoConfig, this);

        // registerDao links each entity class to its DAO, so the generic insert, load and delete
        // methods inherited from AbstractDaoSession can find the right DAO for an object.
        registerDao(BoyaChatReplyDbItem.class, boyaChatReplyDbItemDao);
        registerDao(InnerInfo.class, innerInfoDao);
        registerDao(NewsRecord.class, newsRecordDao);
        registerDao(RobotSession.class, robotSessionDao);
        registerDao(TeacherNoticeDbItem.class, teacherNoticeDbItemDao);
    }
    
    public void clear() {
        // Empties the identity caches only. Rows stay in the database, and later loads read them
        // again instead of returning previously cached objects.
        boyaChatReplyDbItemDaoConfig.clearIdentityScope();
        innerInfoDaoConfig.clearIdentityScope();
        newsRecordDaoConfig.clearIdentityScope();
        robotSessionDaoConfig.clearIdentityScope();
        teacherNoticeDbItemDaoConfig.clearIdentityScope();
    }

    public BoyaChatReplyDbItemDao getBoyaChatReplyDbItemDao() {
        return boyaChatReplyDbItemDao;
    }

    public InnerInfoDao getInnerInfoDao() {
        return innerInfoDao;
    }

    public NewsRecordDao getNewsRecordDao() {
        return newsRecordDao;
    }

    public RobotSessionDao getRobotSessionDao() {
        return robotSessionDao;
    }

    public TeacherNoticeDbItemDao getTeacherNoticeDbItemDao() {
        return teacherNoticeDbItemDao;
    }

}
