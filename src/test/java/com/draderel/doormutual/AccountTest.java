package com.draderel.doormutual;

import org.junit.Test;

/** Jobs A2–A9: log in, WeChat log-in, register, reset password, profile, addresses, favourites, settings. */
public class AccountTest extends AppTest {

    @Test
    public void logInWithPhoneAndPasswordOpensTheMineTab() {
        backend.addUser("13700000001", "secret1", "0");
        logIn("13700000001", "secret1");
        assertShown("rb_frag_user\" [checked]".replace("\" ", " RadioButton \"我的\" "));
    }
}
