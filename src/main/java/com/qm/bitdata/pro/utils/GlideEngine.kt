package com.qm.bitdata.pro.utils

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine

/**
 * Image loading of the picture selector, done with Glide.
 */
object GlideEngine : ImageEngine {

    private fun canLoad(context: Context?): Boolean {
        if (context == null) return false
        if (context is Activity) return !context.isFinishing && !context.isDestroyed
        return true
    }

    override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
        if (!canLoad(context) || imageView == null) return
        Glide.with(context!!).load(url).into(imageView)
    }

    override fun loadImage(context: Context?, imageView: ImageView?, url: String?, maxWidth: Int, maxHeight: Int) {
        if (!canLoad(context) || imageView == null) return
        Glide.with(context!!).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    override fun loadAlbumCover(context: Context?, url: String?, imageView: ImageView?) {
        if (!canLoad(context) || imageView == null) return
        Glide.with(context!!).asBitmap().load(url).override(180, 180).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context?, url: String?, imageView: ImageView?) {
        if (!canLoad(context) || imageView == null) return
        Glide.with(context!!).load(url).override(200, 200).centerCrop().into(imageView)
    }

    override fun pauseRequests(context: Context?) {
        if (!canLoad(context)) return
        Glide.with(context!!).pauseRequests()
    }

    override fun resumeRequests(context: Context?) {
        if (!canLoad(context)) return
        Glide.with(context!!).resumeRequests()
    }
}
