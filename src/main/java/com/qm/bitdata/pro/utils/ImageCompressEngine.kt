/*
 * Compresses picked images with Luban for the picture selector's compression hook. Each source Uri
 * is loaded, and a filter decides which paths to compress. Compressed outputs get a generated name
 * that keeps the original extension. Results go back one at a time through the key-value callback,
 * keyed by the source, with the compressed absolute path on success or null on error.
 */
package com.qm.bitdata.pro.utils

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class ImageCompressEngine  : CompressFileEngine {
    override fun onStartCompress(
        context: Context?,
        source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener?
    ) {
        Luban.with(context)
            .load(source)
            .ignoreBy(100)
            .setRenameListener { filePath ->
                val indexOf = filePath.lastIndexOf(".")
                // Keeps the extension from the last dot, so "IMG_1.png" gives ".png" and "IMG_1"
                // falls back to ".jpg", then puts the name from DateUtils with the "CMP_" prefix
                // in front.
                val postfix = if (indexOf != -1) filePath.substring(indexOf) else ".jpg"
                DateUtils.getCreateFileName("CMP_") + postfix
            }
            .filter { path ->
                if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                    return@filter true

                }else{
                    return@filter !PictureMimeType.isUrlHasGif(path)
                }
            }
            .setCompressListener(object : OnNewCompressListener{
                override fun onStart() {

                }

                override fun onSuccess(source: String, compressFile: File) {
                    call?.onCallback(source, compressFile.absolutePath)
                }

                // Failure still answers the callback for this source, with a null path, so the
                // caller hears back even when compression fails.
                override fun onError(source: String, e: Throwable) {
                    call?.onCallback(source, null)
                }
            }).launch()
    }


}
