package com.belnevia.solrifen.campus.mvp.presenter.app;

import com.alibaba.fastjson.JSON;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.mvp.BaseCommPresenter;
import com.module.basis.ui.mvp.IBaseCommView;
import com.solrifen.pluginimpl.UploadFileImpl;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadSimpleListener;

import java.util.Collections;
import java.util.List;

/**
 * Presenter of the background-wall screen (and of the comment input screens, which only need a
 * presenter to exist): uploads a chosen picture to OSS and reports its address.
 */
public class BackGroundWallPresenter extends BaseCommPresenter<IBaseCommView> {

    public interface UploadCallback {
        /** @param remoteUrl the uploaded picture, or null when the upload failed */
        void onUploaded(String remoteUrl);
    }

    @Override
    protected void startShow() {
        // The screens load their content themselves.
    }

    /**
     * Uploads one local picture; the callback runs on a worker thread.
     */
    public void uploadBackground(final String localPath, final UploadCallback callback) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<UploadFileImpl.UploadFileResult>[] results = new List[1];
                new UploadFileImpl(JSON.toJSONString(Collections.singletonList(localPath)), null, null,
                        new AliYunOSSUploadSimpleListener() {
                            @Override
                            public void start(List<UploadFileImpl.UploadFileResult> uploadFileResults) {
                                results[0] = uploadFileResults;
                            }

                            @Override
                            public void end() {
                                String url = null;
                                if (results[0] != null && !results[0].isEmpty() && results[0].get(0).success) {
                                    url = results[0].get(0).remotePath;
                                }
                                callback.onUploaded(url);
                            }

                            @Override
                            public void error(String message) {
                                callback.onUploaded(null);
                            }
                        }).uploadFile();
            }
        });
    }
}
