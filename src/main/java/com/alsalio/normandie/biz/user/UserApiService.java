/*
 * Gathers the user-facing remote calls: city list and ad image syncs, account changes (password,
 * nickname, address, avatar), user settings, driver document upload, car queries and the update
 * check, plus the chosen city kept in preferences. Each account, driver and car call builds a
 * typed request from a service URL and a number, attaches the caller's callback and hands it to
 * HessianManager, so results arrive only through that callback. File uploads first read whole
 * files into memory and report read failures to the callback directly, without submitting
 * anything.
 */
package com.alsalio.normandie.biz.user;

import android.annotation.TargetApi;

import com.alsalio.android.http.util.CryptoUtil;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.BizService;
import com.alsalio.normandie.biz.callback.LoginResultHandler;
import com.alsalio.normandie.biz.request.AccountRequest;
import com.alsalio.normandie.biz.city.CityRepository;
import com.alsalio.normandie.biz.driver.callback2.CarStateCallback;
import com.alsalio.normandie.biz.driver.callback2.DriverStateCallback;
import com.alsalio.normandie.biz.driver.CarStateRequest;
import com.alsalio.normandie.biz.driver.DriverRequest;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.network.hessian.HessianManager;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.http.RemoteCall;
import com.alsalio.normandie.network.usersetting.UserSettingGetRequest;
import com.alsalio.normandie.network.usersetting.UserSettingUpdateRequest;
import com.alsalio.normandie.network.appconfig.AdImageSyncTask;
import com.alsalio.normandie.network.appconfig.CityInfoSyncTask;
import com.alsalio.normandie.utils.NetworkUtil;
import com.alsalio.odin.bridge.appconfig.AppconfigService;
import com.alsalio.service.user.api.entities.Address;
import com.alsalio.service.user.api.entities.UploadFile;
import com.alsalio.service.user.api.v1.AccountService;
import com.alsalio.service.user.api.v1.CarService;
import com.alsalio.service.user.api.v1.DriverService;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.util.StringUtil;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 与用户数据相关的API服务
 */
public class UserApiService extends BizService {

    private CityRepository requestBuilder = new CityRepository();

