/*
 * Plain RecyclerView holder that keeps only the item view.
 */
package com.qm.bitdata.proNew.business.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
