/*
 * Copies the three known entries of a payment result map into fields. getResultStatus returns null
 * until parse() has run, and also when the map was null or had no resultStatus.
 */
package com.renbetor.social.pay;

import java.util.Map;

/**
 * Alipay payV2 result map: resultStatus ("9000" = paid), result and memo.
 */
public class PayResult {
    private Map<String, String> rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Must be called after construction; with a null map, all fields stay null.
     */
    public void parse() {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
