package com.d3.bill;

/**
 * 課金リクエストの結果情報を表す
 */
public class IabResult {
    /**
     * レスポンスコード
     */
    int mResponse;
    /**
     * レスポンス結果についてのメッセージ
     */
    String mMessage;

    /**
     * コンストラクタ
     * @param response
     * @param message
     */
    public IabResult(int response, String message) {
        mResponse = response;
        // A null or blank message falls back to the code's description alone; otherwise the
        // description is appended in parentheses.
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        }
        else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    /**
     * レスポンスコードを取得
     * @return Returns the response code.
     */
    public int getResponse() {
        return mResponse;
    }

    /**
     * レスポンス結果についてのメッセージを取得
     * @return A human-readable string describing the result.
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * 成功しているかどうか
     * @return 成功なら true, そうでなければ false
     */
    public boolean isSuccess() {
        // Only response 0 counts as success; every other code, negative ones included, is a
        // failure.
        return mResponse == 0;
    }

    /**
     * 失敗しているかどうか
     * @return 失敗なら true, そうでなければ false
     */
    public boolean isFailure() {
        return !isSuccess();
    }

    /**
     * 文字列変換
     * @return 文字列
     */
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
