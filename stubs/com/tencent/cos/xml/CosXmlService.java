// Stand-in for the Tencent COS XML SDK (older 5.x API shape this app calls; the real one needs the COS server): only the members this app calls; "uploads" copy into a local folder.
// The local folder is the system property social.cos.dir, or <files dir>/cos; objects lie at <folder>/<bucket>/<cosPath>.
// Results come on a worker thread, as from the SDK; accessUrl has the SDK's form <bucket>.cos.<region>.myqcloud.com/<cosPath>.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.GetObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CosXmlService {
    private final File root;
    private final CosXmlServiceConfig config;
    /**
     * The credential provider is kept but never read, so nothing is signed or checked here, unlike
     * the SDK, which signs each request with the provider's keys.
     */
    private final QCloudCredentialProvider credentialProvider;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        String dir = System.getProperty("social.cos.dir");
        this.root = dir != null ? new File(dir) : new File(context.getFilesDir(), "cos");
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File src = new File(request.getSrcPath() == null ? "" : request.getSrcPath());
                if (!src.isFile()) {
                    listener.onFail(request, new CosXmlClientException("source file not found: " + src), null);
                    return;
                }
                File dest = objectFile(request);
                try {
                    copy(src, dest);
                } catch (IOException e) {
                    listener.onFail(request, new CosXmlClientException(e.toString()), null);
                    return;
                }
                // Progress is reported once, after the copy, with complete equal to target (both
                // the file length), whereas the SDK reports progress repeatedly as bytes are sent.
                if (request.getProgressListener() != null) {
                    request.getProgressListener().onProgress(dest.length(), dest.length());
                }
                CosXmlResult result = new CosXmlResult();
                result.accessUrl = request.getBucket() + ".cos." + config.getRegion() + ".myqcloud.com" + key(request);
                listener.onSuccess(request, result);
            }
        });
    }

    public void getObjectAsync(final GetObjectRequest request, final CosXmlResultListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File src = objectFile(request);
                if (!src.isFile()) {
                    listener.onFail(request, null, new CosXmlServiceException("NoSuchKey: " + key(request)));
                    return;
                }
                File dest = new File(request.getSavePath(), src.getName());
                try {
                    copy(src, dest);
                } catch (IOException e) {
                    listener.onFail(request, new CosXmlClientException(e.toString()), null);
                    return;
                }
                CosXmlResult result = new CosXmlResult();
                result.accessUrl = request.getBucket() + ".cos." + config.getRegion() + ".myqcloud.com" + key(request);
                listener.onSuccess(request, result);
            }
        });
    }

    private static String key(CosXmlRequest request) {
        String path = request.getCosPath() == null ? "" : request.getCosPath();
        return path.startsWith("/") ? path : "/" + path;
    }

    private File objectFile(CosXmlRequest request) {
        return new File(new File(root, String.valueOf(request.getBucket())), key(request).substring(1));
    }

    private static void copy(File src, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