    @Override
    public void onStart() {
        // At start the city list and the ad images are synced and stored for the screens.
        fetchActiveCityList(null, 0);
        // Both startup syncs pass request code 0 and no callback.
        fetchPostBeans(1, 0, null);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 获取城市列表
     * 
     * @param callback
     *            请求回调
     * @param requestCode
     *            调用的请求码
     */
    public void fetchActiveCityList(BridgeCallback callback, int requestCode) {
        // findActiveCityList takes no arguments, hence the empty array; CityInfoSyncTask runs the
        // call and reports under requestCode to the callback, which onStart passes as null.
        RemoteCall request = new RemoteCall("findActiveCityList", AppconfigService.class, new Object[0]);
        new CityInfoSyncTask(request, callback).start(requestCode);
    }

    public void changePassword(String oldPassword, String newPassword, final LoginResultHandler handler) {
        AccountRequest request = new AccountRequest(AccountService.class, HttpClientManager.getInstance().getServiceUrl("/account_service"), 6);
        request.setCallback(handler);
        // Only the new password is encoded, with the configured secret key or uid; the old
        // password goes to the request unchanged.
        request.setPasswordChangeArgs(oldPassword, CryptoUtil.encodeBase64(newPassword, AppContext.getInstance().getConfig().getSecretKeyOrUid()));
        HessianManager.getInstance().submitRequest(request);
    }
    
    /*更新设置*/
    public void queryWithTitle(String title,int requestcode,BaseActivityNoTitle activity){
    	// Starts a UserSettingUpdateRequest carrying title as its setting, under requestcode.
    	new UserSettingUpdateRequest(activity).withSetting(title).start(requestcode);
    }
    
    /*查询设置*/
    public void queryWithTitleById(int id,BaseActivityNoTitle activity){
    	// The id is used as the request code when starting the settings get request, not as a
    	// request field.
    	new UserSettingGetRequest(activity).start(id);
    }

    public String getCityCode() {
        // Returns what saveCity stored; after clearCity this is the empty string.
        return PreferenceUtil.get("user.city.code");
    }
    public void clearCity(){
    	// Blanks both keys rather than removing them, so getCityCode and getCityName then return
    	// "".
    	PreferenceUtil.put("user.city.code", "");
        PreferenceUtil.put("user.city.name", "");
    }

    public String getCityName() {
        return PreferenceUtil.get("user.city.name");
    }

    public void saveCity(String cityCode, String cityName) {
        // Empty or null values are skipped, so a partial save keeps the other stored field, and
        // saveCity cannot clear a city; only clearCity can.
        if (!StringUtil.isEmpty(cityCode)) {
            PreferenceUtil.put("user.city.code", cityCode);
        }
        if (!StringUtil.isEmpty(cityName)) {
            PreferenceUtil.put("user.city.name", cityName);
        }
    }

    public void saveCityPre(String cityCode, String cityName) {
        // Unlike saveCity, the name is stored only together with a non-empty code, and then even
        // if the name itself is empty.
        if (!StringUtil.isEmpty(cityCode)) {
            PreferenceUtil.put("cityCodePre", cityCode);
            PreferenceUtil.put("cityNamePre", cityName);
        }
    }
    
    
    
    /**
     * 获取广告图片
     * 
     * @param position
     *     位置
     */
    public void fetchPostBeans(int position, int requestCode, BridgeCallback callback) {
        List<Object> params = new ArrayList<Object>();
        // This list of the app key is the second argument of getPostBeans, after the position.
        params.add(UserSession.getAppKey());
        
        RemoteCall request = new RemoteCall("getPostBeans", AppconfigService.class, new Object[]{position, params});

        // The position goes both into the call arguments and to the sync task through
        // withPosition.
        new AdImageSyncTask(request, callback).withPosition(position).start(requestCode);
    }
    
    
    /**
     * 更新名称
     * 
     * @param userName
     *            用户名称
     * @param handler
     *            请求回调
     */
    public void updateUserName(String userName, final LoginResultHandler handler) {

        AccountRequest request = new AccountRequest(AccountService.class, HttpClientManager.getInstance().getServiceUrl("/account_service"), 7);
        // Only the new nickname is set on this account request.
        request.setNickname(userName);
        request.setCallback(handler);

        HessianManager.getInstance().submitRequest(request);
    }

    /**
     * 向服务器设置地址
     * 
     * @param address
     *            地址
     * @param handler
     *            请求回调
     */
    public void saveAddress(AddressEntity address, final LoginResultHandler handler) {

        AccountRequest request = new AccountRequest(AccountService.class, HttpClientManager.getInstance().getServiceUrl("/account_service"), 8);

        // A null address sends a null Address; otherwise a Location is always created and keeps
        // its default coordinates when the entity has no location.
        Address addr = null;
        if (address != null) {
            addr = new Address();
            addr.name = address.getName();
            addr.location = new Address.Location();
            if (address.getLocation() != null) {
                KDLocationEntity loc = address.getLocation();
                addr.location.lat = loc.lat;
                addr.location.lng = loc.lng;
            }
            addr.address = address.getAddress();
        }
        request.setAddress(addr);
        request.setCallback(handler);

        HessianManager.getInstance().submitRequest(request);
    }

    /**
     * 文件上传接口(头像)
     * 
     * @param filePath
     *            文件路径
     * @param handler
     */
    public void uploadFile(String filePath, final LoginResultHandler handler) {
        FileInputStream in = null;
        try {
            // 读文件的流
            in = new FileInputStream(filePath);
            // The whole file is read before the request is built, so a missing or unreadable file
            // reports to the handler and submits nothing.
            byte[] bytes = readStreamBytes(in);
            // 填充文件
            UploadFile file = new UploadFile();
            // The full path given is used as the file name.
            file.fileName = filePath;
            file.data = bytes;

            // 上传文件
            AccountRequest request = new AccountRequest(AccountService.class, HttpClientManager.getInstance().getServiceUrl("/account_service"), 9);
            request.setCallback(handler);
            request.setIconFile(file);

            HessianManager.getInstance().submitRequest(request);

        } catch (FileNotFoundException e) {
            // FileNotFoundException is caught before IOException because it is a subtype, giving
            // the handler the more specific message.
            handler.onFailed("文件不存在");
            e.printStackTrace();
        } catch (IOException e) {
            handler.onFailed("文件读取失败");
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including after a successful submit; a failure
            // to close is only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取 流 转化 成 字节数组
     * 
     * @param in
     *            文件输入流
     * @return 字节数组
     * @throws IOException
     */
    @TargetApi(9)
    private byte[] readStreamBytes(FileInputStream in) throws IOException {
        // An empty file yields this zero-length array.
        byte[] result = new byte[0];
        byte[] b = new byte[8192];
        int length = 0;
        // Grows result by each chunk read: a 20000-byte file reads 8192, 8192 and 3616 bytes,
        // result grows to 8192, 16384 and 20000, and each chunk is copied at result.length -
        // length, the old end; the loop stops when read returns -1 at end of stream.
        while ((length = in.read(b)) > 0) {
            result = Arrays.copyOf(result, result.length + length);
            System.arraycopy(b, 0, result, result.length - length, length);
        }
        return result;
    }

    /**
     * app检查更新 dialog 的回调
     * 
     * @param listener
     *            回调接口对象
     */
    public void checkAppUpdate(UmengDialogButtonListener listener) {
        // The dialog listener is set only while a network is available; the forced update check
        // runs either way.
        if (NetworkUtil.isNetworkAvailable(AbsApplication.instance)) {
            UmengUpdateAgent.setDialogListener(listener);
        }
        UmengUpdateAgent.forceUpdate(AbsApplication.instance);
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
    }
    
    public void uploadDriverFiles(List<String> filePahts,List<String> cardNums, final DriverStateCallback handler) {
        FileInputStream in = null;
        try {
            List<UploadFile> listFile = new ArrayList<UploadFile>();
            // Paths and card numbers are paired by index, so cardNums needs at least as many
            // entries as filePahts; a null path still adds an UploadFile carrying only its card
            // number.
            for (int i = 0; i < filePahts.size(); i++) {
                String filePath = filePahts.get(i);
                UploadFile file = new UploadFile();
                file.cardnum = cardNums.get(i);
                // 读文件的流
                if(filePath != null){
                    // Only one stream is open at a time: the previous file's stream is closed
                    // before the next opens, and finally closes the last one.
                    if (in != null) {
                        // 关闭上一个文件的流
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    in = new FileInputStream(filePath);
                    // A read failure on any file aborts the whole upload: nothing is submitted and
                    // the handler gets onFailed.
                    byte[] bytes = readStreamBytes(in);
                    // 填充文件
                    file.fileName = filePahts.get(i);
                    file.data = bytes;
                }
                
                listFile.add(file);
            }
            // 上传文件
            DriverRequest request = new DriverRequest(DriverService.class, HttpClientManager.getInstance().getDriverServiceUrl(), 1);
            request.setCallback(handler);
            // All files go to the driver service together in this one request.
            request.setImages(listFile);
            HessianManager.getInstance().submitRequest(request);
            

        } catch (FileNotFoundException e) {
            handler.onFailed("文件不存在");
            e.printStackTrace();
        } catch (IOException e) {
            handler.onFailed("文件读取失败");
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * 动态车型加载
     * @param handler
     */
	public void loadCarTypes(CarStateCallback handler) {
		// The three car calls differ only in the number passed to the request and in
		// loadCarDetails setting parameters.
		CarStateRequest request = new CarStateRequest(CarService.class,HttpClientManager.getInstance().getCarServiceUrl(),0);
		request.setCallback(handler);
		HessianManager.getInstance().submitRequest(request);
	}
	
	/**
	 * 车型详情加载
	 * @param carMode
	 * @param carDetailMode
	 * @param goodsType
	 * @param handler
	 */
	public void loadCarDetails(int carMode,int carDetailMode,int goodsType, CarStateCallback handler){
		CarStateRequest request = new CarStateRequest(CarService.class,HttpClientManager.getInstance().getCarServiceUrl(),1);
		request.setCallback(handler);
		// Parameter order is car mode, detail mode, then goods type.
		request.setParams(carMode, carDetailMode, goodsType);
		HessianManager.getInstance().submitRequest(request);
	}
	
	/**
	 * 获取车系数据
	 * @param handler
	 */
	public void loadCarSeries(CarStateCallback handler){
		CarStateRequest request = new CarStateRequest(CarService.class,HttpClientManager.getInstance().getCarServiceUrl(),2);
		request.setCallback(handler);
		HessianManager.getInstance().submitRequest(request);	
	}
	
	
	/**
	 * 根据司机id拉取司机的载具详情信息
	 * @param driverId 司机id
	 * @param callback 回调
	 */
	public void updateDriverInfo(String driverId, DriverStateCallback callback) {
		DriverRequest request = new DriverRequest(DriverService.class, HttpClientManager.getInstance().getDriverServiceUrl(),
				3);
		// The request is keyed by the driver id, and the callback receives the driver's vehicle
		// details.
		request.setDriverId(driverId);
		request.setCallback(callback);
		HessianManager.getInstance().submitRequest(request);
	}
}
