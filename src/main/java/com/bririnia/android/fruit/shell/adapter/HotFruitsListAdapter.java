/*
 * Shows a row of selectable fruit labels, whose selection lives in each BaseModel's choose flag. A
 * click marks just that item as chosen. It then either opens DetailActivity with the item (type 0)
 * or reports the position to an OnItemClickListener (type 1), and finally redraws all rows so
 * bindData restyles the selected and unselected labels. The type also picks the label text: the
 * sort value for type 1, the title otherwise.
 */
package com.bririnia.android.fruit.shell.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririnia.android.fruit.shell.R;
import com.bririnia.android.fruit.shell.activity.DetailActivity;
import com.bririnia.android.fruit.shell.model.BaseModel;
import com.bririnia.android.fruit.shell.view.CheckableLayout;

import java.util.List;

public class HotFruitsListAdapter extends RecyclerView.Adapter<HotFruitsListAdapter.HotFruitsListHolder> {
    private List<BaseModel> data;
    /**
     * Defaults to 0, so without setType clicks open DetailActivity and the labels show titles.
     * Values other than 0 or 1 still update the selection but trigger no further action.
     */
    private int type;
    /**
     * Optional. It is consulted only when type is 1, and a null listener is skipped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<BaseModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public HotFruitsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotFruitsListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kxxpg_hot_fruits_item_layout, parent, false), parent.getContext());
    }

    @Override
    public void onBindViewHolder(HotFruitsListHolder holder, int position) {
        // bindData must run first because it looks up title and parentLayout, which the lines
        // below use.
        holder.bindData(data.get(position));
        // Captured at bind time and used inside the click handler. The full notifyDataSetChanged
        // after each click rebinds every row, which refreshes this value.
        int curPosition = holder.getAdapterPosition();
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mark only the clicked item as chosen
                for (int i = 0; i < data.size(); i++) {
                    if (curPosition == i) {
                        data.get(i).setChoose(true);
                    } else {
                        data.get(i).setChoose(false);
                    }
                }
                if (type == 0) {
                    Intent intent = new Intent(holder.context, DetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The item is serialized after the loop, so its choose flag is already true in
                    // the extra.
                    bundle.putSerializable("detailData", data.get(curPosition));
                    intent.putExtras(bundle);
                    holder.context.startActivity(intent);
                } else if (type == 1) {
                    if(onItemClickListener != null) {
                        onItemClickListener.onItemClick(curPosition);
                    }
                }
                // Redraws every row so the previously chosen label loses its selected style. For
                // example, with three items and a click on index 1, the flags become false, true,
                // false and only row 1 is drawn as selected.
                notifyDataSetChanged();
            }
        });


        if (type == 1) {
            holder.title.setText(data.get(curPosition).getSort());
        } else {
            holder.title.setText(data.get(curPosition).getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setType(int type) {
        this.type = type;
    }

    protected static class HotFruitsListHolder extends RecyclerView.ViewHolder {

        TextView title;
        CheckableLayout parentLayout;
        private final Context context;

        public HotFruitsListHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        /**
         * The views are looked up on each bind and kept in fields for onBindViewHolder. The
         * CheckableLayout's checked state mirrors the choose flag.
         */
        public void bindData(BaseModel bean) {
            parentLayout = itemView.findViewById(R.id.item_layout);
            title = itemView.findViewById(R.id.item_title);

            if (bean.isChoose()) {
                title.setTextColor(ContextCompat.getColor(context, R.color.white));
                title.setBackgroundResource(R.mipmap.kxxpg_hot_fruit_selected);
                parentLayout.setChecked(true);
            } else {
                title.setTextColor(ContextCompat.getColor(context, R.color.FF9012));
                title.setBackgroundResource(R.mipmap.kxxpg_hot_fruit_unselected);
                parentLayout.setChecked(false);
            }

        }
    }

    /**
     * Receives the adapter position of the clicked item, and is called only when type is 1.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
