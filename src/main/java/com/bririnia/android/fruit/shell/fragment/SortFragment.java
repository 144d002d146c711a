/*
 * Builds the category screen: a sideways strip of category names on top and a two-column grid
 * below that shows one of four fruit lists. initView loads all four lists once into fields and
 * starts the grid on the first list. Taps in the strip come back through onItemClick, which swaps
 * the grid adapter's data by position. The strip uses the same adapter class as HomeFragment, here
 * set to type 1 and given a click listener.
 */
package com.bririnia.android.fruit.shell.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririnia.android.fruit.shell.R;
import com.bririnia.android.fruit.shell.adapter.HotFruitsListAdapter;
import com.bririnia.android.fruit.shell.adapter.SortListAdapter;
import com.bririnia.android.fruit.shell.model.BaseModel;

import java.util.List;

public class SortFragment extends Fragment implements HotFruitsListAdapter.OnItemClickListener {

    /**
     * Loaded once in initView and kept, so switching categories reuses the same lists instead of
     * rebuilding them.
     */
    private List<BaseModel> sortOneList;
    private List<BaseModel> sortTwoList;
    private List<BaseModel> sortThreeList;
    private List<BaseModel> sortFourList;

    /**
     * Kept as a field so onItemClick can swap its data. It is null until initView runs, but the
     * click listener is only set in initView, so a click cannot arrive earlier.
     */
    private SortListAdapter sortListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kxxpg_sort_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        List<BaseModel> mList = BaseModel.getSortNameList();
        RecyclerView recyclerView = view.findViewById(R.id.hot_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        HotFruitsListAdapter hotFruitsListAdapter = new HotFruitsListAdapter();
        hotFruitsListAdapter.setData(mList);
        // Type 1 is this screen's use of the strip adapter, where the items are category names
        // rather than HomeFragment's fruits.
        hotFruitsListAdapter.setType(1);
        // The fragment itself receives the strip taps through onItemClick.
        hotFruitsListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(hotFruitsListAdapter);

        sortOneList = BaseModel.getSortOneList();
        sortTwoList = BaseModel.getSortTwoList();
        sortThreeList = BaseModel.getSortThreeList();
        sortFourList = BaseModel.getSortFourList();

        RecyclerView recyclerView2 = view.findViewById(R.id.recycler);
        // A span count of 2 lays the grid out as two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView2.setLayoutManager(gridLayoutManager);

        sortListAdapter = new SortListAdapter();
        // The grid starts on the first category, matching position 0 in the strip.
        sortListAdapter.setData(sortOneList);
        recyclerView2.setAdapter(sortListAdapter);
    }

    @Override
    public void onItemClick(int position) {
        // Positions 0 to 3 pick the four lists in order. Any other position matches no case and
        // leaves the grid unchanged, for example a fifth name in the strip.
        switch (position) {
            case 0:
                sortListAdapter.setData(sortOneList);
                break;
            case 1:
                sortListAdapter.setData(sortTwoList);
                break;
            case 2:
                sortListAdapter.setData(sortThreeList);
                break;
            case 3:
                sortListAdapter.setData(sortFourList);
                break;
        }
    }
}
