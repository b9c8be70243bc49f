/*
 * Shows a cancelable two-button dialog that can also be dismissed by touching outside it. The
 * close button only dismisses. The other button first notifies the optional OnConfirmListener and
 * then dismisses.
 */
package app.calculator.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kc.calendar.clud.R;

public final class ConfirmDialog2 extends Dialog implements View.OnClickListener {
    public OnConfirmListener listener;

    /**
     * Must run after setContentView, because both buttons are looked up in the dialog's content.
     * onCreate keeps that order.
     */
    public final void bindButtons() {
        final TextView btnClose = (TextView)this.findViewById(R.id.btn_close_save_dialog);
        btnClose.setOnClickListener(this);
        final TextView btnSaveToGallery = (TextView)this.findViewById(R.id.btn_save_to_gallery);
        btnSaveToGallery.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_history_delete);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        this.bindButtons();
    }

    @Override
    public void onClick(View view) {
        Integer clickedId;
        // A null view yields a null id that matches neither branch, so the click is ignored.
        if (view != null) {
            clickedId = view.getId();
        } else {
            clickedId = null;
        }

        if (clickedId != null && clickedId == R.id.btn_close_save_dialog) {
            this.dismiss();
        } else if (clickedId != null && clickedId == R.id.btn_save_to_gallery) {
            // The listener is optional. When one is set it runs before dismiss.
            if (this.listener != null) {
                this.listener.onClick();
            }

            this.dismiss();
        }

    }

    public final void setListener(ConfirmDialog2.OnConfirmListener listener) {
        this.listener = listener;
    }

    public ConfirmDialog2(Activity activity) {
        super(activity, R.style.ConfirmDialogStyle);
    }

    public interface OnConfirmListener {
        void onClick();
    }
}
