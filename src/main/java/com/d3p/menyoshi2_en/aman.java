/*
 * Sets up the game's screen and ties it to Kii user and push services and to in-app billing
 * through IabHelper. onCreate stacks three full-screen views in a black RelativeLayout, and the
 * lifecycle callbacks then pass pause, restart and destroy on to v and the GL view. SetKillSys
 * runs a chain on background threads: log in (or register), get or reuse a GCM id, install push,
 * then subscribe to one language topic. Billing results come back only through the integer fields
 * IABInitFlg and PurchaseFlg, which the caller polls, and IABInit must run before GetRirekiItem or
 * BuyItem because both use mHelper.
 */
package com.d3p.menyoshi2_en;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.d3.bill.IabHelper;
import com.d3.bill.IabResult;
import com.d3.bill.Inventory;
import com.d3.bill.Purchase;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.kii.cloud.storage.Kii;
import com.kii.cloud.storage.KiiBucket;
import com.kii.cloud.storage.KiiPushSubscription;
import com.kii.cloud.storage.KiiTopic;
import com.kii.cloud.storage.KiiUser;
import com.kii.cloud.storage.exception.app.AppException;
import com.kii.cloud.storage.exception.app.BadRequestException;
import com.kii.cloud.storage.exception.app.ConflictException;

import java.io.IOException;

public class aman extends Activity{
	static final String TAG = "Sys";
	private acan v;
    public MyGL2View glview;
	public sview sview;
    public RelativeLayout layout;
	public int timer;

    private UnLockReceiver unlreceiver = new UnLockReceiver();
    /**
     * Each unregisterReceiver call is guarded by a nonzero rflg and resets it to 0 afterwards, so
     * the receiver is never unregistered twice.
     */
    public int rflg;

