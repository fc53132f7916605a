/*
 * Holds two process-wide static strings, null until some code assigns them.
 */
package com.melterix.zhuanbei.constants;

public class StatConstans {
    public static String businessurl;
    public static String headurl;
}
