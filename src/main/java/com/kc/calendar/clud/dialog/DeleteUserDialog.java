/*
 * Dialog asking the user to withdraw consent to the privacy policy and user agreement, built on
 * BaseDialog. init wires the confirm and cancel buttons through Kotlin function objects and
 * assembles the message with SpanUtils, inserting the app_name string resource at three points.
 * Confirming calls the optional OnClickListen and then dismisses; cancelling only dismisses.
 */
package com.kc.calendar.clud.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.TextView;

import com.kc.calendar.clud.R;
import com.kc.calendar.clud.util.SpanUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.util.ViewUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteUserDialog extends BaseDialog {

    public final OnClickListen getOnClickListen() {
        return this.onClickListen;
    }

    public final void setOnClickListen( OnClickListen listen) {
        this.onClickListen = listen;
    }

    /**
     * Writes the same field as setOnClickListen, so whichever runs last wins.
     */
    public final void setSureListen(@NotNull OnClickListen listen) {
        this.onClickListen = listen;
    }


    public DeleteUserDialog(@NotNull Context context) {
        super(context);

    }

    @Override
    public void init() {
        ViewUtilsKt.setClickListener((TextView) findViewById(R.id.tv_sure), new SureClickAction());
        ViewUtilsKt.setClickListener((TextView) findViewById(R.id.tv_cancel), new CancelClickAction());
        // Segments are appended in reading order, alternating fixed text with the app name, and
        // create() is called only after the last one.
        SpanUtils tvContent= SpanUtils.with((TextView)findViewById(R.id.tv_content));
        tvContent.append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对").append(getContext().getString(R.string.app_name)).append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。" +
                "因为").append(getContext().getString(R.string.app_name)).append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
                .append(getContext().getString(R.string.app_name)).append("的服务。确定撤销?");
        tvContent.create();
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_delete_user;
    }

    /**
     * Together with setExitAnim, supplies no enter or exit AnimatorSet.
     */
    @Override
    public AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    public AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    public float setWidthScale() {
        return 0.8F;
    }

    @Nullable
    public DeleteUserDialog.OnClickListen onClickListen;


    /**
     * Kotlin-style one-argument action for ViewUtilsKt.setClickListener.
     */
    private final class SureClickAction extends Lambda implements Function1 {

        SureClickAction() {
            // Arity 1, since the function takes the clicked view.
            super(1);
        }

        @Override
        @NotNull
        public Object invoke(@NotNull Object p1) {
            // Casts to TextView and delegates, returning Unit to satisfy Function1.
            invoke((TextView)p1);
            return Unit.INSTANCE;
        }


        /**
         * The listener is optional; the dialog dismisses either way after the callback.
         */
        public final void invoke(@NotNull TextView it) {
            DeleteUserDialog.OnClickListen onClickListen=getOnClickListen();
            if (onClickListen!=null){
                onClickListen.onClickSure();
            }
            dismiss();
        }
    }

    private final class CancelClickAction extends Lambda implements Function1 {

        CancelClickAction() {
            super(1);
        }

        @Override
        @NotNull
        public Object invoke(@NotNull Object p1) {
            invoke((TextView)p1);
            return Unit.INSTANCE;
        }


        public final void invoke(@NotNull TextView it) {
            // Cancel never reaches the listener.
            dismiss();
        }
    }

    /**
     * onClickSure runs before dismissal, once per confirm tap.
     */
    public interface OnClickListen {
        void onClickSure();
    }
}
