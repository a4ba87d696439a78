package com.seldevo.jjhl.view.facebook.rebound;

/**
 * Hooks that a BaseSpringSystem calls before and after each integration pass.
 */
public abstract interface SpringSystemListener
{
  public abstract void onAfterIntegrate(BaseSpringSystem springSystem);

  public abstract void onBeforeIntegrate(BaseSpringSystem springSystem);
}
