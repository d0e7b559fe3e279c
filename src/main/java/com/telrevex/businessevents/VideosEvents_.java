/*
 * Builds VideosEvents objects bound to an Android Context and fills dataSource and
 * videosValidations from that Context. getInstance_ creates a fresh object on every call, and
 * rebind switches the Context and rebuilds both collaborators.
 */
package com.telrevex.businessevents;

import android.content.Context;

import com.telrevex.businessvalidations.VideosValidations_;
import com.telrevex.services.FNSDataSource_;

public final class VideosEvents_
  extends VideosEvents
{
  private Context context_;

  private VideosEvents_(Context context) {
    this.context_ = context;
    init_();
  }

  public static VideosEvents_ getInstance_(Context context) {
    return new VideosEvents_(context);
  }

  private void init_() {
    this.dataSource = FNSDataSource_.getInstance_(this.context_);
    this.videosValidations = VideosValidations_.getInstance_(this.context_);
  }

  public void rebind(Context context) {
    this.context_ = context;
    init_();
  }
}
