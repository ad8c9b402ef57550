/*
 * Watches the device's image media store and reports new images whose path looks like a screenshot
 * to one registered listener. initEx must run first: it keeps the content resolver, registers
 * observers on the internal and external image collections, and starts a background HandlerThread
 * whose handler runs the delayed delivery. On each change, while a listener is set,
 * fetchScreenShotEx reads the newest image row and filters it by its timestamps and by keywords in
 * its path. It then stores it in lastData and lastContentUri and posts shotCallBack 500 ms later,
 * cancelling any earlier post, so a burst of notifications ends in one delivery. shotCallBack
 * passes a file path below Android Q and a content URI string from Q on, and does not repeat the
 * last delivered path.
 */
package com.qm.bitdata.proNew.helpUtil

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.text.TextUtils
import com.qm.bitdata.pro.utils.L
import java.util.Locale

/**
 * 用于监听截屏
 */
object ScreenShotHelper {
    /**
     * Set by initEx; fetchScreenShotEx returns at once while it is still null.
     */
    @SuppressLint("StaticFieldLeak")
    private var mResolver: ContentResolver? = null
    @SuppressLint("StaticFieldLeak")
    var mainHandler: Handler? = null

    /**
     * Matched as plain substrings against the lowercased path, so any path containing "snap"
     * anywhere also counts.
     */
    private val KEYWORDS = arrayOf(
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap","snap",
            "截屏"
    )
    private var handlerThread: HandlerThread? = null
    private val TAG: String = "ScreenShotHelper"

    fun getTAG(): String {
        return TAG
    }


    /**
     * 查询的列
     */
    private val MEDIA_PROJECTIONS = arrayOf(MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns._ID)

    /**
     * Android Q 及以上查询的列，使用 RELATIVE_PATH（相对路径）
     */
    private val MEDIA_PROJECTIONS_Q = arrayOf(MediaStore.Images.ImageColumns.RELATIVE_PATH,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns._ID)


