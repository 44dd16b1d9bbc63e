/* Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map): not the real SDK; keeps overlays, map status and my-location as data, and calls the app's listeners on taps from its MapView. */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps overlays, centre, zoom and my-location only as data and asks its MapView to redraw after
 * each change, unlike the Baidu SDK, which renders a real map from map data.
 */
public final class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private static final float MIN_ZOOM = 3, MAX_ZOOM = 21;

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private LatLng centre = new LatLng(39.9151, 116.4039);
	private float zoom = 12;
	private InfoWindow infoWindow;
	private MyLocationData locationData;
	private boolean myLocationEnabled;
	private MyLocationConfiguration locationConfiguration;
	private int mapType = MAP_TYPE_NORMAL;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;
	private OnMapTouchListener mapTouchListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * This stub only stores the map type and nothing reads it, so the map looks the same for every
	 * type, unlike the Baidu SDK, which switches the map it shows, for example to satellite.
	 */
	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		changed();
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlay.map = null;
		overlays.remove(overlay);
		changed();
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		hideInfoWindow();
		changed();
	}

	/** The markers on the map whose position lies within the bounds. */
	public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
		List<Marker> found = new ArrayList<Marker>();
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker) {
				LatLng p = ((Marker) overlay).position;
				if (p.latitude >= bounds.southwest.latitude && p.latitude <= bounds.northeast.latitude
						&& p.longitude >= bounds.southwest.longitude && p.longitude <= bounds.northeast.longitude) {
					found.add((Marker) overlay);
				}
			}
		}
		return found;
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		view.showInfoWindow(window);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			infoWindow = null;
			view.hideInfoWindow();
		}
	}

	InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public MapStatus getMapStatus() {
		Projection projection = getProjection();
		LatLngBounds bound = new LatLngBounds.Builder()
				.include(projection.at(0, 0))
				.include(projection.at(view.getWidth(), view.getHeight()))
				.build();
		return new MapStatus(centre, zoom, bound);
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.bounds != null) {
			fitBounds(update.bounds);
		} else {
			if (update.target != null) {
				centre = update.target;
			}
			if (!Float.isNaN(update.zoom)) {
				zoom = clampZoom(update.zoom);
			}
		}
		changed();
	}

	/** The stand-in does not animate: the new status applies at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	private void fitBounds(LatLngBounds bounds) {
		centre = bounds.getCenter();
		int width = view.getWidth(), height = view.getHeight();
		if (width == 0 || height == 0) {
			return;
		}
		// the bounds take up at most 80% of the view each way
		double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
		double lngSpan = (bounds.northeast.longitude - bounds.southwest.longitude)
				* Math.cos(Math.toRadians(centre.latitude));
		double pxPerDegree = Math.min(0.8 * height / latSpan, 0.8 * width / lngSpan);
		double zoomForOnePxPerDegree = Math.log(Projection.pixelsPerDegree(0, density())) / Math.log(2);
		zoom = clampZoom((float) (Math.log(pxPerDegree) / Math.log(2) - zoomForOnePxPerDegree));
	}

	private static float clampZoom(float z) {
		return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
	}

	/** Pans the map by a number of view pixels, as a finger drag does. */
	void panBy(float dx, float dy) {
		centre = getProjection().at(view.getWidth() / 2.0 + dx, view.getHeight() / 2.0 + dy);
		changed();
	}

	private float density() {
		return view.getResources().getDisplayMetrics().density;
	}

	/** Maps points to view pixels and back, as drawing and taps do. */
	public Projection getProjection() {
		return new Projection(centre, zoom, view.getWidth(), view.getHeight(), density());
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		changed();
	}

	boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
		changed();
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	/**
	 * This stub only stores the configuration and nothing reads it, unlike the Baidu SDK, which
	 * uses it to set how the my-location marker is drawn.
	 */
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		locationConfiguration = configuration;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		mapTouchListener = listener;
	}

	/** Markers from top to bottom: higher zIndex first, then the later added. */
	List<Marker> markersTopFirst() {
		List<Marker> markers = new ArrayList<Marker>();
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker) {
				markers.add((Marker) overlay);
			}
		}
		Collections.reverse(markers);
		Collections.sort(markers, new Comparator<Marker>() {
			@Override
			public int compare(Marker a, Marker b) {
				return Integer.compare(b.zIndex, a.zIndex);
			}
		});
		return markers;
	}

	void onTouch(MotionEvent event) {
		if (mapTouchListener != null) {
			mapTouchListener.onTouch(event);
		}
	}

	/** A tap at a view pixel: the topmost marker within reach, else the map itself. */
	void onTap(float x, float y, float reach) {
		Projection projection = getProjection();
		for (Marker marker : markersTopFirst()) {
			Point p = projection.toScreenLocation(marker.position);
			if (Math.hypot(p.x - x, p.y - y) <= reach) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(marker);
				}
				return;
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(projection.at(x, y));
		}
	}

	void changed() {
		view.invalidate();
		view.requestLayout();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnPolylineClickListener {
		boolean onPolylineClick(Polyline polyline);
	}
}
