/*
 * Shows one item passed as a serialized BaseModel under "detailData": a title, photo and
 * introduction, then two article previews. Tapping a preview opens SubDetailActivity with the
 * item's title and that article's full content, so the sub page shows the item name rather than
 * the article heading. The view counts on the previews are produced anew on each onCreate and are
 * not kept.
 */
package com.bririnia.android.fruit.shell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririnia.android.fruit.shell.R;
import com.bririnia.android.fruit.shell.model.BaseModel;
import com.bririnia.android.fruit.shell.util.StatusBarUtil;
import com.bririnia.android.fruit.shell.util.Util;

public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.activity_detail);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textTitle = findViewById(R.id.app_title_bar);
        ImageView imageView = findViewById(R.id.detail_img);
        TextView textContent = findViewById(R.id.detail_content);

        TextView subTitle = findViewById(R.id.detail_sub_title);
        TextView subContent = findViewById(R.id.detail_sub_content);
        TextView subTwoTitle = findViewById(R.id.detail_sub_two_title);
        TextView subTwoContent = findViewById(R.id.detail_sub_two_content);

        TextView subTime = findViewById(R.id.detail_sub_time);
        TextView subTwoTime = findViewById(R.id.detail_sub_two_time);

        TextView subLook = findViewById(R.id.detail_sub_look);
        TextView subTwoLook = findViewById(R.id.detail_sub_two_look);

        // Declared final so the two click listeners below can capture it.
        final BaseModel baseModel = (BaseModel) getIntent().getSerializableExtra("detailData");
        // Both preview click listeners are set only inside this branch, so without the extra the
        // preview rows do nothing when tapped.
        if (baseModel != null) {
            textTitle.setText(baseModel.getTitle());
            imageView.setBackgroundResource(Util.getResource(this, baseModel.getPhoto()));
            textContent.setText(baseModel.getIntroduce());

            subTitle.setText(baseModel.getArticleTitle1());
            subContent.setText(baseModel.getArticleContent1());
            subTwoTitle.setText(baseModel.getArticleTitle2());
            subTwoContent.setText(baseModel.getArticleContent2());

            // Both previews take their time text from the static BaseModel.getDate, which takes no
            // per-article input.
            subTime.setText(BaseModel.getDate());
            subTwoTime.setText(BaseModel.getDate());

            findViewById(R.id.sub_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DetailActivity.this, SubDetailActivity.class);
                    intent.putExtra("title", baseModel.getTitle());
                    // Only the content differs between the two listeners: article 1 here, article
                    // 2 in the next one.
                    intent.putExtra("content", baseModel.getArticleContent1());
                    startActivity(intent);
                }
            });

            findViewById(R.id.sub_two_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DetailActivity.this, SubDetailActivity.class);
                    intent.putExtra("title", baseModel.getTitle());
                    intent.putExtra("content", baseModel.getArticleContent2());
                    startActivity(intent);
                }
            });

            // Each count is its own Util.getRandomNum(151, 50) call followed by the "人围观" suffix,
            // and it is recomputed every time onCreate runs.
            subLook.setText(Util.getRandomNum(151, 50) + "人围观");
            subTwoLook.setText(Util.getRandomNum(151, 50) + "人围观");
        }
    }
}
