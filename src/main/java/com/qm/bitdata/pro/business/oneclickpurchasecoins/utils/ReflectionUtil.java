package com.qm.bitdata.pro.business.oneclickpurchasecoins.utils;

import java.lang.reflect.Method;

public class ReflectionUtil {

    /**
     * Calls the named method of target, searching its class and superclasses, including
     * non-public methods. A method is taken when its parameter count matches args (null means
     * none). Returns its result, or null when there is no such method or the call fails.
     */
    public static Object invokeMethod(Object target, String methodName, Object[] args) {
        if (target == null) {
            return null;
        }
        int count = args == null ? 0 : args.length;
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == count) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, args == null ? new Object[0] : args);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
