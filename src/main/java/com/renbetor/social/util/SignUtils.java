/*
 * Produces encoded signatures for parameter maps, one method for String values and one for Object
 * values. Each serialises its map to JSON with fastjson and passes the string to Encoder.encode.
 */
package com.renbetor.social.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class SignUtils {

    /**
     * Serializes the map with JSON.toJSONString and encodes it. Any exception yields "" instead of
     * propagating.
     */
    public static String signRequestParams(Map<String,String> paramsMap) {


        //将map转换为json字符串
        try {
            String jsonStr = JSON.toJSONString(paramsMap);
            String signString = Encoder.encode(jsonStr);


            return signString;
        }catch (Exception e){
            e.printStackTrace();
        }

        return "";


    }


    /**
     * Works the same way for Object values. isEncodeUserName does not change the output; it
     * appears only in the failure log line, which Logger.logMessage discards, before "" is
     * returned.
     */
    public static String signObjectParams(Map<String,Object> paramsMap, boolean isEncodeUserName) {


        //将map转换为json字符串
        try {
            String jsonStr = JSON.toJSONString(paramsMap);

            String signString = Encoder.encode(jsonStr);

            return signString;
        }catch (Exception e){
            e.printStackTrace();
        }

        Logger.logMessage("res==: "+ isEncodeUserName);
        return "";


    }

}
