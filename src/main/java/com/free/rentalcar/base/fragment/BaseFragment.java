/*
 * Base fragment that inflates the subclass's layout, hands the root view to initViews, runs
 * initData once the host activity is created, and routes every click to onViewClick. It also owns
 * a lazily created loading dialog and acts as the network response listener. Both an error and a
 * finished request dismiss the dialog, and an error with text is shown as a long toast. Any module
 * a subclass assigns is destroyed with the fragment.
 */
package com.free.rentalcar.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.sui.dialog.LoadingDialog;

/**
 * 所有fragment的基类, 实现公共方法
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, BaseModule.ResponseListener{
	
	protected Activity activity;
	
	protected BaseModule module;
	
	protected LoadingDialog loadingDialog;
	
	/**
	 * 获取布局ID
	 */
	protected abstract int getLayoutId();

	/**
	 * 初始化view
	 */
	
	public abstract void initViews(View root);
	
	/**
	 * 初始化数据
	 */
	public abstract void initData();
	
	/**
	 * 单击事件的回调
	 */
	public abstract void onViewClick(View v);
	
	/**
	 * 显示toast
	 */
	public final void showToast(String toast){
        Toast.makeText(getActivity().getApplicationContext(), toast, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 显示加载中
	 */
	public final void showLoading(String msg){
		if (!getActivity().isFinishing()) {
			if (loadingDialog == null) {
				// The dialog is built once with the first message; later calls reuse it, so a
				// different msg has no effect until dismissLoading drops it.
				loadingDialog = new LoadingDialog(getActivity(), msg);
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
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
			// Dropping the reference makes the next showLoading build a fresh dialog with its own
			// message.
			loadingDialog = null;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so the views set up in initViews already exist when data loads.
		initData();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = getActivity();
	}

	@Override
	public void onClick(View v) {
		onViewClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View root = inflater.inflate(getLayoutId(), container, false);
		initViews(root);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(module != null){
			// Lets the module cancel its pending network requests so that no callback arrives
			// after the fragment is gone.
			module.destroy();
		}
	}

	@Override
	public void onRequestError(String error, int errorCode, JSONObject response, Bundle extra) {
		dismissLoading();
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(getActivity().getApplicationContext(), error, Toast.LENGTH_LONG).show();
        }
	}

	@Override
	public void onRequestFinished(int inSequence) {
		dismissLoading();
	}
	
}
