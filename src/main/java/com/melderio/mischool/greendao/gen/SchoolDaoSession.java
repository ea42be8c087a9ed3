/*
 * Holds one DAO per entity table for a single unit of work on the database opened by
 * SchoolDaoMaster. The constructor copies each shared DaoConfig from the master's map and gives
 * the copy an identity scope of the requested type. It then builds the DAO on that copy and
 * registers it under its entity class, so the generic AbstractDaoSession methods can find it.
 * Because the configs are copies, entities cached by one session are not seen by another, and
 * clearAllIdentityScopes empties only this session's caches. The getters hand out the DAOs built
 * once in the constructor.
 */
package com.melderio.mischool.greendao.gen;

import com.melderio.mischool.bean.ClassAttendanceBean;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassCurriculumBean;
import com.melderio.mischool.bean.ClassCurriculumBean2;
import com.melderio.mischool.bean.ClassFileBean;
import com.melderio.mischool.bean.ClassHomeworkBean;
import com.melderio.mischool.bean.ClassJoinBean;
import com.melderio.mischool.bean.ClassLeaveBean;
import com.melderio.mischool.bean.ClassLockBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.bean.ClassNoticeBean;
import com.melderio.mischool.bean.ClassTimeBean;
import com.melderio.mischool.bean.ContactsBean;
import com.melderio.mischool.bean.GroupBean;
import com.melderio.mischool.bean.GroupMemBean;
import com.melderio.mischool.bean.HomeworkSubmitBean;
import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.bean.SchoolBehaveBean;
import com.melderio.mischool.bean.SchoolExamBean;
import com.melderio.mischool.bean.SchoolScoreBean;
import com.melderio.mischool.bean.SchoolWorkBean;
import com.melderio.mischool.bean.UserBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class SchoolDaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs. Each one carries this session's identity scope,
     * so the DAO built on it caches entities only for this session.
     */
    private final DaoConfig classAttendanceBeanConfig;
    private final DaoConfig classBeanConfig;
    private final DaoConfig classCurriculumBeanConfig;
    private final DaoConfig classFileBeanConfig;
    private final DaoConfig classHomeworkBeanConfig;
    private final DaoConfig classJoinBeanConfig;
    private final DaoConfig classLeaveBeanConfig;
    private final DaoConfig classLockBeanConfig;
    private final DaoConfig classMemberBeanConfig;
    private final DaoConfig classNoticeBeanConfig;
    private final DaoConfig contactsBeanConfig;
    private final DaoConfig courseEntityBeanConfig;
    private final DaoConfig courseTimeBeanConfig;
    private final DaoConfig groupBeanConfig;
    private final DaoConfig groupMemBeanConfig;
    private final DaoConfig homeworkSubmitBeanConfig;
    private final DaoConfig messageBeanConfig;
    private final DaoConfig schoolBehaveBeanConfig;
    private final DaoConfig schoolExamBeanConfig;
    private final DaoConfig schoolScoreBeanConfig;
    private final DaoConfig schoolWorkBeanConfig;
    private final DaoConfig userBeanConfig;

    /**
     * One DAO per table, created once in the constructor and returned by the getters below. Each
     * is tied to the config copy of the same name.
     */
    private final ClassAttendanceBeanDao classAttendanceBeanDao;
    private final ClassBeanDao classBeanDao;
    private final ClassCurriculumBeanDao classCurriculumBeanDao;
    private final ClassFileBeanDao classFileBeanDao;
    private final ClassHomeworkBeanDao classHomeworkBeanDao;
    private final ClassJoinBeanDao classJoinBeanDao;
    private final ClassLeaveBeanDao classLeaveBeanDao;
    private final ClassLockBeanDao classLockBeanDao;
    private final ClassMemberBeanDao classMemberBeanDao;
    private final ClassNoticeBeanDao classNoticeBeanDao;
    private final ContactsBeanDao contactsBeanDao;
    private final CourseEntityBeanDao courseEntityBeanDao;
    private final CourseTimeBeanDao courseTimeBeanDao;
    private final GroupBeanDao groupBeanDao;
    private final GroupMemBeanDao groupMemBeanDao;
    private final HomeworkSubmitBeanDao homeworkSubmitBeanDao;
    private final MessageBeanDao messageBeanDao;
    private final SchoolBehaveBeanDao schoolBehaveBeanDao;
    private final SchoolExamBeanDao schoolExamBeanDao;
    private final SchoolScoreBeanDao schoolScoreBeanDao;
    private final SchoolWorkBeanDao schoolWorkBeanDao;
    private final UserBeanDao userBeanDao;

    /**
     * The map must contain an entry for every DAO class used below, as SchoolDaoMaster's
     * constructor provides. A missing key makes get return null and the clone call throw.
     */
    public SchoolDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Stores the database in the base session, which the generic insert, load and query
        // helpers use.
        super(db);

        // Cloning keeps initIdentityScope from touching the master's shared config, so two
        // sessions from the same master never share a cache.
        classAttendanceBeanConfig = daoConfigMap.get(ClassAttendanceBeanDao.class).clone();
        // The scope type decides whether entities read through this DAO are cached by key. Session
        // keeps one object per key for the session's life.
        classAttendanceBeanConfig.initIdentityScope(type);

        classBeanConfig = daoConfigMap.get(ClassBeanDao.class).clone();
        classBeanConfig.initIdentityScope(type);

        classCurriculumBeanConfig = daoConfigMap.get(ClassCurriculumBeanDao.class).clone();
        classCurriculumBeanConfig.initIdentityScope(type);

        classFileBeanConfig = daoConfigMap.get(ClassFileBeanDao.class).clone();
        classFileBeanConfig.initIdentityScope(type);

        classHomeworkBeanConfig = daoConfigMap.get(ClassHomeworkBeanDao.class).clone();
        classHomeworkBeanConfig.initIdentityScope(type);

        classJoinBeanConfig = daoConfigMap.get(ClassJoinBeanDao.class).clone();
        classJoinBeanConfig.initIdentityScope(type);

        classLeaveBeanConfig = daoConfigMap.get(ClassLeaveBeanDao.class).clone();
        classLeaveBeanConfig.initIdentityScope(type);

        classLockBeanConfig = daoConfigMap.get(ClassLockBeanDao.class).clone();
        classLockBeanConfig.initIdentityScope(type);

        classMemberBeanConfig = daoConfigMap.get(ClassMemberBeanDao.class).clone();
        classMemberBeanConfig.initIdentityScope(type);

        classNoticeBeanConfig = daoConfigMap.get(ClassNoticeBeanDao.class).clone();
        classNoticeBeanConfig.initIdentityScope(type);

        contactsBeanConfig = daoConfigMap.get(ContactsBeanDao.class).clone();
        contactsBeanConfig.initIdentityScope(type);

        courseEntityBeanConfig = daoConfigMap.get(CourseEntityBeanDao.class).clone();
        courseEntityBeanConfig.initIdentityScope(type);

        courseTimeBeanConfig = daoConfigMap.get(CourseTimeBeanDao.class).clone();
        courseTimeBeanConfig.initIdentityScope(type);

        groupBeanConfig = daoConfigMap.get(GroupBeanDao.class).clone();
        groupBeanConfig.initIdentityScope(type);

        groupMemBeanConfig = daoConfigMap.get(GroupMemBeanDao.class).clone();
        groupMemBeanConfig.initIdentityScope(type);

        homeworkSubmitBeanConfig = daoConfigMap.get(HomeworkSubmitBeanDao.class).clone();
        homeworkSubmitBeanConfig.initIdentityScope(type);

        messageBeanConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanConfig.initIdentityScope(type);

        schoolBehaveBeanConfig = daoConfigMap.get(SchoolBehaveBeanDao.class).clone();
        schoolBehaveBeanConfig.initIdentityScope(type);

        schoolExamBeanConfig = daoConfigMap.get(SchoolExamBeanDao.class).clone();
        schoolExamBeanConfig.initIdentityScope(type);

        schoolScoreBeanConfig = daoConfigMap.get(SchoolScoreBeanDao.class).clone();
        schoolScoreBeanConfig.initIdentityScope(type);

        schoolWorkBeanConfig = daoConfigMap.get(SchoolWorkBeanDao.class).clone();
        schoolWorkBeanConfig.initIdentityScope(type);

        userBeanConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanConfig.initIdentityScope(type);

        // DAOs are built only after every config copy has its identity scope, so each DAO starts
        // with the caching mode chosen for this session.
        classAttendanceBeanDao = new ClassAttendanceBeanDao(classAttendanceBeanConfig, this);
        classBeanDao = new ClassBeanDao(classBeanConfig, this);
        classCurriculumBeanDao = new ClassCurriculumBeanDao(classCurriculumBeanConfig, this);
        classFileBeanDao = new ClassFileBeanDao(classFileBeanConfig, this);
        classHomeworkBeanDao = new ClassHomeworkBeanDao(classHomeworkBeanConfig, this);
        classJoinBeanDao = new ClassJoinBeanDao(classJoinBeanConfig, this);
        classLeaveBeanDao = new ClassLeaveBeanDao(classLeaveBeanConfig, this);
        classLockBeanDao = new ClassLockBeanDao(classLockBeanConfig, this);
        classMemberBeanDao = new ClassMemberBeanDao(classMemberBeanConfig, this);
        classNoticeBeanDao = new ClassNoticeBeanDao(classNoticeBeanConfig, this);
        contactsBeanDao = new ContactsBeanDao(contactsBeanConfig, this);
        courseEntityBeanDao = new CourseEntityBeanDao(courseEntityBeanConfig, this);
        courseTimeBeanDao = new CourseTimeBeanDao(courseTimeBeanConfig, this);
        groupBeanDao = new GroupBeanDao(groupBeanConfig, this);
        groupMemBeanDao = new GroupMemBeanDao(groupMemBeanConfig, this);
        homeworkSubmitBeanDao = new HomeworkSubmitBeanDao(homeworkSubmitBeanConfig, this);
        messageBeanDao = new MessageBeanDao(messageBeanConfig, this);
        schoolBehaveBeanDao = new SchoolBehaveBeanDao(schoolBehaveBeanConfig, this);
        schoolExamBeanDao = new SchoolExamBeanDao(schoolExamBeanConfig, this);
        schoolScoreBeanDao = new SchoolScoreBeanDao(schoolScoreBeanConfig, this);
        schoolWorkBeanDao = new SchoolWorkBeanDao(schoolWorkBeanConfig, this);
        userBeanDao = new UserBeanDao(userBeanConfig, this);

        // Maps each entity class to its DAO so the base session's generic methods, such as
        // insert(entity) or load(Class, key), can pick the DAO from the object's class.
        registerDao(ClassAttendanceBean.class, classAttendanceBeanDao);
        registerDao(ClassBean.class, classBeanDao);
        registerDao(ClassCurriculumBean.class, classCurriculumBeanDao);
        registerDao(ClassFileBean.class, classFileBeanDao);
        registerDao(ClassHomeworkBean.class, classHomeworkBeanDao);
        registerDao(ClassJoinBean.class, classJoinBeanDao);
        registerDao(ClassLeaveBean.class, classLeaveBeanDao);
        registerDao(ClassLockBean.class, classLockBeanDao);
        registerDao(ClassMemberBean.class, classMemberBeanDao);
        registerDao(ClassNoticeBean.class, classNoticeBeanDao);
        registerDao(ContactsBean.class, contactsBeanDao);
        // The entity class registered for CourseEntityBeanDao is ClassCurriculumBean2, not a class
        // named after the DAO. Generic calls with a ClassCurriculumBean2 object therefore go to
        // this DAO.
        registerDao(ClassCurriculumBean2.class, courseEntityBeanDao);
        // In the same way, ClassTimeBean objects are handled by CourseTimeBeanDao in generic
        // session calls.
        registerDao(ClassTimeBean.class, courseTimeBeanDao);
        registerDao(GroupBean.class, groupBeanDao);
        registerDao(GroupMemBean.class, groupMemBeanDao);
        registerDao(HomeworkSubmitBean.class, homeworkSubmitBeanDao);
        registerDao(MessageBean.class, messageBeanDao);
        registerDao(SchoolBehaveBean.class, schoolBehaveBeanDao);
        registerDao(SchoolExamBean.class, schoolExamBeanDao);
        registerDao(SchoolScoreBean.class, schoolScoreBeanDao);
        registerDao(SchoolWorkBean.class, schoolWorkBeanDao);
        registerDao(UserBean.class, userBeanDao);
    }
    
    /**
     * Empties each DAO's cache so the next load re-reads rows from the database instead of
     * returning objects held from earlier reads. This is useful after the tables were changed
     * outside this session. When the session was built with no identity scope there is nothing to
     * clear.
     */
    public void clearAllIdentityScopes() {
        classAttendanceBeanConfig.clearIdentityScope();
        classBeanConfig.clearIdentityScope();
        classCurriculumBeanConfig.clearIdentityScope();
        classFileBeanConfig.clearIdentityScope();
        classHomeworkBeanConfig.clearIdentityScope();
        classJoinBeanConfig.clearIdentityScope();
        classLeaveBeanConfig.clearIdentityScope();
        classLockBeanConfig.clearIdentityScope();
        classMemberBeanConfig.clearIdentityScope();
        classNoticeBeanConfig.clearIdentityScope();
        contactsBeanConfig.clearIdentityScope();
        courseEntityBeanConfig.clearIdentityScope();
        courseTimeBeanConfig.clearIdentityScope();
        groupBeanConfig.clearIdentityScope();
        groupMemBeanConfig.clearIdentityScope();
        homeworkSubmitBeanConfig.clearIdentityScope();
        messageBeanConfig.clearIdentityScope();
        schoolBehaveBeanConfig.clearIdentityScope();
        schoolExamBeanConfig.clearIdentityScope();
        schoolScoreBeanConfig.clearIdentityScope();
        schoolWorkBeanConfig.clearIdentityScope();
        userBeanConfig.clearIdentityScope();
    }

    /**
     * Every getter returns the same DAO instance on each call, built in the constructor. Callers
     * can keep the reference for as long as the session lives.
     */
    public ClassAttendanceBeanDao getClassAttendanceBeanDao() {
        return classAttendanceBeanDao;
    }

    public ClassBeanDao getClassBeanDao() {
        return classBeanDao;
    }

    public ClassCurriculumBeanDao getClassCurriculumBeanDao() {
        return classCurriculumBeanDao;
    }

    public ClassFileBeanDao getClassFileBeanDao() {
        return classFileBeanDao;
    }

    public ClassHomeworkBeanDao getClassHomeworkBeanDao() {
        return classHomeworkBeanDao;
    }

    public ClassJoinBeanDao getClassJoinBeanDao() {
        return classJoinBeanDao;
    }

    public ClassLeaveBeanDao getClassLeaveBeanDao() {
        return classLeaveBeanDao;
    }

    public ClassLockBeanDao getClassLockBeanDao() {
        return classLockBeanDao;
    }

    public ClassMemberBeanDao getClassMemberBeanDao() {
        return classMemberBeanDao;
    }

    public ClassNoticeBeanDao getClassNoticeBeanDao() {
        return classNoticeBeanDao;
    }

    public ContactsBeanDao getContactsBeanDao() {
        return contactsBeanDao;
    }

    /**
     * This DAO's entity type is ClassCurriculumBean2, as registered in the constructor.
     */
    public CourseEntityBeanDao getCourseEntityBeanDao() {
        return courseEntityBeanDao;
    }

    /**
     * This DAO's entity type is ClassTimeBean, as registered in the constructor.
     */
    public CourseTimeBeanDao getCourseTimeBeanDao() {
        return courseTimeBeanDao;
    }

    public GroupBeanDao getGroupBeanDao() {
        return groupBeanDao;
    }

    public GroupMemBeanDao getGroupMemBeanDao() {
        return groupMemBeanDao;
    }

    public HomeworkSubmitBeanDao getHomeworkSubmitBeanDao() {
        return homeworkSubmitBeanDao;
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

    public SchoolBehaveBeanDao getSchoolBehaveBeanDao() {
        return schoolBehaveBeanDao;
    }

    public SchoolExamBeanDao getSchoolExamBeanDao() {
        return schoolExamBeanDao;
    }

    public SchoolScoreBeanDao getSchoolScoreBeanDao() {
        return schoolScoreBeanDao;
    }

    public SchoolWorkBeanDao getSchoolWorkBeanDao() {
        return schoolWorkBeanDao;
    }

    /**
     * UserBeanDao works on the USER_BEAN table, keyed by the user id in the _id column.
     */
    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

}
