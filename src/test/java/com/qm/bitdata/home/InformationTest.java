/*
 * Opens MainActivity's information tab by clicking its label and checks each of its lists: news
 * flashes with their share and picture pages, the new-flash badge and reload, depth articles,
 * project ratings with their counts and detail, and research report downloads. Only the first test
 * calls logIn. The tab is opened with start rather than startMain, so each test waits on the
 * texts, views or requests it needs before acting.
 */
package com.qm.bitdata.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.information.activity.NewsDetailActivity;
import com.qm.bitdata.pro.business.information.activity.PicPhotoActivity;
import com.qm.bitdata.pro.business.information.activity.ProjectRatingDetailActivity;
import com.qm.bitdata.pro.business.information.activity.ShareActivity;

import org.junit.Test;

/** The information tab of MainActivity (InformationFragment) and the pages it opens. */
public class InformationTest extends HomeTestCase {

    private View openInformationTab() {
        // start does not wait for the home rows; the tab click still goes through click's 700 ms
        // idle.
        MainActivity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        click(text(root, main.getString(R.string.information_page)));
        return root;
    }

    @Test
    public void newsFlashesShowAndOpenTheSharePageAndThePicture() {
        logIn();
        View root = openInformationTab();
        waitForText(root, "BTC passes 64,000 USDT");
        // The first shown share button in depth-first order, that of the top flash.
        Intent share = clickStarts(all(root, v -> v.getId() == R.id.share_tv && v.isShown()).get(0));
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("BTC passes 64,000 USDT", share.getStringExtra("title"));
        assertEquals(server.url() + "h5/page", share.getStringExtra("share_url"));
        Intent pic = clickStarts(all(root, v -> v.getId() == R.id.iv_pic && v.isShown()).get(0));
        assertStarts(PicPhotoActivity.class, pic);
        assertEquals(server.url() + "static/news/100.png", pic.getStringExtra("pic"));
    }

    @Test
    public void newerFlashesAreCountedAndLoadedOnATap() {
        View root = openInformationTab();
        waitForText(root, "BTC passes 64,000 USDT");
        // every 5 s the tab asks how many flashes came after the newest shown (news/count, id 100)
        TextView badge = root.findViewById(R.id.new_tv);
        waitUntil("the new flashes badge", () -> badge.getVisibility() == View.VISIBLE);
        // The expected text is the has_news format filled with the count 2.
        assertEquals(String.format(context.getString(R.string.has_news), 2), badge.getText().toString());
        // Counts list requests over the whole run, so the later check only needs one more load
        // than now.
        long loads = server.requests().stream().filter("GET news/list"::equals).count();
        click(badge);
        // The badge hides at once on the tap, before the reload completes.
        assertEquals(View.GONE, badge.getVisibility());
        waitUntil("the list loaded again", () -> server.requests().stream().filter("GET news/list"::equals).count() > loads);
    }

    @Test
    public void depthArticlesOpenTheirDetail() {
        View root = openInformationTab();
        click(text(root, context.getString(R.string.in_depth_analysis)));
        waitForText(root, "ETH fees fall as layer-2 use grows");
        Intent detail = clickStarts(text(root, "ETH fees fall as layer-2 use grows"));
        assertStarts(NewsDetailActivity.class, detail);
        assertEquals(server.url() + "h5/news/101", detail.getStringExtra("detail_url"));
        assertEquals("101", detail.getStringExtra("id"));
    }

    @Test
    public void projectRatingsOpenTheirDetail() {
        int mark = requestCount();
        View root = openInformationTab();
        click(text(root, context.getString(R.string.project_rating)));
        waitUntil("the ratings", () -> !all(root, v -> v.getId() == R.id.project_tv && v.isShown()).isEmpty());
        Intent detail = clickStarts(all(root, v -> v.getId() == R.id.project_tv && v.isShown()).get(0));
        assertStarts(ProjectRatingDetailActivity.class, detail);
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("BTC", detail.getStringExtra("name"));
        ProjectRatingDetailActivity page = start(ProjectRatingDetailActivity.class, detail);
        // The detail page asks for the ratings with the id from its extra, here 1.
        waitUntil("the ratings of the coin", () -> requestsSince(mark).contains("GET coin/rate/1"));
        waitForText(page, "Rating agency A");
    }

    @Test
    public void projectRatingCountsStayWhenTheListIsRedrawn() {
        View root = openInformationTab();
        click(text(root, context.getString(R.string.project_rating)));
        waitUntil("the counts", () -> !all(root, v -> v.getId() == R.id.new_num_tv && v.isShown()).isEmpty());
        View badge = all(root, v -> v.getId() == R.id.new_num_tv && v.isShown()).get(0);
        // up_num 1 of rate.json and nothing counted before
        assertEquals("1", ((TextView) badge).getText().toString());
        // Walks up from the count view to the nearest RecyclerView so the whole list can be
        // rebound.
        View list = badge;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        ((RecyclerView) list).getAdapter().notifyDataSetChanged();
        idle(100);
        // Looked up again because rebinding may replace or reuse the row's views.
        View redrawn = all(root, v -> v.getId() == R.id.new_num_tv && v.isShown()).get(0);
        assertEquals("1", ((TextView) redrawn).getText().toString());
    }

    @Test
    public void researchReportsDownloadTheirFile() {
        int mark = requestCount();
        View root = openInformationTab();
        click(text(root, context.getString(R.string.research_report)));
        waitUntil("the reports", () -> !all(root, v -> v.getId() == R.id.down_tv && v.isShown()).isEmpty());
        click(all(root, v -> v.getId() == R.id.down_tv && v.isShown()).get(0));
        // The download's request is awaited, then a text the row shows after it.
        waitUntil("the download", () -> requestsSince(mark).contains("GET static/report/btc.pdf"));
        waitForText(root, "查看报告");
    }
}
