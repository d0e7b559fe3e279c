/*
 * TextView for badges, whose setBadgeText replaces any text longer than one character with an
 * ellipsis.
 */
package com.telrevex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class V2Badge extends TextView
{

  public V2Badge(Context context) {
    super(context);

    init(null);
  }

  public V2Badge(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(attrs);
  }

  public V2Badge(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init(attrs);
  }


  /**
   * Receives the attributes, or null from the one-argument constructor, but does nothing with
   * them.
   */
  private void init(AttributeSet set)
  {
  }

    // show "..." when the text is longer than one character
  public void setBadgeText(CharSequence text)
  {
    // "7" shows as is, "12" shows as "...", and empty text is set unchanged.
    if (text.length() > 1)
      super.setText("...");
    else
      super.setText(text);
  }

}
