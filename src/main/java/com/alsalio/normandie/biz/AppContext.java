/*
 * Keeps one registry of business services and runs their hooks. A service enters in one of two
 * ways: find builds a standard one through its no-argument constructor the first time its type is
 * asked for, and registerModule adds one the app builds itself. init builds the standard set and
 * then starts every registered service once, while later registrations start at once. Login and
 * logout reach every service through a copy of the list. Each getter is an alias that resolves
 * through find, so asking before init builds a service without starting it, and init starts it
 * later.
 */
package com.alsalio.normandie.biz;

import com.alsalio.normandie.biz.common.DefaultBiz;
import com.alsalio.normandie.biz.evaluate.EvaluateBiz;
import com.alsalio.normandie.biz.group.GroupBiz;
import com.alsalio.normandie.biz.invite.UserBiz;
import com.alsalio.normandie.biz.location.LocationBiz;
import com.alsalio.normandie.biz.map.MapBiz;
import com.alsalio.normandie.biz.media.AlertPlayer;
import com.alsalio.normandie.biz.message.MessageBiz;
import com.alsalio.normandie.biz.message.NoticeBiz;
import com.alsalio.normandie.biz.order.OrderHttpService;
import com.alsalio.normandie.biz.session.SessionBiz;
import com.alsalio.normandie.biz.trade.TradeApi;
import com.alsalio.normandie.biz.user.CarInfoCache;
import com.alsalio.normandie.biz.user.SystemInfoService;
import com.alsalio.normandie.biz.user.UserApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide service locator. It holds one instance of each business service, creates the standard
 * ones on first use, and drives their lifecycle hooks on init, login and logout. The accessors
 * are named after the roles callers ask for; several roles are filled by the same service.
 */
public class AppContext {

	/**
	 * Created lazily by getInstance, which is synchronized, so two threads starting at the same
	 * time get the same object.
	 */
	private static AppContext instance;

	/**
	 * Order matters: find returns the first module that is an instance of the asked type, so a
	 * subclass registered earlier wins, and start and the login hooks run in this order.
	 */
	private final List<BizService> modules = new ArrayList<BizService>();

	private boolean initialized;

	public static synchronized AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	/**
	 * Creates the standard services that are not registered yet and starts all of them.
	 */
	public synchronized void init() {
		if (initialized) {
			return;
		}
		// Types already registered, such as a subclass the app registered before init, are reused
		// and not duplicated.
		find(SessionBiz.class);
		find(DefaultBiz.class);
		find(UserBiz.class);
		find(UserApiService.class);
		find(SystemInfoService.class);
		find(CarInfoCache.class);
		find(OrderHttpService.class);
		find(MessageBiz.class);
		find(NoticeBiz.class);
		find(MapBiz.class);
		find(TradeApi.class);
		find(EvaluateBiz.class);
		find(GroupBiz.class);
		find(AlertPlayer.class);
		// Set only after the standard services are built, so the registerModule calls made by find
		// above add modules without starting them; the loop below then starts each one once.
		initialized = true;
		// Iterates over a copy, so a hook that registers another module does not disturb the loop;
		// registerModule starts such a module itself, because initialized is already true.
		for (BizService module : snapshot()) {
			start(module);
		}
	}

	/**
	 * Adds a service supplied by the app (e.g. its location module). A service registered after
	 * init is started at once.
	 */
	public synchronized void registerModule(BizService module) {
		// There is no duplicate check, so adding the same object twice gives it two entries and
		// runs its hooks twice.
		modules.add(module);
		if (initialized) {
			start(module);
		}
	}

	/**
	 * snapshot holds the lock only while it copies, so the onLogin hooks run without it, and each
	 * module present at that moment gets one call.
	 */
	public void syncAfterLogin() {
		for (BizService module : snapshot()) {
			module.onLogin();
		}
	}

	public void clearLoginState() {
		// Runs before any module's onLogout. UserBiz also gets its own onLogout in the loop,
		// because getUserBiz registered it through find.
		getUserBiz().logout();
		for (BizService module : snapshot()) {
			module.onLogout();
		}
	}

	/**
	 * Called once per registration: from init for the modules present then, and from
	 * registerModule for later ones.
	 */
	private void start(BizService module) {
		module.init();
		module.prepare();
		module.onCreate();
		module.onInit();
		module.onStart();
		module.start();
	}

	/**
	 * Taken under the same lock as registerModule, so the copy never sees the list in the middle
	 * of a change.
	 */
	private synchronized List<BizService> snapshot() {
		return new ArrayList<BizService>(modules);
	}

	/**
	 * The registered service of the given type; a concrete type missing so far is created and
	 * registered, an abstract one (the location module the app supplies) yields null.
	 */
	private synchronized <T extends BizService> T find(Class<T> type) {
		for (BizService module : modules) {
			// isInstance also matches subclasses, so asking for an abstract base returns the
			// module the app supplied.
			if (type.isInstance(module)) {
				return type.cast(module);
			}
		}
		// An abstract type cannot be built, so its getters return null until the app registers a
		// module of that type.
		if (java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
			return null;
		}
		try {
			// Needs an accessible no-argument constructor; registerModule adds the module and
			// starts it only if init has already run.
			T module = type.newInstance();
			registerModule(module);
			return module;
		} catch (Exception e) {
			// Any failure to construct, such as a missing constructor or one that throws, reaches
			// the getter's caller as an unchecked exception.
			throw new IllegalStateException("cannot create " + type.getName(), e);
		}
	}

