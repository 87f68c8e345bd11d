/*
 * Runs a social-network login in a WebView and returns the outcome to the calling activity as a
 * result Intent. onCreate builds the connect URL from the Kii base URL, the app id and the
 * provider name in the "provider" extra, loads it and shows a spinner. The inner WebViewClient
 * then watches every finished page. When a page under the webauth "result" path finishes, its
 * query parameters are copied into extras and returned with RESULT_OK. A WebView load error
 * instead returns RESULT_FIRST_USER with the error code and description, and a null launching
 * Intent returns RESULT_CANCELED at once.
 */
package com.kii.cloud.storage.social.connector;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.kii.cloud.storage.Kii;
import com.kii.cloud.storage.utils.Log;
import com.kii.cloud.storage.utils.Utils;

public class KiiSocialNetworkConnectorLoginActivity extends Activity {
  private static final String TAG = "KiiSocialNetworkConnectorLoginActivity";

  /* package */static final String KII_USER_ID = "kii_user_id";
  /* package */static final String KII_ACCESS_TOKEN = "kii_access_token";
  /* package */static final String OAUTH_TOKEN = "oauth_token";
  /* package */static final String OAUTH_TOKEN_SECRET = "oauth_token_secret";
  /* package */static final String PROVIDER_USER_ID = "provider_user_id";
  /* package */static final String EXTRA_PROVIDER = "provider";
  /* package */static final String KII_ERROR_CODE = "kii_error_code";
  /* package */static final String KII_SUCCEEDED = "kii_succeeded";
  /* package */static final String WEBVIEW_ERROR_CODE = "webview_error_code";
  /* package */static final String WEBVIEW_ERROR_DESCRIPTION = "webview_error_description";

  /**
   * Created at the end of onCreate and dismissed by the client callbacks, which read it without a
   * null check.
   */
  private ProgressDialog pd;
  private String providerName = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intentArg = getIntent();
    if (intentArg == null) {
      setResult(Activity.RESULT_CANCELED);
      finish();
    } else {
      WebView webView = new WebView(this);
      webView.setWebViewClient(new KiiSocialNetworkConnectorWebViewClient());
      webView.getSettings().setSavePassword(false);
      webView.getSettings().setUseWideViewPort(true);
      setContentView(webView);

      // The provider extra must be set, because shouldEnableJavaScript calls equals on it
      // directly.
      providerName = intentArg.getStringExtra(KiiSocialNetworkConnectorLoginActivity.EXTRA_PROVIDER);
      if (shouldEnableJavaScript(providerName)) {
        webView.getSettings().setJavaScriptEnabled(true);
      }

      // The connect URL joins the base URL, the app id and fixed path segments, then adds the
      // provider name as the "id" query parameter.
      String baseUrl = Utils.path(Kii.getBaseURL(), "apps", Kii.getAppId(), "integration",
          "webauth", "connect");
      Uri uri = Uri.parse(baseUrl).buildUpon().appendQueryParameter("id", providerName).build();
      Log.v(TAG, "Url:" + uri.toString());

      webView.loadUrl(uri.toString());

      // This indeterminate spinner stays up until the first page finishes or a load error arrives.
      pd = ProgressDialog.show(this, null, null, true);
      pd.setContentView(new ProgressBar(this)); // set the circle progress bar
    }
  }

  /**
   * Enables JavaScript only for these five providers, compared by each provider's
   * getProviderName(). Every other provider loads with the WebView's default JavaScript setting.
   */
  private boolean shouldEnableJavaScript(String providerName) {
    return providerName.equals(KiiSocialNetworkConnector.Provider.FOURSQUARE.getProviderName())
        || providerName.equals(KiiSocialNetworkConnector.Provider.GOOGLE.getProviderName())
        || providerName.equals(KiiSocialNetworkConnector.Provider.DROPBOX.getProviderName())
        || providerName.equals(KiiSocialNetworkConnector.Provider.SINA.getProviderName())
        || providerName.equals(KiiSocialNetworkConnector.Provider.QQ.getProviderName());
  }

  class KiiSocialNetworkConnectorWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      String baseUrl = Utils.path(Kii.getBaseURL(), "apps", Kii.getAppId(), "integration", "webauth",
          "result");
      Uri uri = Uri.parse(url);
      // Returning false leaves the navigation to the WebView. The result itself is read in
      // onPageFinished, which matches the same prefix.
      if (uri.toString().startsWith(baseUrl)) {
        view.stopLoading();
      }
      return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      Intent resultIntent = new Intent();
      resultIntent.putExtra(WEBVIEW_ERROR_CODE, errorCode);
      resultIntent.putExtra(WEBVIEW_ERROR_DESCRIPTION, description);
      // The spinner may already be gone if an earlier page finished, so it is dismissed only if
      // still showing.
      if (pd.isShowing()) {
        pd.dismiss();
      }
      setResult(Activity.RESULT_FIRST_USER, resultIntent);
      finish();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      String baseUrl = Utils.path(Kii.getBaseURL(), "apps", Kii.getAppId(), "integration", "webauth",
          "result");
      Uri uri = Uri.parse(url);
      // The first finished page hides the spinner, even an intermediate provider page.
      if (pd.isShowing()) {
        pd.dismiss();
      }
      // Only a result URL ends the activity, so provider login pages stay open for the user.
      if (uri.toString().startsWith(baseUrl)) {
        Log.v(TAG, "Webview finished url:" + url);
        Intent resultIntent = new Intent();
        // parseBoolean is true only for "true", ignoring case. A missing parameter is null, which
        // gives false, so an absent flag takes the error-code branch.
        boolean succeeded = Boolean.parseBoolean(uri.getQueryParameter(KII_SUCCEEDED));
        resultIntent.putExtra(KiiSocialNetworkConnectorLoginActivity.KII_SUCCEEDED, succeeded);
        // A parameter absent from the URL is stored as a null extra.
        if (succeeded) {
          resultIntent.putExtra(KiiSocialNetworkConnectorLoginActivity.KII_ACCESS_TOKEN,
              uri.getQueryParameter(KiiSocialNetworkConnectorLoginActivity.KII_ACCESS_TOKEN));
          resultIntent.putExtra(KiiSocialNetworkConnectorLoginActivity.KII_USER_ID,
              uri.getQueryParameter(KiiSocialNetworkConnectorLoginActivity.KII_USER_ID));
          resultIntent.putExtra(KiiSocialNetworkConnectorLoginActivity.OAUTH_TOKEN,
              uri.getQueryParameter(KiiSocialNetworkConnectorLoginActivity.OAUTH_TOKEN));
          resultIntent.putExtra(KiiSocialNetworkConnectorLoginActivity.OAUTH_TOKEN_SECRET,
              uri.getQueryParameter(KiiSocialNetworkConnectorLoginActivity.OAUTH_TOKEN_SECRET));
          resultIntent.putExtra(KiiSocialNetworkConnectorLoginActivity.PROVIDER_USER_ID,
              uri.getQueryParameter(KiiSocialNetworkConnectorLoginActivity.PROVIDER_USER_ID));
        } else {
          resultIntent.putExtra(KiiSocialNetworkConnectorLoginActivity.KII_ERROR_CODE,
              uri.getQueryParameter(KiiSocialNetworkConnectorLoginActivity.KII_ERROR_CODE));
        }
        // RESULT_OK is set for both success and failure, so the caller tells them apart by the
        // KII_SUCCEEDED extra.
        setResult(Activity.RESULT_OK, resultIntent);
        finish();

      }
    }
  }
}
