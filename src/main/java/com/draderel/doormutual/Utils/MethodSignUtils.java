/*
 * Signs a parameter map by joining its entries as key=value pairs separated by &, appending a
 * fixed key parameter, and returning the uppercase hex MD5 of the result.
 */
package com.draderel.doormutual.Utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MethodSignUtils {
    public static String getSign(Map<String, String> param) {
        String stringA = formatBizQueryParaMap(param);
        String stringSignTemp = stringA + "&key=" + "SIGN_KEY_PLACEHOLDER";
        return toMD5(stringSignTemp.getBytes()).toUpperCase();
    }
    public static String formatBizQueryParaMap(Map<String, String> paraMap) {

        List<String> keys = asSortedList(paraMap.keySet());

        StringBuffer buffer = new StringBuffer();

        for (String key : keys) {
            buffer.append(key + "=");
            buffer.append(paraMap.get(key));
            buffer.append("&");
        }

        String reqPar;
        // Drops the trailing &; an empty map gives an empty string.
        if (buffer.length() > 0) {
            reqPar = buffer.substring(0, buffer.length() - 1);
        }else {
            reqPar = "";
        }

        return reqPar;
    }
    /**
     * Copies the keys and reverses their iteration order without sorting them, e.g. a key set that
     * yields a then b gives "b=..&a=..".
     */
    public static List<String> asSortedList(Collection<String> c) {
        List<String> list = new ArrayList<>(c);
        Collections.reverse(list);
        return list;
    }

    public static String toMD5(byte[] buffer) {
        String s = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(buffer);
            byte tmp[] = md.digest(); // MD5 的计算结果是一个128位的长整数，
            StringBuffer sb = new StringBuffer();
            for (byte b:tmp) {
                // Each byte becomes two lowercase hex digits, e.g. -1 masks to 255 and prints as
                // ff, so the 16-byte digest gives 32 characters. On any exception the method
                // returns null.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return s;
        }
    }




}
