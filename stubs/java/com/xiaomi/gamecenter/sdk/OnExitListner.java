// Stand-in for the Xiaomi game center SDK (exit listener): not the real SDK; see README.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
