/*
 * Base controller for one map screen. It registers itself as the BaiduMap's map-click and touch
 * listener, adds an inner listener for marker clicks, keeps the list of InfoWindowEntity objects
 * whose markers are on the map, and hands a clicked marker's entity to onEntityClicked. resume and
 * pause toggle the active flag: while inactive, location updates are ignored, and pausing removes
 * all markers and recycles their bitmaps. destroy2 recycles the markers whatever the activity
 * state, then runs the inherited cleanup.
 */
package com.free.rentalcar.base.map;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.free.rentalcar.modules.rent.entity.InfoWindowEntity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

abstract public class BaseMapController extends BaseActivity2 implements View.OnClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener{
	private static final String TAG = BaseMapController.class.getSimpleName();
	/**
	 * 是否正在用
	 */
	protected boolean active = false;
	/**
	 * 是否显示mark
	 */
	public boolean markersVisible = true;
	/**
	 * 地图对象
	 */
	public BaiduMap baiduMap;
	/**
	 * 地图控制类所要显示的覆盖物实体类
	 */
	protected List<InfoWindowEntity> entities;
	/**
	 * 当前位置
	 */
	public BDLocation currentLocation;
	
	/**
	 * 覆盖物的覆盖物详情视图
	 */
	public InfoWindow infoWindow;
	
	/**
	 * 覆盖物点击监听的监听器
	 */
	private MarkerClickListener markerListener;
	
	protected boolean firstResume = true;

	public BaseMapController(Activity paramBaseActivity, BaiduMap baiduMap) {
		super(paramBaseActivity);
		this.baiduMap = baiduMap;
		
		// init others
		this.markerListener = new MarkerClickListener();
		this.baiduMap.setOnMarkerClickListener(this.markerListener);
		this.baiduMap.setOnMapClickListener(this);
		this.baiduMap.setOnMapTouchListener(this);
		
		// Created after super(), so entities is still null while initViews runs from the base
		// constructor.
		entities = new LinkedList<InfoWindowEntity>();
		
		this.active = false;
		this.firstResume = true;
		
	}
	
	
	/**
	 * 回收Marker的缓存
	 */
	private void recycleMarkers() {
		Log.i(TAG, "recycle markers's icon..");
		// Each entity's marker is removed from the map and its bitmap recycled, then the list is
		// emptied, so entities must be added again after a recycle.
		if ( (entities == null) || (entities.size() == 0) )
			return;

		for (InfoWindowEntity i : entities) {
			Marker tempMarker = i.getMarker();
			if (tempMarker != null) {
				tempMarker.remove();
			}

			// recycle bmp
			i.recycleBmp();
		}

		entities.clear();
	}
	
	public void resume() {
        // Repeated resume calls while active do nothing; markersVisible is reset to true only on
        // the switch to active.
        if(active){
        	return;
        }
        markersVisible = true;
        active = true;
        if(firstResume){
        	firstResume = false;
        }
    }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onViewClick(View v) {
		
	}
	
	public void onLocationUpdate(BDLocation bdLocation){
		if(bdLocation != null){
			if(active){
				// Updates that arrive while paused are dropped, so currentLocation keeps the last
				// fix seen while active.
				currentLocation = bdLocation;
			}
		}
	}
	
	/**
	 * 当覆盖物被点击后的动作，需要在子类中实现，和点击事件类似
	 */
	protected abstract void onEntityClicked(InfoWindowEntity entity);
	
	public void pause(){
		if(active){
			active = false;
			clearMarkers();
		}
	}
	
	/**
	 * 清除地图上覆盖物
	 */
	public final void clearMarkers() {
		// When the activity is finishing, this does nothing; destroy2 recycles the markers anyway.
		if (!activity.isFinishing()) {
			Log.i(TAG, TAG + " clear baidumap...");
			recycleMarkers();
		}
	}
	
	/**
	 * 返回第一个标记类型为3的覆盖物实体，没有则返回null
	 */
	public final InfoWindowEntity getTypeThreeEntity() {
		for (InfoWindowEntity entity : entities) {
			// Returns the first match in list order, or null when the list is empty or nothing
			// matches.
			if (entity.getMarkerType() == 3) {
				return entity;
			}
		}
		return null;
	}
	
	/**
	 * 地图覆盖物被点击的监听器
	 *
	 */
	private final class MarkerClickListener implements BaiduMap.OnMarkerClickListener{

		/**
		 * 这是每个覆盖物被点击后，需要所执行动作方法
		 */
		@Override
		public final boolean onMarkerClick(Marker marker) {
			
			Log.i(TAG, "on marker clicked: ");
			InfoWindowEntity tempEntity = null;
			Marker tempMarker = null;
			boolean found = false;
			// The loop stops right after a match, leaving tempEntity on the clicked entity.
			// Without a match, tempEntity ends on the last entity, which is why found guards the
			// call below.
			for (Iterator<InfoWindowEntity> i = entities.iterator(); i.hasNext() && !found;) {
				tempEntity = i.next();
				tempMarker = tempEntity.getMarker();
				Log.i(TAG, "tempMarker: " + tempMarker + ", marker: " + marker);
				if ( (tempMarker != null) && (tempMarker == marker) ) {
					found = true;
				}
			}
			if (found) {// 找到被点击的覆盖物后交给子类处理
				onEntityClicked(tempEntity);
			}
			// Returns true for every marker, matched or not, so the map treats each marker click
			// as handled.
			return true;
		}
		
	}


	@Override
	public void onClick(View v) {
		onViewClick(v);
	}


	@Override
	public void destroy2() {
		// Markers are recycled first; the base then dismisses the dialog and destroys the module.
		recycleMarkers();
		super.destroy2();
	}
	
	
	
}
