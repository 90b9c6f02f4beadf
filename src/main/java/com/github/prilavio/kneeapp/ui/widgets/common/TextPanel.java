/*
 * Colors a text view's background by where its numeric text falls relative to a range. Until
 * setRange is called, styled stays false and the background is left unchanged. After that, every
 * setText call parses the text and picks one of three drawables: inside the open range, inside the
 * threshold band just outside either end, or anywhere else.
 */
package com.github.prilavio.kneeapp.ui.widgets.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.github.prilavio.kneeapp.R;

public class TextPanel extends AppCompatTextView {

    double minRange, maxRange, threshold;
    boolean styled;
    String customFont;
    /**
     * Both constructors call this, so styling starts off.
     */
    private void style(Context context, AttributeSet attrs) {
        styled = false;
    }

    public TextPanel(Context context, AttributeSet attrs){
        super(context, attrs);
        style(context, attrs);
    }

    public TextPanel(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        style(context, attrs);
    }


    /**
     * Takes effect at the next setText; the text already shown is not restyled.
     */
    public void setRange(double minRange, double maxRange, double threshold){
        this.minRange = minRange;
        this.maxRange = maxRange;
        this.threshold = threshold;
        styled = true;
    }
    /**
     * With range 10..20 and threshold 5: 15 gets st1, 7 and 22 get st2, and 30 gets st3. Exactly
     * 10 is neither inside the open range nor below it, so it gets st3. Non-numeric text keeps the
     * previous background.
     */
    @Override
    public void setText(final CharSequence text, BufferType type) {
        super.setText(text, type);
        String value = text == null ? null : text.toString();
        if(isFloat(value) && styled) {
            if(Double.parseDouble(value)>minRange && Double.parseDouble(value)<maxRange){
                setBackgroundResource(R.drawable.rounded_text_panel_st1);
            }else if((Double.parseDouble(value)>minRange-threshold && Double.parseDouble(value)<minRange)||
                    (Double.parseDouble(value)>maxRange && Double.parseDouble(value)<maxRange+threshold)){
                setBackgroundResource(R.drawable.rounded_text_panel_st2);
            }else{
                setBackgroundResource(R.drawable.rounded_text_panel_st3);
            }
        }
    }

    /**
     * Float.parseFloat also accepts forms such as "1e3" and "NaN", which Double.parseDouble parses
     * too. NaN fails every comparison and falls to the third style, and null is rejected through
     * the caught NullPointerException.
     */
    private static boolean isFloat(String input) {
        try {
            Float.parseFloat(input);
            return true;
        }
        catch (final NumberFormatException | NullPointerException ignored) {
            return false;
        }
    }

}
