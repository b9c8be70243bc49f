/*
 * Shows calculator History records in a RecyclerView, one item_calc_history row per entry with
 * time, expression, result and an optional selection checkbox. The adapter reads the caller's list
 * directly, so its count and rows follow whatever that list holds when the view asks. Row clicks
 * go to an OnItemClickListener. Checkbox clicks first update the History's selected flag and then
 * go to an OnItemCheckedListener.
 */
package com.kc.calendar.clud.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kc.calendar.clud.R;
import com.kc.calendar.clud.bean.History;
import com.kc.calendar.clud.util.WTDateUtils;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<History> histories;
    public OnItemClickListener clickListener;
    public OnItemCheckedListener checkListener;
    /**
     * Defaults to true, so the checkbox stays hidden until setHideCheckBox(false) is called and
     * the rows are bound again.
     */
    public boolean hideCheckBox = true;

    public HistoryAdapter(Context context, List<History> histories) {
        this.context = context;
        this.histories = histories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view = LayoutInflater.from(context).inflate(R.layout.item_calc_history,parent,false);
        viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        History item = histories.get(position);
        // The click listener is attached only if one is set at bind time, and the callback
        // receives the position this row was bound with.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        // Visibility is set in both branches because a recycled row keeps whatever state its
        // previous item left.
        if (hideCheckBox) {
            itemHolder.checkBox.setVisibility(View.GONE);
        }else {
            itemHolder.checkBox.setVisibility(View.VISIBLE);
        }
        itemHolder.timeView.setText(WTDateUtils.getStandardDate(item.getTime()));
        itemHolder.expressionView.setText(item.getExpression());
        itemHolder.resultView.setText(item.getResult());
        // Restores the stored selection before the click listener is attached; setChecked does not
        // fire an OnClickListener, so this does not change the item.
        itemHolder.checkBox.setChecked(item.isSelected());
        itemHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click arrives the CheckBox has already toggled, so its new state
                // is copied into the History before the listener is told.
                item.setSelected(itemHolder.checkBox.isChecked());
                if (checkListener != null) {
                    checkListener.onItemChecked(item.getId(),itemHolder.checkBox);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView expressionView;
        public TextView resultView;
        public CheckBox checkBox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_item_history);
            timeView = itemView.findViewById(R.id.tv_time);
            expressionView = itemView.findViewById(R.id.tv_item_expression);
            resultView = itemView.findViewById(R.id.tv_item_result);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemCheckedListener {
        void onItemChecked(int id,CheckBox checkBox);
    }

    public void setHideCheckBox(boolean hideCheckBox) {
        this.hideCheckBox = hideCheckBox;
    }

    public void setCheckListener(OnItemCheckedListener checkListener) {
        this.checkListener = checkListener;
    }
}
