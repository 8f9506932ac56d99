package com.brirolix.szfpaymentbycredit;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
