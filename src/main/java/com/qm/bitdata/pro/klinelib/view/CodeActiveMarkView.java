/*
 * Marker view that shows the time label and total commit count of a highlighted chart entry. It
 * looks both up by the entry's x value in two lists kept by reference from the caller.
 */
package com.qm.bitdata.pro.klinelib.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.CodeActiveModle;

import java.util.List;

public class CodeActiveMarkView extends MarkerView {

    private TextView time_tv, commits_tv;
    List<CodeActiveModle.CharModle> charModles;
    List<String> timeLables;

    public CodeActiveMarkView(Context context, List<String> timeLables, List<CodeActiveModle.CharModle> charModles) {
        super(context, R.layout.view_code_active_layout);
        this.timeLables = timeLables;
        this.charModles = charModles;
        commits_tv = (TextView) findViewById(R.id.commits_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Clamps x into 0..size-1 of charModles, so x 12 with 10 items shows item 9. The same
        // index is used on timeLables, which must be at least as long.
        int realPos = Math.min((int) e.getX(),charModles.size()-1);
        int realPosf = Math.max(0,realPos);

        time_tv.setText(timeLables.get(realPosf));
        commits_tv.setText("Total commits:" + charModles.get(realPosf).getTotal_commits());
        super.refreshContent(e, highlight);
    }

}
