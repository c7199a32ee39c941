// A stand-in for the host's native layer: its init. There is no native library here, so the
// init has nothing to load and reports success.
package com.evnetix.game.sdk;

import android.content.Context;

import com.evnetix.game.sdk.so.NativeListener;

public class SdkNativeApi {

    public static void init(Context context, int type, boolean secondSo, NativeListener listener) {
        listener.onSuccess();
    }
}
