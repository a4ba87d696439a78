/*
 * Checks that SteppingLooper lets a test advance a rebound spring system one step of 16 at a time.
 * step gives false while nothing moves or the spring is still moving, true only on the step at
 * which the system goes idle, and false again afterwards.
 */
package com.seldevo.jjhl.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.Spring;
import com.seldevo.jjhl.ShopTestBase;
import com.seldevo.jjhl.view.facebook.rebound.SteppingLooper;

import org.junit.Test;

/** SteppingLooper drives a rebound spring system on a simulated clock. */
public class SteppingLooperTest extends ShopTestBase {

    @Test
    public void springMovesStepByStepUntilIdle() {
        SteppingLooper looper = new SteppingLooper();
        BaseSpringSystem system = new BaseSpringSystem(looper);
        Spring spring = system.createSpring();
        // No end value is set yet, so nothing moves and step reports false.
        assertFalse(looper.step(16));

        spring.setEndValue(1);
        assertFalse(looper.step(16));
        double first = spring.getCurrentValue();
        // After one step the spring sits strictly between its start 0 and end 1, so it moves
        // gradually rather than jumping.
        assertTrue(first > 0 && first < 1);
        looper.step(16);
        assertTrue(spring.getCurrentValue() > first);

        int steps = 0;
        // The 1000-step cap turns a spring that never settles into a failure instead of a hung
        // test.
        while (!looper.step(16)) {
            assertTrue(++steps < 1000);
        }
        assertTrue(system.getIsIdle());
        assertTrue(spring.isAtRest());
        // A delta of 0 demands the exact end value, not a near one.
        assertEquals(1, spring.getCurrentValue(), 0);
        assertFalse(looper.step(16));
    }
}
