package com.module.basis.system.net;

import android.content.Context;
import android.content.res.AssetManager;

import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 网络配置：HTTPS 证书
 * <p>
 * The certificates the app trusts for its servers are shipped as files in the assets folder
 * {@link #CERTIFICATE_DIR} (*.cer, *.crt, *.pem). {@link #read()} loads them once;
 * {@link #getCertificatesData()} hands their bytes to OkHTTPHelper.getSocketFactory. Without
 * such files the list is empty and the clients keep the platform's default trust.
 */
public class NetConfig {

    public static final String CERTIFICATE_DIR = "certificates";

    private static volatile List<byte[]> sCertificatesData;

    /**
     * Reads the certificate files once; later calls do nothing.
     */
    public static synchronized void read() {
        if (sCertificatesData != null) {
            return;
        }
        List<byte[]> list = new ArrayList<>();
        try {
            Context context = UIUtils.getContext();
            if (context != null) {
                AssetManager assets = context.getAssets();
                String[] names = assets.list(CERTIFICATE_DIR);
                if (names != null) {
                    Arrays.sort(names);
                    for (String name : names) {
                        String lower = name.toLowerCase();
                        if (!(lower.endsWith(".cer") || lower.endsWith(".crt") || lower.endsWith(".pem"))) {
                            continue;
                        }
                        InputStream in = assets.open(CERTIFICATE_DIR + "/" + name);
                        try {
                            list.add(readAll(in));
                        } finally {
                            in.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        sCertificatesData = Collections.unmodifiableList(list);
    }

    /**
     * Bytes of each certificate file; empty (never null) once {@link #read()} ran.
     */
    public static List<byte[]> getCertificatesData() {
        return sCertificatesData;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
