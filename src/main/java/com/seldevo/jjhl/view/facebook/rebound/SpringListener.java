/*
 * Callbacks a spring's observers implement for activation, coming to rest, end-state change and
 * each update.
 */
package com.seldevo.jjhl.view.facebook.rebound;

import com.facebook.rebound.Spring;

public interface SpringListener {
    void onSpringActivate(Spring spring);

    void onSpringAtRest(Spring spring);

    void onSpringEndStateChange(Spring spring);

    void onSpringUpdate(Spring spring);
}
