package com.free.rentalcar.base.module;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.modules.login.logincenter.LoginCenter;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

/**
 * A base class for all control modules or helpers
 * */
public abstract class BaseModule implements LoginCenter.LoginListener, NetCenter.ResponseCallback {
    private static final String TAG = "BaseModule";
    
    protected static final int OK = 0;
    protected static final int RE_LOGIN = 1;
    protected static final int ERROR = 2;
    protected static final int EXCEPTIP = 3;
    private static final int INFO_DEFAULT = -12345;
    private static final int INFO_PASS = 1;
    private static final int INFO_NO_PASS = 0;
    protected int user_status = INFO_DEFAULT;
    protected Context mContext;
    protected JSONObject mResponse;
    
    private ResponseListener mCommonListener;
    
    public BaseModule(Context context, ResponseListener mRL){
        mContext = context;
        mCommonListener = mRL;
    }
    
    /**
     * 子类继承，返回自身的ID
     * @return 标志ComponentID
     */
	public abstract int getComponentId();
    
	/**
     * 登陆成功时触发的动作
     */
	@Override
    public void onLoginSuccess() {
    }

    /**
     * 登陆失败时触发的动作
     */
	@Override
    public void onLoginFailed(String error) {
    }
	
    /**
     * 当网络请求时回调产生错误时触发的动作
     * @param errorCode
     * @param errorMsg
     */
	@Override
    public void onErrorResponse(int errorCode, String errorMsg, Bundle extra) {
        // Notify the error to UI
        mCommonListener.onRequestError(errorMsg, errorCode, null, extra);
    }

    /**
     * 当网络请求时回调去请求成功时触发的动作
     * @param responseCode
     * @param response
     */
	@Override
	public void onResponse(int responseCode, String response, Bundle extra){
		// parseResponse reports failures to the listener itself and returns null, and then nothing
		// more happens here.
		JSONObject jsonObject = parseResponse(response, responseCode, extra);
		if (jsonObject != null) {
			String info = jsonObject.getString("info");
			// A subclass overrides one of the two forms. The JSON form returning true ends
			// handling. Otherwise the string form gets the "info" field, which is null when
			// absent.
			if (!onResponseSuccess(responseCode, jsonObject, extra)) {
				onResponseSuccess(responseCode, info, extra);
			}
		}
	}

	public void onResponseSuccess(int responseCode, String resInfo, Bundle extra) {
	}
	
    public boolean onResponseSuccess(final int responseCode, JSONObject response, Bundle extra) {
		return false;
	}
    
    /**
     * Do some clear works when this module will be destroying
     * Override this method if you need to do more clear works and remember to call <code>{@link super.destroy()}</code> at last
     */
    public void destroy(){
        // Requests are cancelled by component id, so a subclass that shares an id with another
        // module also cancels that module's requests.
        NetCenter.getInstance().cancelRequests(getComponentId());
    }
    
    public ResponseListener getCommonBacKListener() {
        return mCommonListener;
    }
    
    public JSONObject parseResponse(String response, final int responseCode, Bundle extra) {
    	JSONObject json = null;
        json = JsonUtils.parseJsonObject(response);
        // mResponse keeps the parsed body even when null is returned below for a failed status.
        mResponse = json;
    	// A body that is not valid JSON is reported with a fixed message and null is returned.
    	if(json == null){
    		mCommonListener.onRequestError("接口不存在", responseCode, json, extra);
    	}else{
    		// getIntValue gives 0 for a missing field, so a body without "status" counts as
    		// success.
    		if(json.getIntValue("status") == 0){
    			Log.i(TAG, "success");
    		}else if(json.getIntValue("status") == 2){
			     // Status 2 clears the saved login state and token, then reaches the listener as
			     // the other errors do.
			     Log.i(TAG, "error token");
			     PrefsUtils.setLoggedIn(BaseModule.this.mContext, false);
			     PrefsUtils.setToken(BaseModule.this.mContext, null);
			     ResponseListener listener = this.mCommonListener;
			     listener.onRequestError(json.getString("msg"), responseCode, json, extra);
			     json = null;
    		}else{
    			Log.i(TAG, "failed");
    			// Any other status passes the "msg" field and the parsed body to the listener,
    			// then returns null so callers skip success handling.
    			mCommonListener.onRequestError(json.getString("msg"), responseCode, json, extra);
    			json = null;
    		}
    	}
    	return json;
    }
    
    /**
     * 所有的有关网络请求的回调如果成功或失败需要进行处理的都需要继承这个方法
     * 请求完成时触发所对应的动作
     */
    public interface ResponseListener{
    	
    	/**
    	 * 请求出错时触发所对应的动作
    	 * @param error
    	 * @param errorCode
    	 * @param response
    	 * @param extra
    	 */
    	public void onRequestError(final String error, final int errorCode, final JSONObject response, Bundle extra);
    	
    	/**
    	 * 
    	 * @param doWhichAction
    	 */
		public void onRequestFinished(int doWhichAction);

    }
    
}
