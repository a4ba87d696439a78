/*
 * Hooks a spring system calls just before and just after it integrates its springs.
 */
package com.seldevo.jjhl.view.facebook.rebound;

import com.facebook.rebound.BaseSpringSystem;

public abstract interface SpringSystemListener
{
  public abstract void onAfterIntegrate(BaseSpringSystem springSystem);

  public abstract void onBeforeIntegrate(BaseSpringSystem springSystem);
}
