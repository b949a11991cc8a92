/*
 * Keeps one app-wide Baidu location client, created by the first request, and reports each fix to
 * the last onLocationChanger that was passed in. requestLocation uses fixed high-accuracy
 * settings. requestLocationWithOptions takes scan span, GPS mode, timeout and keepListening, and a
 * negative scan span or timeout falls back to 1000 ms or 5000 ms. Once a client exists, both
 * methods restart it, so new options take effect only after onDestroy clears it. Every non-null
 * location is saved as the last location and passed on, and unless keepListening is true the
 * client then stops and the callback is dropped.
 */
package com.solrifen.mampshell;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtil extends BDAbstractLocationListener {
	private LocationClient locationClient = null;
	private onLocationChanger listener;
	private BDLocation lastLocation;
	private boolean keepListening;

	private LocationUtil() {
	};

	/**
	 * Class initialization creates exactly one instance, on the first call to getInstance.
	 */
	public static class InstanceHolder {
		private static final LocationUtil INSTANCE = new LocationUtil();
	}

	public static final LocationUtil getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private void initLocation() {
		locationClient = new LocationClient(
				BasisApplication.getApplication());
		locationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setTimeOut(5000);
		option.setIgnoreKillProcess(true);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
	}

	/**
	 * For example, scanSpan -1 with timeOut 3000 gives a 1000 ms scan and a 3000 ms timeout. A
	 * gpsMode of false switches to battery-saving mode with GPS off.
	 */
	private void configureLocation(int scanSpan, boolean gpsMode,
			int timeOut, boolean keepListening) {
		locationClient = new LocationClient(
				BasisApplication.getApplication());
		locationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		if(scanSpan >= 0){
			option.setScanSpan(scanSpan);
		}else{
			option.setScanSpan(1000);
		}
		if(gpsMode){
			option.setOpenGps(true);
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		}else{
			option.setOpenGps(false);
			option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		}
		if(timeOut >= 0){
			option.setTimeOut(timeOut);
		}else{
			option.setTimeOut(5000);
		}
		this.keepListening = keepListening;
		option.setIgnoreKillProcess(true);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
	}

	public void requestLocation(onLocationChanger locationChanger, boolean keepListening) {
		// keepListening is set before the client is reused, so it applies to the next result.
		this.keepListening = keepListening;
		if (locationClient == null) {
			initLocation();
		} else {
			locationClient.restart();
		}
		try {
			this.listener = locationChanger;
			locationClient.start();
		} catch (Exception e) {
		}
	}
	
	public void requestLocationWithOptions(onLocationChanger locationChanger,
			int scanSpan, boolean gpsMode, int timeOut, boolean keepListening) {
		// When a client already exists, these options and keepListening are ignored, and it
		// restarts with its earlier settings.
		if (locationClient == null) {
			configureLocation(scanSpan, gpsMode, timeOut, keepListening);
		} else {
			locationClient.restart();
		}
		try {
			// The listener is set before start, so the first result goes to the new callback. Any
			// exception from start is ignored.
			this.listener = locationChanger;
			locationClient.start();
		} catch (Exception e) {
		}
	}

	public void stopLocation() {
		if (locationClient != null) {
			try {
				locationClient.stop();
				// The callback is cleared only if stop returns normally.
				listener = null;
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			// Failure results are saved here too, so getLastLocation may return a location whose
			// type is not a fix.
			lastLocation = location;
			int type = location.getLocType();
			switch (type) {
			case BDLocation.TypeGpsLocation:
			case BDLocation.TypeNetWorkLocation:
				if (listener != null) {
					listener.getBDLocation(location);
				}
				if (!keepListening) {
					stopLocation();
				}
				buildLocationJson(location);
				break;

			// Other result codes pass the location object itself, not null, so callers must check
			// getLocType.
			default:
				if (listener != null) {
					listener.getBDLocation(location);
				}
				if (!keepListening) {
					stopLocation();
				}
				break;
			}
		}
	}

	/**
	 * Clearing the client makes the next request build a new one with fresh options. The listener
	 * and lastLocation are kept.
	 */
	public void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
	}

	public BDLocation getLastLocation() {
		return lastLocation;
	}
	/**
	 * Puts the longitude and latitude under "lon" and "lat". A JSONException is logged only in
	 * debug mode.
	 */
	private void buildLocationJson(BDLocation location){
		JSONObject locationJson = new JSONObject();
		try {
			locationJson.put("lon", location.getLongitude());
			locationJson.put("lat", location.getLatitude());
		} catch (JSONException e) {
			if(LogUtil.DEBUG_MODE){
				LogUtil.w(e.getMessage(), e);
			}
		}
	}
	public interface onLocationChanger {
		void getBDLocation(BDLocation bdLocation);
	}
}
