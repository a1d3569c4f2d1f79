/*
 * Builds one shared COS XML service for the app and hands it out through getInstance. The service
 * is set up for HTTPS in the region from AppConfig and signs requests through a short-time
 * credential provider built from fixed key strings.
 */
package com.renbetor.social.cos;

import android.content.Context;

import com.renbetor.social.constant.AppConfig;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

public class CosClient {
    private static volatile CosClient instance;
    private CosXmlService service;
    /**
     * Double-checked locking on the volatile field means only the first call creates the client.
     * Only the Context passed on that call is kept; Context arguments on later calls are ignored.
     */
    public static CosClient getInstance(Context context) {
        if (instance == null) {
            synchronized (CosClient.class) {
                if (instance == null) {
                    instance = new CosClient(context);
                }
            }
        }
        return instance;
    }
    private CosClient(Context context){
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .isHttps(true)
                .setAppidAndRegion("YOUR_COS_APP_ID", AppConfig.COS_REGION)
                .setDebuggable(true)
                .builder();

        ShortTimeCredentialProvider credentialProvider =
                new ShortTimeCredentialProvider("YOUR_COS_SECRET_ID", "YOUR_COS_SECRET_KEY", 600L);


        service = new CosXmlService(context, serviceConfig, credentialProvider);
    }
    public CosXmlService getService(){
        return service;
    }
}
