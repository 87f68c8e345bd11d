package com.d3p.menyoshi2_en;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class webviewdialog extends Dialog {
	public final acmn fcm;	
	public final webviewdialog fwb;
	/**
	 * Set by onPageFinished or the timeout, so the timeout does nothing once the page has
	 * finished.
	 */
	private Boolean loaded = false;
	private final Handler handler = new Handler();
	public ProgressDialog progress_dialog;
	/**
	 * Set by onReceivedError and read in onPageFinished to choose between showing the dialog and
	 * closing it with dialogok 3.
	 */
	public int ErrFlg;
	
	private Button iButton;		//  Button
	private TextView iText;		//  Display message
	private TextView iTitle;	//  Title
	private WebView webview;	//  WebView

	//  Gives up loading when the page has not finished in time
	private final Runnable showMessageTask = new Runnable() {
		@Override
		public void run() {
			if (loaded == false) {
				webview.stopLoading();
				loaded = true;
				fcm.dialogok=3;
				fwb.dismiss();
			}
		}
	};
	
	public webviewdialog(acmn common,String title, String url) {
		super(common.ca.context, R.style.Theme_CustomDialog);
		setContentView(R.layout.webviewdialog);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		this.fcm=common;
		this.fwb=this;
		this.ErrFlg=0;
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// A plain dismiss yields 1, while 3 or -1 set earlier are kept. Removing the
				// timeout here stops it from firing after the dialog is gone.
				if(fcm.dialogok==0){  fcm.dialogok=1;  }
				handler.removeCallbacks(showMessageTask);
				if(progress_dialog != null && progress_dialog.isShowing()){
					progress_dialog.dismiss();
				}
			}
		});

		progress_dialog = new ProgressDialog(common.ca.context);
		progress_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress_dialog.setMessage(common.st[49]);
		progress_dialog.show();
		
		webview = (WebView)findViewById(R.id.WEBVIEWDIALOG_WEBVIEW);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.clearCache( true );
		webview.setWebViewClient(new WebViewClient() {
		
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				int pos = url.indexOf("close://");
				if(pos==0){
					fcm.dialogok=1;
					fwb.dismiss();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				int pos = url.indexOf("http://");
				int poss = url.indexOf("https://");
				Boolean chk=true;
				// Returning true stops the web view from loading. A link to any other page is
				// stored in WebLinkUrl with dialogok -1. The information page and non-web schemes
				// return false and load in place.
				if(pos==0 || poss==0){
					//  Web links other than the information page are handed back to the caller
					String infoUrl = "http://publisher.example/bin/information.php";
					pos = url.indexOf(infoUrl);
					if(pos!=0){
						fcm.dialogok=-1;
						fcm.WebLinkUrl=url;
						chk=true;
					}else{
						chk=false;
					}
				}else{
					chk=false;
				}
				return chk;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				loaded = true;
				// The dialog is shown only if no error was seen and no outcome was set.
				if(ErrFlg==0){
					if(fcm.dialogok==0){
						super.onPageFinished(view, url);
						progress_dialog.dismiss();
						show();
					}
				}else{
					if(fcm.dialogok==0){
						progress_dialog.dismiss();
						fcm.dialogok=3;
						fwb.dismiss();
					}
				}
			}
			
		       @Override
		       public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		    	   // An error is recorded only while dialogok is still 0.
		    	   if(fcm.dialogok==0){  ErrFlg=1;  }
		       }
		});
		
		webview.loadUrl(url);
		// 20*1000 ms gives the page 20 seconds before showMessageTask stops loading.
		handler.postDelayed(showMessageTask,20*1000);
	}

	class WebViewLogger {
		public void log(String str){
        }
	}


}
