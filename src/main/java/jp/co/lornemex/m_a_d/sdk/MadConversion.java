/*
 * Records a one-time app conversion and reports it to a click-domain server over HTTP, either with
 * a direct GET or by opening the URL in a browser. A private marker file holds the "already
 * converted" state; setConverted writes it after a 200 reply, or when the launching Intent came
 * from the click domain with mad=1. The conversion, session-ID, receiver and doAction paths all
 * check it before sending. URLs are built from a site or session ID plus optional u1, u2, amount
 * and cc, then kept in MadDBAdapter under three keys so later calls can resend them. Each send
 * checks device connectivity, then starts an AsyncTask that probes the server and sends only after
 * a 200.
 */
package jp.co.lornemex.m_a_d.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * CV送信を行う為のクラス
 */
public final class MadConversion {

  /**
   * タグ
   */
  static final String LOG_TAG = "MAD";

  /**
   * バージョン
   */
  public static final String VERSION = "dev";

  /**
   * デフォルトのクリックドメイン
   */
  private static final String DEFAULT_CLICK_DOMAIN = "c.m-a-d.jp";

  /*
   * CV済みを記録するファイル名
   */
  private static final String PREFERENCE_FILE_NAME = "m-a-d-convertion";

  /*
   * データベースに登録されるアクションURLのキー
   */
  private static final String PREFERENCE_ACTION_URL = "m-a-d-actionurl";

  /**
   * データベースに登録される成果報酬URLのキー
   */
  private static final String PREFERENCE_RETRY_URL = "m-a-d-retryurl";

  /**
   * データベースに登録されるUrlSchemaで指定される成果報酬URLのキー
   */
  private static final String PREFERENCE_RETRY_URL_OF_URL_SCHEMA = "m-a-d-retryurl_of_urlschema";

  /**
   * CV送信用のURL.
   */
  private static final String CONVERSION_URL = "http://%s/mad/f/i%s/a?cv_type=sp";

  /**
   * CV送信用のURL(s=セッションIDを利用する方法).
   */
  private static final String CONVERSION_URL_BY_SESSION_ID = "http://%s/mad/a?s=%s&u1=%s";

  /**
   * MADサーバとのつながりを確かめるためのURL.
   */
  private static final String NETWORK_CHECK_URL = "http://%s/mad/f/i0/a";

  /**
   * 状態保存成功メッセージ用文字列
   */
  private static final String CONVERSION_OK = "ok";

  /**
   * セッションIDのパラメータ名.
   */
  private static final String SESSION_ID_PARAMETER_NAME = "s";

  // ****************************************
  // フィールド
  // ****************************************
  /** Activity. */
  private final Activity mActivity;

  /** Context. */
  private final Context mContext;

  // ****************************************
  // コンストラクタ
  // ****************************************
  /**
   * コンストラクタ.
   */
  public MadConversion(final Activity activity) {
    // The Activity is kept for getIntent, and the same object serves as the Context for files,
    // database and network access.
    mActivity = activity;
    mContext = activity;
  }

  /**
   * コンストラクタ2.
   */
  public MadConversion(final Context context) {
    // With no Activity there is no launching Intent, so the Intent-based checks in conversion and
    // conversionByUrlSchema see no data and skip their deep-link handling.
    mActivity = null;
    mContext = context;
  }

  /**
   * Rewrites every query parameter whose name equals name, URL-encoding the new value; a null
   * value becomes empty. Returns the input unchanged when it is null or has no '?', and never adds
   * a parameter that is absent. Example: "h?u1=a&s=b" with name u1 and value "c d" gives
   * "h?u1=c+d&s=b".
   */
  private String replaceParameterValue(final String actionUrl, final String name, final String value) {
    if (actionUrl == null) {
      return actionUrl;
    }
    String v = value;
    if (v == null) {
      v = "";
    }
    final StringBuilder sb = new StringBuilder(actionUrl.length() + v.length());
    final int idx = actionUrl.indexOf("?");
    if (idx == -1) {
      return actionUrl;
    }
    sb.append(actionUrl.substring(0, idx + 1));

    final StringBuilder query = new StringBuilder(actionUrl.length());
    for (String p : actionUrl.substring(idx + 1).split("&")) {
      if (query.length() > 0) {
        query.append("&");
      }
      final String[] wk = p.split("=");
      // A segment that splits to nothing, such as a lone "=", is copied as is.
      if (wk.length == 0) {
        query.append(p);
      } else if (wk[0].equals(name)) {
        query.append(wk[0]).append("=").append(encodeValue(v));
      } else {
        query.append(p);
      }
    }
    sb.append(query);
    return sb.toString();
  }

