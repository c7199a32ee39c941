/*
 * Flattens an object's declared fields into a string map keyed "classname-field", and parses an
 * &-separated query string into a decoded key/value map.
 */
package com.evnetix.sdkcore.util;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MapUtil {
    /**
     * 获取对象，生成map
     *
     * @param object 数据对象
     * @return map
     */
    public static Map<String, String> format(Object object) {
        if (object == null) {
            return null;
        }
        // Null input gives null; the sorted TreeMap from getParams is copied into a HashMap, so
        // key order isn't kept.
        Map<String, String> returnMap = new HashMap<>();
        returnMap.putAll(MapUtil.getParams(object));
        return returnMap;
    }

    /**
     * 生成参数map（不嵌套）
     *
     * @param object 数据对象
     * @return 返回map
     */
    private static Map<? extends String, ? extends String> getParams(Object object) {
        Map<String, String> returnMap = new TreeMap<>();
        Class<?> clazz = object.getClass();
        for (Field field : clazz.getDeclaredFields()) {
            String className = clazz.getSimpleName();
            field.setAccessible(true);
            Object fieldValue = null;
            try {
                fieldValue = field.get(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Example: a Game with pkg_name set gives the key "game-pkg_name", and a null field
            // value becomes "". Only fields declared on the runtime class are read, not inherited
            // ones.
            returnMap.put(className.toLowerCase() + "-" + field.getName(), fieldValue != null ? fieldValue.toString() : "");
        }
        return returnMap;
    }

    /**
     * 判断是否为基本数据类型
     *
     * @param field the filed
     * @return 返回布尔类型
     */
    public static boolean isBaseType(Field field) {
        // Only String and the boxed Integer, Float, Long and Double match; primitive fields such
        // as int return false.
        return field.getType().equals(String.class) ||
                field.getType().equals(Integer.class) ||
                field.getType().equals(Float.class) ||
                field.getType().equals(Long.class) ||
                field.getType().equals(Double.class);
    }


    public static HashMap<String, Object> getParamsMap(String url, final String enc) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (url == null || url.length() == 0) {
            return map;
        }
        int pos1 = 0, pos2 = 0;
        String tmpS = null;
        do {
            // Trace for "a=1&b": the '&' at index 3 gives pos2 4 and the pair "a=1". The next
            // search finds none, so pos2 becomes 0, the rest "b" is taken with value "" and the
            // loop ends. Everything before the first '&' forms the first pair, and a repeated key
            // keeps its last value.
            pos2 = url.indexOf('&', pos1) + 1;
            if (pos2 > 0) {
                tmpS = url.substring(pos1, pos2 - 1);
                pos1 = pos2;
            } else {
                tmpS = url.substring(pos1);
            }
            String[] s = tmpS.split("=", 2);
            String key = s[0];
            String value = (s.length == 1 ? "" : s[1]);
            try {
                value = URLDecoder.decode(value, enc);
            } catch (UnsupportedEncodingException e) {
                // 解码失败时保留原值
            }
            map.put(key, value);

        } while (pos2 > 0);
        return map;
    }

}
