package com.ellabex.excelsoft.util.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.ellabex.excelsoft.App;
import com.ellabex.excelsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lesson videos in Aliyun OSS, through the OSS SDK; endpoint, bucket and keys are settings.
 */
public class OssManager {
    /** Links to videos stay valid this long. */
    private static final long URL_SECONDS = 3600;
    private static OssManager instance;
    private final OSS oss;
    private final String bucket;

    /**
     * Receives the listed videos, or null when the listing failed. Called on a background thread.
     */
    public interface ListCallback {
        void onResult(List<OssFile> files);
    }

    private OssManager(Context context) {
        bucket = context.getString(R.string.oss_bucket);
        oss = new OSSClient(context, context.getString(R.string.oss_endpoint), new OSSPlainTextAKSKCredentialProvider(
                context.getString(R.string.oss_access_key_id), context.getString(R.string.oss_access_key_secret)));
    }

    public static synchronized OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager(App.getContext());
        }
        return instance;
    }

    /**
     * Lists the videos under the prefix (an album), in key order, on a background thread.
     */
    public void listFiles(String prefix, ListCallback callback) {
        new Thread(() -> {
            List<OssFile> files = new ArrayList<>();
            try {
                ListObjectsRequest request = new ListObjectsRequest(bucket);
                request.setPrefix(prefix.endsWith("/") ? prefix : prefix + "/");
                ListObjectsResult result;
                do {
                    result = oss.listObjects(request);
                    for (OSSObjectSummary summary : result.getObjectSummaries()) {
                        String key = summary.getKey();
                        if (key.endsWith("/")) {
                            continue;
                        }
                        String name = key.substring(key.lastIndexOf('/') + 1);
                        OssFile file = new OssFile();
                        file.setFileId(key);
                        file.setFileName(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
                        files.add(file);
                    }
                    request.setMarker(result.getNextMarker());
                } while (result.isTruncated());
            } catch (ClientException | ServiceException e) {
                files = null;
            }
            callback.onResult(files);
        }).start();
    }

    /**
     * A time-limited link to the object, for playing or downloading it; null when it cannot be signed.
     */
    public String getFileUrl(String key) {
        try {
            return oss.presignConstrainedObjectURL(bucket, key, URL_SECONDS);
        } catch (ClientException e) {
            return null;
        }
    }
}
