/*
 * Maps a signed change value to a direction code: 1 above zero, 2 below, 0 otherwise (zero or
 * NaN).
 */
package com.qm.bitdata.pro.websocket;

public class SocketDataUtil {

    public static int setUpdateType(double roseFail){
        int updateType = 0;
        if(roseFail > 0f) {
            updateType = 1;
        } else if(roseFail < 0f) {
            updateType = 2;
        } else {
            updateType = 0;
        }
        return updateType;
    }

}