    /**
     * Switched to MEDIA_PROJECTIONS_Q on the first fetch on Q and above; both arrays keep the same
     * order, so index 0 is DATA or RELATIVE_PATH and indexes 1 to 4 mean the same in both.
     */
    private var currentMediaProject= MEDIA_PROJECTIONS
    /**
     * 媒体库
     */
    private val mInternalObserver: ContentObserver = MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, null)
    private val mExternalObserver: ContentObserver = MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)


    /**
     * Internal inner class that records the media content observer.
     */
    private class MediaContentObserver(val contentUri: Uri, handler: Handler?) : ContentObserver(handler) {

        // Changes that arrive while no listener is set are dropped, not queued.
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            if (listener != null) {
                handleMediaContentChange(contentUri)
            }
        }

    }

    /**
     * Content URI of the last accepted screenshot; shotCallBack delivers nothing while it is
     * empty.
     */
    private var lastContentUri=""

    /**
     * Reads the single newest image row from contentUri and decides whether to schedule or cancel
     * a delivery; it runs in the observer's callback, and only shotCallBack runs on mainHandler.
     */
    @SuppressLint("Range")
    private fun fetchScreenShotEx(contentUri: Uri) {
        if (mResolver==null){
            return
        }

        var cursor: Cursor? =null

        try {
            // From Q on, the full file path column is replaced by the relative folder path, and
            // the file name is appended further down.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                currentMediaProject=MEDIA_PROJECTIONS_Q
            }
            // Only the newest row by DATE_ADDED is read. A change to an older image is seen only
            // through whatever row is newest. From Android 11 the media store refuses a limit in
            // the sort order, so the sort and the limit go in the query arguments.
            cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                mResolver!!.query(contentUri, currentMediaProject, Bundle().apply {
                    putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Images.ImageColumns.DATE_ADDED))
                    putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                    putInt(ContentResolver.QUERY_ARG_LIMIT, 1)
                }, null)
            } else {
                mResolver!!.query(contentUri, currentMediaProject, null, null,
                        MediaStore.Images.ImageColumns.DATE_ADDED + " desc limit 1")
            }


            cursor?.let {
                if (it.moveToFirst()) {
                    val dataPathIndex = it.getColumnIndexOrThrow(currentMediaProject[0])
                    val dataDateTakeIndex = it.getColumnIndexOrThrow(currentMediaProject[1])
                    val dataDateAddIndex = it.getColumnIndexOrThrow(currentMediaProject[2])
                    val dataDisplayNameIndex = it.getColumnIndexOrThrow(currentMediaProject[3])
                    val dataIdIndex = it.getColumnIndexOrThrow(currentMediaProject[4])

                    var data: String = it.getString(dataPathIndex)
                    val dateTaken = it.getLong(dataDateTakeIndex)
                    val dateAdd = it.getLong(dataDateAddIndex)
                    val displayName: String = it.getString(dataDisplayNameIndex)
                    val dataId = it.getLong(dataIdIndex)

                    // Built from the external collection and the row id, whichever collection the
                    // change came from.
                    val contentUriEx: Uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dataId)


                    /**
                     * 日志
                     */
                    L.e(TAG, "当前时间戳：${System.currentTimeMillis()},截图Added：$dateAdd" +
                            " ,截图taken：$dateTaken")

                    L.e(TAG, "截图路径：$data" +
                            " ,文件名称:$displayName")


                    L.e(TAG, "contentUri->$contentUriEx")
                    // For example, "Pictures/Screenshots/" plus "Screenshot_1.png" gives
                    // "Pictures/Screenshots/Screenshot_1.png", which is what the keyword check and
                    // lastData then see.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                        data += displayName
                    }

                    // A row whose path equals the last accepted one is ignored, so repeated
                    // notifications for the same image do not post again.
                    if (data.isNotEmpty() && !TextUtils.equals(lastData, data)) {
                        if (TextUtils.equals(lastData, data)) {
                            if (System.currentTimeMillis() - dateTaken < 3000) {
                                L.e(TAG,"新旧图片路径相同")
                                mainHandler!!.removeCallbacks(shotCallBack)
                                mainHandler!!.postDelayed(shotCallBack, 500)
                            }
                        } else {
                            //时间校验，避免一张图片返回多次
                            if (dateTaken==0L){
                                // A row with no taken time cancels any pending delivery and ends
                                // the fetch.
                                mainHandler!!.removeCallbacks(shotCallBack)
                                return
                            }
                            // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, so the
                            // added time is scaled before comparing; an added time of 5 and a
                            // taken time of 5000 count as equal, and that case cancels the pending
                            // delivery.
                            if (dateAdd*1000 != dateTaken) {
                                //过滤旧的
                                if (dateAdd*1000 > handlerStartTime) {
                                    //判断是否为截图
                                    if (checkScreenShot(data)) {
                                        // Reached only when the added time in milliseconds is
                                        // later than the last setScreenShotListener call and the
                                        // path has a keyword; cancelling and reposting keeps only
                                        // the newest accepted image.
                                        mainHandler!!.removeCallbacks(shotCallBack)
                                        lastData = data
                                        lastContentUri=contentUriEx.toString()
                                        L.e(TAG, "检查通过，是截图")
                                        mainHandler!!.postDelayed(shotCallBack, 500)
                                    }
                                }
                            } else {
                                mainHandler!!.removeCallbacks(shotCallBack)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a missing column from getColumnIndexOrThrow or a null string
            // read into a non-null String, is logged and swallowed, and the cursor is still closed
            // below.
            L.e("ScreenShotHelper","handleMediaContentChange_ex:${e.message}")
        } finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
    }

    /**
     * Runs on the handler thread and needs both a listener and lastData. When lastData equals
     * lastPath nothing happens. Otherwise lastPath is updated even if the empty checks stop the
     * delivery, so that path is not tried again.
     */
    private val shotCallBack=Runnable {
        listener?.let {
            lastData?.let {data->
                L.e(TAG, "图片路径：$data")
                if (lastPath!=data ){
                    if (data.isNotEmpty() && lastContentUri.isNotEmpty()){
                        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q){
                            it.onShot(data)
                        }else{
                            it.onShot(lastContentUri)
                        }
                    }
                    lastPath=data
                }
            }
        }
    }


    /**
     * Public interface that callback when screenshot event entry was fetched.
     */
    interface OnScreenShotListener {
        /**
         * Receives a file path below Q and a content URI string from Q on.
         */
        fun onShot(imagePath: String)
    }

    /**
     * Only one listener is held; setScreenShotListener replaces any earlier one.
     */
    private var listener: OnScreenShotListener? = null

    /**
     * Each call creates and starts a new HandlerThread and replaces mainHandler with a handler on
     * it.
     */
    fun initEx(context: Context) {
        L.e(TAG, "initEx")
        mResolver = context.contentResolver
        // 观察媒体数据库的变化
        mResolver?.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q, mInternalObserver)
        mResolver?.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q, mExternalObserver)
        handlerThread= HandlerThread("ScreenShotHelper")
        handlerThread!!.start()
        mainHandler =Handler(handlerThread!!.looper)
    }


    /**
     * 设置监听
     */
    fun setScreenShotListener(listener: OnScreenShotListener) {
        // Resetting the start time means images added before this call are never reported to the
        // new listener.
        handlerStartTime =System.currentTimeMillis()
        L.e(TAG, "setScreenShotListener: 设置监听")
        this.listener = listener
    }

    /**
     * 删除监听 做线程保护
     */
    fun removeScreenShotListener(listener: OnScreenShotListener) {
        L.e(TAG, "removeScreenShotListener: 移除监听")
        // Clears the listener only if it is still the one passed in, so removing a listener that
        // has already been replaced leaves the newer one set.
        if (this.listener == listener) {
            synchronized(ScreenShotHelper::class) {
                if (this.listener == listener) {
                    this.listener = null
                }
            }
        }
    }

    /**
     * 停止
     */
    fun stopListener() {
        // Unregisters both observers and ignores any failure; the listener, handler and thread
        // stay as they are.
        try {
            mResolver?.unregisterContentObserver(mInternalObserver)
            mResolver?.unregisterContentObserver(mExternalObserver)
        }catch (ex:Exception){
        }

    }


    /**
     * 截图的地址
     */
    private var lastData:String?=null
    /**
     * 上一次的地址
     */
    private var lastPath=""

    /**
     * 启动截图以后的开始时间，防止获取老的截图显示
     */
    private var handlerStartTime =0L

    /**
     * Determine whether is screenshot or not
     *
     * @param data The path
     * @return True if Screen was shot, in other words, the path contains the keywords, otherwise false returned.
     */
    private fun checkScreenShot(data: String?): Boolean {
        // Null or one-character input is rejected. For example, "Pictures/Screenshots/Shot.png"
        // lowercases to a string containing "screenshot" and returns true.
        if (data == null|| (data.length < 2)) {
            return false
        }
        val lowerCasePath: String = data.lowercase(Locale.getDefault())
        for (keyWork in KEYWORDS) {
            if (lowerCasePath.contains(keyWork)) {
                return true
            }
        }
        return false
    }

    /**
     * Handle the media content change.
     *
     * @param contentUri The media content uri.
     */
    private fun handleMediaContentChange(contentUri: Uri) {
        // Does nothing until initEx has created mainHandler and stored the resolver.
        mainHandler?.let {
            if (mResolver!=null){
                fetchScreenShotEx(contentUri)
            }
        }
    }

}
