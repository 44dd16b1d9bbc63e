/*
 * Handles the car-binding screens: submitting a car's details, uploading a photo of one part of
 * the car, and loading an existing binding. Each method sends its request through NetCenter with
 * this module as the handler. onResponseSuccess takes the uploaded file URL from the upload
 * response and passes it to the BindCarCallback. It also parses the detail response into an
 * AuthCarRequestEntity for the same callback. Every other id, including the bindcar submit, goes
 * to the common listener as finished.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.me.entity.AuthCarRequestEntity;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.net.RequestParamsFactory;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;
import com.free.rentalcar.utils.common.UploadFileEntity;
import com.free.rentalcar.utils.common.UploadFilesListEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BindCarModule extends BaseModule {
    @Override
    public final int getComponentId() {
        return 14404;
    }

    private BindCarCallback listener;

    public BindCarModule(Context context, ResponseListener commonListener, BindCarCallback callback) {
        super(context, commonListener);
        listener = callback;
    }

    @Override
    public final void onResponseSuccess(int reqId, String response, Bundle args) {
        // For the upload, only the url of the first element of the files array is used; an empty
        // or missing array produces no callback at all.
        if (reqId == 14397) {
            JSONObject json = JSONObject.parseObject(response);
            JSONArray files = json.getJSONArray("files");
            if (files != null && files.size() > 0) {
                JSONObject file = files.getJSONObject(0);
                String url = file.getString("url");
                // The page callback may be null, so both callback branches check it before use.
                if (listener != null) {
                    listener.onCarImageUploaded(url);
                }
            }
        } else if (reqId == 14424) {
            if (listener != null) {
                AuthCarRequestEntity res = JSONObject.parseObject(response, AuthCarRequestEntity.class);
                listener.onCarDetailLoaded(res);
            }
        } else {
            // Catch-all: any request id not matched above, such as 14422 from bindCar, is treated
            // as a plain completion.
            getCommonBacKListener().onRequestFinished(reqId);
        }
    }

    /**
     * 提交绑定车辆信息
     *
     * @param entity 车辆信息
     */
    public final void bindCar(AuthCarRequestEntity entity) {
        Map<String, String> params = new HashMap<>();
        params.put("command", "bindcar");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", JsonUtils.toJson(entity));
        NetCenter.getInstance().sendRequest(getComponentId(), 14422, "http://203.0.113.10/free/rapi/service", params, BindCarModule.this);
    }

    /**
     * 上传车辆照片
     *
     * @param image   上传图片
     * @param imgPath 上传图片文件名
     */
    public final void uploadCarPhoto(File image, String imgPath, String carPart) {
        // A missing file is reported through onRequestError with code -1, and no request is sent.
        if (!image.exists()) {
            getCommonBacKListener().onRequestError(MainApplication.getInstance().getAppContext().getString(R.string.upload_img_failed), -1, null, null);
            return;
        }

        // carPart is used both as the multipart key here and as the entity name below, so the file
        // part and its metadata entry share one name; imgPath is only the file name declared in
        // the metadata.
        Map<String, File> files = new HashMap<>();
        files.put(carPart, image);

        UploadFileEntity fileEntity = new UploadFileEntity();
        fileEntity.setName(carPart);
        fileEntity.setFile(imgPath);

        List<UploadFileEntity> list = new ArrayList<>();
        list.add(fileEntity);
        UploadFilesListEntity array = new UploadFilesListEntity();
        array.setFiles(list);

        // Uploads go to a separate file endpoint, with the file-list metadata in the parameters
        // and the actual files in the map.
        NetCenter.getInstance().uploadFiles(getComponentId(), 14397, "http://203.0.113.10/free/file/upload", RequestParamsFactory.uploadFileParams(array), files, BindCarModule.this);
    }

    // 获取绑定车辆详情
    public final void loadBindCarDetail(String carId) {
        // Hand-built JSON: carId 12 gives {"bind_car_id":"12"}.
        String info = "{\"bind_car_id\":\"" + carId + "\"}";
        Map<String, String> params = new HashMap<>();
        params.put("command", "getbindcardetail");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", info);
        NetCenter.getInstance().sendRequest(getComponentId(), 14424, "http://203.0.113.10/free/rapi/service", params, BindCarModule.this);
    }

    public interface BindCarCallback {
        void onCarImageUploaded(String url);

        void onCarDetailLoaded(AuthCarRequestEntity response);
    }
}
