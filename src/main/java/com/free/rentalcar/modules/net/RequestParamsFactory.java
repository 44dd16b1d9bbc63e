/*
 * Builds the form fields for each server command as a new String map. Every map carries a command
 * name. Most also add the session token read from preferences, and those with a payload add an
 * info field that holds an entity or small map serialised to JSON. The maps are meant to be passed
 * as params to NetCenter's send methods.
 */
package com.free.rentalcar.modules.net;

import com.free.rentalcar.modules.login.entity.CheckVerifyCodeRequest;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.me.entity.TradePasswordEntity;
import com.free.rentalcar.modules.rent.entity.DoChangeCarRequestEntity;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;
import com.free.rentalcar.utils.common.UploadFilesListEntity;

import java.util.HashMap;
import java.util.Map;

public final class RequestParamsFactory {

  /**
   * No token here: the code check is sent with only command and info.
   */
  public static Map<String, String> verifyCodeCheckParams(CheckVerifyCodeRequest request) {
    Map<String, String> params = new HashMap();
    params.put("command", "checkverifycode");
    params.put("info", JsonUtils.toJson(request));
    return params;
  }
  /**
   * Also sent without a token; info wraps the phone number under the telephone key.
   */
  public static Map<String, String> checkUserParams(String telnum) {
    Map<String, String> params = new HashMap();
    params.put("command", "checkuser");
    Map info = new HashMap();
    info.put("telephone", telnum);
    params.put("info", JsonUtils.toJson(info));
    return params;
  }
  public static Map<String, String> sendVerifyCodeParams(String telnum) {
    Map<String, String> params = new HashMap();
    params.put("command", "verifycode");
    // The token is read when the map is built, so a map built before login or logout carries the
    // token that was current at that time.
    params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
    Map info = new HashMap();
    info.put("telephone", telnum);
    params.put("info", JsonUtils.toJson(info));
    return params;
  }
  /**
   * Sends the token only, with no info field, like walletInfoParams below.
   */
  public static Map<String, String> bankInfoParams() {
    Map<String, String> params = new HashMap();
    params.put("command", "getbankinfo");
    params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
    return params;
  }
  public static Map<String, String> uploadFileParams(UploadFilesListEntity requestEntity) {
    Map<String, String> params = new HashMap();
    params.put("command", "uploadfile");
    params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
    params.put("info", JsonUtils.toJson(requestEntity));
    return params;
  }
  public static Map<String, String> changeCarParams(DoChangeCarRequestEntity requestEntity) {
    Map<String, String> params = new HashMap();
    params.put("command", "dochange");
    params.put("token",PrefsUtils.getToken(MainApplication.getInstance().getAppContext())
    );
    params.put("info", JsonUtils.toJson(requestEntity));
    return params;
  }
  public static Map<String, String> tradePasswordParams(TradePasswordEntity request) {
    Map<String, String> params = new HashMap();
    params.put("command", "setaccountpwd");
    params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
    params.put("info", JsonUtils.toJson(request));
    return params;
  }
  public static Map<String, String> walletInfoParams() {
    Map<String, String> params = new HashMap();
    params.put("command", "getwalletinfo");
    params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
    return params;
  }
}
