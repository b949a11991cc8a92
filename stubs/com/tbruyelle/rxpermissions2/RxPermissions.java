// Stand-in for RxPermissions2 (not served by a registry): asks Android for runtime permissions through a headless fragment and emits one Permission per name, in the order asked.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits a Permission for each name (granted or not) once Android has answered, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                // Fragment transactions and permission requests belong on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        request(permissions, emitter);
                    }
                });
            }
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void request(final String[] permissions, final ObservableEmitter<Permission> emitter) {
        final Map<String, Boolean> results = new LinkedHashMap<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            results.put(permission, granted);
            if (!granted) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || activity.isFinishing()) {
            emitAll(permissions, results, emitter);
            return;
        }
        PermissionsFragment fragment = fragment();
        fragment.request(missing.toArray(new String[0]), new PermissionsFragment.Callback() {
            @Override
            public void onResult(String[] names, int[] grantResults) {
                for (int i = 0; i < names.length; i++) {
                    results.put(names[i], i < grantResults.length
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
                // Every result, including permissions that were already granted, is emitted only
                // after the system answers. The real library emits already-granted permissions at
                // once and waits only for the ones it had to request.
                emitAll(permissions, results, emitter);
            }
        });
    }

    private static void emitAll(String[] permissions, Map<String, Boolean> results,
                                ObservableEmitter<Permission> emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        for (String permission : permissions) {
            Boolean granted = results.get(permission);
            // Each Permission carries only a name and a granted flag. The real RxPermissions2
            // Permission also has shouldShowRequestPermissionRationale, which this stub never
            // provides.
            emitter.onNext(new Permission(permission, granted != null && granted));
        }
        emitter.onComplete();
    }

    private PermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        Fragment existing = fm.findFragmentByTag(TAG);
        if (existing instanceof PermissionsFragment) {
            return (PermissionsFragment) existing;
        }
        PermissionsFragment fragment = new PermissionsFragment();
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        return fragment;
    }

    /** Headless fragment that receives the system's answer. */
    public static class PermissionsFragment extends Fragment {

        interface Callback {
            void onResult(String[] names, int[] grantResults);
        }

        private Callback callback;

        void request(String[] permissions, Callback callback) {
            this.callback = callback;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            Callback current = callback;
            callback = null;
            current.onResult(permissions, grantResults);
        }
    }
}
