/*
 * Opens the two privacy lists from the user settings screen and checks each adapter's row count
 * and the text of chosen rows. Each RecyclerView is measured and laid out by hand so that its rows
 * exist as views.
 */
package com.qm.bitdata.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.activity.UserSettingActivity;
import com.qm.bitdata.proNew.other.InfoPersonalActivity;
import com.qm.bitdata.proNew.other.ThirdPartyInfoActivity;

import org.junit.Test;

/** The privacy lists of the settings: what is collected about the user, and what SDKs receive. */
public class PrivacyListsTest extends AccountTestCase {

    /**
     * Measuring at exactly 1080 by 4000 px and laying out at that size binds the rows that fit. A
     * row beyond that height has no holder, so the lookup would give null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsOpenTheCollectedInfoAndTheThirdPartyLists() {
        logIn();
        UserSettingActivity settings = start(UserSettingActivity.class);
        tap(settings.findViewById(R.id.llayRecordInfo));
        InfoPersonalActivity info = nextStartedBy(settings, InfoPersonalActivity.class);
        RecyclerView account = info.findViewById(R.id.rvAccount);
        assertEquals(4, account.getAdapter().getItemCount());
        // In the collected-info list, row 1 counts 0 records and row 2, the email, counts 1. The
        // expected text fills the format string with the count as text.
        assertEquals(info.getString(R.string.record_count_format, "0"), text(row(account, 1), R.id.tvRecordCount));
        assertEquals(info.getString(R.string.info_email), text(row(account, 2), R.id.tvName));
        assertEquals(info.getString(R.string.record_count_format, "1"), text(row(account, 2), R.id.tvRecordCount));

        tap(settings.findViewById(R.id.llayThreeInfo));
        ThirdPartyInfoActivity third = nextStartedBy(settings, ThirdPartyInfoActivity.class);
        RecyclerView sdks = third.findViewById(R.id.rvThird);
        assertTrue(sdks.getAdapter().getItemCount() > 1);
        // Row 0 of the SDK list carries the company_name text and row 4 the third_company_baidu
        // entry.
        assertEquals(third.getString(R.string.company_name), text(row(sdks, 0), R.id.tvCompanyName));
        assertEquals(third.getString(R.string.third_company_baidu), text(row(sdks, 4), R.id.tvCompanyName));
    }
}
