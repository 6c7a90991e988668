/*
 * Binds each guide as a card button in a RecyclerView and sends a tap either to an external viewer
 * or to the guide's steps. onBindViewHolder stores the guide's link and its list position on the
 * holder, and the click listener created in the holder reads them. A non-blank link fires an
 * ACTION_VIEW intent. Otherwise the position travels as the CONTENTSHOW argument to a new
 * FragmentContent, which replaces the container and joins the back stack, and then an interstitial
 * is displayed.
 */
package com.gui.tysla;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.ads.AdHelper;

import java.util.List;

public class AdapterRecyclerViewCardItem extends RecyclerView.Adapter<AdapterRecyclerViewCardItem.MyViewHolder> {

    /**
     * Static, so every holder and adapter share the context from the latest constructor call; the
     * step branch casts it to FragmentActivity and Activity, so it must be the hosting activity.
     */
    public static Context mContext;
    private List<Item> itemList;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        Button buttonSeeMore;
        String link;

        public MyViewHolder(View view) {
            super(view);
            buttonSeeMore = view.findViewById(R.id.button_see_more_item);
            buttonSeeMore.setOnClickListener(v -> {
                if(link != null && !link.trim().isEmpty()) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    mContext.startActivity(viewIntent);
                } else {
                    buttonSeeMore.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bubble_animation));
                    Bundle bundle = new Bundle();
                    // The tag is the position set in onBindViewHolder, and FragmentContent uses it
                    // as an index into Constant.guides.
                    bundle.putInt("CONTENTSHOW", (int) view.getTag());
                    FragmentContent fragmentContent = new FragmentContent();
                    fragmentContent.setArguments(bundle);
                    ((FragmentActivity) mContext).getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.Container_FrameLayout, fragmentContent)
                            .addToBackStack(null)
                            .commit();
                    AdHelper.getInstance().displayInterstitial((Activity) mContext);
                }
            });
        }
    }

    public AdapterRecyclerViewCardItem(Context mContext, List<Item> itemList) {
        AdapterRecyclerViewCardItem.mContext = mContext;
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.card_view_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Renders the button title in bold, large type, with the item title on the line below in
        // small type.
        holder.buttonSeeMore.setText(Html.fromHtml("<b><big>" + itemList.get(position).getButtonTitle() + "</big></b><br /><small>" + itemList.get(position).getItemTitle() + "</small>"));
        holder.link = Constant.guides.get(position).getLink();
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

}
