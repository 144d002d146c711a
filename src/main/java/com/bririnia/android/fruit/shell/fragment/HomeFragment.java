/*
 * Builds the home screen: a rounded cover image whose layout opens TestQuestionActivity when
 * tapped, a sideways strip of fruits and a vertical cookbook list. onCreateView inflates the
 * layout and hands it to initView. initView wires the tap, then fills both RecyclerViews, each
 * with its own adapter and a fresh list from BaseModel. The views are found in the inflated layout
 * before onCreateView returns, so this setup never depends on the fragment's view being attached
 * yet.
 */
package com.bririnia.android.fruit.shell.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bririnia.android.fruit.shell.R;
import com.bririnia.android.fruit.shell.activity.TestQuestionActivity;
import com.bririnia.android.fruit.shell.adapter.CookbookListAdapter;
import com.bririnia.android.fruit.shell.adapter.HotFruitsListAdapter;
import com.bririnia.android.fruit.shell.model.BaseModel;
import com.bririnia.android.fruit.shell.util.Util;

import java.util.List;

public class HomeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kxxpg_home_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView ivCover1 = view.findViewById(R.id.test_img);

        // Rounds the cover image's corners, with 10.0F as the radius argument.
        Util.setImageRound(ivCover1, 10.0F);

        // The listener sits on the whole test_layout rather than only the image, so a tap anywhere
        // in that block opens the test.
        view.findViewById(R.id.test_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getContext is only read when the tap happens, so it refers to the host the
                // fragment is attached to at that moment.
                startActivity(new Intent(getContext(), TestQuestionActivity.class));
            }
        });

        initHotFruits(view);
        initCookbook(view);
    }

    private void initHotFruits(View view) {
        List<BaseModel> mList = BaseModel.getSortList();
        RecyclerView recyclerView = view.findViewById(R.id.hot_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the hot-fruit strip scroll sideways instead of stacking
        // rows.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        HotFruitsListAdapter hotFruitsListAdapter = new HotFruitsListAdapter();
        hotFruitsListAdapter.setData(mList);
        // Type 0 is this screen's use of the adapter; SortFragment gives the same adapter type 1
        // for its category strip.
        hotFruitsListAdapter.setType(0);
        recyclerView.setAdapter(hotFruitsListAdapter);
    }

    private void initCookbook(View view) {
        // The cookbook list has its own source and its own adapter, separate from the fruit strip
        // above.
        List<BaseModel> mList = BaseModel.getCookbookList();
        RecyclerView recyclerView = view.findViewById(R.id.cookbook_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CookbookListAdapter cookbookListAdapter = new CookbookListAdapter();
        cookbookListAdapter.setData(mList);
        recyclerView.setAdapter(cookbookListAdapter);
    }
}
