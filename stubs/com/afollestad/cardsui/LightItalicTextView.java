// Stand-in for the card-list library's LightItalicTextView, which no registry serves: only what this app calls.
package com.afollestad.cardsui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A text view in the light italic sans-serif face.
 */
public class LightItalicTextView extends TextView {

    public LightItalicTextView(Context context) {
        super(context);
        setTypeface(Typeface.create("sans-serif-light", Typeface.ITALIC));
    }
}
