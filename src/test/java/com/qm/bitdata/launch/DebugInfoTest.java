/*
 * Seeds a cached API host and a sticky debug push message, then opens DebugInfoActivity. The test
 * checks the host line, the socket title and the push list. Pressing the check-host button must
 * then clear both the cached host and its expiry.
 */
package com.qm.bitdata.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.proNew.helpUtil.DebugInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The debug screen the user page opens in debug builds. */
public class DebugInfoTest extends AppTestCase {

    @Test
    public void showsHostsSocketStateAndDebugPushesAndClearsTheHostCache() {
        AppConstantUtils.putLastAvailableApiHost(context, server.url());
        // The event is posted sticky, so the activity still receives it when it registers after
        // starting.
        EventBus.getDefault().postSticky(new MessageEvent("msg_debug", "subscribed to topic all"));
        DebugInfoActivity debug = start(DebugInfoActivity.class, new Intent(context, DebugInfoActivity.class));
        // The short idle lets the sticky event and the first layout pass reach the views before
        // they are read.
        idle(100);

        // The labels use the full-width colon "：", so the expected text has to match it exactly.
        assertTrue(text(debug, R.id.tvServerHost).contains("Api：" + server.url()));
        assertTrue(text(debug, R.id.tvSocketTitle).startsWith("Socket Info："));
        RecyclerView pushes = debug.findViewById(R.id.rvFCMList);
        assertEquals(1, pushes.getAdapter().getItemCount());
        assertEquals("subscribed to topic all", ((DebugInfoActivity.FCMPushInfoAdapter) pushes.getAdapter()).getDataList().get(0).getMessage());

        debug.findViewById(R.id.btnChekHost).performClick();
        assertEquals("", AppConstantUtils.getLastAvailableApiHost(context));
        // A cleared expiry reads back as 0, and a cleared host as "".
        assertEquals(0L, (long) AppConstantUtils.getLastAvailableHostExpire(context));
    }

    /**
     * Reads the text of a TextView by id in the debug activity.
     */
    private static String text(DebugInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
