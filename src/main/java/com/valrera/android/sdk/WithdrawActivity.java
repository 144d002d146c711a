/*
 * Runs the cash withdrawal screen: it loads the withdrawal config from XSBusiSdk, shows the
 * selectable amounts, and checks WeChat binding, balance, login days and level before it submits a
 * withdrawal. Control moves from a click on the withdraw button through withdraw(), which may
 * first open the WeChat login panel and retry after binding succeeds. Several overlay panels
 * (records list, success tip, WeChat login) live in the same layout; they are shown and hidden by
 * visibility, and the back key closes them one at a time. Lucky-draw tips and rewards are rebuilt
 * from SDK state, and closing the screen asks the host to refresh its home view and account.
 */
package com.valrera.android.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.valrera.android.sdk.dialog.WithdrawInfoDialog;
import com.valrera.android.sdk.utils.ChannelTools;
import com.valrera.android.sdk.utils.GlideRoundTransform;
import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.sdk.view.CashWithdrawItems;
import com.valrera.android.sdk.view.WithdrawTip;
import com.valrera.android.sdk.view.WithdrawTipView;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.bridge.BridgeHelper;
import com.valrera.android.xsbusi.bridge.android.WithdrawCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawConfigCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawRecordCallback;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.module.WithdrawRecord;
import com.valrera.android.xsbusi.module.WithdrawRecordList;
import com.valrera.android.xsbusi.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawActivity extends BaseActivity {
    private TextView tvCashValue;
    private LinearLayout llConditionSpan;
    private ListView lvRecords;
    private View withdrawSucTip;
    private View withdrawRecordSpan;
    private View withdrawRecordClose;
    private LinearLayout llLuckyDrawNowTip;
    private LinearLayout llLuckyWithdrawList;
    private LinearLayout llLuckyDrawTip;

    private TextView tvWithdrawConditionInfo;
    private TextView tvWithdrawConditionTitle;
    private TextView tvWithdrawTipInfo;
    private CashWithdrawItems redItemsView;
    /**
     * Null until the first config callback succeeds; withdraw() refuses to submit and
     * showRedItemTip() skips its progress lines while it is null.
     */
    private WithdrawConfigBean withdrawConfig;
    /**
     * Shared by RecordAdapter and the list item click listener; it is changed only on the UI
     * thread, after which notifyDataSetChanged() keeps the ListView in step.
     */
    private List<WithdrawRecord> curRecords = new ArrayList<>();
    private RecordAdapter recordAdapter;
    private ImageView ivAvatar;
    private View wxLoginSpan;
    private View wxLoginBtn;
    private CheckBox wxLoginCb;

    /**
     * Static, so it outlives this activity: once set to 1, the info dialog is not shown again for
     * the rest of the process, even when the screen is reopened.
     */
    private static int WITHDRAW_POP_SHOW = 0;
    @Override
    protected int getLayoutResId() {
        return R.layout.fruit_activity_layout_withdraw;
    }

    @Override
    protected void initData() {
        // The loading indicator stays up until the config callback hides it, whether or not the
        // config arrives.
        showLoading();
        updateWithdrawConfig();
        // Passing null means that closing the dialog only dismisses it and starts no withdrawal.
        if(XSBusiSdk.wInfoPop()) showWithdrawInfoPop(null);
    }

    /**
     * Fetches the config asynchronously and applies it on the UI thread. The callback writes into
     * redItemsView, so it relies on initView() having created that view. It is also called again
     * after a withdrawal whose result asks for a refresh.
     */
    private void updateWithdrawConfig() {
        XSBusiSdk.getNewWithdrawConfig(new WithdrawConfigCallback() {
            @Override
            public void onWithdrawConfigGet(WithdrawConfigBean config) {
                // Results that arrive after the screen starts closing are dropped, so no destroyed
                // views are touched.
                if(isFinishing() || isDestroyed()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if(null != config) {
                            withdrawConfig = config;
                            redItemsView.updateItems(config.withdrawConfigs);
                            updateWithdrawInfo(config);
                        } else {
                            showToast("获取提现配置失败");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        tvCashValue = findViewById(R.id.cashValue);
        tvCashValue.getPaint().setFakeBoldText(true);
        tvCashValue.setText(XSBusiSdk.getCashAmount() + "元");
        ivAvatar = findViewById(R.id.userAvatar);
        updateUserAvatar();

        llLuckyDrawTip = findViewById(R.id.luckyDrawTip);
        llLuckyDrawNowTip = findViewById(R.id.luckyDrawNowTip);
        llLuckyWithdrawList = findViewById(R.id.luckyWithdrawList);
        // Without the attribute flag, all three lucky-draw sections stay hidden, but their
        // contents are still built below.
        if(!XSBusiSdk.hasRealAttr()){
            llLuckyDrawTip.setVisibility(View.GONE);
            llLuckyDrawNowTip.setVisibility(View.GONE);
            llLuckyWithdrawList.setVisibility(View.GONE);
        }
        TextView tvUserId = findViewById(R.id.userId);
        if(!TextUtils.isEmpty(UnityNative.getTdid())) tvUserId.setText(UnityNative.getTdid());
        // Type 0 is the score progress tip: the current score is compared against the score needed
        // for the next draw.
        WithdrawTip tip = new WithdrawTip();
        tip.type = 0;
        tip.value = XSBusiSdk.getScore()+"";
        tip.pbMax = XSBusiSdk.getNextDrawScore();
        WithdrawTipView tipView = new WithdrawTipView(this,tip);
        tipView.addToContainer(llLuckyDrawTip);
        updateLuckyDrawNowView();
        updateWithDrawNowView();

        TextView withdrawRecord = findViewById(R.id.withdrawRecord);
        withdrawRecord.getPaint().setFakeBoldText(true);
        withdrawRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWithdrawRecord();
            }
        });
        FrameLayout redItemsContainer = findViewById(R.id.withdrawItemsContainer);
        // Each item the user selects is passed to showRedItemTip(), which shows the conditions for
        // that amount.
        redItemsView = new CashWithdrawItems(this, new CashWithdrawItems.ActionHandler() {
            @Override
            public void showItemTip(WithdrawItemV3 item) {
                showRedItemTip(item);
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        redItemsContainer.addView(redItemsView, layoutParams);
        findViewById(R.id.withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItem() may return null, and withdraw() handles that case with a
                // toast.
                withdraw(redItemsView.getSelectedItem());
            }
        });
        llConditionSpan = findViewById(R.id.conditionSpan);
        tvWithdrawConditionTitle = findViewById(R.id.withdrawCondtionTitle);
        tvWithdrawConditionTitle.getPaint().setFakeBoldText(true);
        tvWithdrawConditionInfo = findViewById(R.id.withdrawCondtionInfo);
        tvWithdrawConditionInfo.getPaint().setFakeBoldText(true);
        tvWithdrawTipInfo = findViewById(R.id.withdrawTipInfo);
        tvWithdrawTipInfo.getPaint().setFakeBoldText(true);

        withdrawRecordSpan = findViewById(R.id.withdrawRecordSpan);
        lvRecords = findViewById(R.id.recordList);
        recordAdapter = new RecordAdapter();
        lvRecords.setAdapter(recordAdapter);
        lvRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a record only shows its info text; position indexes curRecords directly,
                // the same list the adapter displays.
                showToast(curRecords.get(position).info);
            }
        });
        withdrawRecordClose = findViewById(R.id.withdrawRecordClose);
        withdrawRecordClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithdrawRecord();
            }
        });
        initWithdrawSucTipView();
        initWxLoginView();
    }
    /**
     * Draws the avatar with a round white-bordered transform: the WeChat avatar when bound,
     * otherwise the launcher icon. It is called again after a bind succeeds.
     */
    private void updateUserAvatar() {
        RequestOptions optionsAvatar = RequestOptions.bitmapTransform(new GlideRoundTransform(this, 180, "#ffffff", 1));
        if(XSBusiSdk.isWXBind()) {
            Glide.with(this).load(UnityNative.getUserWxAvatar()).apply(optionsAvatar).into(ivAvatar);
        } else {
            Glide.with(this).load(R.mipmap.ic_launcher).apply(optionsAvatar).into(ivAvatar);
        }
    }
    /**
     * Checks run in a fixed order and only the first failure is reported: WeChat binding, a
     * selected item, loaded config, balance, login days, then level. For example, with balance "1"
     * and cash "0.5", the float compare 1.0 > 0.5 shows the insufficient balance toast and nothing
     * is submitted. Only when every check passes is the request sent.
     */
    private void withdraw(WithdrawItemV3 withdrawItem) {
        if(!XSBusiSdk.isWXBind()) {
            // An unbound user gets the login panel, which keeps this item so the withdrawal can be
            // retried after binding.
            showWXLoginView(withdrawItem);
            return;
        }
        if(null == withdrawItem) {
            showToast("请选择您要提现的额度");
        } else if(null == withdrawConfig) {
            showToast("读取提现配置失败，请稍后重试");
        } else if(Utils.getFloatValue(withdrawItem.balance) > Utils.getFloatValue(XSBusiSdk.getCashAmount()) && null != withdrawConfig) {
            showToast("账户余额不足");
        } else if(withdrawItem.daysLogin < withdrawItem.totalDdays) {
            showToast("提现须满足登录天数条件");
        } else if(withdrawConfig.level < withdrawItem.totalLevel) {
            showToast("提现须满足用户等级条件");
        } else {
            showLoading();
            XSBusiSdk.withdraw(this, withdrawItem.id, new WithdrawCallback() {
                @Override
                public void onWithdrawResult(WithdrawResult result) {
                    // The cash label is refreshed before the result is looked at, so a balance
                    // change from the server is shown in every case.
                    hideLoading();
                    if(!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvCashValue.setText(XSBusiSdk.getCashAmount() + "元");
                                showToast(result.msg);
                                // Code "1007" sends the user back to the WeChat login panel. The
                                // early return skips the refresh check below for that code.
                                if(result.code.equals("1007")) {
                                    showWXLoginView(withdrawItem);
                                    return;
                                } else if(result.code.equals("0")) {
                                    withdrawSucTip.setVisibility(View.VISIBLE);
                                    TextView tvRewardText = findViewById(R.id.rewardText);
                                    tvRewardText.setText(Html.fromHtml(""+withdrawItem.balance));
                                    // The event is logged only when the amount matches the first
                                    // withdrawal price exactly as a string, so "1" and "1.0" do
                                    // not match.
                                    if(withdrawItem.balance.equals(XSBusiSdk.getFirstWithdrawPrice())) {
                                        Map<String, Object> events = new HashMap<>();
                                        events.put("redCount", XSBusiSdk.getSUCCCount());
                                        XSSdk.onEvent("Money_02", new Gson().toJson(events));
                                    }
                                }
                                // The refresh flag is checked for every result code except "1007",
                                // including failures.
                                if(result.refresh) {
                                    updateWithdrawConfig();
                                }
                            }
                        });
                    }
                }
            });
        }
    }
    private void initWithdrawSucTipView() {
        withdrawSucTip = findViewById(R.id.witdrawResultSpan);
        // Closing the success panel keeps the user on this screen, while the reward button closes
        // the whole activity.
        findViewById(R.id.withdrawSucClose).setOnClickListener((v)->{
            withdrawSucTip.setVisibility(View.GONE);
        });
        findViewById(R.id.rewardOp).setOnClickListener((v)->{
            finish();
        });
    }
    /**
     * Finds the login panel views and turns the privacy text into clickable links. The consent
     * checkbox and login button are kept in fields because showWXLoginView() sets them up each
     * time the panel opens.
     */
    private void initWxLoginView() {
        wxLoginSpan = findViewById(R.id.wxLoginSpan);
        TextView tvWxLoginTitle = findViewById(R.id.wxLoginText);
        tvWxLoginTitle.getPaint().setFakeBoldText(true);
        ((TextView)findViewById(R.id.wxLoginTipText)).getPaint().setFakeBoldText(true);
        findViewById(R.id.wxLoginClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxLoginSpan.setVisibility(View.GONE);
            }
        });
        wxLoginCb = findViewById(R.id.wxLoginPrivacy);
        wxLoginBtn = findViewById(R.id.wxLoginBtn);

        TextView tvPrivacy = findViewById(R.id.wxLoginPrivacyText);
        tvPrivacy.getPaint().setFakeBoldText(true);
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // The clickable ranges need LinkMovementMethod, which is set above; without it the spans
        // would not respond to taps.
        tvPrivacy.setText(getClickableSpan(tvPrivacy.getText().toString()));
    }
    /**
     * Marks the two four-character phrases in the layout text as links that open a browser. The
     * text must contain both phrases: indexOf returns -1 when a phrase is missing, and setSpan
     * then gets an out-of-range start.
     */
    private SpannableString getClickableSpan(String privacyStr) {
        /**隐私政策**/
        Clickable clickPrivacy = new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://site.example/pprivacy.html"));
                startActivity(intent);
            }
        });
        Clickable clickAgreement = new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://site.example/pservice.html"));
                startActivity(intent);
            }
        });
        SpannableString sp = new SpannableString(privacyStr);
        int start = privacyStr.indexOf("隐私政策");
        int userAgreementStart = privacyStr.indexOf("用户协议");
        // The end index is start + 4 because each phrase is exactly four characters long.
        sp.setSpan(clickPrivacy, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(clickAgreement, userAgreementStart, userAgreementStart + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }
    /**
     * The consent box is cleared for a cooperative channel that lacks the attribute, and for the
     * one named channel; in all other cases it keeps its last state. The click listener is set
     * again on every call, so the button always retries with the item passed in most recently.
     */
    private void showWXLoginView(final WithdrawItemV3 withdrawItem) {
        wxLoginSpan.setVisibility(View.VISIBLE);
        if(XSBusiSdk.isCoopChannel()&&!XSBusiSdk.hasAttr()){
            wxLoginCb.setChecked(false);
        }else if("EE_DEFAUL".equals(ChannelTools.getChannel())){
            wxLoginCb.setChecked(false);
        }
        wxLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Binding goes ahead only once the box is ticked; otherwise a toast asks for
                // consent and the panel stays open.
                if(wxLoginCb.isChecked()) {
                    wxLoginSpan.setVisibility(View.GONE);
                    tryBindWx(withdrawItem);
                }else {
                    SafeToast.show(WithdrawActivity.this, "请勾选阅读隐私政策及用户协议后进行微信登录", Toast.LENGTH_SHORT);
                }
            }
        });
    }
    /**
     * Used as a text span: ClickableSpan's onClick(View) is passed on to the wrapped listener, and
     * updateDrawState draws the link in red without an underline.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF3020"));
            ds.setUnderlineText(false);
        }
    }
    /**
     * After a successful bind, the same item goes back through withdraw(), which now passes the
     * binding check.
     */
    private void tryBindWx(final WithdrawItemV3 withdrawItemV3) {
        XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
            @Override
            public void onWxBindSuccess() {
                withdraw(withdrawItemV3);

                // The avatar reload is delayed by 500 ms, giving the bound account time to provide
                // its avatar.
                ivAvatar.postDelayed(()->{
                    updateUserAvatar();
                },500);
            }

            @Override
            public void onWxBindError(String msg) {
                showToast(""+msg);
            }
        });
    }

    public void showWithdrawInfoPop(WithdrawItemV3 withdrawItem){
        // Nothing happens for unbound users, and the flag stays unset, so the dialog can still
        // appear later in the process.
        if (!XSBusiSdk.isWXBind()) return;
        if (WITHDRAW_POP_SHOW == 0){
            WITHDRAW_POP_SHOW = 1;
            WithdrawInfoDialog withdrawInfoDialog = new WithdrawInfoDialog(this);
            withdrawInfoDialog.show();
            withdrawInfoDialog.setOnDismissListener((dialog)->{
                // A non-null item is withdrawn once the dialog closes, and it goes through all the
                // usual checks.
                if (withdrawItem != null) withdraw(withdrawItem);
            });
        }
    }

    /**
     * A null item hides the condition panel. Otherwise it shows either the locked text or the
     * conditions for the chosen amount.
     */
    private void showRedItemTip(WithdrawItemV3 item) {
        if(null == item) {
            llConditionSpan.setVisibility(View.GONE);
        } else {
            llConditionSpan.setVisibility(View.VISIBLE);
            // Items whose type is not 1 stay locked until enough red packets have been claimed.
            // For example, with a threshold of 10 and a count of 3, the title shows "???" and both
            // counts are listed.
            if(item.type != 1 && XSBusiSdk.getQuestionMarkNum() > XSBusiSdk.getSUCCCount()) {
                tvWithdrawConditionTitle.setText("???元提现说明：");
                tvWithdrawConditionInfo.setText("累计领取" + XSBusiSdk.getQuestionMarkNum() + "个红包即可解锁");
                tvWithdrawConditionInfo.append("\n【当前领取】：" + XSBusiSdk.getSUCCCount() + "个");
            } else {
                tvWithdrawConditionTitle.setText(item.balance + "元提现说明：");
                tvWithdrawConditionInfo.setText(item.tipBar1+"");
                // The "0.3" amount always gets the fixed balance-only text, which replaces
                // tipBar1.
                if("0.3".equals(item.balance)) tvWithdrawConditionInfo.setText("余额满足即可提现");
                // Progress lines are added only when the balance is enough and the config is
                // loaded, and only for the first unmet condition: login days are checked before
                // level.
                if(Utils.getFloatValue(item.balance) <= Utils.getFloatValue(XSBusiSdk.getCashAmount()) && null != withdrawConfig) {
                    if (item.daysLogin < item.totalDdays) {
                        tvWithdrawConditionInfo.append("\n【已累计登录天数】：" + item.daysLogin + "天");
                        tvWithdrawConditionInfo.append("\n【今日领取红包数】：" + XSBusiSdk.getDailySUCCount() + "个");
                    } else if (withdrawConfig.level < item.totalLevel) {
                            tvWithdrawConditionInfo.append("\n【当前等级】：" + withdrawConfig.level + "级");
                    }
                }
            }
        }
    }

    /**
     * Joins the tip lines with newlines. For example, ["a","b"] builds "a\nb\n" and then the
     * trailing newline is removed, giving "a\nb". The length check makes sure there is a character
     * to remove. A null or empty list leaves the current text as it is.
     */
    private void updateWithdrawInfo(WithdrawConfigBean withdrawConfig) {
        if(null != withdrawConfig.tipBarList && withdrawConfig.tipBarList.length > 0) {
            StringBuilder sbTipBarList = new StringBuilder();
            for(String tipBarInfo : withdrawConfig.tipBarList) {
                sbTipBarList.append(tipBarInfo);
                sbTipBarList.append("\n");
            }
            sbTipBarList.deleteCharAt(sbTipBarList.length()-1);
            tvWithdrawTipInfo.setText(sbTipBarList.toString());
        }
    }

    /**
     * Reward type 1 changes the cash balance, so only the cash label is updated; any other type
     * rebuilds the reward list.
     */
    public void onLuckyDrawSuccess(LuckDrawResult luckDrawResult) {
        if(luckDrawResult.rewardType == 1) {
            tvCashValue.setText(XSBusiSdk.getCashAmount() + "元");
        } else {
            updateWithDrawNowView();
        }
    }
    /**
     * Clears the container first, so repeated calls do not stack tips. Each chance string is
     * parsed as a long expiry time and gets a type 1 tip with a progress maximum of 600.
     */
    private void updateLuckyDrawNowView(){
        llLuckyDrawNowTip.removeAllViews();
        String[] luckyDrawChance = XSBusiSdk.getLuckyDrawChance();
        if(luckyDrawChance != null&&luckyDrawChance.length > 0){
            for(int i=0;i<luckyDrawChance.length;i++){
                WithdrawTip tip = new WithdrawTip();
                tip.type = 1;
                tip.expiredTime = Utils.getLongValue(luckyDrawChance[i]);
                tip.pbMax = 600;
                WithdrawTipView tipView = new WithdrawTipView(this,tip);
                tipView.addToContainer(llLuckyDrawNowTip);
            }
        }
    }

    /**
     * Rebuilds the reward tips from scratch, one type 2 tip per reward, carrying that reward's
     * expiry time and value.
     */
    private void updateWithDrawNowView(){
        llLuckyWithdrawList.removeAllViews();
        List<LuckDrawReward> luckyDrawRewards= XSBusiSdk.getLuckyDrawRewards();
        if(luckyDrawRewards != null && !luckyDrawRewards.isEmpty()){
            for(int i=0;i<luckyDrawRewards.size();i++){
                WithdrawTip tip = new WithdrawTip();
                tip.type = 2;
                tip.expiredTime = luckyDrawRewards.get(i).expireTimeStamp;
                tip.pbMax = 600;
                tip.value = luckyDrawRewards.get(i).rewardValue;
                WithdrawTipView tipView = new WithdrawTipView(this,tip);
                tipView.addToContainer(llLuckyWithdrawList);
            }
        }
    }

    /**
     * An unbound user is sent to bind first, and on success this method calls itself again with
     * the same tip. When bound, a value above the cash balance gives the balance toast. In every
     * other case only the conditions message is shown and an event is logged; no withdrawal
     * request is made here.
     */
    public void onLuckyWithdraw(WithdrawTip withdrawTip){
        if(!XSBusiSdk.isWXBind()) {
            XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                @Override
                public void onWxBindSuccess() {
                    onLuckyWithdraw(withdrawTip);
                }

                @Override
                public void onWxBindError(String msg) {
                    showToast(""+msg);
                }
            });
        } else if(Utils.getFloatValue(withdrawTip.value) > Utils.getFloatValue(XSBusiSdk.getCashAmount())) {
            // The application context is used for the toast, so it does not depend on this
            // activity still being shown.
            SafeToast.show(ValreRaApplication.mApplication, "账户余额不足\n观看视频领取红包可获得更多现金奖励。", Toast.LENGTH_SHORT);
        } else {
            SafeToast.show(ValreRaApplication.mApplication, "需完成累计登录，且等级达到35级即可提现", Toast.LENGTH_SHORT);
            UnityNative.OnEvent("LUKYWITHDRAW");
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes overlays in priority order: records, then success tip, then login panel.
        // Only when none is visible does the default back handling run.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(withdrawRecordSpan.getVisibility() == View.VISIBLE) {
                dismissWithdrawRecord();
                return true;
            } else if(withdrawSucTip.getVisibility() == View.VISIBLE) {
                withdrawSucTip.setVisibility(View.GONE);
                return true;
            }else if(wxLoginSpan.getVisibility() == View.VISIBLE) {
                wxLoginSpan.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the screen closes, the host is told to refresh its home view and the account is
        // reloaded, so balance changes made here show up elsewhere.
        BridgeHelper.getBridge().XSSdkCallback("refresh_home", "{}");
        XSBusiSdk.refreshAccount();
    }

    private void dismissWithdrawRecord() {
        withdrawRecordSpan.setVisibility(View.GONE);
    }
    private void showWithdrawRecord() {
        // Old records are cleared and the list redrawn before the request, so stale entries do not
        // show while loading.
        curRecords.clear();
        recordAdapter.notifyDataSetChanged();
        withdrawRecordSpan.setVisibility(View.VISIBLE);
        showLoading();
        // Asks for page 0 of the records; the result is handled on the UI thread and dropped if
        // the screen is finishing.
        XSBusiSdk.getWithdrawRecord(0, new WithdrawRecordCallback() {
            @Override
            public void onWithdrawRecordResult(WithdrawRecordList result) {
                if(!isFinishing())
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            onWithdrawResultGet(result);
                        }
                    });
            }
        });
    }

    private void onWithdrawResultGet(WithdrawRecordList result) {
        // A success code with no data leaves the list empty. Any other code shows the message, and
        // the + "" turns a null message into the text "null".
        if("0".equals(result.code)) {
            if(result.data != null && !result.data.isEmpty()) {
                curRecords.clear();
                curRecords.addAll(result.data);
                recordAdapter.notifyDataSetChanged();
            }
        } else {
            showToast(result.msg+"");
        }
    }

    private class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return curRecords.size();
        }

        @Override
        public WithdrawRecord getItem(int position) {
            return curRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Views are recycled: the holder is built only when a new view is inflated, then always
         * read back from the tag. Because of recycling, every property set here must also be reset
         * in the other branch.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if(convertView == null) {
                convertView = LayoutInflater.from(WithdrawActivity.this).inflate(R.layout.fruit_item_withdrawrecord_layout, null);
                vh = new ViewHolder();
                vh.itemView = convertView.findViewById(R.id.container);
                vh.tvDate = convertView.findViewById(R.id.date);
                vh.tvAmount = convertView.findViewById(R.id.amount);
                vh.tvAmount.getPaint().setFakeBoldText(true);
                vh.tvInfo = convertView.findViewById(R.id.statusInfo);
                vh.vStatus = convertView.findViewById(R.id.status);
                convertView.setTag(vh);
            }
            WithdrawRecord item = curRecords.get(position);
            vh = (ViewHolder) convertView.getTag();
            // Only the last row gets a 10dp bottom margin. Other rows reset it to 0, so a recycled
            // former last row loses its extra gap.
            if(position == getCount()-1) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vh.itemView.getLayoutParams();
                params.bottomMargin = Utils.dip2px(WithdrawActivity.this, 10);
                vh.itemView.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vh.itemView.getLayoutParams();
                params.bottomMargin = 0;
                vh.itemView.setLayoutParams(params);
            }
            vh.tvDate.setText(item.date.replace(" ", "\n"));
            vh.tvAmount.setText("+"+item.amount+"元");

            // Visibility and the green color are reset on every bind. The first matching keyword
            // in msg then sets the icon, and only the failure case turns the amount red.
            vh.vStatus.setVisibility(View.VISIBLE);
            vh.tvAmount.setTextColor(Color.parseColor("#1EAC20"));
            if(item.msg.contains("成功")) {
                vh.vStatus.setBackgroundResource(R.mipmap.fruit2048_ic_withdraw_success);
            } else if(item.msg.contains("失败")) {
                vh.tvAmount.setTextColor(Color.parseColor("#AC1E39"));
                vh.vStatus.setBackgroundResource(R.mipmap.fruit2048_ic_withdraw_failure);
            } else if(item.msg.contains("审核")) {
                vh.vStatus.setBackgroundResource(R.mipmap.fruit2048_ic_withdraw_review);
            } else {
                // Messages with none of the three keywords show no status icon.
                vh.vStatus.setVisibility(View.GONE);
            }
            vh.tvInfo.setText(item.info);
            return convertView;
        }
        private class ViewHolder {
            View itemView;
            TextView tvDate;
            TextView tvAmount;
            TextView tvInfo;

            View vStatus;
        }
    }
}
