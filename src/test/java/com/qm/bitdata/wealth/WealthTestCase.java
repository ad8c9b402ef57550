package com.qm.bitdata.wealth;

import com.qm.bitdata.assets.AssetsTestCase;

import org.junit.After;

/**
 * Base of the wealth-product tests: the assets tests' taps and look-ups.
 */
public abstract class WealthTestCase extends AssetsTestCase {

    /**
     * The product screens load several lists at once; their answers are let in before the test
     * ends, so that none reaches the next test's sandbox.
     */
    @After
    public void letAnswersIn() {
        idle(500);
    }
}
