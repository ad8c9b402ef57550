package com.bradebex.okhttp;

public final class R {

    private R() {
    }


}
