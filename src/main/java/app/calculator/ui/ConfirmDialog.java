/*
 * A cancellable tip dialog in the ConfirmDialogStyle theme showing the dialog_angle_tip layout;
 * touching outside it, pressing back or tapping its tv_sure text closes it.
 */
package app.calculator.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kc.calendar.clud.R;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialog extends Dialog {
    public ConfirmDialog(Activity activity) {
        // 对话框样式
        super(activity, R.style.ConfirmDialogStyle);
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 对话框布局
        setContentView(R.layout.dialog_angle_tip);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // The layout must contain tv_sure, or findViewById returns null and setting the listener
        // throws.
        TextView tv_sure=findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
