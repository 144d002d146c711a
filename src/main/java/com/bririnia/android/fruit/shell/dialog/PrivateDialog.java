/*
 * Builds and shows a dialog with two tappable spans in its body text and two buttons, all of which
 * forward to one shared listener. The single static instance holds only the most recently built
 * dialog, so dismiss acts on whichever one showConnectDialog created last. A second
 * showConnectDialog call leaves the earlier dialog with no reference kept here.
 */
package com.bririnia.android.fruit.shell.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bririnia.android.fruit.shell.R;

/**
 * The privacy dialog shown on first launch; the listener is read at click time, so it may be set
 * after showConnectDialog.
 */
public class PrivateDialog {

    /**
     * Created eagerly at class load; the private constructor keeps it the only instance.
     */
    private static final PrivateDialog instance = new PrivateDialog();
    private static final String PRIVACY = "《隐私政策》";
    private static final String TERMS = "《用户协议》";

    private Dialog dialog;
    private OnTipItemClickListener onTipItemClickListener;

    public static PrivateDialog getInstance() {
        return instance;
    }

    private PrivateDialog() {
    }

    public void setOnTipItemClickListener(OnTipItemClickListener onTipItemClickListener) {
        this.onTipItemClickListener = onTipItemClickListener;
    }

    public void showConnectDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.kxxpg_private_dialog);
        // Back presses and outside taps cannot close it, and the buttons do not dismiss it
        // themselves, so closing is left to dismiss.
        dialog.setCancelable(false);

        String text = "欢迎使用水果百科！在使用前，请您仔细阅读" + PRIVACY + "和" + TERMS
                + "，了解我们如何收集和使用您的信息。点击同意即表示您已阅读并同意以上内容。";
        SpannableString spannable = new SpannableString(text);
        // The privacy title's span calls userClick and the terms title's span calls termsClick.
        // Both ranges come from indexOf of the bracketed title, and each title appears once in
        // text.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onTipItemClickListener != null) onTipItemClickListener.userClick();
            }
        }, text.indexOf(PRIVACY), text.indexOf(PRIVACY) + PRIVACY.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onTipItemClickListener != null) onTipItemClickListener.termsClick();
            }
        }, text.indexOf(TERMS), text.indexOf(TERMS) + TERMS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView contentText = dialog.findViewById(R.id.dialog_content);
        contentText.setText(spannable);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would ignore taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            if (onTipItemClickListener != null) onTipItemClickListener.cancelClick();
        });
        dialog.findViewById(R.id.dialog_sure).setOnClickListener(v -> {
            if (onTipItemClickListener != null) onTipItemClickListener.sureClick();
        });
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before any dialog exists or once the current one is no longer showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnTipItemClickListener {
        void cancelClick();

        void sureClick();

        void userClick();

        void termsClick();
    }
}
