/*
 * Wraps a Baidu LocationClient that starts high-accuracy bd09ll location, with address and
 * direction, as soon as it is constructed, and passes results to an OnGeoLocationResult callback.
 * GPS and network fixes are passed on unchanged, while the listed failure codes and a null
 * location are reported as null. keepListening is never assigned, so it stays false and the client
 * stops after the first fix or listed failure.
 */
package com.solrifen.mampshell;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.module.basis.util.ui.UIUtils;

import unnamed.DebugLog;

public class GeoLocationUtil extends BDAbstractLocationListener {
	private LocationClient locationClient = null;
	private OnGeoLocationResult listener;
	private boolean keepListening;

	public GeoLocationUtil(OnGeoLocationResult resultListener) {
		this.listener = resultListener;
		initLocation();
	}

	/**
	 * Returns true when either the GPS or the network provider is enabled.
	 */
	public static boolean isLocationEnabled() {
		LocationManager lm = (LocationManager) UIUtils.getContext()
				.getSystemService(Context.LOCATION_SERVICE);

		boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		return gpsEnabled || networkEnabled;
	}

	public static boolean isVivoDevice() {
		// The brand comparison ignores case, so "VIVO" also matches.
		if ("vivo".equalsIgnoreCase(Build.BRAND)) {
			return true;
		}
		return false;
	}

	private void initLocation() {
		locationClient = new LocationClient(UIUtils.getContext());
		locationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// Asks for a fix every 1000 ms and waits up to 5000 ms for each request.
		option.setScanSpan(1000);
		option.setTimeOut(5000);
		option.setIgnoreKillProcess(true);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
		startLocation();
	}

	public void startLocation() {
		if (locationClient != null) {
			try {
				// Stopping first turns a repeated call into a fresh restart. Exceptions are logged
				// and never thrown to the caller.
				locationClient.stop();
				locationClient.start();
			} catch (Exception e) {
				DebugLog.i("startLocation: " + e.getMessage());
			}
		}
	}

	public void stopLocation() {
		if (locationClient != null) {
			try {
				locationClient.stop();
			} catch (Exception e) {
				DebugLog.i("stopLocation: " + e.getMessage());
			}
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			// Codes that are not listed fall through the switch with no callback and no stop.
			switch (location.getLocType()) {
			case BDLocation.TypeGpsLocation:
			case BDLocation.TypeNetWorkLocation:
				if (listener != null) {
					listener.getBDLocation(location);
				}
				if (!keepListening) {
					stopLocation();
				}
				break;

			// other result codes are reported without a location
			case BDLocation.TypeCriteriaException:
			case 63:
			case 65:
			case 66:
			case 67:
			case 68:
			case 162:
			case 163:
			case 164:
			case 165:
			case 166:
			case 167:
				if (listener != null) {
					listener.getBDLocation(null);
				}
				if (!keepListening) {
					stopLocation();
				}
			}
		} else {
			// A null location is reported as null, but unlike the failure codes it does not stop
			// the client.
			if (listener != null) {
				listener.getBDLocation(null);
			}
		}
	}

	/**
	 * Stops the client, unregisters this listener and clears the references.
	 */
	public void onDestroy() {
		// After a second call locationClient is already null, so that call only clears listener
		// again.
		if (locationClient != null) {
			stopLocation();
			locationClient.unRegisterLocationListener(this);
			locationClient = null;
		}
		listener = null;
	}

	public interface OnGeoLocationResult {
		void getBDLocation(BDLocation bdLocation);
	}
}
