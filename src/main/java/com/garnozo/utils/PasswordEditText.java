package com.garnozo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Code box for a PIN or an SMS code: a row of `length` cells, one digit per cell, drawn as the
 * digit itself or as a dot (setShowPwd). Takes digits only, at most `length` of them, and calls
 * OnTextFinishListener once the last one is typed.
 */
public class PasswordEditText extends EditText {
    private int length = 6;
    private boolean showPwd;
    private OnTextFinishListener onTextFinishListener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.LTGRAY);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        setCursorVisible(false);
        setLongClickable(false);
    }

    /**
     * Sets the look: bgDrawableRes is the box background, length the number of cells,
     * borderWidth the cell border in dp, borderColorRes and textColorRes colour resources for the
     * borders and the digits/dots, textSizeSp the digit size.
     */
    public void initStyle(int bgDrawableRes, int length, float borderWidth, int borderColorRes,
                          int textColorRes, int textSizeSp) {
        setBackgroundResource(bgDrawableRes);
        this.length = Math.max(1, length);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.length)});
        borderPaint.setStrokeWidth(borderWidth * getResources().getDisplayMetrics().density);
        borderPaint.setColor(ContextCompat.getColor(getContext(), borderColorRes));
        textPaint.setColor(ContextCompat.getColor(getContext(), textColorRes));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    /** true shows the typed digits, false a dot per digit. */
    public void setShowPwd(boolean showPwd) {
        this.showPwd = showPwd;
        invalidate();
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    /** Takes the focus and, 100 ms later, brings up the soft keyboard. */
    public void setFocus() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(PasswordEditText.this, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 100);
    }

    /** Empties the box. */
    public void clearText() {
        setText("");
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // The listener is null while the super constructor sets the initial text.
        if (onTextFinishListener != null && text != null && text.length() == length) {
            onTextFinishListener.onFinish(text.toString());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Keeps the (hidden) cursor after the last digit, so input always appends.
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn by View.draw; the EditText's own text and cursor are not drawn.
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cell = width / length;
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(left + half, top + half, left + width - half, top + height - half,
                borderPaint);
        for (int i = 1; i < length; i++) {
            float x = left + cell * i;
            canvas.drawLine(x, top, x, top + height, borderPaint);
        }
        CharSequence text = getText();
        int count = text == null ? 0 : Math.min(text.length(), length);
        float centerY = top + height / 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = centerY - (fm.ascent + fm.descent) / 2;
        float dotRadius = Math.min(cell, height) / 8;
        for (int i = 0; i < count; i++) {
            float centerX = left + cell * (i + 0.5f);
            if (showPwd) {
                canvas.drawText(String.valueOf(text.charAt(i)), centerX, baseline, textPaint);
            } else {
                canvas.drawCircle(centerX, centerY, dotRadius, textPaint);
            }
        }
    }

    /** Called with the whole code once all cells are filled. */
    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
