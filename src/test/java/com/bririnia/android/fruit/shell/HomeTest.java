/*
 * Drives the home page of the launched app and the screens it opens, checking what each shows
 * against the lists BaseModel returns. Each test starts MainActivity with the privacy answer
 * stored, clicks a view and takes the intent that click started through next. Where the target
 * screen is checked too, the test builds it from that same intent with open. Rows are read through
 * row, which lays the RecyclerView out again so the views reflect the latest bind. Backgrounds are
 * compared by the resource id each drawable was made from.
 */
package com.bririnia.android.fruit.shell;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.bririnia.android.fruit.shell.activity.CookbookDetailActivity;
import com.bririnia.android.fruit.shell.activity.DetailActivity;
import com.bririnia.android.fruit.shell.activity.SubDetailActivity;
import com.bririnia.android.fruit.shell.activity.TestQuestionActivity;
import com.bririnia.android.fruit.shell.activity.WebViewActivity;
import com.bririnia.android.fruit.shell.constant.Constant;
import com.bririnia.android.fruit.shell.fragment.HomeFragment;
import com.bririnia.android.fruit.shell.model.BaseModel;
import com.bririnia.android.fruit.shell.util.Util;
import com.bririnia.android.fruit.shell.view.CheckableLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends FruitTestBase {

    @Test
    public void homeOpensQuizFruitsAndCookbook() {
        MainActivity activity = start(true);
        View home = page(activity, HomeFragment.class);

        home.findViewById(R.id.test_layout).performClick();
        // next takes the started intent off the queue, so the intent read after the hot row click
        // is that row's and not this one.
        next(activity, TestQuestionActivity.class);

        RecyclerView hot = home.findViewById(R.id.hot_recycler);
        // Row 1 of the hot list is the fruit titled 苹果; its click starts the detail screen and
        // also leaves that row checked.
        row(hot, 1).performClick();
        BaseModel chosen = (BaseModel) next(activity, DetailActivity.class).getSerializableExtra("detailData");
        assertEquals("苹果", chosen.getTitle());
        // Both rows are fetched through row again after the click, so their state is read from the
        // views as laid out after it.
        CheckableLayout first = (CheckableLayout) row(hot, 0);
        CheckableLayout second = (CheckableLayout) row(hot, 1);
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        // Beyond isChecked, the checked row must report state_checked in its drawable state and
        // the other row must not; state-based backgrounds are drawn from that state.
        assertTrue(contains(second.getDrawableState(), android.R.attr.state_checked));
        assertFalse(contains(first.getDrawableState(), android.R.attr.state_checked));

        RecyclerView cookbook = home.findViewById(R.id.cookbook_recycler);
        View blue = row(cookbook, 0);
        View green = row(cookbook, 1);
        // Position 0 gets the blue set of backgrounds and position 1 the green set, checked on the
        // row itself, its study button and its line.
        assertEquals(R.mipmap.hxxpg_cookbook_item_blue_bg, image(blue, R.id.item_layout));
        assertEquals(R.mipmap.hxxpg_cookbook_item_btn_blue_bg, image(blue, R.id.item_study));
        assertEquals(R.mipmap.hxxpg_cookbook_item_green_bg, image(green, R.id.item_layout));
        assertEquals(R.mipmap.hxxpg_cookbook_item_line_green_bg, image(green, R.id.item_line));

        // A click on the whole blue row and one on the green row's study button both open the
        // cookbook detail, each with its own recipe.
        blue.performClick();
        assertEquals("水果沙拉", ((BaseModel) next(activity, CookbookDetailActivity.class).getSerializableExtra("detailData")).getTitle());
        green.findViewById(R.id.item_study).performClick();
        assertEquals("冰糖雪梨", ((BaseModel) next(activity, CookbookDetailActivity.class).getSerializableExtra("detailData")).getTitle());
    }

    @Test
    public void detailShowsFruitAndOpensItsArticles() {
        MainActivity activity = start(true);
        row((RecyclerView) page(activity, HomeFragment.class).findViewById(R.id.hot_recycler), 0).performClick();
        // The started intent is replayed with open, since Robolectric records a start instead of
        // running the new activity.
        DetailActivity detail = open(DetailActivity.class, next(activity, DetailActivity.class));
        // Row 0 of the hot list carries the first entry of getSortList, so that entry's fields are
        // the expected texts.
        BaseModel grape = BaseModel.getSortList().get(0);

        assertEquals("葡萄", text(detail, R.id.app_title_bar));
        assertEquals(grape.getIntroduce(), text(detail, R.id.detail_content));
        assertEquals(grape.getArticleTitle1(), text(detail, R.id.detail_sub_title));
        assertEquals(grape.getArticleContent2(), text(detail, R.id.detail_sub_two_content));
        assertTrue(Util.getLast7Date().contains(text(detail, R.id.detail_sub_two_time)));
        // The viewer line reads like 87人围观; stripping the suffix leaves the count, which must lie
        // between 50 and 151 inclusive.
        int viewers = Integer.parseInt(text(detail, R.id.detail_sub_look).replace("人围观", ""));
        assertTrue(viewers >= 50 && viewers <= 151);
        assertEquals(R.mipmap.kxxpg_photo_grape, image(detail.getWindow().getDecorView(), R.id.detail_img));

        String[] contents = {grape.getArticleContent1(), grape.getArticleContent2()};
        int[] layouts = {R.id.sub_layout, R.id.sub_two_layout};
        // Index i pairs each article layout with its content: sub_layout opens the first article,
        // sub_two_layout the second, and both sub screens keep the fruit's name as their title.
        for (int i = 0; i < 2; i++) {
            detail.findViewById(layouts[i]).performClick();
            SubDetailActivity sub = open(SubDetailActivity.class, next(detail, SubDetailActivity.class));
            assertEquals("葡萄", text(sub, R.id.app_title_bar));
            assertEquals(contents[i], text(sub, R.id.detail_content));
        }

        row((RecyclerView) page(activity, HomeFragment.class).findViewById(R.id.cookbook_recycler), 0).performClick();
        CookbookDetailActivity cook = open(CookbookDetailActivity.class, next(activity, CookbookDetailActivity.class));
        assertEquals("水果沙拉", text(cook, R.id.app_title_bar));
        // The recipe screen shows the first entry of getCookbookList, the one the blue row
        // carries.
        assertEquals(BaseModel.getCookbookList().get(0).getContent(), text(cook, R.id.detail_content));
        assertEquals(R.mipmap.kxxpg_photo_salad, image(cook.getWindow().getDecorView(), R.id.detail_img));
    }

    @Test
    public void quizKeepsAnswersAndShowsAResult() {
        MainActivity activity = start(true);
        page(activity, HomeFragment.class).findViewById(R.id.test_layout).performClick();
        TestQuestionActivity quiz = open(TestQuestionActivity.class, next(activity, TestQuestionActivity.class));
        RecyclerView recycler = quiz.findViewById(R.id.recycler);
        List<BaseModel> questions = BaseModel.getQuestionList();
        assertEquals(questions.size(), recycler.getAdapter().getItemCount());

        View first = row(recycler, 0);
        assertEquals(questions.get(0).getQuestion(), text(first, R.id.item_title));
        // Answers rb_2 on the first question before the row is rebound.
        first.findViewById(R.id.rb_2).performClick();
        // The same row shows another question, then the first again, as when rows are recycled.
        RecyclerView.ViewHolder holder = recycler.getChildViewHolder(first);
        // Binding the same holder to position 1 must show that question with no choice, -1 from
        // getCheckedRadioButtonId, so answers are kept per position and not left on the reused
        // RadioGroup.
        recycler.getAdapter().bindViewHolder(holder, 1);
        assertEquals(questions.get(1).getQuestion(), text(first, R.id.item_title));
        assertEquals(-1, ((RadioGroup) first.findViewById(R.id.item_rg)).getCheckedRadioButtonId());
        // Binding back to position 0 restores rb_2 from the kept answer.
        recycler.getAdapter().bindViewHolder(holder, 0);
        assertEquals(R.id.rb_2, ((RadioGroup) first.findViewById(R.id.item_rg)).getCheckedRadioButtonId());

        quiz.findViewById(R.id.btn_look).performClick();
        Intent result = next(quiz, SubDetailActivity.class);
        List<String> results = new ArrayList<>();
        // The result depends on the answers, so only membership is checked: each entry of
        // getResultList becomes result|content and the two extras are joined the same way.
        for (BaseModel model : BaseModel.getResultList()) results.add(model.getResult() + "|" + model.getContent());
        assertTrue(results.contains(result.getStringExtra("title") + "|" + result.getStringExtra("content")));
    }

    @Test
    public void webPageLoadsItsUrlAndBackClosesEachScreen() {
        MainActivity activity = start(true);
        // type 1 goes with the terms page, whose title bar must read 用户协议.
        Intent terms = new Intent(activity, WebViewActivity.class).putExtra("webUrl", Constant.serviceUrl).putExtra("type", 1);
        WebViewActivity web = open(WebViewActivity.class, terms);
        assertEquals(Constant.serviceUrl, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("用户协议", text(web, R.id.app_title_bar));

        // One intent holds the grape model; new Intent(model) copies it and setClass retargets the
        // copy, so both detail screens get the same detailData, while the sub and quiz screens are
        // opened with no extras.
        Intent model = new Intent().putExtra("detailData", BaseModel.getSortList().get(0));
        Activity[] screens = {web,
                open(DetailActivity.class, new Intent(model).setClass(activity, DetailActivity.class)),
                open(CookbookDetailActivity.class, new Intent(model).setClass(activity, CookbookDetailActivity.class)),
                open(SubDetailActivity.class, new Intent(activity, SubDetailActivity.class)),
                open(TestQuestionActivity.class, new Intent(activity, TestQuestionActivity.class))};
        // Each screen's back view must finish it; the class name in the failure message tells
        // which one did not.
        for (Activity screen : screens) {
            screen.findViewById(R.id.back).performClick();
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    /**
     * Linear scan for one value in a drawable state array.
     */
    private static boolean contains(int[] states, int state) {
        for (int s : states) if (s == state) return true;
        return false;
    }

    /** The image resource a view's background was made from. */
    private static int image(View root, int id) {
        return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
