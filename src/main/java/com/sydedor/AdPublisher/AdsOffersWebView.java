package com.sydedor.AdPublisher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sydedor.AdPublisher.utils.JSInterface;

/** the offers wall: a WebView with the page's JS object "Interface" */
public class AdsOffersWebView extends Activity {
   WebView webView;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      JSInterface jsInterface = new JSInterface(this);
      jsInterface.setHandler(new Handler(Looper.getMainLooper()) {
         @Override
         public void handleMessage(Message msg) {
            if(msg.what == 1)
               finish();
            else if(msg.what == 2)
               Toast.makeText(AdsOffersWebView.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
         }
      });
      webView = new WebView(this);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.setWebViewClient(new WebViewClient());
      // an offer's APK goes to the system to download and install; AdsService sees the install
      webView.setDownloadListener(new DownloadListener() {
         @Override
         public void onDownloadStart(String url, String userAgent, String disposition, String mimeType, long length) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
         }
      });
      webView.addJavascriptInterface(jsInterface, "Interface");
      setContentView(webView);
      webView.loadUrl(getIntent().getStringExtra("url"));
   }
}
