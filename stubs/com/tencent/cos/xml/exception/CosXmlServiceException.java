// Stand-in for the Tencent COS XML SDK (older 5.x API shape this app calls; the real one needs the COS server): only the members this app calls; "uploads" copy into a local folder.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
