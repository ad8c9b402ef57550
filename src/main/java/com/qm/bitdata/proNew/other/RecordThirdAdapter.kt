/*
 * Shows RecordThirdItem rows in a RecyclerView, copying all six text fields into each row and
 * styling position 0 as a header with a tinted background. Other rows get a white background, and
 * only the last row shows the bottom divider line.
 */
package com.qm.bitdata.proNew.other

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.RecordThirdInfoItemBinding
import com.qm.bitdata.proNew.business.view.NormalViewHolder

class RecordThirdAdapter(val context:Context,
val dataList:List<RecordThirdItem>): RecyclerView.Adapter<NormalViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        val binding=RecordThirdInfoItemBinding.inflate(LayoutInflater.from(context),
        parent,false)
        val view=binding.root
        val holder=NormalViewHolder(view)
        return holder
    }

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        // The binding is rebuilt from the recycled item view on every bind instead of being stored
        // in the holder.
        val binding=RecordThirdInfoItemBinding.bind(holder.itemView)
        val item=dataList[position]
        binding.tvCompanyName.text=item.companyName
        binding.tvPersonalInfo.text=item.personalInfo
        binding.tvUseFor.text=item.useFor
        binding.tvUseScenario.text=item.useScenario
        binding.tvCollectMethod.text=item.collectMethod
        binding.tvPrivacyPolicy.text=item.privacyPolicy

        // The first row is the header and gets a highlighted background
        if (position == 0) {
            binding.clItem.setBackgroundColor(ContextCompat.getColor(context,
                R.color.color_F4F3FE))
        } else {
            // The else branch must reset the colour, because a recycled former header view would
            // otherwise keep its tint.
            binding.clItem.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    com.just.agentweb.R.color.white
                )
            )
        }

        // With one item the single row is both header and last, so it is tinted and shows the
        // line.
        binding.vLineBottom.visibility=if (position==dataList.size-1) View.VISIBLE
        else View.GONE
    }

    override fun getItemCount(): Int {
       return dataList.size
    }
}
