/*
 * BottomNavigationView subclass with no behaviour of its own; each of its three constructors
 * passes its arguments straight to the matching parent constructor.
 */
package com.telrevex.ui;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

public class V2BottomNavigationView  extends BottomNavigationView
{

  public V2BottomNavigationView(Context context)
  {
    super(context);
  }

  public V2BottomNavigationView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public V2BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
}
