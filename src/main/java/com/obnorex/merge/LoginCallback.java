/*
 * Result of a channel login, reported as success or failure with a code and info text.
 */
package com.obnorex.merge;

public interface LoginCallback {
    void onSuccess(int code, String info);

    void onFail(int code, String info);
}
