/*
 * Confirmation dialog for account cancellation built on BaseDialog, whose wording depends on the
 * step passed in. init fills the title, message and confirm button text for that step and attaches
 * two Kotlin function objects as click handlers. Confirming notifies the optional OnClickListen
 * before dismissing; cancelling only dismisses.
 */
package com.kc.calendar.clud.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.kc.calendar.clud.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.util.ViewUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteDialog extends BaseDialog {
    @Nullable
    public final OnClickListen getOnClickListen() {
        return this.onClickListen;
    }

    public final void setOnClickListen( OnClickListen listen) {
        this.onClickListen = listen;
    }

    /**
     * Writes the same field as setOnClickListen, so the last call wins.
     */
    public final void setSurekListen(@NotNull OnClickListen listen) {
        this.onClickListen = listen;
    }

    /**
     * Chooses the wording in init: 1 selects the final confirmation text, and every other value
     * selects the earlier warning text.
     */
    public int step;
    public DeleteDialog(@NotNull Context context,int step) {
        super(context);
        this.step=step;
    }

    @Override
    public void init() {
        if (step==1) {
            TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
            tv_sure.setText("确定");

            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText("确认注销");

            TextView tv_content = (TextView) findViewById(R.id.tv_content);
            // Html.fromHtml turns the font tag into a red span over the key phrase, so the
            // TextView shows styled text instead of literal markup.
            tv_content.setText(Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销"));
        }else{
            TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
            tv_sure.setText("注销");

            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText("注销提示");

            TextView tv_content = (TextView) findViewById(R.id.tv_content);
            tv_content.setText(Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理"));
        }
        // Both buttons get their click handling through ViewUtilsKt.setClickListener, which calls
        // the action with the clicked TextView.
        ViewUtilsKt.setClickListener((TextView) findViewById(R.id.tv_sure), new SureClickAction());
        ViewUtilsKt.setClickListener((TextView) findViewById(R.id.tv_cancel), new CancelClickAction());
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_delete;
    }

    /**
     * Returning null here and in setExitAnim means this dialog supplies no enter or exit
     * AnimatorSet.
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
    public DeleteDialog.OnClickListen onClickListen;


    /**
     * Kotlin-style one-argument function (arity 1) so it can be passed to
     * ViewUtilsKt.setClickListener.
     */
    private final class SureClickAction extends Lambda implements Function1 {

        SureClickAction() {
            // The 1 passed to Lambda is the function's arity, matching its single clicked-view
            // argument.
            super(1);
        }

        /**
         * Generic entry point: casts the argument to TextView, runs the typed handler and returns
         * Unit as a Kotlin function must; a non-TextView argument would fail the cast.
         */
        @Override
        @NotNull
        public Object invoke(@NotNull Object p1) {
            invoke((TextView)p1);
            return Unit.INSTANCE;
        }


        /**
         * Calls the listener only when one is set, then always dismisses, so with no listener the
         * button just closes the dialog.
         */
        public final void invoke(@NotNull TextView it) {
            DeleteDialog.OnClickListen onClickListen=getOnClickListen();
            if (onClickListen!=null){
                onClickListen.onClickAgree();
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


        /**
         * Closes without calling the listener.
         */
        public final void invoke(@NotNull TextView it) {
            dismiss();
        }
    }

    /**
     * onClickAgree fires once per confirm tap, before the dialog is dismissed.
     */
    public interface OnClickListen {
        void onClickAgree();
    }
}
