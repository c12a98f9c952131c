package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.view;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size, from the size set in the layout down, until the text
 * fits its width within its maxLines (android:maxLines or android:lines; unlimited lines never
 * shrink).
 */
public class AutoFitTextView extends TextView {

    private float mMaxTextSize;

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        refitText(MeasureSpec.getSize(widthMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(getWidth());
    }

    private void refitText(int viewWidth) {
        int width = viewWidth - getPaddingLeft() - getPaddingRight();
        // mMaxTextSize is still 0 while TextView's constructor sets the first text.
        if (width <= 0 || mMaxTextSize == 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = mMaxTextSize;
        paint.setTextSize(size);
        while (size > 1 && StaticLayout.Builder.obtain(getText(), 0, getText().length(), paint, width)
                .setBreakStrategy(getBreakStrategy()).setHyphenationFrequency(getHyphenationFrequency())
                .build().getLineCount() > getMaxLines()) {
            size--;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
