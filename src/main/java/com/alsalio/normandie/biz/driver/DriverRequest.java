/*
 * Runs one driver-related call on the driver service, chosen by the mode given at construction: 0
 * submits driver and vehicle details, 1 uploads verification images, and 3 loads the driver from
 * the server; other values do nothing. After a successful call, each path copies the result into
 * the current local DriverEntity through the driver manager before notifying the
 * DriverStateCallback. Failures go through onFailed, which tolerates a missing callback, while the
 * success paths need setCallback to have been called.
 */
package com.alsalio.normandie.biz.driver;

import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.driver.callback2.DriverStateCallback;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.user.api.entities.Driver;
import com.alsalio.service.user.api.entities.DriverInfo;
import com.alsalio.service.user.api.entities.DriverVerifyState;
import com.alsalio.service.user.api.entities.UploadFile;
import com.alsalio.service.user.api.v1.DriverService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机信息相关的 Hessian 请求类
 * 提交司机信息、上传认证图片、加载司机信息
 *
 */
public class DriverRequest extends BaseHessianRequest {

    private DriverStateCallback callback;

    /**
     * A position in this array matches the position in the list passed to setImages. The same keys
     * are used to read the server's image map in saveImageState.
     */
    public final static String[] IMAGE_KEYS = new String[] { //服务器需要的参数key
            "car_picture",          //车辆照片
            "drivers_license",      //驾驶证照片
            "driving_permits_license",      //行驶证照片,
            "operation_license"
    };

    private String driverId;

    public void setCallback(DriverStateCallback callback) {
        this.callback = callback;
    }

    public void setDriverId(String id) {
        this.driverId = id;
    }

    private DriverInfo driverInfo;

    /**
     * Rebuilds the map from scratch, keying entry i by IMAGE_KEYS[i] and skipping null entries.
     * For example, [a, null, c] maps car_picture to a and driving_permits_license to c. A list
     * longer than IMAGE_KEYS throws ArrayIndexOutOfBoundsException.
     */
    public void setImages(List<UploadFile> list) {
        images = new HashMap<String, UploadFile>();
        for(int i = 0; i<list.size(); i++) {
            if(list.get(i) != null) {
                images.put(IMAGE_KEYS[i], list.get(i));
            }
        }
    }

    private Map<String, UploadFile> images;

    private int mode;

    public DriverRequest(Class<?> clazz, String service, int mode) {
        super(clazz, service);
        this.mode = mode;
    }

    @Override
    public void onFailed(String error) {
        if(callback != null) {
            callback.onFailed(error);
        }
    }

    @Override
    public void onGetServiceSuccess(Object service) throws JSONException {

        if(service instanceof DriverService) {
            DriverService driverService = (DriverService) service;
            switch (mode){
                case 0:
                    submitDriverInfo(driverService);
                    break;
                case 1:
                    uploadImages(driverService);
                    break;
                case 3:
                    fetchDriverInfo(driverService);
                    break;
                default:
                    break;
            }
        }
        else {
            onFailed("Service调用错误");
        }

    }

    /**
     * 加载司机信息
     *
     * @param service
     */
    private void fetchDriverInfo(DriverService service) {
        RpcResponse response = service.getDriverInfo(driverId);
        // Success needs status 200 and a Driver body. The local copy is updated before the
        // callback runs, and the freeze value becomes the enabled flag, which is true only when
        // that value is 1.
        if(response != null && response.getStatus() == 200) {
            if(response.getBody() instanceof Driver) {

                Driver driver = (Driver) response.getBody();
                saveDriver(driver);

                callback.setEnabledFlag(driver.freeze);
            }
            else {
                onFailed("服务端返回参数错误");
            }
        }
        else {
            onFailed(response);
        }
    }

    /**
     * Copies the car fields, pass type and state onto the stored current driver. When there is no
     * current driver, nothing is written, but the caller still reports success.
     */
    private void saveDriver(Driver driver) {
        DriverEntity entity = AppContext.getInstance().getDriverManager().getCurrentDriver();

        if(entity != null && driver != null) {
            entity.setCarMode(driver.carMode);
            entity.setCarNumber(driver.carNumber);
            entity.setCarDetailMode(driver.carDetailMode);
            entity.setMaxVolume(driver.maxVolume);
            entity.setMaxWeight(driver.maxWeight);
            entity.setPassType(driver.passType);
            entity.setState(driver.state);
            AppContext.getInstance().getDriverManager().saveDriver(entity);
        }
    }