  // ****************************************
  // publicメソッド
  // ****************************************
  /**
   * CVの送信
   * @param siteId サイトID
   * @param u1 u1パラメータ
   * @param u2 u2パラメータ
   * @param cc cc
   * @param amount amount
   * @return 未CVの場合はtrue、CV済みの場合はfalse
   */
  public boolean conversion(final String siteId,
      final String u1,
      final String u2,
      final String cc,
      final int amount) {
    if ("".equals(DEFAULT_CLICK_DOMAIN)) {
      throw new UnsupportedOperationException();
    }
    return conversion(siteId, u1, u2, cc, amount, DEFAULT_CLICK_DOMAIN);
  }

  /**
   * CVの送信
   * @param siteId サイトID
   * @param u1 u1パラメータ
   * @param u2 u2パラメータ
   * @param cc cc
   * @param amount amount
   * @param clickDomain ドメイン
   * @return 未CVの場合はtrue、CV済みの場合はfalse
   */
  public boolean conversion(final String siteId,
      final String u1,
      final String u2,
      final String cc,
      final int amount,
      final String clickDomain) {
    boolean result = false;
    // Arguments are validated before any Intent or marker-file work, so a bad call changes no
    // state.
    if ((clickDomain == null) || ("".equals(clickDomain))) {
      throw new IllegalArgumentException("clickDomain");
    }
    if ((siteId == null) || ("".equals(siteId))) {
      throw new IllegalArgumentException("siteId");
    }
    // クリックドメインから呼び出された場合はCV済みとする (a Context has no Intent of its own)
    final Intent intent = mActivity == null ? new Intent() : mActivity.getIntent();
    // Intent data is the link that opened the Activity. If its host is the click domain and mad=1,
    // the user came back through a click, so the conversion is marked done before the first-time
    // check. That check then returns false and nothing is sent.
    final Uri uri = intent.getData();
    if (uri != null) {
      final String host = uri.getHost();
      final String mad = uri.getQueryParameter("mad");
      if (clickDomain.equals(host) && "1".equals(mad)) {
        // Reached only when uri is non-null, which needs a real Activity Intent, so mActivity is
        // not null here.
        setConverted(mActivity);
      }
    }
    // 初めてのconversion時かどうかをチェック
    final boolean fFirst = isFirstTime(mContext);
    // 初回のみCV送信
    if (fFirst) {
      // The result reports only that no conversion was recorded yet. It is true even when the
      // device is offline and no request starts.
      result = fFirst;
      // This URL is not stored, so if nothing is sent now, no retry path can resend it.
      final String url = createUrl(siteId, u1, u2, cc, amount, clickDomain);
      // ネットワーク接続の確認
      if (checkNetwork(clickDomain)) {
        // The browser task opens the URL after a successful server probe; this path never writes
        // the marker file itself.
        new BrowserConversionTask(clickDomain).execute(url);
      }
    }
    return result;
  }

  /**
   * セッションIDを利用したCVの送信
   * @param sessionId セッションID
   * @param u1 u1パラメータ
   * @param u2 u2パラメータ
   * @param cc cc
   * @param amount amount
   * @return セッションIDがあり未CVの場合はtrue、それ以外はfalse
   */
  boolean conversionBySessionId(final String sessionId,
      final String u1,
      final String u2,
      final String cc,
      final int amount) {
    return conversionBySessionId(sessionId, u1, u2, cc, amount, DEFAULT_CLICK_DOMAIN);
  }

  /**
   * セッションIDを利用したCVの送信
   * @param sessionId セッションID
   * @param u1 u1パラメータ
   * @param u2 u2パラメータ
   * @param cc cc
   * @param amount amount
   * @param clickDomain ドメイン
   * @return セッションIDがあり未CVの場合はtrue、それ以外はfalse
   */
  boolean conversionBySessionId(final String sessionId,
      final String u1,
      final String u2,
      final String cc,
      final int amount,
      final String clickDomain) {
    boolean result = false;
    // 初めてのconversion時かどうかをチェック
    final boolean fFirst = isFirstTime(mContext);
    // A null session ID or an existing marker returns false and stores nothing.
    if (sessionId != null && fFirst) {
      result = true;
      final String url = createUrlBySessionId(sessionId, u1, u2, cc, amount, clickDomain);
      final MadDBAdapter db = new MadDBAdapter(mContext);
      db.open();
      // Saved before sending so conversionFromReceiver can resend it if the device is offline or
      // the request fails.
      setRetryUrl(db, url);
      db.close();
      // ネットワーク接続の確認
      if (checkNetwork(clickDomain)) {
        // ConversionTask writes the marker only on a 200 reply.
        new ConversionTask(clickDomain).execute(url);
      }
    }
    return result;
  }

