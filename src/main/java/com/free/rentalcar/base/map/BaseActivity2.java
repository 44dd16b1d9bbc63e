/*
 * Plain helper that gives an activity-hosted controller the usual activity conveniences without
 * being an Activity itself. It keeps the host activity, an optional action bar and a network
 * module, and offers toasts, a loading dialog and starting activities for a result. Lifecycle
 * hooks such as onResume, onPause, onStop, menu selection and back handling are empty defaults for
 * subclasses to override. The host is expected to forward these hooks and to call destroy2 when
 * done, which hides the dialog and destroys the module.
 */
package com.free.rentalcar.base.map;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.sui.dialog.LoadingDialog;
import com.free.rentalcar.utils.MessageUtils;

abstract public class BaseActivity2 {
    private static final String TAG = BaseActivity2.class.getSimpleName();
    protected LoadingDialog loadingDialog;
    
    public Activity activity;
    
    /**
     * Module related to network connections, destroyed in <code>{@link #destroy2()}</code>
     * */
    public BaseModule module;

    protected ActionBar actionBar;
    
	public BaseActivity2(Activity act){
		this.activity = act;
		// initViews runs inside this constructor, before any subclass constructor body, so fields
		// a subclass assigns there (such as the map in BaseMapController) are still unset when it
		// runs.
		initViews();
	}
	
	protected abstract void initViews();

    public static void resetStatics(){}
    
    public static void prepareStatics(){}
    
    public static void releaseStatics(){}
	
    
    /**
     * Set activity's action bar
     */
    public final void setActionBar(ActionBar actionBar){
    	this.actionBar = actionBar;
    }
    
    public boolean isBackHandled(){
    	return false;
    }
    
    public void onHandleIntent(Intent intent) {}
    /**
     * Destroys the related module
     * */
    public void destroy2(){
        dismissLoading();
        if(module != null){
            module.destroy();
        }
    }
    
    /**
     * A convenient method for call <code>{@link Toast#makeText(android.content.Context, CharSequence, int)}</code>
     */
    public final void showToast(CharSequence cs){
        Toast.makeText(activity.getApplicationContext(), cs, Toast.LENGTH_SHORT).show();
    }
    
    public final void openActivity(Class<?> clazz){
        Intent intent = new Intent(activity, clazz);
        // The result comes back to the host activity's onActivityResult with request code 9, not
        // to this object.
        activity.startActivityForResult(intent, 9);
    }
    
    /**
     * 显示加载中
     */
    public final void showLoading(String msg){
        // Skips the dialog when no activity is set or the activity is finishing, because a dialog
        // cannot be attached to an activity that is going away.
        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity, msg);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }
    
    /**
     * 隐藏加载中
     */
    
    public final void dismissLoading(){
        // Dismisses the dialog even while the activity is finishing, and drops the reference.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    
    public void onResume(){}
    
    public void onPause(){}
    
    public void onStop(){}
    
    public boolean onMenuItemSelected(MenuItem item){
        return false;
    }
    
    /**
     * 接收到新的消息
     */
    public void onMessageReceived(EMMessage message) {
        Log.i(TAG, "onReceiveMessage, to prepare parse...");
        // The parser is initialised again before each message is parsed.
        MessageUtils.init();
        MessageUtils.parseMessage(message);
    }
    
  
}
