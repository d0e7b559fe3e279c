/*
 * Creates FeedValidations objects bound to a Context and fills feedsLogic from it. Each
 * getInstance_ call returns a new object, and rebind replaces the Context and re-creates
 * feedsLogic.
 */
package com.telrevex.businessvalidations;

import android.content.Context;

import com.telrevex.BusinessLogic.FeedsLogic_;

public final class FeedValidations_
  extends FeedValidations
{
  private Context context_;

  private FeedValidations_(Context context)
  {
    this.context_ = context;
    init_();
  }

  public static FeedValidations_ getInstance_(Context context) {
    return new FeedValidations_(context);
  }

  private void init_() {
    this.feedsLogic = FeedsLogic_.getInstance_(this.context_);
  }

  public void rebind(Context context) {
    this.context_ = context;
    init_();
  }
}
