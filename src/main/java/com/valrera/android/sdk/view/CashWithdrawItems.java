/*
 * Lays out withdrawal amount options in vertical rows of three buttons, reusing inflated row views
 * across updateItems calls. It tracks one selected item through selectedId. updateItems binds each
 * WithdrawItemV3 to a slot and records its views in itemIdView by item id; setSelected then
 * highlights the chosen amount or falls back to the first one still available. Selection is
 * reported to the ActionHandler through showItemTip, which drops null, so the handler only ever
 * hears about an actual item. Type-1 items with residue 0 count as already claimed and are never
 * selected.
 */
package com.valrera.android.sdk.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrera.android.sdk.R;
import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.utils.Utils;

import java.util.List;

public class CashWithdrawItems extends LinearLayout {

    private List<WithdrawItemV3> mWithdrawItems;
    /**
     * Inflated row views keyed by row number (item index / 3). They are kept across updates, so
     * rows are reused instead of inflated again.
     */
    private SparseArray<View> withdrawItemViewCache = new SparseArray<>();
    /**
     * Maps item id to that item's [container, amount text, status icon] views. Cleared on each
     * update; if two items share an id, only the later item's views are kept.
     */
    private SparseArray<View[]> itemIdView = new SparseArray<>();
    /**
     * Id of the selected item; onNoItemSelected sets it to -1 to mean nothing is selected.
     */
    private int selectedId = 0;
    private ActionHandler mHandler;

    public CashWithdrawItems(Context context, ActionHandler handler){
        super(context);
        mHandler = handler;
        init();
    }

    public void init(){
        setOrientation(LinearLayout.VERTICAL);
    }