	// ---- account, driver and login ----

	public UserBiz getUserBiz() {
		// Every account, driver and login alias below returns this same object.
		return find(UserBiz.class);
	}

	public UserBiz getUserManager() {
		return getUserBiz();
	}

	public UserBiz getUserModule() {
		return getUserBiz();
	}

	public UserBiz getUserSession() {
		return getUserBiz();
	}

	public UserBiz getUserService() {
		return getUserBiz();
	}

	public UserBiz getAccountModule() {
		return getUserBiz();
	}

	public UserBiz getLoginManager() {
		return getUserBiz();
	}

	public UserBiz getDriverModule() {
		return getUserBiz();
	}

	public UserBiz getDriverManager() {
		return getUserBiz();
	}

	public UserBiz getDriverService() {
		return getUserBiz();
	}

	public UserBiz getConfig() {
		return getUserBiz();
	}

	public UserApiService getDriverStateService() {
		return find(UserApiService.class);
	}

	public UserApiService getDriverStateModule() {
		return find(UserApiService.class);
	}

	// ---- city and settings ----

	public UserApiService getCityModule() {
		return find(UserApiService.class);
	}

	public UserApiService getCityManager() {
		return find(UserApiService.class);
	}

	public UserApiService getCityService() {
		return find(UserApiService.class);
	}

	public UserApiService getSettingModule() {
		return find(UserApiService.class);
	}

	public SystemInfoService getStartupService() {
		return find(SystemInfoService.class);
	}

	// ---- location ----

	public LocationBiz getLocationManager() {
		// May return null: init does not build LocationBiz, so unless the app registers a module
		// of that type, find either builds one (concrete type) or returns null (abstract type).
		return find(LocationBiz.class);
	}

	public LocationBiz getLocationModule() {
		return find(LocationBiz.class);
	}

	public LocationBiz getLocationService() {
		return find(LocationBiz.class);
	}

	public LocationBiz getLocationUploader() {
		return find(LocationBiz.class);
	}

	// ---- orders ----

	public OrderHttpService getOrderHttpService() {
		// The order aliases below, including the Tms, receipt and task names, all resolve here.
		return find(OrderHttpService.class);
	}

	public OrderHttpService getOrderModule() {
		return getOrderHttpService();
	}

	public OrderHttpService getOrderManager() {
		return getOrderHttpService();
	}

	public OrderHttpService getOrderService() {
		return getOrderHttpService();
	}

	public OrderHttpService getOrderBiz() {
		return getOrderHttpService();
	}

	public OrderHttpService getTmsBiz() {
		return getOrderHttpService();
	}

	public OrderHttpService getReceiptModule() {
		return getOrderHttpService();
	}

	/**
	 * Placed among the order getters but returns the user API service, like the city and
	 * driver-state getters.
	 */
	public UserApiService getVerifyManager() {
		return find(UserApiService.class);
	}

	public OrderHttpService getTaskModule() {
		return getOrderHttpService();
	}

	public OrderHttpService getTaskService() {
		return getOrderHttpService();
	}

	// ---- messages and notices ----

	public MessageBiz getMessageBiz() {
		return find(MessageBiz.class);
	}

	public MessageBiz getMessageService() {
		return getMessageBiz();
	}

	public NoticeBiz getNoticeService() {
		return find(NoticeBiz.class);
	}

	public NoticeBiz getNoticeModule() {
		return getNoticeService();
	}

	// ---- map and routes ----

	public MapBiz getMapBiz() {
		return find(MapBiz.class);
	}

	public MapBiz getRouteService() {
		return getMapBiz();
	}

	public MapBiz getAddressSearchManager() {
		return getMapBiz();
	}

	// ---- trade, wallet and welcome data ----

	public TradeApi getTradeManager() {
		return find(TradeApi.class);
	}

	public TradeApi getWalletService() {
		return getTradeManager();
	}

	public TradeApi getPayModule() {
		return getTradeManager();
	}

	public TradeApi getWelcomeModule() {
		return getTradeManager();
	}

	// ---- evaluations ----

	public EvaluateBiz getEvaluateService() {
		return find(EvaluateBiz.class);
	}

	public EvaluateBiz getEvaluateModule() {
		return getEvaluateService();
	}

	public EvaluateBiz getEvaluateManager() {
		return getEvaluateService();
	}

	public EvaluateBiz getEvaluationService() {
		return getEvaluateService();
	}

	// ---- groups (teams) ----

	public GroupBiz getGroupManager() {
		return find(GroupBiz.class);
	}

	public GroupBiz getTeamModule() {
		return getGroupManager();
	}

	public GroupBiz getTeamManager() {
		return getGroupManager();
	}

	// ---- cars ----

	public CarInfoCache getCarModule() {
		return find(CarInfoCache.class);
	}

	public CarInfoCache getCarManager() {
		return getCarModule();
	}

	public CarInfoCache getCarService() {
		return getCarModule();
	}

	public CarInfoCache getCarModeManager() {
		return getCarModule();
	}

	// ---- sound and alerts ----

	public AlertPlayer getAlertManager() {
		return find(AlertPlayer.class);
	}

	public AlertPlayer getAudioPlayer() {
		return getAlertManager();
	}

	public AlertPlayer getOrderAlertModule() {
		return getAlertManager();
	}

	public AlertPlayer getRecordManager() {
		return getAlertManager();
	}

}
