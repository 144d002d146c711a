/*
 * A plain dialog whose layout holds the rules text and a close button.
 */
package com.valrera.android.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.valrera.android.sdk.R;

/**
 * Tells the withdrawal rules; its button closes it.
 */
public class WithdrawInfoDialog extends Dialog {

    public WithdrawInfoDialog(Context context) {
        super(context);
        // Must run before setContentView, because requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fruit_dialog_withdraw_info);
        findViewById(R.id.withdrawInfoClose).setOnClickListener(v -> dismiss());
    }
}
