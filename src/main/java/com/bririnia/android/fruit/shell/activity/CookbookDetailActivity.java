/*
 * Shows one cookbook entry passed in as a serialized BaseModel under the "detailData" extra and
 * fills the title, text and image views from it. A back button finishes the activity.
 */
package com.bririnia.android.fruit.shell.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririnia.android.fruit.shell.R;
import com.bririnia.android.fruit.shell.model.BaseModel;
import com.bririnia.android.fruit.shell.util.StatusBarUtil;
import com.bririnia.android.fruit.shell.util.Util;

public class CookbookDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.activity_cookbook_detail);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textTitle = findViewById(R.id.app_title_bar);
        TextView textContent = findViewById(R.id.detail_content);
        ImageView imageView = findViewById(R.id.detail_img);

        BaseModel baseModel = (BaseModel) getIntent().getSerializableExtra("detailData");
        // Without the extra, the views keep whatever the layout gives them.
        if (baseModel != null) {
            textTitle.setText(baseModel.getTitle());
            textContent.setText(baseModel.getContent());
            // The photo value is turned into a resource ID by Util.getResource, using this
            // activity as context, and that ID becomes the view's background rather than its image
            // source.
            imageView.setBackgroundResource(Util.getResource(this, baseModel.getPhoto()));
            Util.setImageRound(imageView, 10.0F);
        }
    }
}
