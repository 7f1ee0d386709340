// Stand-in for the maker's obfuscated sign-in/pay SDK (voice): not the real SDK; see README.
package com.meltavio.sdk.library.voice;

public class SdkVoiceHandler {
}