    public void updateItems(List<WithdrawItemV3> items){

        // A null or empty list leaves the current rows and selection untouched.
        if(items == null || items.isEmpty()){
            return;
        }

        mWithdrawItems = items;
        removeAllViews();
        itemIdView.clear();

        int index = 0;
        for (final WithdrawItemV3 item :items){
            // Each cached row view holds three items
            View contentView = withdrawItemViewCache.get(index / 3);
            ViewHolder holder;
            if(contentView == null){
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.fruit_item_withdraw_layout, null);
                holder = new ViewHolder(contentView);
                contentView.setTag(holder);
                withdrawItemViewCache.put(index / 3,contentView);
            }else{
                holder = (ViewHolder) contentView.getTag();
            }
            View[] views;
            View itemView;
            TextView tvAmount;
            ImageView statusView;
            // For example, index 4 lands in row 1 (4 / 3) at slot 1 (4 % 3), while index 3 starts
            // row 1, so that row is cleared and added to the layout.
            if (index % 3 == 0) {
                // Hiding all three slots first means a last row with fewer than three items leaves
                // its unused slots invisible, still taking their space.
                holder.clearView();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Puts a 4dp gap above each row.
                params.topMargin = Utils.dip2px(getContext(),4);
                addView(holder.itemView, params);
            }
            views = holder.item[index % 3];
            itemView = views[ViewHolder.INDEX_ITEMVIEW];
            tvAmount = (TextView) views[ViewHolder.INDEX_TVAMOUNT];
            statusView = (ImageView) views[ViewHolder.INDEX_IVSTATUS];
            // Cleared here so that setSelected is the only place that marks an item as chosen.
            tvAmount.setSelected(false);
            tvAmount.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    showScaleAnim(itemView);

                    // An already-claimed type-1 item only shows a toast and cannot become the
                    // selection.
                    if (item.type == 1 && item.residue == 0) {
                        SafeToast.show(getContext(),
                                "已领取该福利", Toast.LENGTH_SHORT);
                        return;
                    }

                    if (item.id != selectedId) {
                        selectedId = item.id;
                        setSelected();
                    }

                    // The tip is shown on every valid click, even when the item was already
                    // selected.
                    showItemTip(getSelectedItem());
                }
            });
            itemView.setVisibility(VISIBLE);
            itemIdView.put(item.id,views);

            // The real amount is shown for 0.3 items, or once XSBusiSdk.getSUCCCount() reaches
            // getQuestionMarkNum(). Otherwise the amount is masked as "???元".
            if ("0.3".equals(item.balance) || XSBusiSdk.getQuestionMarkNum() <=  XSBusiSdk.getSUCCCount()){
                tvAmount.setText(item.balance + "元");
            }else {
                tvAmount.setText("???元");

            }

            // Only 0.3 items show the corner status icon, and it switches to a different image
            // once residue reaches 0.
            if("0.3".equals(item.balance)) {
                statusView.setVisibility(VISIBLE);
                if(item.residue > 0) {
                    statusView.setImageResource(R.mipmap.fruit2048_ic_coner_withdraw_item);
                }else{
                    statusView.setImageResource(R.mipmap.fruit2048_ic_coner_withdraw_item_hasdraw);
                }
            }else{
                statusView.setVisibility(GONE);
            }

            // Exhausted type-1 items get grey text and a claimed background. All others use the
            // selector drawables, so the selected state changes how they look.
            if (item.type == 1) {
                if (item.residue > 0) {
                    tvAmount.setTextColor(getResources().getColorStateList(R.drawable.fruit_withdraw_text2_selector));
                    tvAmount.setBackgroundResource(R.drawable.fruit_withdraw_btn1_selector);
                } else {
                    tvAmount.setTextColor(Color.parseColor("#898989"));
                    tvAmount.setBackgroundResource(R.mipmap.fruit2048_ic_withdrawitem_hasdraw);
                }
            } else {
                tvAmount.setTextColor(getResources().getColorStateList(R.drawable.fruit_withdraw_text2_selector));
                tvAmount.setBackgroundResource(R.drawable.fruit_withdraw_btn1_selector);
            }

            ++index;
        }

        // Selection is recomputed after binding because the previous selectedId may be missing
        // from the new list or may now be claimed.
        setSelected();
    }

    AnimatorSet animatorSet;

    /**
     * Cancels any running animation, then scales the view on both axes from 1.1 back to 1 over 200
     * ms.
     */
    private void showScaleAnim(View v) {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator
                .ofFloat(v, "scaleX", 1.1f, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(
                v, "scaleY", 1.1f, 1);
        animator1.setRepeatMode(ValueAnimator.REVERSE);
        animator2.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(animator1).with(animator2);
        animatorSet.start();
    }

    private void showItemTip(WithdrawItemV3 item){

        if(item == null){
            return;
        }

        mHandler.showItemTip(item);

    }

    private void setSelected(){
        // Any of these conditions leaves nothing selected and sets selectedId to -1.
        if(selectedId ==-1 || itemIdView.size() == 0
                || mWithdrawItems == null || mWithdrawItems.isEmpty()){
            onNoItemSelected();
            return;
        }

        boolean selected = false;
        // Walks every bound item: the one keyed by selectedId is selected unless it is claimed,
        // and all the others are deselected.
        for(int i=0;i<itemIdView.size();i++){
            View[] view = itemIdView.valueAt(i);
            TextView tv = (TextView) view[ViewHolder.INDEX_TVAMOUNT];
            if(itemIdView.keyAt(i) == selectedId){
                WithdrawItemV3 item = getSelectedItem();
                if (item.type == 1 && item.residue == 0) {
                    tv.setSelected(false);
                } else {
                    tv.setSelected(true);
                    onItemSelected(item);
                    selected = true;
                }
            }else{
                tv.setSelected(false);
            }
        }

        if(!selected){
            // Fall back to the first item that can still be drawn
            for(WithdrawItemV3 v:mWithdrawItems){
                if (v.type == 1 && v.residue == 0) {
                    continue;
                }
                // Only the first unclaimed item in list order is tried. If it has no bound view,
                // the loop still stops and nothing is selected.
                View[] view = itemIdView.get(v.id);
                if(view != null){
                    TextView tv = (TextView) view[ViewHolder.INDEX_TVAMOUNT];
                    selectedId = v.id;
                    tv.setSelected(true);
                    onItemSelected(v);
                    selected = true;
                }
                break;
            }
        }

        if(!selected){
            onNoItemSelected();
        }

    }

    private void onNoItemSelected(){
        selectedId = -1;
        showItemTip(null);
    }

    private void onItemSelected(WithdrawItemV3 item){
        showItemTip(item);
    }

    /**
     * Searches the current list for selectedId and returns null when the list is empty or no id
     * matches.
     */
    public WithdrawItemV3 getSelectedItem(){
        if(mWithdrawItems == null || mWithdrawItems.isEmpty()){
            return null;
        }
        for(WithdrawItemV3 v:mWithdrawItems){
            if(v.id == selectedId){
                return v;
            }
        }
        return null;
    }

    public interface ActionHandler {
        void showItemTip(WithdrawItemV3 item);
    }

    /**
     * Wraps one inflated row. item holds the three slots, each stored as [container, amount
     * TextView, status ImageView] and indexed by the INDEX_ constants.
     */
    class ViewHolder {
        public static final int INDEX_ITEMVIEW = 0;
        public static final int INDEX_TVAMOUNT = 1;
        public static final int INDEX_IVSTATUS = 2;
        public View itemView;
        public View[][] item;
        public View[] item1;
        public View[] item2;
        public View[] item3;
        public View itemView1;
        public View itemView2;
        public View itemView3;
        public TextView tvAmount1;
        public TextView tvAmount2;
        public TextView tvAmount3;

        public ImageView ivStatus1;
        public ImageView ivStatus2;
        public ImageView ivStatus3;

        public ViewHolder(View view){
            itemView = view;
            itemView1 = view.findViewById(R.id.item1);
            itemView2 = view.findViewById(R.id.item2);
            itemView3 = view.findViewById(R.id.item3);
            tvAmount1 = view.findViewById(R.id.itemValue1);
            tvAmount1.getPaint().setFakeBoldText(true);
            tvAmount2 = view.findViewById(R.id.itemValue2);
            tvAmount2.getPaint().setFakeBoldText(true);
            tvAmount3 = view.findViewById(R.id.itemValue3);
            tvAmount3.getPaint().setFakeBoldText(true);
            ivStatus1 = view.findViewById(R.id.itemStatus1);
            ivStatus2 = view.findViewById(R.id.itemStatus2);
            ivStatus3 = view.findViewById(R.id.itemStatus3);

            item1 = new View[]{itemView1, tvAmount1,ivStatus1};
            item2 = new View[]{itemView2, tvAmount2,ivStatus2};
            item3 = new View[]{itemView3, tvAmount3,ivStatus3};
            item = new View[][] {item1, item2, item3};
        }

        public void clearView() {
            itemView1.setVisibility(View.INVISIBLE);
            itemView2.setVisibility(View.INVISIBLE);
            itemView3.setVisibility(View.INVISIBLE);
        }
    }

}
