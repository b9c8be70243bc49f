/*
 * Collects the pieces in one SpannableStringBuilder. append records where the newest piece starts,
 * each style call spans from there to the current end, and create hands the built text to the
 * view.
 */
package com.kc.calendar.clud.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/** Builds a styled text piece by piece: each style applies to the piece appended last. */
public final class SpanUtils {
    private final TextView view;
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    /**
     * Start of the newest piece. Before any append it is 0, so a style set then covers nothing.
     */
    private int pieceStart;

    private SpanUtils(TextView view) {
        this.view = view;
    }

    public static SpanUtils with(TextView view) {
        return new SpanUtils(view);
    }

    public SpanUtils append(CharSequence piece) {
        pieceStart = text.length();
        text.append(piece);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        // The span is exclusive at both ends, so text appended later does not take on this colour.
        text.setSpan(new ForegroundColorSpan(color), pieceStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        text.setSpan(new AbsoluteSizeSpan(size, isDp), pieceStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Puts the text into the view and gives it. */
    public SpannableStringBuilder create() {
        view.setText(text);
        return text;
    }
}
