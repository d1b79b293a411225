/*
 * Handles navigation and SSL certificate errors for a WebView used by QGConnectionService. Link
 * clicks are reloaded into the service's webView. Certificate errors open a dialog on
 * QuickGameManager.activity, and the user's button choice tells the handler to proceed or cancel.
 */
package com.torrora.android.sdk.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrora.android.sdk.QuickGameManager;

public class ConnectionWebViewClient extends WebViewClient {
        /**
         * Supplies the webView that shouldOverrideUrlLoading loads into. It is set only by the
         * constructor.
         */
        public final QGConnectionService service;

    public ConnectionWebViewClient(QGConnectionService service) {
        this.service = service;
    }

    @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuickGameManager.activity);
                String message = "SSL Certificate error.";
                // Four error codes get their own text, and any other primary error keeps the
                // generic text. The question is appended in every case, so SSL_EXPIRED gives "The
                // certificate has expired. Do you want to continue anyway?".
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                }
                message += " Do you want to continue anyway?";

                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                // The final handler is captured so each button can answer it later.
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }catch (Exception err){
                // If the dialog cannot be built or shown, the load is cancelled so the handler
                // still gets an answer.
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The url is loaded into service.webView rather than the passed view. Because the
            // method returns true in every case, a null url means the navigation is simply
            // dropped.
            if(url!=null)
                service.webView.loadUrl(url);
            return true;
        }

}
