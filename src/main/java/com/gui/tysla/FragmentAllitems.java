/*
 * Shows the guides as a grid of cards and loads a bottom banner. onCreateView copies each entry of
 * Constant.guides into an Item and hands that list to AdapterRecyclerViewCardItem with the
 * activity context. It then attaches the adapter to a three-row horizontal grid. The items are
 * copied once per view creation, so a later replacement of Constant.guides appears only when the
 * view is rebuilt.
 */
package com.gui.tysla;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.ads.AdHelper;
import com.apps.ads.BannerSettings;

import java.util.ArrayList;
import java.util.List;

public class FragmentAllitems extends Fragment {

    FragmentManager fragmentManager;
    RecyclerView mRecyclerView;
    AdapterRecyclerViewCardItem mAdapterRecyclerViewCardItem;
    List<Item> itemList;
    Context mContext;

    private ViewGroup nativeAdContainer;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_items, container, false);
        mRecyclerView = rootView.findViewById(R.id.recyclerViewAllitems);
        itemList  = new ArrayList<>();
        fragmentManager = getActivity().getSupportFragmentManager();
        loadItemsList();
        mAdapterRecyclerViewCardItem = new AdapterRecyclerViewCardItem(getContext(), itemList);
        // With horizontal orientation the span count 3 is the number of rows, and reverse layout
        // starts the cards from the end side.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.HORIZONTAL, true));
        mRecyclerView.setAdapter(mAdapterRecyclerViewCardItem);

        AdHelper.getInstance().loadBanner(getActivity(), new BannerSettings(Gravity.BOTTOM));
        return rootView;
    }

    private void loadItemsList() {

        // Replaces the list created in onCreateView; the adapter is built afterwards, so it
        // receives this one.
        itemList = new ArrayList<>();

        for(Guide cur : Constant.guides) {
            itemList.add(new Item(cur.getTitle(), cur.getButton(), cur.getImage()));
        }
    }
}
