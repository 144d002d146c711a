package com.valrera.android.sdk;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valrera.android.sdk.utils.SafeToast;

/**
 * Base screen of the SDK: sets the content view from getLayoutResId, then runs initView and
 * initData, and offers a loading indicator and toasts.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first so initView can find its views. initData runs after the
        // views are ready.
        setContentView(getLayoutResId());
        initView();
        initData();
    }

    protected abstract int getLayoutResId();

    protected void initView() {
    }

    protected abstract void initData();

    // Both are called from SDK callbacks, so the view work always goes to the UI thread.
    protected void showLoading() {
        runOnUiThread(() -> {
            if (loadingView == null) {
                // The indicator is made on the first showLoading and reused after that.
                loadingView = new ProgressBar(this);
                // It is added over the subclass layout, centred in the content frame.
                FrameLayout content = findViewById(android.R.id.content);
                content.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            loadingView.setVisibility(View.VISIBLE);
        });
    }

    protected void hideLoading() {
        runOnUiThread(() -> {
            // Before any showLoading there is nothing to hide.
            if (loadingView != null) loadingView.setVisibility(View.GONE);
        });
    }

    protected void showToast(String msg) {
        // SafeToast lets this be called from any thread.
        SafeToast.show(this, msg, Toast.LENGTH_SHORT);
    }
}
