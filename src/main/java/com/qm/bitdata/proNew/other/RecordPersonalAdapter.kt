/*
 * Shows a list of RecordItem values as RecyclerView rows, with position 0 styled as a header.
 * Every row shows name, use, scenario and record count. The header keeps its count text as is and
 * gets a tinted background. Other rows get a formatted count and a transparent background.
 */
package com.qm.bitdata.proNew.other

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.RecordInfoItemBinding
import com.qm.bitdata.proNew.business.view.NormalViewHolder

class RecordPersonalAdapter(val context:Context,
                            val data:List<RecordItem>):
    RecyclerView.Adapter<NormalViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        val binding=RecordInfoItemBinding.inflate(LayoutInflater.from(context),parent,false)
        val view=binding.root
        val holder=NormalViewHolder(view)
        return holder
    }

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        val binding = RecordInfoItemBinding.bind(holder.itemView)
        val recordItem=data[position]

        binding.tvName.text=recordItem.name
        binding.tvUseFor.text=recordItem.useFor
        binding.tvScenario.text=recordItem.scenario
        // The first row is the header and shows its text unformatted
        binding.tvRecordCount.text=if (position==0)
            recordItem.recordCount
        else context.getString(R.string.record_count_format,
            recordItem.recordCount)

        // Both branches set a colour because views are recycled, so a reused header view would
        // otherwise keep its tint.
        binding.clRoot.setBackgroundColor(if (position==0)
            ContextCompat.getColor(context,R.color.color_F4F3FE)
        else ContextCompat.getColor(context,R.color.transparent))

        // Only the last row shows the bottom line, and with a single item that row is also the
        // header.
        binding.vLineBottom.visibility=if (position==data.size-1)
        View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
