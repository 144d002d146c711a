package com.valrera.android.xsbusi;

import android.app.Activity;

import com.google.gson.Gson;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.bridge.android.WithdrawCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawConfigCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawRecordCallback;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.module.WithdrawRecord;
import com.valrera.android.xsbusi.module.WithdrawRecordList;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the reward server SDK (account, withdrawals, WeChat sign-in): the account lives in
 * memory, read from /xsbusi_state.json (stubs/) or set by loadState; answers are worked out from
 * it and come at once on the calling thread.
 */
public class XSBusiSdk {
    private static final Gson GSON = new Gson();
    private static State state;

    /** The account state; field names are the data file's keys. */
    static class State {
        String cashAmount;
        int score, nextDrawScore, level, loginDays, dailySuccCount, succCount;
        boolean wxBound;
        String wxName, wxAvatar;
        boolean realAttr, attr, coopChannel, wInfoPop, hasInterAd;
        String[] luckyDrawChance;
        List<LuckDrawReward> luckyDrawRewards;
        List<WithdrawItemV3> withdrawItems;
        String[] tipBarList;
        int questionMarkNum;
        String firstWithdrawPrice;
        int mediation;
        List<WithdrawRecord> records;
    }

    public static void loadState(String json) {
        state = GSON.fromJson(json, State.class);
    }

    static State state() {
        if (state == null) {
            state = GSON.fromJson(new InputStreamReader(XSBusiSdk.class.getResourceAsStream("/xsbusi_state.json"), StandardCharsets.UTF_8), State.class);
        }
        return state;
    }

    public static String getCashAmount() { return state().cashAmount; }
    public static int getScore() { return state().score; }
    public static int getNextDrawScore() { return state().nextDrawScore; }
    public static int getSUCCCount() { return state().succCount; }
    public static int getDailySUCCount() { return state().dailySuccCount; }
    public static int getQuestionMarkNum() { return state().questionMarkNum; }
    public static String getFirstWithdrawPrice() { return state().firstWithdrawPrice; }
    public static boolean wInfoPop() { return state().wInfoPop; }
    public static boolean hasRealAttr() { return state().realAttr; }
    public static boolean hasAttr() { return state().attr; }
    public static boolean isCoopChannel() { return state().coopChannel; }
    public static boolean hasInterAd() { return state().hasInterAd; }
    public static boolean isWXBind() { return state().wxBound; }
    public static String[] getLuckyDrawChance() { return state().luckyDrawChance; }
    public static List<LuckDrawReward> getLuckyDrawRewards() { return state().luckyDrawRewards; }

    /** The bound WeChat user's name; empty when not bound. */
    public static String getWxName() { return isWXBind() ? state().wxName : ""; }

    /** The bound WeChat user's avatar URL; empty when not bound. */
    public static String getWxAvatar() { return isWXBind() ? state().wxAvatar : ""; }

    public static void wxBind(WxHandler.WXLoginResultCallback callback) {
        state().wxBound = true;
        callback.onWxBindSuccess();
    }

    public static void wxUnBind() {
        state().wxBound = false;
    }

    /** The server would send the account again; here the state in memory is already current. */
    public static void refreshAccount() {
    }

    public static void getNewWithdrawConfig(WithdrawConfigCallback callback) {
        State s = state();
        WithdrawConfigBean config = new WithdrawConfigBean();
        // Copies, as a server reply would be.
        config.withdrawConfigs = new ArrayList<>(Arrays.asList(GSON.fromJson(GSON.toJson(s.withdrawItems), WithdrawItemV3[].class)));
        for (WithdrawItemV3 item : config.withdrawConfigs) item.daysLogin = s.loginDays;
        config.level = s.level;
        config.tipBarList = s.tipBarList;
        callback.onWithdrawConfigGet(config);
    }

    public static void withdraw(Activity activity, int id, WithdrawCallback callback) {
        State s = state();
        WithdrawItemV3 item = null;
        for (WithdrawItemV3 i : s.withdrawItems) if (i.id == id) item = i;
        WithdrawResult result = new WithdrawResult();
        if (!s.wxBound) {
            result.code = "1007";
            result.msg = "请先登录微信";
        } else if (item == null) {
            result.code = "1002";
            result.msg = "提现额度不存在";
        } else if (item.type == 1 && item.residue == 0) {
            result.code = "1001";
            result.msg = "已领取该福利";
        } else if (new BigDecimal(item.balance).compareTo(new BigDecimal(s.cashAmount)) > 0) {
            result.code = "1003";
            result.msg = "账户余额不足";
        } else {
            s.cashAmount = new BigDecimal(s.cashAmount).subtract(new BigDecimal(item.balance)).stripTrailingZeros().toPlainString();
            item.residue--;
            WithdrawRecord record = new WithdrawRecord();
            record.date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
            record.amount = item.balance;
            record.msg = "审核中";
            record.info = "提现申请已提交，审核通过后1-3个工作日内到账";
            s.records.add(0, record);
            result.code = "0";
            result.msg = "提现申请已提交";
            result.refresh = true;
        }
        callback.onWithdrawResult(result);
    }

    public static void getWithdrawRecord(int page, WithdrawRecordCallback callback) {
        WithdrawRecordList list = new WithdrawRecordList();
        list.code = "0";
        list.msg = "";
        list.data = new ArrayList<>(state().records);
        callback.onWithdrawRecordResult(list);
    }
}
