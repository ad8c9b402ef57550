/*
 * Sends debug logging to android.util.Log, using either the fixed tag "bitdatas" or a tag the
 * caller gives, and drops every message when isDebug is false.
 */
package com.qm.bitdata.pro.utils;

import android.util.Log;

import com.bradebex.okhttp.EnvConfig;

/**
 * 调试打印信息工具类
 */
public class L {
     private static final String TAG = "bitdatas";
     /**
      * Only static members are used; the constructor throws, so even reflective instantiation
      * fails.
      */
     private L(){
          throw new UnsupportedOperationException("cannot be instantiated");
     }

     /**
      * Read once from EnvConfig when the class loads. Because it is public and non-final, it can
      * be switched at runtime to turn all logging here on or off.
      */
     public static boolean isDebug = EnvConfig.isDebug();

     public static void i(String msg) {
          if (isDebug) {
               Log.i(TAG, msg);
          }
     }

     public static void d(String msg) {
          if (isDebug) {
               Log.d(TAG, msg);
          }
     }

     public static void e(String msg) {
          if (isDebug) {
               Log.e(TAG, msg);
          }
     }

     public static void v(String msg) {
          if (isDebug) {
               Log.v(TAG, msg);
          }
     }

     public static void i( String tag, String msg) {
          if (isDebug) {
               Log.i(tag, msg);
          }
     }

     public static void d( String tag, String msg) {
          if (isDebug) {
               Log.d(tag, msg);
          }
     }

     public static void e( String tag, String msg) {
          if (isDebug) {
               Log.e(tag, msg);
          }
     }

     public static void v( String tag, String msg) {
          if (isDebug) {
               Log.v(tag, msg);
          }
     }
}
