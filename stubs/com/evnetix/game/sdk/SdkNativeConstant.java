// A stand-in for the host's native layer: the configuration it hands to the plug-in (app, client,
// agent and signing keys). Demo values.
package com.evnetix.game.sdk;

public class SdkNativeConstant {

    public static final String PK_APP_ID = "1";
    public static final String PK_CLIENT_ID = "1";
    public static final String PK_AGENT = "default";
    public static final String PK_CLIENT_KEY = "demo-client-key";
    public static final String RSA_PUBLIC_KEY = "demo-rsa-public-key";
}
