/*
 * Feeds a RecyclerView one TextView per step, labelled with position + 1, so positions 0 to
 * count-1 show 1 to count. The current index is final and has no setter, so marking another step
 * takes a new adapter.
 */
package com.gui.tysla;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The strip of step numbers, 1 to count; the current step has its own colour.
 */
public class AdapterRecyclerViewNumbers extends RecyclerView.Adapter<AdapterRecyclerViewNumbers.MyViewHolder> {

    private final Context mContext;
    private final int count;
    private final int current;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView number;

        public MyViewHolder(TextView view) {
            super(view);
            number = view;
        }
    }

    public AdapterRecyclerViewNumbers(Context mContext, int count, int current) {
        this.mContext = mContext;
        this.count = count;
        this.current = current;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView, or this cast throws.
        return new MyViewHolder((TextView) LayoutInflater.from(mContext).inflate(R.layout.item_number, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.number.setText(String.valueOf(position + 1));
        // Selected state and colour both mark the current step. A current value outside 0 to
        // count-1 marks none.
        holder.number.setSelected(position == current);
        // Both branches set a colour, so a recycled holder never keeps an earlier highlight.
        holder.number.setBackgroundColor(mContext.getColor(position == current ? R.color.number_current : R.color.number));
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
