// A stand-in for the host's native layer: the listener of its init.
package com.evnetix.game.sdk.so;

public interface NativeListener {

    void onSuccess();

    void onFail(int errCode, String errMsg);
}
