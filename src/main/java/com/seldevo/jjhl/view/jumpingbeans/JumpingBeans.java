/*
 * appendJumpingDots puts three spans on the text, one per dot, and sets it on the TextView. build
 * then starts an endless 1.3 s animator that, on each frame, writes a baseline shift into every
 * span and redraws the TextView. Calling build before appendJumpingDots starts nothing.
 */
package com.seldevo.jjhl.view.jumpingbeans;

import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * Appends three dots to a TextView's text that jump one after another. The loop stops by itself
 * once the TextView shows other text.
 */
public class JumpingBeans {

    private static final String DOTS = "...";

    private final TextView textView;
    private final JumpingSpan[] spans = new JumpingSpan[DOTS.length()];

    private JumpingBeans(TextView textView) {
        this.textView = textView;
    }

    public static JumpingBeans with(TextView textView) {
        return new JumpingBeans(textView);
    }

    public JumpingBeans appendJumpingDots() {
        CharSequence text = textView.getText();
        // A trailing "..." is replaced rather than added to, so "Loading..." becomes "Loading"
        // followed by three new span-carrying dots.
        if (text.toString().endsWith(DOTS)) {
            text = text.subSequence(0, text.length() - DOTS.length());
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text).append(DOTS);
        for (int i = 0; i < spans.length; i++) {
            spans[i] = new JumpingSpan();
            // Span i covers only dot i, counting from the text's old length.
            builder.setSpan(spans[i], text.length() + i, text.length() + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        return this;
    }

    public JumpingBeans build() {
        if (spans[0] == null) {
            return this;
        }
        final float height = textView.getTextSize() / 3;
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1300);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CharSequence text = textView.getText();
                // getSpanStart gives -1 once the span is no longer in the text, which is how
                // setting new text ends the loop.
                if (!(text instanceof Spanned) || ((Spanned) text).getSpanStart(spans[0]) < 0) {
                    animator.cancel();
                    return;
                }
                float fraction = animation.getAnimatedFraction();
                for (int i = 0; i < spans.length; i++) {
                    // Dot i jumps during its own 40% of the loop, each starting 20% after the previous one.
                    float phase = (fraction - i * 0.2f) / 0.4f;
                    // Each dot follows half a sine wave during its window and rests at 0 outside
                    // it. At fraction 0.5, dot 0 has phase 1.25 and stays at 0, while dots 1 and 2
                    // have phases 0.75 and 0.25 and are both lifted by about 0.71 of height.
                    spans[i].shift = phase > 0 && phase < 1 ? -(int) (height * Math.sin(Math.PI * phase)) : 0;
                }
                // Changing a span's field doesn't trigger a redraw by itself, so the TextView is
                // invalidated explicitly.
                textView.invalidate();
            }
        });
        animator.start();
        return this;
    }

    private static class JumpingSpan extends CharacterStyle {
        int shift;

        @Override
        public void updateDrawState(TextPaint tp) {
            // Adding rather than assigning keeps any shift that other spans on the same character
            // apply.
            tp.baselineShift += shift;
        }
    }
}
