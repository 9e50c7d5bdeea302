/*
 * Stand-in for the QQ sign-in SDK: what a sign-in answers.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