  /**
   * UrlSchemaで指定された成果報酬URLを送信し、完了したら破棄する.
   */
  public boolean conversionByUrlSchema() {
    if ("".equals(DEFAULT_CLICK_DOMAIN)) {
      throw new UnsupportedOperationException();
    }
    return conversionByUrlSchema(DEFAULT_CLICK_DOMAIN);
  }

  /**
   * UrlSchemaで指定された成果報酬URLを送信し、完了したら破棄する.
   */
  public boolean conversionByUrlSchema(final String clickDomain) {
    // Unlike the other send paths, this one ignores the marker file; the stored URL-scheme URL
    // alone decides whether anything is sent.
    boolean result = false;
    String retryUrl = "";
    final MadDBAdapter db = new MadDBAdapter(mContext);
    // Intentを確認する (a Context has no Intent of its own).
    final Intent intent = mActivity == null ? new Intent() : mActivity.getIntent();
    final Uri uri = intent.getData();
    if (uri != null) {
      // The session ID comes from the "s" query parameter of the opening link; without it the link
      // is ignored.
      final String sessionId = uri.getQueryParameter("s");
      if (sessionId != null) {
        // 送信して良いものだったら、データベースへ登録する.
        String u1 = uri.getQueryParameter("u1");
        // u1 falls back to the session ID, so the built URL always carries a non-empty u1.
        if (u1 == null) {
          u1 = sessionId;
        }
        final String u2 = uri.getQueryParameter("u2");
        final String cc = uri.getQueryParameter("cc");
        // A missing or non-numeric amount becomes -1, which createUrlBySessionId leaves out of the
        // URL.
        final int amount = str2Int(uri.getQueryParameter("amount"), -1);
        retryUrl = createUrlBySessionId(sessionId,
            u1, u2, cc, amount, clickDomain);
        try {
          db.open();
          // Persisted before sending so a failed send can be retried by a later call that has no
          // link data.
          setRetryUrlOfUrlSchema(db, retryUrl);
        } finally {
          db.close();
        }
      }
    }
    // 何もなければ、データベースを確認して、送る.
    if (TextUtils.isEmpty(retryUrl)) {
      try {
        db.open();
        retryUrl = getRetryUrlOfUrlSchema(db);
      } finally {
        db.close();
      }
    }
    if (!TextUtils.isEmpty(retryUrl)) {
      if (checkNetwork(clickDomain)) {
        new ConversionTaskByUrlSchema(clickDomain).execute(retryUrl);
        // True means a send task was started, not that the server accepted it.
        result = true;
      }
    }
    return result;
  }

  /**
   * 保存したリトライ用URLでCVを再送信する.
   */
  public void conversionFromReceiver() {
    final MadDBAdapter db = new MadDBAdapter(mContext);
    db.open();
    try {
      // 初めてのconversion時かどうかをチェック
      final boolean fFirst = isFirstTime(mContext);
      // 初回のみCV送信
      if (!fFirst) {
        return;
      }
      // This is the URL saved by conversionBySessionId or a doAction overload; null means neither
      // has run.
      final String retryUrl = getRetryUrl(db);
      if (retryUrl == null) {
        return;
      }
      try {
        // The host is taken from the stored URL, so the connectivity check and server probe target
        // the same server the URL was built for.
        final String host = new URL(retryUrl).getHost();
        // ネットワーク接続の確認
        if (checkNetwork(host)) {
          new ConversionTask(host).execute(retryUrl);
        }
      } catch (MalformedURLException e) {
        // A malformed URL is only logged and stays stored, so each later call logs it again.
        Log.e(LOG_TAG, "retryUrl error: " + retryUrl);
      }
    } finally {
      db.close();
    }
  }

