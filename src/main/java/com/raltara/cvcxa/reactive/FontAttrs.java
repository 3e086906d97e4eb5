/*
 * The DAFontTextView styleable array, for reading that view's attributes.
 */
package com.raltara.cvcxa.reactive;

import com.personalize.raltara.R;

public class FontAttrs {
    public static final int[] DAFontTextView = R.styleable.DAFontTextView;
}
