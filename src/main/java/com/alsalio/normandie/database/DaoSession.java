/*
 * Gives callers one DAO per entity over a single database. The constructor clones each DaoConfig
 * from the map DaoMaster built, sets up the chosen identity scope on each clone, builds the DAO on
 * it and registers that DAO by entity class. The getters then hand out those same DAO instances
 * for the life of the session, and all nine share one scope type.
 */
package com.alsalio.normandie.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO per entity over one database, with the identity scope chosen in DaoMaster.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Configs belong to one session: cloning keeps the identity scope set up below from being
     * shared with other sessions built from the same map.
     */
    private final DaoConfig userEntityDaoConfig;
    private final DaoConfig driverEntityDaoConfig;
    private final DaoConfig freightEntityDaoConfig;
    private final DaoConfig cityEntityDaoConfig;
    private final DaoConfig contactDetailEntityDaoConfig;
    private final DaoConfig dictEntityDaoConfig;
    private final DaoConfig messageEntityDaoConfig;
    private final DaoConfig noticeEntityDaoConfig;
    private final DaoConfig orderModelDaoConfig;

    private final UserEntityDao userEntityDao;
    private final DriverEntityDao driverEntityDao;
    private final FreightEntityDao freightEntityDao;
    private final CityEntityDao cityEntityDao;
    private final ContactDetailEntityDao contactDetailEntityDao;
    private final DictEntityDao dictEntityDao;
    private final MessageEntityDao messageEntityDao;
    private final NoticeEntityDao noticeEntityDao;
    private final OrderModelDao orderModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and clone would then
        // throw, so every DAO used here must be registered there too.
        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        // The type passed to newSession decides whether this DAO caches entities by key. Session
        // caches them; None does not.
        userEntityDaoConfig.initIdentityScope(type);

        driverEntityDaoConfig = daoConfigMap.get(DriverEntityDao.class).clone();
        driverEntityDaoConfig.initIdentityScope(type);

        freightEntityDaoConfig = daoConfigMap.get(FreightEntityDao.class).clone();
        freightEntityDaoConfig.initIdentityScope(type);

        cityEntityDaoConfig = daoConfigMap.get(CityEntityDao.class).clone();
        cityEntityDaoConfig.initIdentityScope(type);

        contactDetailEntityDaoConfig = daoConfigMap.get(ContactDetailEntityDao.class).clone();
        contactDetailEntityDaoConfig.initIdentityScope(type);

        dictEntityDaoConfig = daoConfigMap.get(DictEntityDao.class).clone();
        dictEntityDaoConfig.initIdentityScope(type);

        messageEntityDaoConfig = daoConfigMap.get(MessageEntityDao.class).clone();
        messageEntityDaoConfig.initIdentityScope(type);

        noticeEntityDaoConfig = daoConfigMap.get(NoticeEntityDao.class).clone();
        noticeEntityDaoConfig.initIdentityScope(type);

        orderModelDaoConfig = daoConfigMap.get(OrderModelDao.class).clone();
        orderModelDaoConfig.initIdentityScope(type);

        // Each DAO is given this session, so it works inside the session's scope.
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        driverEntityDao = new DriverEntityDao(driverEntityDaoConfig, this);
        freightEntityDao = new FreightEntityDao(freightEntityDaoConfig, this);
        cityEntityDao = new CityEntityDao(cityEntityDaoConfig, this);
        contactDetailEntityDao = new ContactDetailEntityDao(contactDetailEntityDaoConfig, this);
        dictEntityDao = new DictEntityDao(dictEntityDaoConfig, this);
        messageEntityDao = new MessageEntityDao(messageEntityDaoConfig, this);
        noticeEntityDao = new NoticeEntityDao(noticeEntityDaoConfig, this);
        orderModelDao = new OrderModelDao(orderModelDaoConfig, this);

        // Registering by entity class lets the base session's generic methods, such as insert or
        // load, find the right DAO for an object.
        registerDao(UserEntity.class, userEntityDao);
        registerDao(DriverEntity.class, driverEntityDao);
        registerDao(FreightEntity.class, freightEntityDao);
        registerDao(CityEntity.class, cityEntityDao);
        registerDao(ContactDetailEntity.class, contactDetailEntityDao);
        registerDao(DictEntity.class, dictEntityDao);
        registerDao(MessageEntity.class, messageEntityDao);
        registerDao(NoticeEntity.class, noticeEntityDao);
        registerDao(OrderModel.class, orderModelDao);
    }

    /**
     * Each getter returns the DAO built in the constructor, so repeated calls give the same
     * instance with the same identity scope.
     */
    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public DriverEntityDao getDriverEntityDao() {
        return driverEntityDao;
    }

    public FreightEntityDao getFreightEntityDao() {
        return freightEntityDao;
    }

    public CityEntityDao getCityEntityDao() {
        return cityEntityDao;
    }

    public ContactDetailEntityDao getContactDetailEntityDao() {
        return contactDetailEntityDao;
    }

    public DictEntityDao getDictEntityDao() {
        return dictEntityDao;
    }

    public MessageEntityDao getMessageEntityDao() {
        return messageEntityDao;
    }

    /**
     * NoticeStore reaches the notice table through this getter.
     */
    public NoticeEntityDao getNoticeEntityDao() {
        return noticeEntityDao;
    }

    public OrderModelDao getOrderModelDao() {
        return orderModelDao;
    }

}