  /**
   * ブラウザに戻ってきてアクションページを呼び出す。<br>
   */
  public void doAction() {
    final MadDBAdapter db = new MadDBAdapter(mContext);
    db.open();
    try {
      // 初めてのconversion時かどうかをチェック
      final boolean fFirst = isFirstTime(mContext);
      // 初回のみCV送信
      if (!fFirst) {
        return;
      }
      // Set by prepareConversionBySessionId; until that runs there is nothing to send.
      final String actionUrl = getActionUrl(db);
      if (actionUrl == null) {
        return;
      }
      try {
        final String host = new URL(actionUrl).getHost();
        // Copied into the retry slot after the URL parses and before the network check, so
        // conversionFromReceiver can resend it if this attempt never completes.
        setRetryUrl(db, actionUrl);
        // ネットワーク接続の確認
        if (checkNetwork(host)) {
          new ConversionTask(host).execute(actionUrl);
        }
      } catch (MalformedURLException e) {
        Log.e(LOG_TAG, "actionUrl error: " + actionUrl);
      }
    } finally {
      db.close();
    }
  }

  /**
   * ブラウザに戻ってきてアクションページを呼び出す。 (u1を利用する場合)<br>
   */
  public void doAction(final String u1) {
    final MadDBAdapter db = new MadDBAdapter(mContext);
    db.open();
    try {
      // 初めてのconversion時かどうかをチェック
      final boolean fFirst = isFirstTime(mContext);
      // 初回のみCV送信
      if (!fFirst) {
        return;
      }
      // Replaces u1 only if the stored URL already has it. Session-ID URLs always contain "u1=",
      // so this works for URLs saved by prepareConversionBySessionId.
      final String actionUrl = replaceParameterValue(getActionUrl(db), "u1", u1);
      if (actionUrl == null) {
        return;
      }
      try {
        final String host = new URL(actionUrl).getHost();
        setRetryUrl(db, actionUrl);
        // ネットワーク接続の確認
        if (checkNetwork(host)) {
          new ConversionTask(host).execute(actionUrl);
        }
      } catch (MalformedURLException e) {
        Log.e(LOG_TAG, "actionUrl error: " + actionUrl);
      }
    } finally {
      db.close();
    }
  }

  /**
   * ブラウザに戻ってきてアクションページを呼び出す。(全パラメータ指定)<br>
   */
  public void doAction(final String u1, final String u2, final int amount, final String cc) {
    final MadDBAdapter db = new MadDBAdapter(mContext);
    db.open();
    try {
      // 初めてのconversion時かどうかをチェック
      final boolean fFirst = isFirstTime(mContext);
      // 初回のみCV送信
      if (!fFirst) {
        return;
      }
      // u2 and cc can only be replaced when the stored URL already has them, and
      // createUrlBySessionId omits them when empty. Example: stored "…&u1=&amount=5" with ("a",
      // "b", 0, "c") gives "…&u1=a&amount=5", since amount 0 and the absent u2 and cc leave the
      // rest unchanged.
      String actionUrl = replaceParameterValue(getActionUrl(db), "u1", u1);
      actionUrl = replaceParameterValue(actionUrl, "u2", u2);
      // Zero or a negative amount keeps whatever amount the stored URL already has.
      if (amount > 0) {
        actionUrl = replaceParameterValue(actionUrl, "amount", String.valueOf(amount));
      }
      actionUrl = replaceParameterValue(actionUrl, "cc", cc);
      // Null here only when no action URL was stored, because replaceParameterValue passes null
      // through.
      if (actionUrl == null) {
        return;
      }
      try {
        final String host = new URL(actionUrl).getHost();
        setRetryUrl(db, actionUrl);
        // ネットワーク接続の確認
        if (checkNetwork(host)) {
          new ConversionTask(host).execute(actionUrl);
        }
      } catch (MalformedURLException e) {
        Log.e(LOG_TAG, "actionUrl error: " + actionUrl);
      }
    } finally {
      db.close();
    }
  }

  /**
   * MADの処理が終了しているかをチェックする.
   */
  public boolean isCompleted() {
    // True once the marker file exists, whichever path wrote it.
    return !isFirstTime(mContext);
  }

  /**
   * セッションIDによるCV送信用URLをアクションURLとして保存する
   * @param sessionId セッションID
   * @param u1 u1パラメータ
   * @param u2 u2パラメータ
   * @param cc cc
   * @param amount amount
   */
  void prepareConversionBySessionId(final String sessionId,
      final String u1,
      final String u2,
      final String cc,
      final int amount) {
    prepareConversionBySessionId(sessionId, u1, u2, cc, amount, DEFAULT_CLICK_DOMAIN);
  }

