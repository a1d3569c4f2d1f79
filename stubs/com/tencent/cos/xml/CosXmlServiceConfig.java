// Stand-in for the Tencent COS XML SDK (older 5.x API shape this app calls; the real one needs the COS server): only the members this app calls; "uploads" copy into a local folder.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final boolean isHttps;
    private final String appid;
    private final String region;
    private final boolean debuggable;

    private CosXmlServiceConfig(Builder builder) {
        this.isHttps = builder.isHttps;
        this.appid = builder.appid;
        this.region = builder.region;
        this.debuggable = builder.debuggable;
    }

    public String getRegion() {
        return region;
    }

    public static class Builder {
        private boolean isHttps;
        private String appid;
        private String region;
        private boolean debuggable;

        public Builder() {
        }

        public Builder isHttps(boolean isHttps) {
            this.isHttps = isHttps;
            return this;
        }

        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
