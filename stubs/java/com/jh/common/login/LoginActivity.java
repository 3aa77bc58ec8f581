package com.jh.common.login;

import android.app.Activity;

/** Stand-in for the sign-in screen (not rebuilt): the screen the entries open for a signed-out user. */
public class LoginActivity extends Activity {
}
