// Stand-in for the Tencent COS XML SDK (older 5.x API shape this app calls; the real one needs the COS server): only the members this app calls; "uploads" copy into a local folder.
package com.tencent.cos.xml.model;

import java.util.Set;

public abstract class CosXmlRequest {
    private final String bucket;
    private final String cosPath;
    private long signDuration;

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public void setSign(long signDuration, Set<String> parameters, Set<String> headers) {
        this.signDuration = signDuration;
    }
}
