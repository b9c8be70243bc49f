// Replacement of BRVAH 3 (a RecyclerView adapter library, not served): rows of one layout bound by convert(),
// optional header views above them, and item clicks by data position.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub offers only one row layout, a block of header views and item clicks; BRVAH 3 also has
 * footers, empty and load-more views, child-view clicks and item animations.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int HEADER = -1;

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private LinearLayout headers;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(VH holder, T item);

    public List<T> getData() {
        return data;
    }

    /** Shows [list] itself (not a copy); null shows nothing. */
    public void setNewInstance(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        if (headers == null) {
            headers = new LinearLayout(view.getContext());
            headers.setOrientation(LinearLayout.VERTICAL);
            headers.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headers.addView(view);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (headers != null) {
            headers.removeAllViews();
            notifyDataSetChanged();
        }
    }

    private boolean hasHeader() {
        return headers != null && headers.getChildCount() > 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasHeader() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasHeader() && position == 0 ? HEADER : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            if (headers.getParent() != null) {
                ((ViewGroup) headers.getParent()).removeView(headers);
            }
            return (VH) new BaseViewHolder(headers);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // This stub always builds a plain BaseViewHolder and casts it to VH, whereas BRVAH 3
        // creates the declared VH subclass by reflection.
        final VH holder = (VH) new BaseViewHolder(view);
        if (onItemClickListener != null) { // a row without a listener leaves its taps to the list
            view.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition() - (hasHeader() ? 1 : 0);
                if (position >= 0) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) != HEADER) {
            convert(holder, data.get(position - (hasHeader() ? 1 : 0)));
        }
    }
}
