/*
 * Receives the consent result from PrivateService: onAgree from the agree button, onCancel from
 * the decline button or when no activity is available.
 */
package com.callatra.hlwrxzz;

public interface TermsofServiceListener {
    //用户同意
    void onAgree();

    //用户取消
    void onCancel();
}
