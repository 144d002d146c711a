package com.bririnia.android.fruit.shell.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bririnia.android.fruit.shell.R;
import com.bririnia.android.fruit.shell.constant.Constant;
import com.bririnia.android.fruit.shell.util.StatusBarUtil;

/**
 * Shows the page at the "webUrl" extra inside the app; "type" 1 titles it as the terms page, the
 * feedback URL as the feedback page, anything else as the privacy page.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar flags go on the window before the layout is set, so the page draws under
        // the transparent bar.
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.activity_web_view);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        TextView textTitle = findViewById(R.id.app_title_bar);
        String webUrl = getIntent().getStringExtra("webUrl");
        // The type is checked first, so type 1 shows the terms title even for the feedback URL. A
        // missing webUrl falls through to the privacy title.
        textTitle.setText(getIntent().getIntExtra("type", 0) == 1 ? "用户协议"
                : Constant.feedbackUrl.equals(webUrl) ? "意见反馈" : "隐私政策");

        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(webUrl);
    }
}