  /**
   * セッションIDによるCV送信用URLをアクションURLとして保存する
   * @param sessionId セッションID
   * @param u1 u1パラメータ
   * @param u2 u2パラメータ
   * @param cc cc
   * @param amount amount
   * @param clickDomain ドメイン
   */
  void prepareConversionBySessionId(final String sessionId,
      final String u1,
      final String u2,
      final String cc,
      final int amount,
      final String clickDomain) {
    // 初めてのconversion時かどうかをチェック
    final boolean fFirst = isFirstTime(mContext);
    // Only stores the URL; nothing is sent until a doAction overload runs.
    if (sessionId != null && fFirst) {
      final String url = createUrlBySessionId(sessionId, u1, u2, cc, amount, clickDomain);
      final MadDBAdapter db = new MadDBAdapter(mContext);
      db.open();
      // Overwrites any earlier action URL, so only the most recent preparation is sent.
      setActionUrl(db, url);
      db.close();
    }
  }

  // ****************************************
  // privateメソッド
  // ****************************************
  /**
   * Url作成
   */
  private String createUrl(final String siteId,
      final String u1,
      final String u2,
      final String cc,
      final int amount,
      final String clickDomain) {
    // The site ID goes into the path unencoded, and each optional value is appended only when
    // non-empty. An amount of 0 is sent and -1 is omitted. Example: u1 "a b" and amount 0 append
    // "&u1=a+b&amount=0".
    final StringBuilder strBuilder = new StringBuilder(String.format(CONVERSION_URL, clickDomain, siteId));
    if (u1 != null && !"".equals(u1)) {
      strBuilder.append("&u1=").append(encodeValue(u1));
    }
    if (u2 != null && !"".equals(u2)) {
      strBuilder.append("&u2=").append(encodeValue(u2));
    }
    if (amount >= 0) {
      strBuilder.append("&amount=").append(amount);
    }
    if (cc != null && !"".equals(cc)) {
      strBuilder.append("&cc=").append(encodeValue(cc));
    }
    return strBuilder.toString();
  }

  /**
   * セッションIDによるUrl作成
   */
  private String createUrlBySessionId(final String sessionId,
      final String u1,
      final String u2,
      final String cc,
      final int amount,
      final String clickDomain) {
    // The session ID and u1 are always in the query; a null u1 yields an empty "u1=", which keeps
    // it replaceable by doAction.
    final StringBuilder strBuilder = new StringBuilder(
        String.format(CONVERSION_URL_BY_SESSION_ID,
        clickDomain,
        encodeValue(sessionId),
        u1 == null ? "" : encodeValue(u1)));
    if (u2 != null && !"".equals(u2)) {
      strBuilder.append("&u2=").append(encodeValue(u2));
    }
    if (amount >= 0) {
      strBuilder.append("&amount=").append(amount);
    }
    if (cc != null && !"".equals(cc)) {
      strBuilder.append("&cc=").append(encodeValue(cc));
    }
    return strBuilder.toString();
  }

