/*
 * Checks the screen MainActivity opens on: the sign-in screen when no token is stored, and the
 * home screen with its balance area once signIn has stored a token.
 */
package com.fensanix.tmcellpay;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.auth.verify.AuthorizeFragment;
import app.home.HomeFragment;

public class MainActivityTest extends AppTestBase {
    @Test
    public void startsAtSignInWithoutToken() {
        start();
        assertTrue(currentScreen() instanceof AuthorizeFragment);
    }

    @Test
    public void startsAtHomeWithToken() throws Exception {
        signIn("61234567");
        start();
        waitUntil(() -> currentScreen() instanceof HomeFragment && activity.findViewById(R.id.balanceContainer) != null);
        assertTrue(app.PaymentStore.INSTANCE.getToken() != null);
    }
}
