/*
 * Sorts a copy of the map by key in natural String order and joins the key=value pairs with &.
 */
package com.daltetia.yyd.thirdCode.volley;

import java.util.Map;
import java.util.TreeMap;

public class MapUtil {

    /**
     * 按key排序，拼成 k1=v1&k2=v2 的签名串
     */
    public static String coverMap2SignString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // For example, {v=1000, app_id=a} gives app_id=a&v=1000. A null key would make the TreeMap
        // copy throw.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }
}
