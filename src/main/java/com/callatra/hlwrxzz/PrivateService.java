/*
 * Shows the terms and privacy consent dialog and reports the user's choice. showPrivate builds a
 * message with two tappable ranges. Tapping either one opens showPrivWebContent, a dialog with a
 * WebView for the linked page that closes without recording a choice. Only the agree and disagree
 * buttons call the listener, so the caller decides what each choice does.
 */
package com.callatra.hlwrxzz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class PrivateService {


    /**
     * Receives onAgree or onCancel; it must not be null, since both paths call it without a check.
     */
    private TermsofServiceListener listener;//回调

    private Activity activity;


    public PrivateService(Activity context, TermsofServiceListener listener) {
        activity = context;
        this.listener = listener;
    }

    /**
     * 网页展示
     *
     * @param url 网页地址
     */
    private void showPrivWebContent(String url) {
        // Without an activity no dialog can be built, so this case is reported as a cancel.
        if (activity == null) {
            listener.onCancel();
            return;
        }
        Dialog dia = new Dialog(activity, R.style.CustomerTheme);
        LayoutInflater factory = activity.getLayoutInflater();
        View v = factory.inflate(R.layout.priv_alert_web, null);
        WebView mWebView = v.findViewById(R.id.priv_web);
        //获取WebSettings
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //缓存
        //其他细节操作
        webSettings.setDomStorageEnabled(true); //开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        //允许加载http与https混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled and only a log line is written,
                // so the page stays blank.
                handler.cancel();
                Log.w("WEBVIEW", "onReceivedSslError: ");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.w("WEBVIEW", "onPageStarted: "+url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.w("WEBVIEW", "onPageFinished: "+url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                b.setMessage(message);
                b.setPositiveButton("确定", null);
                b.setCancelable(false);
                b.create().show();
                result.confirm();
                return true;
            }
        });
        // This button only closes the web dialog; the consent dialog below is still waiting for a
        // choice.
        TextView sure = v.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });

        dia.setContentView(v);
        dia.show();
    }

    /**
     * Returns silently without an activity, unlike showPrivWebContent, which reports a cancel.
     */
    public void showPrivate() {

        if (activity == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        SpannableStringBuilder builder =
                new SpannableStringBuilder("欢迎您进入《葫芦娃热血战争》，我们非常重视您的个人信息和隐私保护。为更好地保障您的个人权益，请您仔细阅读我们的《用户服务协议》和《隐私保护指引》。通过这些条款您可以了解我们如何收集、使用、保护和管理这些信息。" +
                        "\n点击\"同意\"即表示您已阅读完毕并同意上述协议和政策中的全部内容。");

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivWebContent("https://game.example/private/agreement");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set, and super is not called, so these links are drawn without
                // the default underline.
                ds.setColor(Color.parseColor("#2a90d7"));
            }
        };
        // The offsets are character indexes into the text above, with the end excluded; if the
        // wording changes they must be moved, or the colored link covers the wrong characters.
        builder.setSpan(agreementSpan, 55, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivWebContent("https://game.example/private/policy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2a90d7"));
            }
        };
        builder.setSpan(policySpan, 64, 72, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        View view = LayoutInflater.from(activity).inflate(R.layout.priv_alert, null);
        TextView message = view.findViewById(R.id.pri_alert_dialog_message);
        TextView agree = view.findViewById(R.id.pri_alert_dialog_yes);
        TextView disagree = view.findViewById(R.id.pri_alert_dialog_pri);
        message.setText(builder);
        // LinkMovementMethod is needed for taps on the spans to reach their onClick.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAgree();
                alertDialog.dismiss();
            }
        });
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the dialog is dismissed before the listener runs, because the listener may
                // finish the activity.
                alertDialog.dismiss();
                listener.onCancel();
            }
        });
        // Not cancelable, so Back and outside taps cannot close it; the user must pick a button.
        alertDialog.setCancelable(false);
        alertDialog.show();
        // AlertDialog installs its own layout when first shown, so the custom view is set
        // afterwards to replace it.
        alertDialog.setContentView(view);
    }


}
