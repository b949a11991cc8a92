package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Build;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Search for iBeacons (Bluetooth LE) for web pages: each beacon found whose proximity uuid matches
 * the searched one (or any, when none is given) is reported to the page's callback as
 * {@code {"uuid", "major", "minor", "rssi", "txPower"}}.
 */
public final class BeaconManager {

    private static final int APPLE_COMPANY_ID = 0x004C;
    private static final BeaconManager INSTANCE = new BeaconManager();

    private CallbackContext callbackContext;
    private String searchUuid;
    private BluetoothLeScanner scanner;
    private boolean scanning;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            report(result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            scanning = false;
            CallbackContext cb = callbackContext;
            if (cb != null) {
                cb.error("beacon search failed: " + errorCode);
            }
        }
    };

    private BeaconManager() {
    }

    public static BeaconManager getInstance() {
        return INSTANCE;
    }

    /** Where found beacons are reported. */
    public synchronized void setCallbackContext(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    /** Starts searching for beacons of the uuid (empty for all); reports an error without Bluetooth. */
    public synchronized void startSearch(String uuid) {
        searchUuid = uuid == null ? "" : uuid.trim().toLowerCase(Locale.ROOT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (callbackContext != null) {
                callbackContext.error("bluetooth is not available");
            }
            return;
        }
        if (scanning) {
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            if (callbackContext != null) {
                callbackContext.error("bluetooth is not available");
            }
            return;
        }
        try {
            scanner.startScan(scanCallback);
            scanning = true;
        } catch (SecurityException e) {
            if (callbackContext != null) {
                callbackContext.error("no permission to search for beacons");
            }
        }
    }

    public synchronized void stopSearch() {
        if (scanning && scanner != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (SecurityException | IllegalStateException e) {
                // Bluetooth was switched off meanwhile; the scan ended with it.
            }
        }
        scanning = false;
    }

    private void report(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        if (record == null) {
            return;
        }
        byte[] data = record.getManufacturerSpecificData(APPLE_COMPANY_ID);
        // iBeacon: 0x02 0x15, 16 bytes uuid, 2 bytes major, 2 bytes minor, 1 byte tx power.
        if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) {
            return;
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 2; i < 18; i++) {
            hex.append(String.format(Locale.ROOT, "%02x", data[i] & 0xff));
            if (i == 5 || i == 7 || i == 9 || i == 11) {
                hex.append('-');
            }
        }
        String uuid = hex.toString();
        if (!searchUuid.isEmpty() && !searchUuid.equals(uuid)) {
            return;
        }
        int major = ((data[18] & 0xff) << 8) | (data[19] & 0xff);
        int minor = ((data[20] & 0xff) << 8) | (data[21] & 0xff);
        JSONObject beacon = new JSONObject();
        try {
            beacon.put("uuid", uuid);
            beacon.put("major", major);
            beacon.put("minor", minor);
            beacon.put("rssi", result.getRssi());
            beacon.put("txPower", (int) data[22]);
        } catch (JSONException e) {
            return;
        }
        CallbackContext cb;
        synchronized (this) {
            cb = callbackContext;
        }
        if (cb != null) {
            cb.sendPluginResult(new PluginResult(PluginResult.Status.OK, beacon));
        }
    }
}
