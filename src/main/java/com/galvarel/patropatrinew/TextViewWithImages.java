/*
 * Replaces each [img src=name/] marker in incoming text with an ImageSpan of the drawable of that
 * name, drawn square at the text size.
 */
package com.galvarel.patropatrinew;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that shows a drawable, at the height of its text, where its text says
 * [img src=name/], name being the drawable's resource name.
 */
public class TextViewWithImages extends AppCompatTextView
{
	/**
	 * Group 1 accepts word characters only; for example, [img src=ic_dial/] yields ic_dial.
	 */
	private static final Pattern IMAGE = Pattern.compile("\\[img src=(\\w+)/\\]");

	public
	TextViewWithImages(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public
	void setText(CharSequence text, BufferType type)
	{
		// Null text becomes empty; the marker characters stay in the text, and the span covers
		// them so the icon is drawn in their place.
		Spannable spannable = new SpannableString(text == null ? "" : text);
		Matcher   matcher   = IMAGE.matcher(spannable);
		while (matcher.find())
		{
			int id = getResources().getIdentifier(matcher.group(1), "drawable", getContext().getPackageName());
			// getIdentifier gives 0 for an unknown name, and such markers stay as plain text.
			if (id != 0)
			{
				Drawable drawable = ContextCompat.getDrawable(getContext(), id);
				int      size     = (int) getTextSize();
				drawable.setBounds(0, 0, size, size);
				spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
								  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// SPANNABLE keeps the image spans attached to the text.
		super.setText(spannable, BufferType.SPANNABLE);
	}
}