	/**
	 * 0 while setup or the inventory query is pending, 1 when the inventory is loaded, 2 when the
	 * inventory query failed, 3 when setup failed.
	 */
	public int IABInitFlg;
	public int PurchaseFlg;	// 購入結果を保持(0:TBC, 1:success, other:RC+100)
	GoogleCloudMessaging gcm;
	
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must come before setContentView, which is why the window flags are
        // set at the top of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // These properties switch off HTTP connection reuse for the whole process, so each request
        // opens a new connection.
        System.setProperty("http.keepAlive", "false");
        System.setProperty("https.keepAlive", "false");

	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	       // Lets network and disk calls run on the UI thread.
	       StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	    }
	   
		rflg = 0;

		v = new acan(this, this );
		v.am = this;

        layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.rgb(0,  0,  0));
        setContentView(layout);

        // Children added later draw above earlier ones, so v is at the bottom and the GL view sits
        // above it.
        layout.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        glview = new MyGL2View(this,  8, 8, 8, 8, 0, 8);
        layout.addView(glview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        sview = new sview(this);
        layout.addView(sview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Moving sview to the front keeps it above the GL surface even if more views are added
        // later.
        layout.bringChildToFront(sview);

        Kii.initialize("YOUR_KII_APP_ID", "YOUR_KII_APP_KEY", Kii.Site.JP);
    }

	/**
	 * lang picks the push topic in SetTopic: 0, 1 or 2. Any other value subscribes to no topic.
	 */
	public void SetKillSys(final String userid, final String pass, final int lang) {

		// Login, the GCM lookup and installPush all start on a thread of their own. Login blocks
		// until Kii answers, so push install runs only after a login attempt.
		new Thread(new Runnable() {
		    @Override public void run() {

				doLogin(userid, pass);
				// Registration Push Notification 
				gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
				// If no stored registration id exists, registerGCM gets one and saves it before
				// installPush runs. Otherwise the stored id goes straight to installPush.
				String regId = GCMPreference.getRegistrationId(getApplicationContext());
				if (TextUtils.isEmpty(regId)) {
					registerGCM(lang);
				} else {
					installPush(regId, lang);
				}
		    }
		}).start();
		
	}

    /**
     * IO and app errors are swallowed, so a topic the user never subscribed to is simply skipped.
     */
    private void doUnSubscribeTopic(final String topicName) {
        try {
            KiiTopic topic = Kii.topic(topicName);
            KiiUser user = KiiUser.getCurrentUser();
            KiiPushSubscription sub = user.pushSubscription();
            sub.unsubscribe(topic);
		} catch (IOException e) {
		} catch (AppException e) {
		}

    }
    /**
     * The result is 1 whether or not subscribe succeeded, because errors are caught and ignored.
     */
    private int doSubscribeTopic(final String topicName) {
        try {
            KiiTopic topic = Kii.topic(topicName);
            KiiUser user = KiiUser.getCurrentUser();
            KiiPushSubscription sub = user.pushSubscription();
            sub.subscribe(topic);
		} catch (IOException e) {
		} catch (AppException e) {
		}
		return 1;
    }
	/**
	 * Returns 1 after the subscribe call succeeds and 0 on any exception.
	 */
	private int doSubscribeBucket(final String bucketName) {
		try {
		    KiiBucket appBucket = Kii.bucket(bucketName);
		    Kii.user().pushSubscription().subscribe(appBucket);
			return 1;
		} catch (Exception e) {
			return 0;
		}
	}
   
	/**
	 * Returns 1 after a successful login or after registering a new user when login throws
	 * BadRequestException. Returns 0 on any other error.
	 */
	private int doLogin(final String username, final String password) {
		try {
			KiiUser.logIn(username, password);
		} catch (BadRequestException e) {
			// If login fails with a bad request, register a new user with the given username/password
			try {
				KiiUser user = KiiUser.createWithUsername(username);
				user.register(password);
			} catch (Exception e1) {
				return 0;
			}     
		} catch (Exception e) {
			return 0;
		}
		return 1;
	}
	
	/**
	 * doInBackground calls gcm.register on a worker thread and saves the id. onPostExecute then
	 * runs on the UI thread and starts installPush only if registration worked.
	 */
	private void registerGCM(final int flang)
	{
		new AsyncTask<Void, Void, String>() {
			
			@Override
			protected void onPreExecute()
			{
			}

			@Override
			protected String doInBackground(Void... params) {
				final StringBuilder b = new StringBuilder("Registration ");
				try {
					String regId = gcm.register("YOUR_GCM_SENDER_ID");
					GCMPreference.setRegistrationId(getApplicationContext(), regId);
					b.append("successful, Id :" + regId);
				} catch (IOException e) {
					b.append("failed, Error : "  + e.getMessage());
				}
				return b.toString();
			}
			@Override
			protected void onPostExecute(String msg)
			{
				// Only the success branch in doInBackground builds a message with this prefix, so
				// a failed registration never reaches installPush.
				if (msg.startsWith("Registration successful")) {
					installPush(GCMPreference.getRegistrationId(getApplicationContext()), flang);
				}				
			}
			
		}.execute();
		
	}
	private void installPush(final String regId, final int flang) 
	{
		new AsyncTask<Void, Void, String>() {
	 
		@Override
		protected void onPreExecute()
		{
		}
	 
		@Override
		protected String doInBackground(Void... params) {
			final StringBuilder b = new StringBuilder("Installation ");
			try {
				// SetTopic runs after a successful install, and on ConflictException, an install
				// that already exists.
				KiiUser.pushInstallation().install(regId);
				SetTopic(flang);
				b.append("succeeded.");
			} catch (ConflictException e) {
				SetTopic(flang);
				b.append("already exist.");
			} catch (IOException e) {
				b.append("failed due to ");
				b.append(e.getMessage());
			} catch (AppException e) {
				b.append("failed due to ");
				b.append(e.getMessage());
			} catch (Exception et) {
			}
			return b.toString();
		}
		@Override
		protected void onPostExecute(String msg)
		{
		}
		
		}.execute();
	}
	/**
	 * Subscribes to the topic for the chosen language and unsubscribes the other two, so the user
	 * receives one language at a time.
	 */
	public void SetTopic(final int lang) 
	{
		new AsyncTask<Void, Void, String>() {
	 
		@Override
		protected void onPreExecute()
		{
		}
	 
		@Override
		protected String doInBackground(Void... params) {
			final StringBuilder b = new StringBuilder("Installation ");
			try {
				// Topic Subscribe
				if (lang == 0) {
					doSubscribeTopic("yuukaku2_and_en_jp");
					doUnSubscribeTopic("yuukaku2_and_en_en");
					doUnSubscribeTopic("yuukaku2_and_en_zh");
				} else if (lang == 1) {
					doUnSubscribeTopic("yuukaku2_and_en_jp");
					doSubscribeTopic("yuukaku2_and_en_en");
					doUnSubscribeTopic("yuukaku2_and_en_zh");
				} else if (lang == 2) {
					doUnSubscribeTopic("yuukaku2_and_en_jp");
					doUnSubscribeTopic("yuukaku2_and_en_en");
					doSubscribeTopic("yuukaku2_and_en_zh");
				}
				b.append("succeeded.");
			} catch (Exception et) {
			}
			return b.toString();
		}
		@Override
		protected void onPostExecute(String msg)
		{
		}
		
		}.execute();
	}
	
	/**
	 * Pauses the GL rendering, then v, then drops the unlock receiver if it is registered.
	 */
	@Override protected void onPause() {
		super.onPause();
		if (glview != null) {
			glview.onPause();
		}
		if (v != null) {
			v.Pause();
		}
		if (rflg != 0) {
			unregisterReceiver(unlreceiver);
			rflg = 0;
		}
	}
	
	@Override protected void onStart() {
		super.onStart();
	}
	@Override protected void onStop() {
		super.onStop();
		if (v != null) {
			v.Pause();
		}
	}
	/**
	 * Releases v, drops the view references and disposes the billing helper, so no IabHelper call
	 * should follow this.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		if (v != null) {
			v.Destroy();
			v = null;
		}
		sview = null;
		glview = null;
		if (rflg != 0) {
			unregisterReceiver(unlreceiver);
			rflg = 0;
		}

		if (mHelper != null) {
			mHelper.dispose();
        }
		mHelper = null;

    }

	@Override protected void onRestart() {
		super.onRestart();
		if (v != null) {
			v.Restart();
		}
	}
	
	@Override protected void onResume() {
		super.onResume();

		if (glview != null) {
			// The GL view becomes a media overlay, and sview is set on top so it draws above the
			// GL surface.
			glview.setZOrderOnTop(false);
			glview.setZOrderMediaOverlay(true);
			glview.onResume();
		}

		if (sview != null) {
			sview.setZOrderMediaOverlay(true);
			sview.setZOrderOnTop(true);
		}

		KeyguardManager keyguard = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);

		boolean isScreenLock = keyguard.inKeyguardRestrictedInputMode();

		// v.Restart runs whether or not the keyguard is showing.
		if(isScreenLock == true) {
			if (v != null) {
				v.Restart();
			}

		} else {
			if (v != null) {
				v.Restart();
			}
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && v != null) {
			v.Restart();

		}
	}
	
	/**
	 * Request code 1 is stored on v's actreq, actcode and actdata for later polling. Other codes,
	 * such as RC_REQUEST from a purchase, go to mHelper first and then to super.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1) {
			if (v != null) {
				v.actreq = requestCode;
				v.actcode = resultCode;
				v.actdata = data;
			}
		} else {
			if (mHelper != null && (mHelper == null || mHelper.handleActivityResult(requestCode, resultCode, data))) {
				Log.d(TAG, "onActivityResult handled by IABUtil.");
			} else {
		        super.onActivityResult(requestCode, resultCode, data);
			}

		}
	}

	/**
	 * Back key presses are consumed here (the method returns true) and never reach super, so the
	 * activity does not handle Back itself. Other keys pass through unchanged.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;

		// Key down only sets backkeyon. The press is reported on key up, and only if backkeydi is
		// 0. Both flags are then cleared.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& v != null && v.cm != null) {
			v.cm.backkeyon = 1;
		} else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& v != null && v.cm != null) {
			if (v.cm.backkeydi == 0) {
				v.cm.backkey = 1;
			}
			v.cm.backkeydi = 0;
			v.cm.backkeyon = 0;

		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	/**
	 * Restarts v when the broadcast arrives, then unregisters itself if rflg shows it is
	 * registered.
	 */
	private class UnLockReceiver extends BroadcastReceiver {
	   	@Override
		public void onReceive(Context context, Intent intent) {  
		 	if (v != null) {
		 		v.Restart();
		 	}
			if (rflg != 0 ) {
				unregisterReceiver(unlreceiver);
				rflg = 0;
			}
		}  
	}

	IabHelper mHelper;
	/**
	 * The request code for launchPurchaseFlow. onActivityResult sends every code except 1 to
	 * mHelper.
	 */
	static final int RC_REQUEST = 10001; 
	Inventory mInventory;
	/**
	 * Holds the id passed to the most recent BuyItem.
	 */
	public String IABItemID;

	// 商品情報のリスト
    public String[] IAB3_ItemIdTbl = {		
    		"com.d3p.menyoshi2_en_a00", // 00
    		"com.d3p.menyoshi2_en_a01", // 01
    		"com.d3p.menyoshi2_en_a02", // 02
    		"com.d3p.menyoshi2_en_b00", // 03
    		"com.d3p.menyoshi2_en_b01", // 04
    		"com.d3p.menyoshi2_en_b02", // 05
    		"com.d3p.menyoshi2_en_c00", // 06
    		"com.d3p.menyoshi2_en_c01", // 07
    		"com.d3p.menyoshi2_en_c02", // 08
    		"com.d3p.menyoshi2_en_d00", // 09
    		"com.d3p.menyoshi2_en_d01", // 10
    		"com.d3p.menyoshi2_en_d02", // 11
    		"com.d3p.menyoshi2_en_e00", // 12
    		"com.d3p.menyoshi2_en_e01", // 13
    		"com.d3p.menyoshi2_en_e02", // 14
    		"" // 終端
    };

	   // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // mInventory is assigned before IABInitFlg becomes 1, so a poller that sees 1 finds the
        // inventory set. On failure the previous mInventory is left as it is.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");
            if (result.isFailure()) {
                Log.d(TAG, "Failed to query inventory:" + result);
                IABInitFlg = 2;
                return;
            }

            Log.d(TAG, "Query inventory was successful.");
            mInventory = inventory;
            IABInitFlg = 1;
        }
    };		
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
        {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            if (result.isFailure()) {
                // Keeps the response code offset by 100, so a response of 3 is stored as 103. That
                // way 0 (pending) and 1 (success) are never confused with a failure.
                PurchaseFlg = result.getResponse() + 100;
                return;
            }      
            Log.d(TAG, "Purchase successful.");
            PurchaseFlg = 1 ;
        }
    };

    /**
     * Creates the helper on the UI thread. A failed setup sets the flag to 3. A successful setup
     * starts an inventory query, whose listener sets the flag to 1 or 2.
     */
    public void IABInit() {
        IABInitFlg = 0 ; 
        runOnUiThread(new Runnable() {
            @Override public void run() {
            mHelper = new IabHelper(v.context,
            "YOUR_BASE64_ENCODED_PUBLIC_KEY");
            
            
            mHelper.startSetup(new 
            IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) 
                {
                    Log.d(TAG, "Setup finished.");

                    if (!result.isSuccess()) {
                        IABInitFlg = 3;
                        return;
                    }                  
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            });
            }
        });
    }

    /**
     * Clears the inventory and the flag, then queries again. mHelper must already exist from
     * IABInit.
     */
    public void GetRirekiItem() {
        mInventory = null;
        IABInitFlg = 0 ; 
        runOnUiThread(new Runnable() {
            @Override public void run() {
            	mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }
    
    /**
     * PurchaseFlg is reset to 0 before the purchase flow starts, so polling sees it as pending
     * until mPurchaseFinishedListener sets 1 or the response plus 100.
     */
    public void BuyItem(final String id) {
        PurchaseFlg = 0 ; 
        IABItemID = id;
        runOnUiThread(new Runnable() {
            @Override public void run() {
            	mHelper.launchPurchaseFlow(aman.this, id, RC_REQUEST, 
            	            mPurchaseFinishedListener);
            }
        });
    }
    
    /**
     * Disposes the helper on the UI thread. Calling IABInit again creates a new one.
     */
    public void IABFree() {
        ((Activity) v.context).runOnUiThread(new Runnable() {
            public void run() {
                if (mHelper != null) mHelper.dispose();
                mHelper = null;
            }
        });
    }
    
	/**
	 * No menu items are added. Returning true still lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		item.getItemId();
		
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns -1 if the package manager does not know this package name.
	 */
	public int getVersionCode(Context context) {  
		int versionCode = -1;  
		PackageManager pm = context.getPackageManager();  

		try {  
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);  
			versionCode = packageInfo.versionCode;  
		} catch (NameNotFoundException e) {  
		}  
		return versionCode;  
	}  

	/**
	 * Returns an empty string if the package is not found.
	 */
	public String getVersionName(Context context) {  
		String versionName = "";  
		PackageManager pm = context.getPackageManager();  

		try {  
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);  
			versionName = packageInfo.versionName;  
		} catch (NameNotFoundException e) {  

		}  
		return versionName;  
	}  

}
