/*
 * Handles identity and driver card verification: fetching stored card info, submitting either card
 * for review, and uploading image files. Each call sends a token-bearing request through NetCenter
 * under component id 14395 with its own request code. onResponseSuccess then either reports plain
 * completion to the common listener (submits and uploads) or parses the reply body into a card
 * entity for the callback (fetches). Uploads go to a separate file endpoint and pass, besides the
 * parameter map from RequestParamsFactory, a map from field name to File.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.me.entity.DrivCardEntity;
import com.free.rentalcar.modules.me.entity.IdCardEntity;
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

public final class IdCardAuthModule
  extends BaseModule
{
  /**
   * Called without a null check for the two fetch replies, so a module used for fetching needs a
   * non-null callback.
   */
  private IdCardAuthCallback callback;
  
  public IdCardAuthModule(Context paramContext, BaseModule.ResponseListener paramResponseListener, IdCardAuthCallback paramIdCardAuthCallback)
  {
    super(paramContext, paramResponseListener);
    this.callback = paramIdCardAuthCallback;
  }
  
  public final void requestIdCardInfo()
  {
    Map<String, String> localHashMap = new HashMap<>();
    localHashMap.put("command", "getidcardinfo");
    localHashMap.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
    NetCenter.getInstance().sendRequest(getComponentId(), 14412, "http://203.0.113.10/free/rapi/service", localHashMap, this);
  }
  
  public final void submitDriverCardAuth(DrivCardEntity paramDrivCardEntity)
  {
    Map<String, String> localHashMap = new HashMap<>();
    localHashMap.put("command", "drivecardauth");
    localHashMap.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
    // The entity is serialized to JSON and sent as "info"; submitIdCardAuth does the same with
    // command "idcardauth".
    localHashMap.put("info", JsonUtils.toJson(paramDrivCardEntity));
    NetCenter.getInstance().sendRequest(getComponentId(), 14396, "http://203.0.113.10/free/rapi/service", localHashMap, this);
  }
  
  public final void submitIdCardAuth(IdCardEntity paramIdCardEntity)
  {
    Map<String, String> localHashMap = new HashMap<>();
    localHashMap.put("command", "idcardauth");
    localHashMap.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
    localHashMap.put("info", JsonUtils.toJson(paramIdCardEntity));
    NetCenter.getInstance().sendRequest(getComponentId(), 14410, "http://203.0.113.10/free/rapi/service", localHashMap, this);
  }
  
  /**
   * Callers supply both the file descriptors and the matching name-to-File map; this method does
   * not compare them.
   */
  public final void uploadFiles(List<UploadFileEntity> paramList, Map<String, File> paramMap)
  {
    UploadFilesListEntity localUploadFilesListEntity = new UploadFilesListEntity();
    localUploadFilesListEntity.setFiles(paramList);
    // Uses request code 14397, the same as uploadUserFile, so both kinds of upload end in the same
    // onRequestFinished call.
    NetCenter.getInstance().uploadFiles(getComponentId(), 14397, "http://203.0.113.10/free/file/upload", RequestParamsFactory.uploadFileParams(localUploadFilesListEntity), paramMap, this);
  }
  
  public final void uploadUserFile(File paramFile, String paramString1, String paramString2)
  {
    // A missing file is reported at once through the common listener's onRequestError with the
    // upload-failed text and code -1, and no request is sent.
    if (!paramFile.exists())
    {
      getCommonBacKListener().onRequestError(MainApplication.getInstance().getAppContext().getString(R.string.upload_img_failed), -1, null, null);
      return;
    }
    Log.e("uploadUserFile", "fileName = " + paramString1 + " ,name =" + paramString2);
    Map<String, File> localFileMap = new HashMap<>();
    // paramString2 is both the map key for the file part and the entity's name, while paramString1
    // becomes the entity's file field; for ("a.jpg", "front") the map holds front to the File and
    // the entity has name "front", file "a.jpg".
    localFileMap.put(paramString2, paramFile);
    UploadFileEntity localUploadFileEntity = new UploadFileEntity();
    localUploadFileEntity.setName(paramString2);
    localUploadFileEntity.setFile(paramString1);
    List<UploadFileEntity> localList = new ArrayList<>();
    localList.add(localUploadFileEntity);
    UploadFilesListEntity localUploadFilesListEntity = new UploadFilesListEntity();
    localUploadFilesListEntity.setFiles(localList);
    NetCenter.getInstance().uploadFiles(getComponentId(), 14397, "http://203.0.113.10/free/file/upload", RequestParamsFactory.uploadFileParams(localUploadFilesListEntity), localFileMap, this);
  }
  
  public final void requestDriverCardInfo()
  {
    Map<String, String> localHashMap = new HashMap<>();
    localHashMap.put("command", "getdrivecardinfo");
    localHashMap.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
    NetCenter.getInstance().sendRequest(getComponentId(), 14413, "http://203.0.113.10/free/rapi/service", localHashMap, this);
  }
  
  @Override
  public final int getComponentId()
  {
    return 14395;
  }
  
  @Override
  public final void onResponseSuccess(int paramInt, String paramString, Bundle paramBundle)
  {
    // Submit codes 14396 and 14410 and upload code 14397 only signal completion; the two fetch
    // codes parse paramString itself, not mResponse, into an entity.
    switch (paramInt)
    {
    case 14396: 
    case 14397: 
    case 14410: 
      getCommonBacKListener().onRequestFinished(paramInt);
      break;
    case 14412: 
    {
      IdCardEntity localIdCardEntity = JSONObject.parseObject(paramString, IdCardEntity.class);
      this.callback.onIdCardInfo(localIdCardEntity);
      break;
    }
    case 14413: 
    {
      DrivCardEntity localDrivCardEntity = JSONObject.parseObject(paramString, DrivCardEntity.class);
      this.callback.onDriverCardInfo(localDrivCardEntity);
      break;
    }
    default: 
      break;
    }
  }
  
  public static abstract interface IdCardAuthCallback
  {
    public abstract void onDriverCardInfo(DrivCardEntity paramDrivCardEntity);
    
    public abstract void onIdCardInfo(IdCardEntity paramIdCardEntity);
  }
}
