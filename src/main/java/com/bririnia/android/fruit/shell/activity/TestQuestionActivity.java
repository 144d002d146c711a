/*
 * Lists the questions from BaseModel.getQuestionList in a vertical RecyclerView through
 * QuestionListAdapter. The look button opens SubDetailActivity with a record from
 * BaseModel.getRandomResult, using the record's result text as the sub page title and its content
 * as the body.
 */
package com.bririnia.android.fruit.shell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bririnia.android.fruit.shell.R;
import com.bririnia.android.fruit.shell.adapter.QuestionListAdapter;
import com.bririnia.android.fruit.shell.model.BaseModel;
import com.bririnia.android.fruit.shell.util.StatusBarUtil;

import java.util.List;

public class TestQuestionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.activity_test_question);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<BaseModel> list = BaseModel.getQuestionList();
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // A LinearLayoutManager built with only a context lays its items out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        QuestionListAdapter adapter = new QuestionListAdapter();
        adapter.setData(list);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btn_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new result list is requested on every tap rather than once in onCreate, so
                // each tap uses whatever record comes first at that moment.
                List<BaseModel> models = BaseModel.getRandomResult();
                // Assumes the returned list is non-empty and takes its first entry.
                BaseModel model = models.get(0);
                Intent intent = new Intent(TestQuestionActivity.this, SubDetailActivity.class);
                intent.putExtra("title", model.getResult());
                intent.putExtra("content", model.getContent());
                startActivity(intent);
            }
        });
    }
}
