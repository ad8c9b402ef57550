/*
 * A LinearLayout that inflates the image_text_view layout into itself and exposes its views
 * through a binding.
 */
package com.qm.bitdata.proNew.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.ImageTextViewBinding

class UIZImageTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    lateinit var binding: ImageTextViewBinding

    init {
        inflate(context, R.layout.image_text_view, this)
        // Binding this works because inflate has already attached the layout as children.
        binding = ImageTextViewBinding.bind(this)
    }
}
