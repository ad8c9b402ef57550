/*
 * Counts face and photo operations per device through SPUtils, clearing both counters once more
 * than seven days have passed since the stored reset time. Every increment and every read first
 * calls checkLastMore7Day. When the window has lapsed, that call zeroes both counters and stamps
 * the current epoch second, so a count never spans more than one window.
 */
package com.qm.bitdata.proNew.helpUtil

import android.content.Context
import com.qm.bitdata.pro.utils.SPUtils

object InfoRecordUtils {

    /**
     * Window length in seconds, 7*24*60*60 = 604800, compared against epoch-second timestamps.
     */
    private const val sevenDaySecond = 7 * 24 * 60 * 60L
    private const val key_last_record_time = "key_last_time"
    private const val key_record_face = "key_record_face"
    private const val key_record_photo = "key_record_photo"

    //查询上次操作时间是否超过7天
    fun checkLastMore7Day(context: Context): Boolean {
        // Defaults to 0 when nothing is stored, so on first use nowTime - 0 exceeds 604800 and the
        // counters are reset and stamped.
        val lastTime = SPUtils.get(context, key_last_record_time, 0L) as Long
        val nowTime = System.currentTimeMillis() / 1000
        val result = nowTime - lastTime > sevenDaySecond
        if (result) {
            resetRecordData(context)
        }
        return result
    }

    //重置本地记录数据
    private fun resetRecordData(context: Context) {
        SPUtils.put(context, key_record_face, 0)
        SPUtils.put(context, key_record_photo, 0)
        SPUtils.put(context, key_last_record_time, System.currentTimeMillis() / 1000)
    }

    //添加记录次数
    private fun addRecordCount(context: Context, key: String) {
        try {
            if (checkLastMore7Day(context)) {
                // After a reset the count restarts at 1, which counts this call.
                SPUtils.put(context, key, 1)
            } else {
                // A stored value that is not an Int fails the cast, and the empty catch swallows
                // that exception, so nothing is written.
                val result = 1 + (SPUtils.get(context, key, 0) as Int)
                SPUtils.put(context, key, result)
            }
        } catch (e: Exception) {
        }
    }

    //人脸识别记录次数
    fun addFaceRecordCount(context: Context) {
        addRecordCount(context, key_record_face)
    }

    //查询人脸识别次数
    fun getFaceRecordCount(context: Context): Int {
        return try {
            // Called only for its reset side effect; an expired window therefore reads back as 0.
            checkLastMore7Day(context)
            SPUtils.get(context, key_record_face, 0) as Int
        } catch (e: Exception) {
            0
        }
    }

    //图片次数记录添加
    fun addPhotoRecordCount(context: Context) {
        addRecordCount(context, key_record_photo)
    }

    //查询设备图片检查次数
    fun getPhotoRecordCount(context: Context): Int {
        return try {
            checkLastMore7Day(context)
            SPUtils.get(context, key_record_photo, 0) as Int
        } catch (e: Exception) {
            0
        }
    }
}
