// Stand-in for the Xiaomi game center SDK (billing listener): not the real SDK; see README.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
