/*
 * Shows fruit entries, each with a rounded image and a title. Tapping an entry opens
 * DetailActivity with the tapped BaseModel serialized under "detailData".
 */
package com.bririnia.android.fruit.shell.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririnia.android.fruit.shell.R;
import com.bririnia.android.fruit.shell.activity.DetailActivity;
import com.bririnia.android.fruit.shell.model.BaseModel;
import com.bririnia.android.fruit.shell.util.Util;

import java.util.List;

public class SortListAdapter extends RecyclerView.Adapter<SortListAdapter.SortListHolder> {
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
    public SortListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kxxpg_sort_item_layout, parent, false), parent.getContext());
    }

    @Override
    public void onBindViewHolder(SortListHolder holder, int position) {
        holder.bindData(data.get(position));

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    protected static class SortListHolder extends RecyclerView.ViewHolder {

        LinearLayout parentLayout;
        private final Context context;

        public SortListHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        public void bindData(BaseModel bean) {
            // Set on each bind so a recycled holder opens the entry it currently shows.
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("detailData", bean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            });

            ImageView photoImg = itemView.findViewById(R.id.item_img);
            Util.setImageRound(photoImg, 10);
            // Util.getResource resolves the photo value to a resource id, which is used as the
            // image's background, the same way CookbookListAdapter shows its photos.
            int photoId = Util.getResource(context, bean.getPhoto());
            photoImg.setBackgroundResource(photoId);

            TextView titleText = itemView.findViewById(R.id.item_title);
            titleText.setText(bean.getTitle());
        }
    }
}