  /**
   * ネットワーク接続チェック(いずれかのネットワークに接続しているか)
   * @return 成功:true 失敗:false
   */
  private boolean checkNetwork(final String clickDomain) {
    // True as soon as any network reports itself connected; it does not contact the server.
    final ConnectivityManager cmgr = (ConnectivityManager) mContext
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cmgr != null) {
      final NetworkInfo[] infos = cmgr.getAllNetworkInfo();
      if (infos != null) {
        for (NetworkInfo info : infos) {
          if (info.isConnected()) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Madサーバーとのつながりを確認する(MADのサーバにアクセスして、200が帰ってくるかどうか).
   */
  private boolean checkMadServer(final String clickDomain) {
    // Blocking GET that must run off the main thread, so it is called only from the tasks'
    // doInBackground. Any status other than 200, or any exception, yields false.
    boolean result = false;
    // Madサーバーとのつながりを確認
    final String uri = String.format(NETWORK_CHECK_URL, clickDomain);
    HttpClient httpClient = new DefaultHttpClient();
    HttpGet get = new HttpGet(uri);
    try {
      HttpResponse response = httpClient.execute(get);
      // ステータスコードを取得
      final int statusCode = response.getStatusLine().getStatusCode();
      // ページが存在する場合は「true」、存在しない場合は「false」
      if (statusCode == HttpStatus.SC_OK) {
        result = true;
      }
    } catch (ClientProtocolException e) {
    } catch (IOException e) {
    } finally {
      // Shutting down the connection manager releases connections on every exit, including after
      // exceptions.
      httpClient.getConnectionManager().shutdown();
    }
    return result;
  }

  /**
   * エンコード処理
   */
  private String encodeValue(final String value) {
    // Spaces become '+', and reserved characters such as '&' and '=' are percent-escaped so values
    // cannot split the query.
    return URLEncoder.encode(value);
  }

  /**
   * 未CV(CV済みファイルが無い)かどうかを取得
   */
  private boolean isFirstTime(final Context context) {
    // Only the marker file's existence matters; its content is never read. FileNotFoundException
    // leaves the result true.
    boolean fFirst = true;
    FileInputStream disc = null;
    try {
      disc = context.openFileInput(PREFERENCE_FILE_NAME);
      if (disc == null) {
        return false;
      }
      fFirst = false;
    } catch (FileNotFoundException e) {
    } finally {
      try {
        if (disc != null) {
          disc.close();
        }
      } catch (IOException e) {
      }
    }
    return fFirst;
  }

  /**
   * conversion済みとする
   */
  private void setConverted(final Context context) {
    // Writes the marker in private mode, overwriting any existing file. I/O errors are swallowed,
    // so a failed write leaves the conversion pending and later calls may send again.
    PrintWriter disc = null;
    try {
      disc = new PrintWriter(context.openFileOutput(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE));
      disc.print(CONVERSION_OK);
      disc.flush();
    } catch (IOException e) {
    } finally {
      if (disc != null) {
        disc.close();
      }
    }
  }

  /**
   * conversion実行
   */
  private void launchConversion(final Context context, final String urlDetail) {
    // ACTION_VIEWで外部アプリを起動する (from a Context that is no Activity, in a task of its own)
    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlDetail));
    // Android requires FLAG_ACTIVITY_NEW_TASK when starting an Activity from a Context that is not
    // an Activity.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // Called from the browser task's background thread after the server probe.
    context.startActivity(intent);
  }

  /**
   * conversion実行
   */
  private void launchConversion(final String urlDetail) {
    HttpClient httpClient = new DefaultHttpClient();
    HttpGet get = new HttpGet(urlDetail);
    try {
      Log.i(LOG_TAG, urlDetail);
      // Only a 200 marks the conversion done. Other statuses and I/O errors leave it pending, so
      // the stored retry URL can be sent again later.
      HttpResponse response = httpClient.execute(get);
      // ステータスコードを取得
      final int statusCode = response.getStatusLine().getStatusCode();
      // 成功した場合はCV済みとする
      if (statusCode == HttpStatus.SC_OK) {
        setConverted(mContext);
      }
    } catch (ClientProtocolException e) {
      Log.e(LOG_TAG, urlDetail, e);
    } catch (IOException e) {
      Log.e(LOG_TAG, urlDetail, e);
    } finally {
      httpClient.getConnectionManager().shutdown();
    }
  }

  /**
   * conversion実行(Url Schemaによって登録したもの)
   * @param urlDetail url詳細
   */
  private void launchConversionByUrlSchema(final String urlDetail) {
    HttpClient httpClient = new DefaultHttpClient();
    HttpGet get = new HttpGet(urlDetail);
    try {
      Log.i(LOG_TAG, "launchConversionByUrlSchema: " + urlDetail);
      HttpResponse response = httpClient.execute(get);
      // ステータスコードを取得
      final int statusCode = response.getStatusLine().getStatusCode();
      // 200または400の場合はリトライ用URLを破棄する
      if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_BAD_REQUEST) {
        final MadDBAdapter db = new MadDBAdapter(mContext);
        try {
          db.open();
          // Storing an empty string is how "no pending URL" is recorded, matching the
          // TextUtils.isEmpty check in conversionByUrlSchema.
          setRetryUrlOfUrlSchema(db, "");
        } finally {
          db.close();
        }
      }
    } catch (ClientProtocolException e) {
      Log.e(LOG_TAG, urlDetail, e);
    } catch (IOException e) {
      Log.e(LOG_TAG, urlDetail, e);
    } finally {
      httpClient.getConnectionManager().shutdown();
    }
  }

