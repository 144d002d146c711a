package com.valrera.android.sdk.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrera.android.sdk.R;
import com.valrera.android.sdk.WithdrawActivity;
import com.valrera.android.xsbusi.utils.Utils;

import java.util.Locale;

/**
 * Shows a WithdrawTip as a text over a progress bar. Type 0 fills the bar with the score; types 1
 * and 2 show the time left, updated each second until it runs out. A type 2 tip, when tapped,
 * asks the activity for the lucky withdrawal.
 */
public class WithdrawTipView {
    private final WithdrawTip tip;
    private final View view;
    private final TextView tvTip;
    private final ProgressBar pbTip;
    /**
     * Reposts itself each second while time remains and stops once showTimeLeft returns false.
     */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (showTimeLeft()) view.postDelayed(this, 1000);
        }
    };

    public WithdrawTipView(WithdrawActivity activity, WithdrawTip tip) {
        this.tip = tip;
        // Inflated with no parent, so its layout params come from addToContainer.
        view = LayoutInflater.from(activity).inflate(R.layout.fruit_withdraw_tip_layout, null);
        tvTip = view.findViewById(R.id.tipText);
        pbTip = view.findViewById(R.id.tipProgress);
        pbTip.setMax(tip.pbMax);
        if (tip.type == 0) {
            // The value is the score as text here; the bar gets its number and the text shows it
            // as is, for example 30/100.
            pbTip.setProgress((int) Utils.getLongValue(tip.value));
            tvTip.setText("当前积分：" + tip.value + "/" + tip.pbMax + "，积分满即可获得抽奖机会");
        } else {
            // Only type 2 taps reach the activity.
            if (tip.type == 2) view.setOnClickListener(v -> activity.onLuckyWithdraw(tip));
            // The first run draws the time at once instead of after a second.
            countDown.run();
        }
    }

    public void addToContainer(LinearLayout container) {
        container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the seconds left; false once none are. */
    private boolean showTimeLeft() {
        // Whole seconds, rounded down and never negative: 90 500 ms left gives 90.
        long left = Math.max(0, (tip.expiredTime - System.currentTimeMillis()) / 1000);
        // Capped at pbMax, so a longer time left shows a full bar.
        pbTip.setProgress((int) Math.min(left, tip.pbMax));
        String name = tip.type == 1 ? "抽奖机会" : tip.value + "元幸运提现";
        if (left > 0) {
            // 125 s shows as 02:05. Past 99 minutes the minutes grow to three digits. Locale.US
            // keeps the digits ASCII.
            tvTip.setText(name + "  剩余" + String.format(Locale.US, "%02d:%02d", left / 60, left % 60)
                    + (tip.type == 2 ? "，点击提现" : ""));
        } else {
            tvTip.setText(name + "已过期");
        }
        return left > 0;
    }
}