    /**
     * 提交车辆信息
     *
     * @param service
     */
    private void submitDriverInfo(DriverService service) {

        RpcResponse response ;

        // A distanceType of 0 uses the ordinary endpoint, and any other value uses the
        // long-distance one.
        if (driverInfo.distanceType == 0) {

            //修改司机信息，不是长途件
            response = service.setDriverInfo(driverInfo);
        } else {

            //修改司机信息，为长途件
            response = service.setLongDriverInfo(driverInfo);
        }

        if(response != null && response.getStatus() == 200) {
            // The body is read as an Integer holding the driver's new state, which is stored
            // locally before success is reported.
            int state = ((Integer) response.getBody()).intValue();
            saveDriverLocal(state);

            callback.onSuccess();
        }
        else {
            onFailed(response);
        }
    }

    /**
     * 保存到本地数据库
     *
     * @param state
     */
    private void saveDriverLocal(int state) {
        // Overwrites the local driver with every field just submitted, including city, name,
        // distance type and trailer number, so the stored record matches what the server accepted.
        // Without a current driver, nothing is saved.
        DriverEntity entity = AppContext.getInstance().getDriverManager().getCurrentDriver();
        if (entity != null) {
            entity.setCityCode(driverInfo.cityCode);
            entity.setCarDetailMode(driverInfo.carDetailMode);
            entity.setCarMode(driverInfo.carMode);
            entity.setCarNumber(driverInfo.carNumber);
            entity.setDriverName(driverInfo.username);
            entity.setMaxVolume(driverInfo.maxVolume);
            entity.setMaxWeight(driverInfo.maxWeight);
            entity.setPassType(driverInfo.passType);
            entity.setDistanceType(driverInfo.distanceType);
            entity.setTrailerNo(driverInfo.trailerNo);
            entity.setState(state);
            //更新
            AppContext.getInstance().getDriverManager().saveDriver(entity);
        }
    }

    /**
     * 上传图片并保存结果
     *
     * @param service
     */
    @SuppressWarnings("unchecked")
    private void uploadImages(DriverService service) {

        DriverEntity entity = AppContext.getInstance().getDriverManager().getCurrentDriver();

        if (entity != null) {

            RpcResponse response ;

            // Here only a distanceType of 1 selects the long-distance upload; every other value,
            // not just 0, uses uploadDriverImagesV2.
            if (entity.getDistanceType() == 1) {
                //长途件图片认证
                response = service.uploadLongDriverImages(images);
            } else {
                //其他车辆，上传图片
                response = service.uploadDriverImagesV2(images);
            }

            if(response != null && response.getStatus() == 200) {

                if(response.getBody() instanceof DriverVerifyState) {
                    DriverVerifyState body = (DriverVerifyState) response.getBody();

                    //保存认证状态到本地数据库

                    saveImageState(body.state, body.images);

                    callback.onSuccess();
                }
                else {
                    onFailed("服务端数据错误");
                }
            }
            else {
                onFailed(response);
            }

        } else {
            // Without a current local driver, the service is not called at all.
            onFailed("您尚未登录");
        }
    }

    /**
     * 保存图片状态
     * @param state
     * @param images
     */
    private void saveImageState(int state, Map images) {
        // Builds a JSON object from the server's image map under the same keys. org.json drops a
        // key whose value is null, so images the server did not return are left out.
        try {
            JSONObject object = new JSONObject();

            for (int i = 0; i < IMAGE_KEYS.length; i++) {
                object.put(IMAGE_KEYS[i], images.get(IMAGE_KEYS[i]));
            }

            DriverEntity entity = AppContext.getInstance().getDriverManager().getCurrentDriver();
            if (entity != null) {
                entity.setState(state);
                // The entries at IMAGE_KEYS[0] and IMAGE_KEYS[2] must be present in the uploaded
                // map, because their cardnum is read without a check. Only the IMAGE_KEYS[3] entry
                // may be absent, and then the stored operation licence is cleared.
                entity.setDriversLicense(this.images.get(IMAGE_KEYS[0]).cardnum);
                entity.setDrivingLicense(this.images.get(IMAGE_KEYS[2]).cardnum);
                UploadFile file = this.images.get(IMAGE_KEYS[3]);
                if (file != null) {
                    entity.setOperationLicense(file.cardnum);
                } else {
                    entity.setOperationLicense(null);
                }
                entity.setDriversLicense(this.images.get(IMAGE_KEYS[0]).cardnum);
                entity.setImages(object.toString());
                AppContext.getInstance().getDriverManager().saveDriver(entity);
            }

        } catch (JSONException e) {
            // A JSON error is only logged. The entity is not saved, yet uploadImages still reports
            // success afterwards.
            e.printStackTrace();
        }
    }
}
