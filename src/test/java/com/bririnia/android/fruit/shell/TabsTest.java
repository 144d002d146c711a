/*
 * Drives the sort, healthy and mine pages of MainActivity after the privacy answer is stored. The
 * sort page's category strip decides which fruits its grid holds, healthy rows show each fruit's
 * second article, and mine rows open WebViewActivity pages. The mine page's account rows are
 * checked hidden under the default build, and working through login, logout and cancel under a
 * brand set with ShadowBuild. Their results arrive through delayed main looper tasks, which
 * waitASecond runs.
 */
package com.bririnia.android.fruit.shell;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bririnia.android.fruit.shell.activity.DetailActivity;
import com.bririnia.android.fruit.shell.activity.SubDetailActivity;
import com.bririnia.android.fruit.shell.activity.WebViewActivity;
import com.bririnia.android.fruit.shell.constant.Constant;
import com.bririnia.android.fruit.shell.fragment.HealthyFragment;
import com.bririnia.android.fruit.shell.fragment.MineFragment;
import com.bririnia.android.fruit.shell.fragment.SortFragment;
import com.bririnia.android.fruit.shell.model.BaseModel;
import com.bririnia.android.fruit.shell.util.Util;
import com.valrera.android.xsbusi.XSBusiSdk;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabsTest extends FruitTestBase {

    @Test
    public void sortStripFillsTheGridWithOneCategory() {
        MainActivity activity = start(true);
        // rb_2 shows the sort page.
        activity.findViewById(R.id.rb_2).performClick();
        View sort = page(activity, SortFragment.class);
        RecyclerView strip = sort.findViewById(R.id.hot_recycler);
        RecyclerView grid = sort.findViewById(R.id.recycler);
        String[] categories = {"浆果类", "仁果类", "核果类", "橘果类"};
        // The strip holds the four categories in this order.
        assertEquals(categories.length, strip.getAdapter().getItemCount());
        for (int i = 0; i < categories.length; i++) {
            assertEquals(categories[i], text(row(strip, i), R.id.item_title));
        }
        // Before any strip click the grid shows the first category, which starts with 葡萄.
        assertEquals("葡萄", text(row(grid, 0), R.id.item_title));

        // Strip row 2 is 核果类, whose grid holds just 桃 and 杏.
        row(strip, 2).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("桃", text(row(grid, 0), R.id.item_title));
        assertEquals("杏", text(row(grid, 1), R.id.item_title));

        // A grid row opens the detail screen for the fruit at that position.
        row(grid, 1).performClick();
        assertEquals("杏", ((BaseModel) next(activity, DetailActivity.class).getSerializableExtra("detailData")).getTitle());
    }

    @Test
    public void healthyRowsShowSecondArticles() {
        MainActivity activity = start(true);
        activity.findViewById(R.id.rb_3).performClick();
        RecyclerView recycler = page(activity, HealthyFragment.class).findViewById(R.id.recycler);
        List<BaseModel> fruits = BaseModel.getSortList();
        // One healthy row per fruit in getSortList, at the same index.
        assertEquals(fruits.size(), recycler.getAdapter().getItemCount());

        View row = row(recycler, 1);
        assertEquals(fruits.get(1).getArticleTitle2(), text(row, R.id.item_title));
        assertEquals(fruits.get(1).getArticleContent2(), text(row, R.id.item_content));
        assertTrue(Util.getLast7Date().contains(text(row, R.id.item_time)));
        // The viewer text is digits followed by 人围观.
        assertTrue(text(row, R.id.item_look).matches("\\d+人围观"));

        row.performClick();
        Intent intent = next(activity, SubDetailActivity.class);
        // The click passes the second article's title and content as extras, not the model.
        assertEquals(fruits.get(1).getArticleTitle2(), intent.getStringExtra("title"));
        assertEquals(fruits.get(1).getArticleContent2(), intent.getStringExtra("content"));
    }

    @Test
    public void mineRowsOpenTheirPages() {
        MainActivity activity = start(true);
        View mine = page(activity, MineFragment.class);
        // rows, urls and titles run in parallel: each row's intent must carry the url at the same
        // index, and the page opened from it the title.
        int[] rows = {R.id.ll_private, R.id.ll_user, R.id.ll_feedback};
        String[] urls = {Constant.privacyUrl, Constant.serviceUrl, Constant.feedbackUrl};
        String[] titles = {"隐私政策", "用户协议", "意见反馈"};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            Intent intent = next(activity, WebViewActivity.class);
            assertEquals(urls[i], intent.getStringExtra("webUrl"));
            assertEquals(titles[i], text(open(WebViewActivity.class, intent), R.id.app_title_bar));
        }
        // Not a vivo device: no account rows.
        assertEquals(View.GONE, mine.findViewById(R.id.logout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.unRegister).getVisibility());
    }

    @Test
    public void vivoAccountLogsInOutAndCancels() {
        // Sets Build.BRAND so the mine page's account rows respond.
        ShadowBuild.setBrand("vivo");
        // The account starts unbound with the name 果果, which login then shows.
        XSBusiSdk.loadState("{\"wxBound\":false,\"wxName\":\"果果\",\"wxAvatar\":\"\"}");
        ActivityController<MainActivity> app = launch(true);
        MainActivity activity = app.get();
        View mine = page(activity, MineFragment.class);
        assertEquals("点击登录", text(mine, R.id.userName));

        mine.findViewById(R.id.logout).performClick();
        // Logout while logged out answers at once, with no wait.
        assertEquals("您还未进行登录", ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.loginSpan).performClick();
        // Login completes only after the clock moves.
        waitASecond();
        assertEquals("果果", text(mine, R.id.userName));

        mine.findViewById(R.id.logout).performClick();
        waitASecond();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", text(mine, R.id.userName));

        mine.findViewById(R.id.loginSpan).performClick();
        waitASecond();
        // Cancel is tried while logged in; afterwards the name is back to 点击登录, as after logout.
        mine.findViewById(R.id.unRegister).performClick();
        waitASecond();
        assertEquals("已注销用户", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", text(mine, R.id.userName));

        mine.findViewById(R.id.unRegister).performClick();
        assertEquals("您还未进行登录", ShadowToast.getTextOfLatestToast());

        // Closing the app within the second after a logout: the delayed refresh and toast find no activity.
        mine.findViewById(R.id.loginSpan).performClick();
        waitASecond();
        mine.findViewById(R.id.logout).performClick();
        // Counted before destroying, so a toast shown by the pending logout work after destroy
        // would raise the count.
        int toasts = ShadowToast.shownToastCount();
        app.pause().stop().destroy();
        waitASecond();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /**
     * idleFor advances the main looper's clock by one second, running each task posted with a
     * delay up to then.
     */
    private static void waitASecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
