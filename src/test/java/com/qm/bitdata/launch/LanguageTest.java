/*
 * Logs in, selects the first language row and saves through the menu. The test then waits for the
 * profile edit request and checks that MainActivity is restarted with a cleared task and shows its
 * tab titles in Chinese.
 */
package com.qm.bitdata.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.LanguageSetting;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;

import org.junit.Test;

/** The language picker: a new choice is sent to the server and MainActivity restarts in it. */
public class LanguageTest extends AppTestCase {

    @Test
    public void choosingSimplifiedChineseRestartsMainInChinese() {
        logIn();
        LanguageSetting setting = start(LanguageSetting.class);
        idle(100);
        RecyclerView rows = setting.findViewById(R.id.recyclerview);
        rows.getChildAt(0).performClick();
        // The count is taken after the row click, so only requests made by the save are searched.
        int before = server.requests().size();
        shadowOf(setting).clickMenuItem(R.id.menuSave);
        waitUntil("user/edit", () -> server.requests().subList(before, server.requests().size()).contains("POST user/edit"));

        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means the old task is dropped, not stacked under the new main
        // screen.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity main = start(MainActivity.class, restart);
        CommonTabLayout tabs = main.findViewById(R.id.common_tablayout);
        // The first tab title in Chinese shows that the restarted main screen uses the chosen
        // language.
        assertEquals("首页", tabs.getTitleView(0).getText().toString());
    }
}
