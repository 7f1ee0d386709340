// Stand-in for the maker's obfuscated sign-in/pay SDK (customer service): not the real SDK; see README.
package com.meltavio.sdk.library.kefu;

public class SdkKefuHandler {
}
