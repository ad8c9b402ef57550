/*
 * Copies plain text to the system clipboard under a fixed label and reads back the first item as
 * trimmed text.
 */
package com.qm.bitdata.proNew.helpUtil

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.qm.bitdata.pro.utils.L

class ClipboardUtils(context: Context) {
    /**
     * Only the application context's service is kept, so a passed-in Activity is not held.
     */
    private var clipboardManager: ClipboardManager = context.applicationContext.getSystemService(
        Context.CLIPBOARD_SERVICE
    ) as ClipboardManager
    private val CLIP_LABEL = "BitDATAPro"

    fun setClipText(text: String) {
        val clipData = ClipData.newPlainText(CLIP_LABEL, text)
        clipboardManager.setPrimaryClip(clipData)
    }

    /**
     * Returns an empty string, never null, when there is no clip or its first item has no text.
     */
    fun getClipText(): String {
        return if (clipboardManager.hasPrimaryClip())
            (clipboardManager.primaryClip?.getItemAt(0)?.text?.toString() ?: "").trim()
        else {
            L.e("ClipboardUtils", "剪切板没有内容")
            ""
        }
    }
}
