/*
 * Lists health articles from BaseModel entries. Each row shows the second article title and
 * content, a viewer count and a date, and tapping the row opens SubDetailActivity. Only the two
 * article strings are passed, as "title" and "content" extras, not the model itself.
 */
package com.bririnia.android.fruit.shell.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririnia.android.fruit.shell.R;
import com.bririnia.android.fruit.shell.activity.SubDetailActivity;
import com.bririnia.android.fruit.shell.model.BaseModel;
import com.bririnia.android.fruit.shell.util.Util;

import java.util.List;

public class HealthyListAdapter extends RecyclerView.Adapter<HealthyListAdapter.HealthyListHolder> {
    /**
     * Null until setData is called, and getItemCount then reports zero rows. setData keeps the
     * caller's list and redraws all rows.
     */
    private List<BaseModel> data;

    public void setData(List<BaseModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public HealthyListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HealthyListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kxxpg_healthy_item_layout, parent, false), parent.getContext());
    }

    @Override
    public void onBindViewHolder(HealthyListHolder holder, int position) {
        holder.bindData(data.get(position));

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    protected static class HealthyListHolder extends RecyclerView.ViewHolder {

        LinearLayout parentLayout;
        private final Context context;

        public HealthyListHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        public void bindData(BaseModel bean) {
            // Set on every bind so the captured bean matches the row the holder currently shows
            // after recycling.
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, SubDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getArticleTitle2());
                bundle.putString("content", bean.getArticleContent2());
                intent.putExtras(bundle);
                context.startActivity(intent);
            });

            TextView titleText = itemView.findViewById(R.id.item_title);
            titleText.setText(bean.getArticleTitle2());

            TextView contentText = itemView.findViewById(R.id.item_content);
            contentText.setText(bean.getArticleContent2());

            TextView watchText = itemView.findViewById(R.id.item_look);
            // Util.getRandomNum(191, 50) is called on every bind, so the count shown can change
            // whenever a row is rebound, for instance after scrolling away and back. The "人围观"
            // suffix is appended as is.
            watchText.setText(Util.getRandomNum(191, 50) + "人围观");

            TextView timeText = itemView.findViewById(R.id.item_time);
            // The date comes from a static method on BaseModel, not from the entry, so it does not
            // depend on which row is bound.
            timeText.setText(BaseModel.getDate());
        }
    }
}
