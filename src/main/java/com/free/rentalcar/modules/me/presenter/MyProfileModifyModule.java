/*
 * Backs the profile-editing page: loading the user's info, uploading a new avatar, and querying
 * the user's ID card and driving licence numbers. Requests go through NetCenter with this module
 * as the handler, and onResponseSuccess dispatches by request id. User info and the ID data go to
 * the MyProfileModifyCallback. For the avatar upload, the returned image URL is stored in
 * preferences and completion is reported to the common listener. The avatar upload id equals this
 * module's component id.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.base.StringCallback;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.me.entity.UserInfoEntity;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.net.RequestParamsFactory;
import com.free.rentalcar.utils.ImageUtils;
import com.free.rentalcar.utils.PrefsUtils;
import com.free.rentalcar.utils.common.UploadFileEntity;
import com.free.rentalcar.utils.common.UploadFilesListEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MyProfileModifyModule extends BaseModule  {
    private final static String TAG = MyProfileModifyModule.class.getSimpleName();

    @Override
    public final int getComponentId() {
        return 14394;
    }

    /**
     * Page callback; used without null checks in both the response handler and uploadAvatar.
     */
    private MyProfileModifyCallback listener;

    /**
     * 构造方法
     *
     * @param context        上下文
     * @param commonListener 公共接口
     * @param callback    具体页面
     */
    public MyProfileModifyModule(Context context, ResponseListener commonListener, MyProfileModifyCallback callback) {
        super(context, commonListener);
        listener = callback;

    }

    @Override
    public final void onResponseSuccess(int reqId, String response, Bundle args) {
        switch (reqId) {
            case 14395:
                // The whole response text is parsed into UserInfoEntity with fastjson.
                UserInfoEntity bean = JSONObject.parseObject(response, UserInfoEntity.class);
                listener.onUserInfoLoaded(bean);
                break;
            case 14394:
                JSONObject json = JSONObject.parseObject(response);
                JSONArray files = json.getJSONArray("files");
                // url stays null if the response lists no files; completion is still reported
                // below in that case.
                String url = null;
                if (files != null && files.size() > 0) {
                    JSONObject file = files.getJSONObject(0);
                    url = file.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        // The relative url from the server is prefixed with the server base path
                        // before saving; an empty url leaves the stored avatar unchanged.
                        PrefsUtils.setAvatarUrl(mContext, "http://203.0.113.10/free" + url);
                    }
                }

                getCommonBacKListener().onRequestFinished(reqId);
                break;
            case 14404:
                // This branch reads the inherited mResponse object, not the response string, and
                // takes info.ext; if ext is absent no callback is made.
                JSONObject content = mResponse.getJSONObject("info").getJSONObject("ext");
                if (content != null) {
                    // idCard and driveCard are read as strings, so either is null when its key is
                    // missing.
                    listener.onIdCardInfoLoaded(content.getString("idCard"), content.getString("driveCard"));
                }
                break;
        }
    }

    /**
     * 加载用户信息
     */
    public final void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("command", "getuserinfo");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        NetCenter.getInstance().sendRequest(getComponentId(), 14395, "http://203.0.113.10/free/rapi/service",
                params, MyProfileModifyModule.this);
    }

    /**
     * 上传头像
     */
    public final void uploadAvatar(Bitmap photo) {
        // A fixed path under external storage is used, so every upload targets the same
        // avatar.jpg.
        String avatarPath = Environment.getExternalStorageDirectory() + "/rentalcar/images/avatar.jpg";
        File avatar = new File(avatarPath);
        ImageUtils.saveBitmapToFile(photo, avatar);
        // The existence of the file is the only check that saving worked; on failure the page gets
        // a message through onResult and nothing is uploaded.
        if (!avatar.exists()) {
            Log.e(TAG, "save avatar.jpg failed!!!");
            listener.onResult("生成头像失败");
            return;
        }

        Map<String, File> files = new HashMap<>();
        // The key headimg and the file name avatar.jpg match the metadata entry built below.
        files.put("headimg", avatar);

        UploadFileEntity fileEntity = new UploadFileEntity();
        fileEntity.setName("headimg");
        fileEntity.setFile("avatar.jpg");

        List<UploadFileEntity> list = new ArrayList<>();
        list.add(fileEntity);
        UploadFilesListEntity array = new UploadFilesListEntity();
        array.setFiles(list);

        NetCenter.getInstance().uploadFiles(getComponentId(), 14394, "http://203.0.113.10/free/file/upload", RequestParamsFactory.uploadFileParams(array), files, MyProfileModifyModule.this);
    }

    // 查询用户的身份证及驾驶证信息
    public final void checkUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("command", "checkuserinfo");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        // The reply to this 14404 request is handled by the mResponse branch of onResponseSuccess.
        NetCenter.getInstance().postRequest(getComponentId(),
                14404,
                "http://203.0.113.10/free/rapi/service",
                params,
                MyProfileModifyModule.this);
    }

    /**
     * Extends StringCallback, which supplies the onResult used for the avatar-save failure
     * message.
     */
    public interface MyProfileModifyCallback extends StringCallback {
        void onUserInfoLoaded(UserInfoEntity response);
        // 查询用户的身份证及驾驶证信息的回调
        void onIdCardInfoLoaded(String idCardNo, String drivingLicenceNo);
    }
}
