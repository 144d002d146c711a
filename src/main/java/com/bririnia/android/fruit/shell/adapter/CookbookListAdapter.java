/*
 * Shows cookbook entries from a list of BaseModel in a RecyclerView, with one inflated item layout
 * per entry. setData supplies the list and redraws everything. onBindViewHolder hands each entry
 * to its holder, which fills the image, title and introduction and alternates the row colours by
 * position. Tapping the row or its study button opens CookbookDetailActivity with the whole entry
 * passed as a serializable extra under "detailData".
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
import com.bririnia.android.fruit.shell.activity.CookbookDetailActivity;
import com.bririnia.android.fruit.shell.model.BaseModel;
import com.bririnia.android.fruit.shell.util.Util;

import java.util.List;

public class CookbookListAdapter extends RecyclerView.Adapter<CookbookListAdapter.CookbookListHolder> {
    /**
     * Held by reference, not copied. It stays null until setData is called, and getItemCount
     * treats null as an empty list.
     */
    private List<BaseModel> data;

    /**
     * Replaces the whole list and redraws every row. Later edits made to the same list object show
     * only after another notify call.
     */
    public void setData(List<BaseModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public CookbookListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is handed to the holder so its click handlers can start activities.
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new CookbookListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kxxpg_cookbook_item_layout, parent, false), parent.getContext());
    }

    @Override
    public void onBindViewHolder(CookbookListHolder holder, int position) {
        holder.bindData(data.get(position));

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    protected static class CookbookListHolder extends RecyclerView.ViewHolder {

        LinearLayout parentLayout;
        private final Context context;

        public CookbookListHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        public void bindData(BaseModel bean) {
            // The listeners are set on every bind, so a recycled holder always opens the entry it
            // currently shows rather than one it showed earlier.
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, CookbookDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("detailData", bean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            });

            LinearLayout parentLayout = itemView.findViewById(R.id.item_layout);
            ImageView lineView = itemView.findViewById(R.id.item_line);
            ImageView btnView = itemView.findViewById(R.id.item_study);
            // The study button repeats the row's action, so both targets open the same detail
            // screen with the same "detailData" extra.
            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CookbookDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("detailData", bean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Alternate blue and green styling for even and odd rows
            if (getAdapterPosition() % 2 == 0) {
                parentLayout.setBackgroundResource(R.mipmap.hxxpg_cookbook_item_blue_bg);
                lineView.setBackgroundResource(R.mipmap.hxxpg_cookbook_item_line_blue_bg);
                btnView.setBackgroundResource(R.mipmap.hxxpg_cookbook_item_btn_blue_bg);
            } else {
                parentLayout.setBackgroundResource(R.mipmap.hxxpg_cookbook_item_green_bg);
                lineView.setBackgroundResource(R.mipmap.hxxpg_cookbook_item_line_green_bg);
                btnView.setBackgroundResource(R.mipmap.hxxpg_cookbook_item_btn_green_bg);
            }

            ImageView photoImg = itemView.findViewById(R.id.item_img);
            Util.setImageRound(photoImg, 10);
            // Util.getResource turns the entry's photo value into a resource id. That id is
            // applied as the image's background, not as its source.
            int photoId = Util.getResource(context, bean.getPhoto());
            photoImg.setBackgroundResource(photoId);

            TextView titleText = itemView.findViewById(R.id.item_title);
            titleText.setText(bean.getTitle());

            TextView contentText = itemView.findViewById(R.id.item_content);
            contentText.setText(bean.getIntroduce());
        }
    }
}
