/*
 * Tests WithdrawActivity against account state that XSBusiSdk loads from the xsbusi_state.json
 * resource, with single keys replaced per test. Each test loads that state, opens the screen with
 * open, and reads the options, the condition panel, toasts and the XSSdk log lines of reported
 * events. setUp sets the static WITHDRAW_POP_SHOW to 1, so the info dialog stays shut unless a
 * test sets it to 0. tearDown loads the default state again, so changes such as wxUnBind stay in
 * their test.
 */
package com.valrera.android.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valrera.android.sdk.dialog.WithdrawInfoDialog;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.view.WithdrawTip;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    /**
     * Set by open and used by the helpers and by tests that destroy the screen.
     */
    private ActivityController<WithdrawActivity> controller;
    private WithdrawActivity activity;

    @Before
    public void setUp() throws Exception {
        load();
        setPopShown(1);
    }

    @After
    public void tearDown() throws Exception {
        load();
    }

    /** Loads the stand-in's default account with the given keys replaced. */
    public static void load(Object... keyValues) throws Exception {
        // A Scanner with the \A delimiter returns the whole resource as one token, the default
        // JSON state.
        JSONObject state = new JSONObject(new Scanner(XSBusiSdk.class.getResourceAsStream("/xsbusi_state.json"), "UTF-8")
                .useDelimiter("\\A").next());
        // Arguments come in key, value pairs, each replacing that key of the defaults;
        // load("loginDays", 5) changes only loginDays, and every call starts again from the
        // defaults, dropping earlier replacements.
        for (int i = 0; i < keyValues.length; i += 2) state.put((String) keyValues[i], keyValues[i + 1]);
        XSBusiSdk.loadState(state.toString());
    }

    private static void setPopShown(int value) throws Exception {
        // WITHDRAW_POP_SHOW is a private static int set by reflection; being static, it lasts
        // across activity instances within one run.
        Field f = WithdrawActivity.class.getDeclaredField("WITHDRAW_POP_SHOW");
        f.setAccessible(true);
        f.setInt(null, value);
    }

    private WithdrawActivity open() {
        // setup takes the activity through create, start and resume; idle then runs what those
        // steps posted.
        controller = Robolectric.buildActivity(WithdrawActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        return activity;
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The TextViews under root, in layout order. */
    private static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        // Depth-first, parent before children, so nested TextViews come in the order the layout
        // nests them.
        if (root instanceof TextView) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    private List<String> options() {
        List<String> out = new ArrayList<>();
        // Every TextView in withdrawItemsContainer counts, so the six-label lists the tests expect
        // mean one TextView per option.
        for (TextView tv : texts(activity.findViewById(R.id.withdrawItemsContainer))) out.add(tv.getText().toString());
        return out;
    }

    private TextView option(String label) {
        for (TextView tv : texts(activity.findViewById(R.id.withdrawItemsContainer))) {
            // The first exact match wins; for the repeated ???元 label that is the first hidden
            // option.
            if (tv.getText().toString().equals(label)) return tv;
        }
        throw new AssertionError("no option " + label);
    }

    private void withdraw(String label) {
        option(label).performClick();
        activity.findViewById(R.id.withdraw).performClick();
        // Runs the work the withdraw click posted, so toasts and panels are settled before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String condition() {
        // Joins title and info with | so one string compares both; lines within the info are
        // separated by newlines.
        return text(R.id.withdrawCondtionTitle).getText() + "|" + text(R.id.withdrawCondtionInfo).getText();
    }

    private static long events(String name) {
        // Counts XSSdk log lines starting with the event name and a space, so Money_02 would not
        // match a line for Money_020.
        return ShadowLog.getLogsForTag("XSSdk").stream().filter(l -> l.msg.startsWith(name + " ")).count();
    }

    private static JSONObject record(String msg, String info) throws Exception {
        // All records share one date, time and amount of 0.3; only msg and info vary.
        return new JSONObject().put("date", "2024-05-01 10:00").put("amount", "0.3").put("msg", msg).put("info", info);
    }

    private static JSONArray rewards(String value) throws Exception {
        // One reward expiring five minutes after now, 300_000 ms, so it is still valid when the
        // screen reads it.
        return new JSONArray().put(new JSONObject().put("expireTimeStamp", System.currentTimeMillis() + 300_000).put("rewardValue", value));
    }

    private void back() {
        // Down then up, as a real key press sends them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    // Job 1
    @Test
    public void screenShowsAccountOptionsTipsAndInfoOnce() throws Exception {
        // 0 lets the info dialog show on this first open.
        setPopShown(0);
        open();
        assertEquals("12.5元", text(R.id.cashValue).getText().toString());
        assertEquals(UnityNative.getTdid(), text(R.id.userId).getText().toString());
        // The tip's first TextView already holds 320/500 while the tip itself is hidden, as are
        // the now tip and the lucky list under the default state.
        assertTrue(texts(activity.findViewById(R.id.luckyDrawTip)).get(0).getText().toString().contains("320/500"));
        assertFalse(shown(R.id.luckyDrawTip) || shown(R.id.luckyDrawNowTip) || shown(R.id.luckyWithdrawList));
        assertEquals(List.of("0.3元", "1元", "5元", "10元", "20元", "50元"), options());
        assertEquals("提现申请提交后1-3个工作日内到账\n每日登录领取红包，可解锁更高提现额度\n提现需绑定微信账号",
                text(R.id.withdrawTipInfo).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof WithdrawInfoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A second open shows no other dialog, leaving one shown in total.
        open();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void infoDialogWaitsForBoundAccountAndWInfoPop() throws Exception {
        setPopShown(0);
        // Each load starts from the defaults, so on this open only wxBound is false, and on the
        // next only wInfoPop is; the dialog shows once both are back to their defaults.
        load("wxBound", false);
        open();
        load("wInfoPop", false);
        open();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        load();
        open();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void optionsHiddenAsQuestionMarksUntilThreshold() throws Exception {
        // succCount 9 is one short of the 10 the condition names, so every option after 0.3元 shows
        // ???元.
        load("succCount", 9);
        open();
        assertEquals(List.of("0.3元", "???元", "???元", "???元", "???元", "???元"), options());
        // Clicks the first hidden option; its panel states the unlock rule and the current count
        // of 9.
        option("???元").performClick();
        assertEquals("???元提现说明：|累计领取10个红包即可解锁\n【当前领取】：9个", condition());
    }

    // Job 2
    @Test
    public void selectingOptionFillsConditionPanel() throws Exception {
        open();
        // 0.3元 is selected on open and needs only enough balance.
        assertEquals("0.3元提现说明：|余额满足即可提现", condition());
        option("1元").performClick();
        assertEquals("1元提现说明：|累计登录2天且等级达到5级即可提现", condition());
        option("5元").performClick();
        // The default state has 3 login days, short of 5, so the panel adds the days logged in and
        // today's count of 4.
        assertEquals("5元提现说明：|累计登录5天且等级达到15级即可提现\n【已累计登录天数】：3天\n【今日领取红包数】：4个", condition());
    }

    @Test
    public void conditionShowsLevelLineAfterDaysAndNoLineOnShortBalance() throws Exception {
        load("loginDays", 5);
        open();
        option("5元").performClick();
        // With 5 login days the days part holds for 5元, so the panel shows the current level
        // instead, 12 against the 15 needed.
        assertEquals("5元提现说明：|累计登录5天且等级达到15级即可提现\n【当前等级】：12级", condition());
        option("20元").performClick();
        // 20元 is over the 12.5元 balance, and then the panel adds no progress line.
        assertEquals("20元提现说明：|累计登录20天且等级达到35级即可提现", condition());
    }

    // Job 3
    @Test
    public void withdrawSucceedsAndReloadsConfig() {
        open();
        withdraw("0.3元");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // 12.5 minus 0.3 gives the 12.2元 shown.
        assertEquals("12.2元", text(R.id.cashValue).getText().toString());
        assertTrue(shown(R.id.witdrawResultSpan));
        assertEquals("0.3", text(R.id.rewardText).getText().toString());
        // The withdrawal logs one Money_02 event.
        assertEquals(1, events("Money_02"));
        // The reloaded config has the 0.3 option used up: greyed and no longer selected.
        assertEquals(Color.parseColor("#898989"), option("0.3元").getCurrentTextColor());
        assertTrue(option("1元").isSelected());
    }

    @Test
    public void withdrawChecksRunInOrder() throws Exception {
        load("loginDays", 5);
        open();
        // 20元 fails on both balance, 12.5, and days, 5 of 20, yet the balance toast shows, so
        // balance is checked first.
        withdraw("20元");
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        // 10元 fits the balance and fails on days, so days are checked before level.
        withdraw("10元");
        assertEquals("提现须满足登录天数条件", ShadowToast.getTextOfLatestToast());
        // 5元 meets the days and fails at level 12 of 15.
        withdraw("5元");
        assertEquals("提现须满足用户等级条件", ShadowToast.getTextOfLatestToast());

        Field config = WithdrawActivity.class.getDeclaredField("withdrawConfig");
        config.setAccessible(true);
        // A null withdrawConfig makes the press report the config failure.
        config.set(activity, null);
        withdraw("5元");
        assertEquals("读取提现配置失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        XSBusiSdk.wxUnBind();
        withdraw("5元");
        assertTrue(shown(R.id.wxLoginSpan));
        // After unbinding, the press opens the login panel and shows no toast: the count stays at
        // the four above.
        assertEquals(4, ShadowToast.shownToastCount());
        assertFalse(shown(R.id.witdrawResultSpan));
    }

    @Test
    public void withdrawWithoutSelectableOptionAsksForOne() throws Exception {
        // The only option is used up, residue 0, so none can be selected.
        load("withdrawItems", new JSONArray().put(new JSONObject().put("id", 1).put("balance", "0.3").put("type", 1)
                .put("residue", 0).put("tipBar1", "")));
        open();
        activity.findViewById(R.id.withdraw).performClick();
        assertEquals("请选择您要提现的额度", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.conditionSpan));
    }

    // Job 4
    @Test
    public void loginPanelNeedsPrivacyThenBindsRetriesAndReloadsAvatar() throws Exception {
        load("wxBound", false, "coopChannel", true, "attr", false);
        open();
        // Withdrawing while unbound opens the login panel instead.
        withdraw("0.3元");
        assertTrue(shown(R.id.wxLoginSpan));
        CheckBox privacy = activity.findViewById(R.id.wxLoginPrivacy);
        assertFalse(privacy.isChecked());
        // The privacy box starts unchecked, and the login button then only toasts.
        activity.findViewById(R.id.wxLoginBtn).performClick();
        assertEquals("请勾选阅读隐私政策及用户协议后进行微信登录", ShadowToast.getTextOfLatestToast());
        assertFalse(XSBusiSdk.isWXBind());

        TextView links = text(R.id.wxLoginPrivacyText);
        Spanned spanned = (Spanned) links.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            span.onClick(links);
            Intent page = shadowOf(activity).getNextStartedActivity();
            // The span starting where 隐私政策 first appears must open the privacy page and any other
            // span the service page, each as an ACTION_VIEW intent.
            String url = spanned.getSpanStart(span) == spanned.toString().indexOf("隐私政策")
                    ? "http://site.example/pprivacy.html" : "http://site.example/pservice.html";
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(url, page.getDataString());
        }

        View avatar = activity.findViewById(R.id.userAvatar);
        // The avatar view's tag is kept, so a later change of tag shows the avatar was loaded
        // again.
        Object avatarLoad = avatar.getTag();
        privacy.setChecked(true);
        activity.findViewById(R.id.wxLoginBtn).performClick();
        // Binding carries on with the pending 0.3元 withdrawal: the login panel closes, the result
        // shows and the balance drops to 12.2元.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(XSBusiSdk.isWXBind());
        assertFalse(shown(R.id.wxLoginSpan));
        assertTrue(shown(R.id.witdrawResultSpan));
        assertEquals("12.2元", text(R.id.cashValue).getText().toString());
        // The avatar reload runs delayed; advancing 500 ms is enough for the tag to change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotSame(avatarLoad, avatar.getTag());
    }

    // Job 5
    @Test
    public void recordsPanelListsWithdrawalsMade() {
        open();
        withdraw("0.3元");
        text(R.id.withdrawRecord).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(R.id.withdrawRecordSpan));
        ListView list = activity.findViewById(R.id.recordList);
        // The list holds the one withdrawal just made, shown with the review icon.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("+0.3元", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        assertEquals(R.mipmap.fruit2048_ic_withdraw_review,
                shadowOf(row.findViewById(R.id.status).getBackground()).getCreatedFromResId());
        // Clicking a row under review toasts when it will arrive.
        list.performItemClick(row, 0, 0);
        assertEquals("提现申请已提交，审核通过后1-3个工作日内到账", ShadowToast.getTextOfLatestToast());
        text(R.id.withdrawRecordClose).performClick();
        assertFalse(shown(R.id.withdrawRecordSpan));
    }

    @Test
    public void recordRowsMarkedBySuccessFailureOrNothing() throws Exception {
        // Three records: 提现成功, 提现失败 and one that is neither, 已取消.
        load("records", new JSONArray().put(record("提现成功", "a")).put(record("提现失败", "b")).put(record("已取消", "c")));
        open();
        text(R.id.withdrawRecord).performClick();
        ListView list = activity.findViewById(R.id.recordList);
        View ok = list.getAdapter().getView(0, null, list);
        // The date field is split at the space into a date line and a time line.
        assertEquals("2024-05-01\n10:00", ((TextView) ok.findViewById(R.id.date)).getText().toString());
        assertEquals(R.mipmap.fruit2048_ic_withdraw_success, shadowOf(ok.findViewById(R.id.status).getBackground()).getCreatedFromResId());
        // Success rows use green text and the success icon.
        assertEquals(Color.parseColor("#1EAC20"), ((TextView) ok.findViewById(R.id.amount)).getCurrentTextColor());
        // The failure row is then recycled for the plain one, which must lose the red and the icon.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(R.mipmap.fruit2048_ic_withdraw_failure, shadowOf(row.findViewById(R.id.status).getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor("#AC1E39"), ((TextView) row.findViewById(R.id.amount)).getCurrentTextColor());
        // Passing the failure row as convertView reuses it for the plain record, which must hide
        // the icon and return to green.
        row = list.getAdapter().getView(2, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.status).getVisibility());
        assertEquals(Color.parseColor("#1EAC20"), ((TextView) row.findViewById(R.id.amount)).getCurrentTextColor());
    }

    // Job 6
    @Test
    public void luckyWithdrawTipToastsAndReportsOnce() throws Exception {
        // With realAttr true, one draw chance expiring in five minutes and one 0.5 reward, all
        // three lucky parts show.
        load("realAttr", true, "luckyDrawChance", new JSONArray().put("" + (System.currentTimeMillis() + 300_000)),
                "luckyDrawRewards", rewards("0.5"));
        open();
        assertTrue(shown(R.id.luckyDrawTip) && shown(R.id.luckyDrawNowTip) && shown(R.id.luckyWithdrawList));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.luckyDrawNowTip)).getChildCount());
        ((ViewGroup) activity.findViewById(R.id.luckyWithdrawList)).getChildAt(0).performClick();
        assertEquals("需完成累计登录，且等级达到35级即可提现", ShadowToast.getTextOfLatestToast());
        // The click shows only one toast and logs one LUKYWITHDRAW event.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, events("LUKYWITHDRAW"));
    }

    @Test
    public void luckyWithdrawBindsFirstAndChecksBalance() throws Exception {
        load("wxBound", false);
        open();
        WithdrawTip tip = new WithdrawTip();
        tip.type = 2;
        tip.value = "0.5";
        // Called directly with a type 2 tip of 0.5: the unbound account is bound first, then the
        // withdrawal goes on with one toast and one event.
        activity.onLuckyWithdraw(tip);
        assertTrue(XSBusiSdk.isWXBind());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, events("LUKYWITHDRAW"));

        tip.value = "20";
        activity.onLuckyWithdraw(tip);
        // 20 is over the balance: a second toast appears, and the event count stays at 1, so a
        // failed balance check reports nothing.
        assertEquals("账户余额不足\n观看视频领取红包可获得更多现金奖励。", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(1, events("LUKYWITHDRAW"));
    }

    @Test
    public void luckyDrawSuccessUpdatesBalanceOrRewards() throws Exception {
        load("realAttr", true);
        open();
        // The state is replaced after open with cash 13 and two rewards, so only what each
        // callback reloads shows the change.
        load("realAttr", true, "cashAmount", "13", "luckyDrawRewards", rewards("0.8").put(rewards("1").get(0)));
        LuckDrawResult cash = new LuckDrawResult();
        cash.rewardType = 1;
        // rewardType 1 refreshes the balance to 13元, while the list shows one row, not the two now
        // in the state.
        activity.onLuckyDrawSuccess(cash);
        assertEquals("13元", text(R.id.cashValue).getText().toString());
        ViewGroup rewardList = activity.findViewById(R.id.luckyWithdrawList);
        assertEquals(1, rewardList.getChildCount());

        // A result with rewardType left at 0 rebuilds the list from both rewards.
        activity.onLuckyDrawSuccess(new LuckDrawResult());
        assertEquals(2, rewardList.getChildCount());
    }

    // Job 7
    @Test
    public void backClosesPanelsInOrderThenScreenAndLeavingRefreshes() {
        open();
        withdraw("0.3元");
        text(R.id.withdrawRecord).performClick();
        // After unbinding, the press opens the login panel, leaving three panels open together.
        XSBusiSdk.wxUnBind();
        activity.findViewById(R.id.withdraw).performClick();
        assertTrue(shown(R.id.withdrawRecordSpan) && shown(R.id.witdrawResultSpan) && shown(R.id.wxLoginSpan));
        // Back closes the records first, then the result, then the login panel, one per press;
        // only the fourth press finishes the screen.
        back();
        assertFalse(shown(R.id.withdrawRecordSpan));
        assertTrue(shown(R.id.witdrawResultSpan));
        back();
        assertFalse(shown(R.id.witdrawResultSpan));
        assertTrue(shown(R.id.wxLoginSpan));
        back();
        assertFalse(shown(R.id.wxLoginSpan));
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
        // Destroying the screen logs refresh_home {} under the XSBridge tag.
        controller.pause().stop().destroy();
        assertTrue(ShadowLog.getLogsForTag("XSBridge").stream().anyMatch(l -> l.msg.equals("refresh_home {}")));
    }
}
