/*
 * Shows a title and body text taken from the "title" and "content" string extras. It is opened
 * from both DetailActivity and TestQuestionActivity, and a back button finishes it.
 */
package com.bririnia.android.fruit.shell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bririnia.android.fruit.shell.R;
import com.bririnia.android.fruit.shell.util.StatusBarUtil;

public class SubDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.activity_sub_detail);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textTitle = findViewById(R.id.app_title_bar);
        TextView textContent = findViewById(R.id.detail_content);
        Intent intent = getIntent();
        // A missing extra gives null, which TextView.setText shows as empty text.
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        textTitle.setText(title);
        textContent.setText(content);
    }
}
