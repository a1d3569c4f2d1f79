// Stand-in for the Alipay SDK (com.alipay.sdk.app; the real one needs the Alipay app or cashier): only the members this app calls; payment answers "6001" (cancelled, unpaid) unless a test sets another status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String sResultStatusForTest;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = sResultStatusForTest != null ? sResultStatusForTest : "6001";
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "unpaid");
        return result;
    }

    /** Stand-in only: a test's own call may set the status answered by payV2 (e.g. "9000"); null restores "6001". */
    public static void setResultStatusForTest(String resultStatus) {
        sResultStatusForTest = resultStatus;
    }
}
