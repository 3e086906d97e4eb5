/*
 * TextView that reads a font type, bold flag, margins and a custom-font flag from XML attributes
 * and applies the FontManager typeface for that type. The constructors that take attributes parse
 * them after the superclass is built, then pass the font type to setFontType. setFontType switches
 * the typeface only when the view asks for custom fonts or FontManager reports fonts enabled for
 * the context.
 */
package com.raltara.cvcxa.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.personalize.raltara.R;
import com.raltara.cvcxa.reactive.FontAttrs;
import com.raltara.cvcxa.reactive.FontManager;

public class FontTextView extends TextView {
	public FontTextView(Context context) {
		super(context);
	}
	
	public int fontType = -1;

	public int getFontType() {
		return fontType;
	}
	
	public void setFontType(int type) {
		// fontType starts at -1, so the first call gets past this check even with type 0. When
		// fonts are not allowed, fontType stays unchanged. A null typeface still records the new
		// type but keeps the current face.
		if (type == fontType) {
			return;
		}
		if (!useCustomFont) {
			if (!FontManager.isEnabled(getContext())) {
				return;
			}
		}
		fontType = type;
		Typeface face = FontManager.getTypeface(type);
		if (null != face) {
			setTypeface(face);
		}
	}
	
	public int leftMargin = 50;
	public int rightMargin = 70;
	
	public boolean boldEnabled = false;
	public boolean useCustomFont = false;
	
	public final void readAttributes(Context context, AttributeSet attrs) {
		if (null == attrs) {
			return;
		}
		TypedArray a = context.obtainStyledAttributes(attrs, FontAttrs.DAFontTextView);
		int count = a.getIndexCount();
		// A local that shadows the field and defaults to 0, so a view inflated with attributes
		// requests type 0 when fontType is not set.
		int fontType = 0;
		for (int i = 0; i < count; ++i) {
			int attr = a.getIndex(i);
			if (attr == R.styleable.DAFontTextView_fontType) {
				fontType = a.getInteger(attr, 0);
			}else if (attr == R.styleable.DAFontTextView_boldEnabled) {
				boldEnabled = a.getBoolean(attr, boldEnabled);
			}else if (attr == R.styleable.DAFontTextView_leftMargin) {
				leftMargin = a.getDimensionPixelSize(attr, leftMargin);
			}else if (attr == R.styleable.DAFontTextView_rightMargin) {
				rightMargin = a.getDimensionPixelSize(attr, rightMargin);
			}else if (attr == R.styleable.DAFontTextView_useCustomFont) {
				useCustomFont = a.getBoolean(attr, false);
			}
		}
		a.recycle();
		setFontType(fontType);
	}
	
	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}
	
	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}
}
