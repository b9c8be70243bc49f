/*
 * Binds History entries to rows that show a formatted time, the expression, the result and an
 * optional checkbox. A row click reports the row's view and position to clickListener. A checkbox
 * tap writes the checked state back onto the History object and reports its id to checkListener.
 * The list is kept as passed in, and the checkbox flag is read only while binding rows.
 */
package app.calculator.ui;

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
    public OnItemCheckListener checkListener;
    public boolean checkBoxHidden = true;

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    public interface OnItemCheckListener {
        void onItemCheck(int i, CheckBox checkBox);
    }

    public HistoryAdapter(Context context, List<History> list) {
        this.context = context;
        histories = list;
    }

    @Override
    public int getItemCount() {
        // histories must be non-null, since its size is read directly.
        return histories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final History history = histories.get(position);
        // The click listener is attached only if clickListener is set when the row is bound; rows
        // bound earlier do not get it.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position reported is the one captured when this row was bound.
                    clickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        // setCheckBoxHidden only stores the flag, so rows already on screen keep their old
        // visibility until they are bound again.
        if (checkBoxHidden) {
            viewHolder.checkBox.setVisibility(View.GONE);
        } else {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }

        viewHolder.timeText.setText(WTDateUtils.getStandardDate(history.getTime()));
        viewHolder.expressionText.setText(history.getExpression());
        viewHolder.resultText.setText(history.getResult());
        // This uses setChecked with a click listener rather than a change listener, so restoring
        // the state here does not fire the callback.
        viewHolder.checkBox.setChecked(history.isSelected());
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing the state on the model lets a recycled view show the right check mark
                // when it is bound again.
                history.setSelected(viewHolder.checkBox.isChecked());
                if (checkListener != null) {
                    // The listener gets the History id, not the adapter position.
                    checkListener.onItemCheck(history.getId(), viewHolder.checkBox);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_history_item, parent, false));
    }

    public void setCheckBoxHidden(boolean b) {
        checkBoxHidden = b;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public TextView timeText;
        public TextView expressionText;
        public TextView resultText;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box_history);
            timeText = itemView.findViewById(R.id.text_time_history);
            expressionText = itemView.findViewById(R.id.text_expression_history);
            resultText = itemView.findViewById(R.id.text_result_history);
        }
    }

    public void setCheckListener(OnItemCheckListener listener) {
        this.checkListener = listener;
    }
}
