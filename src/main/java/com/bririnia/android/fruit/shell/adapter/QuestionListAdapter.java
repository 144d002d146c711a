/*
 * Shows a quiz in which each BaseModel is a question with two answers in a RadioGroup. The chosen
 * answer is stored on the model as 1 or 2 through setCheckedId. Each bind restores the answer from
 * the model, so answers survive row recycling.
 */
package com.bririnia.android.fruit.shell.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bririnia.android.fruit.shell.R;
import com.bririnia.android.fruit.shell.model.BaseModel;

import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.QuestionListHolder> {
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
    public QuestionListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kxxpg_question_item_layout, parent, false), parent.getContext());
    }

    @Override
    public void onBindViewHolder(QuestionListHolder holder, int position) {
        holder.bindData(data.get(position));

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    protected static class QuestionListHolder extends RecyclerView.ViewHolder {

        LinearLayout parentLayout;
        private final Context context;

        public QuestionListHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        public void bindData(BaseModel bean) {
            TextView titleText = itemView.findViewById(R.id.item_title);
            titleText.setText(bean.getQuestion());

            RadioButton radioBtn1 = itemView.findViewById(R.id.rb_1);
            RadioButton radioBtn2 = itemView.findViewById(R.id.rb_2);
            RadioGroup radioGroup = itemView.findViewById(R.id.item_rg);
            // Detach the listener while restoring the saved choice so it is not overwritten
            radioGroup.setOnCheckedChangeListener(null);
            radioGroup.clearCheck();
            // Only the values 1 and 2 select a button. Any other stored value leaves both buttons
            // unchecked after clearCheck.
            switch (bean.getCheckedId()) {
                case 1:
                    radioGroup.check(R.id.rb_1);
                    break;
                case 2:
                    radioGroup.check(R.id.rb_2);
                    break;
            }
            // Maps the checked button id back to 1 or 2. A cleared group reports an id that
            // matches neither button, so the stored value is left unchanged.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if(i == R.id.rb_1){
                        bean.setCheckedId(1);
                    }else if(i== R.id.rb_2){
                        bean.setCheckedId(2);
                    }
                }
            });

            // The answer labels can be set after the listener because changing button text does
            // not change the checked state.
            radioBtn1.setText(bean.getSelect1());
            radioBtn2.setText(bean.getSelect2());

        }
    }
}
