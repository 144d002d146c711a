/*
 * Builds a vertical list screen. It inflates its layout, then fills its RecyclerView with the list
 * from BaseModel.getSortList through a new HealthyListAdapter. All setup runs once each time
 * onCreateView builds the view, so a recreated view gets a fresh adapter and list.
 */
package com.bririnia.android.fruit.shell.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririnia.android.fruit.shell.R;
import com.bririnia.android.fruit.shell.adapter.HealthyListAdapter;
import com.bririnia.android.fruit.shell.model.BaseModel;
import com.bririnia.android.fruit.shell.util.Util;

import java.util.List;

public class HealthyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here too would add it twice.
        View view = inflater.inflate(R.layout.kxxpg_healthy_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        Util.getLast7Date();
        List<BaseModel> mList =  BaseModel.getSortList();
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        // A plain LinearLayoutManager lays the rows out vertically, one item per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        HealthyListAdapter healthyListAdapter = new HealthyListAdapter();
        healthyListAdapter.setData(mList);
        recyclerView.setAdapter(healthyListAdapter);
    }
}
