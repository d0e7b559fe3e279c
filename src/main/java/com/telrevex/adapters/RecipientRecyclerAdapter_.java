/*
 * Creates RecipientRecyclerAdapter instances through getInstance_ and keeps its own context copy.
 * rebind swaps only that copy, not the parent's context or activity, and runs the empty init_ hook
 * again.
 */
package com.telrevex.adapters;

import android.content.Context;

public final class RecipientRecyclerAdapter_ extends RecipientRecyclerAdapter {
  private Context context_;

  private RecipientRecyclerAdapter_(Context context) {
    super(context);
    context_ = context;
    init_();
  }

  public static RecipientRecyclerAdapter_ getInstance_(Context context) {
    return new RecipientRecyclerAdapter_(context);
  }

  private void init_() {
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

}
