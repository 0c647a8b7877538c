package com.garribex.activity;

/**
 * The base of the screens that host fragment pages; BaseActivity is already a support
 * FragmentActivity.
 */
public class BaseFragmentActivity extends BaseActivity {
}