  /**
   * conversionUrlを設定
   * @param actionUrl conversionUrl
   */
  private void setActionUrl(final MadDBAdapter db, final String actionUrl) {
    db.setValue(PREFERENCE_ACTION_URL, actionUrl);
  }

  /**
   * リトライ用URLを設定
   * @param retryUrl リトライ用URL
   */
  private void setRetryUrl(final MadDBAdapter db, final String retryUrl) {
    db.setValue(PREFERENCE_RETRY_URL, retryUrl);
  }

  /**
   * リトライ用URLを設定(UrlSchema)
   * @param retryUrl リトライ用URL
   */
  private void setRetryUrlOfUrlSchema(final MadDBAdapter db, final String retryUrl) {
    db.setValue(PREFERENCE_RETRY_URL_OF_URL_SCHEMA, retryUrl);
  }

  /**
   * conversionUrlを取得
   * @return 設定されていない場合はnull
   */
  private String getActionUrl(final MadDBAdapter db) {
    // The null default lets the doAction overloads detect that nothing was prepared.
    return db.getValueAsString(PREFERENCE_ACTION_URL, null);
  }

  /**
   * リトライ用URLを取得
   * @return 設定されていない場合はnull
   */
  private String getRetryUrl(final MadDBAdapter db) {
    // The null default lets conversionFromReceiver return without sending.
    return db.getValueAsString(PREFERENCE_RETRY_URL, null);
  }

  /**
   * リトライ用URLを取得(UrlSchema系)
   * @return 設定されていない場合は空文字
   */
  private String getRetryUrlOfUrlSchema(final MadDBAdapter db) {
    // The empty default matches the emptiness checks used by the URL-scheme path.
    return db.getValueAsString(PREFERENCE_RETRY_URL_OF_URL_SCHEMA, "");
  }

  // ****************************************
  // AsyncTaskクラス
  // ****************************************
  /**
   * 非同期CV送信用
   */
  private class ConversionTask extends AsyncTask<String, Integer, Integer> {
    /**
     * ドメイン
     */
    private String mClickDomain;

    /**
     * コンストラクタ.
     */
    public ConversionTask(String clickDomain) {
      // The domain is used only for the server probe; the URL itself comes from execute.
      mClickDomain = clickDomain;
    }

    /*
     * (非 Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Integer doInBackground(String... params) {
      // Madサーバーとのつながりを確認
      if (checkMadServer(mClickDomain)) {
        // params[0] is the single URL passed to execute; the Integer result is not used by any
        // caller.
        launchConversion(params[0]);
      }
      return 1;
    }
  }

  /**
   * 非同期CV送信用(UrlSchema用)
   */
  private class ConversionTaskByUrlSchema extends AsyncTask<String, Integer, Integer> {
    /**
     * ドメイン
     */
    private String mClickDomain;

    /**
     * コンストラクタ.
     */
    public ConversionTaskByUrlSchema(String clickDomain) {
      mClickDomain = clickDomain;
    }

    /*
     * (非 Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Integer doInBackground(String... params) {
      // Madサーバーとのつながりを確認
      if (checkMadServer(mClickDomain)) {
        // Same probe-then-send order as ConversionTask, but the send clears the stored URL-scheme
        // URL instead of writing the marker.
        launchConversionByUrlSchema(params[0]);
      }
      return 1;
    }
  }

  /**
   * 非同期CV送信用(ブラウザ起動)
   */
  private class BrowserConversionTask extends AsyncTask<String, Void, Void> {
    /**
     * ドメイン
     */
    private String mClickDomain;

    /**
     * コンストラクタ.
     */
    public BrowserConversionTask(String clickDomain) {
      mClickDomain = clickDomain;
    }

    /*
     * (非 Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Void doInBackground(String... params) {
      // Madサーバーとのつながりを確認
      if (checkMadServer(mClickDomain)) {
        // Opens the URL through an ACTION_VIEW Intent using the outer object's Context.
        launchConversion(mContext, params[0]);
      }
      return null;
    }
  }

  /**
   * 文字列をIntにする.
   * @param s 文字列
   * @param defaultNum デフォルト
   */
  public int str2Int(final String s, final int defaultNum) {
    // Integer.parseInt throws NumberFormatException for null as well as non-numeric text, so both
    // yield defaultNum.
    int result = defaultNum;
    try {
      result = Integer.parseInt(s);
    } catch (NumberFormatException e) {
    }
    return result;
  }
}
