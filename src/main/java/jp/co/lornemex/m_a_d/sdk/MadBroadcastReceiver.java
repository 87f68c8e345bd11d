/*
 * Reports an install conversion for a configured campaign when it receives an install-referrer
 * broadcast, a boot completion or its own delayed broadcast. onReceive reads the meta-data of this
 * receiver's manifest entry and requires the referrer's utm_campaign to equal the configured
 * value. It then picks a path by the "mode" meta-data: "action" prepares a conversion, "immediate"
 * reports it at once, and "delayed" schedules an ACTION_DELAYED broadcast 15 minutes later. The
 * pending referrer and its wall-clock due time are stored through MadDBAdapter. After a reboot the
 * alarm is set again for the remaining time, or the conversion is sent if it is overdue. u1, u2,
 * amount and cc come from the referrer first and fall back to meta-data.
 */
package jp.co.lornemex.m_a_d.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class MadBroadcastReceiver extends BroadcastReceiver {
    /**
     * Action of the broadcast scheduled by setAlarm. onReceive treats it as due and converts at
     * once, unless the mode is "action".
     */
    public static final String ACTION_DELAYED = "jp.co.lornemex.m_a_d.sdk.MadBroadcastReceiver.ACTION_DELAYED";

    private static final long UPDATE_RATE_SECONDS = 900L; // 15 min

    /**
     * Names looked up in the manifest meta-data. utm_campaign, u1, u2, amount and cc are also read
     * as referrer parameter names.
     */
    private static final String META_DATA_AMOUNT = "amount";
    private static final String META_DATA_UTM_CAMPAIGN = "utm_campaign";
    private static final String META_DATA_MODE = "mode";
    private static final String META_DATA_CLICK_DOMAIN = "clickdomain";
    private static final String META_DATA_CC = "cc";
    private static final String META_DATA_U1 = "u1";
    private static final String META_DATA_U2 = "u2";

    private static final String MODE_IMMEDIATE = "immediate";
    private static final String MODE_DELAYED = "delayed";
    private static final String MODE_ACTION = "action";
    /**
     * Referrer parameter holding the session id. Without it, no conversion is sent or prepared.
     */
    private static final String P_SESSION_ID = "mad";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The adapter is opened before any check and closed in the finally block, so every early
        // return still closes it.
        MadDBAdapter dba = new MadDBAdapter(context);
        dba.open();

        try {
            // Null when the receiver has no meta-data or its component cannot be resolved. In both
            // cases nothing else runs, including the boot handling.
            Bundle metaData = getMetaData(context, intent);
            if (metaData == null) {
                Log.e("MAD", "meta-data is null");
                return;
            }

            String action = intent.getAction();
            Log.d("MAD", "action: " + action);

            // Boot is handled before the referrer check because the referrer then comes from the
            // stored value, not from the Intent.
            if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                doProcessAtBoot(context, metaData, dba);
                return;
            }

            String referrer = intent.getStringExtra("referrer");
            if (referrer == null) {
                Log.d("MAD", "referrer: " + referrer);
                return;
            }

            // For example, the referrer "utm_campaign=spring&mad=abc" becomes
            // {utm_campaign=spring, mad=abc}.
            Map<String, String> params = getParameters(referrer);
            String utmCampaign = params.get(META_DATA_UTM_CAMPAIGN);

            if (isWrongUtmCampaign(metaData, utmCampaign)) {
                return;
            }

            // Without a mode key the default is immediate. Any value other than the three modes
            // logs an error and stops.
            String mode = MODE_IMMEDIATE;
            if (metaData.containsKey(META_DATA_MODE)) {
                mode = metaData.get(META_DATA_MODE).toString();
            }
            if (!(MODE_IMMEDIATE.equals(mode) || MODE_DELAYED.equals(mode) || MODE_ACTION.equals(mode))) {
                Log.e("MAD", String.format("meta-data '%s' value must be either '%s' or '%s' or '%s'", META_DATA_MODE, MODE_IMMEDIATE, MODE_DELAYED, MODE_ACTION));
                return;
            }

            // A delayed broadcast arriving while the mode is "delayed" falls into the second
            // branch and converts. Only a fresh referrer in delayed mode reaches setAlarm.
            if (MODE_ACTION.equals(mode)) {
                prepareAction(context, metaData, referrer);
            } else if (ACTION_DELAYED.equals(action) || MODE_IMMEDIATE.equals(mode)) {
                doConversion(context, metaData, referrer);
            } else {
                // delay by 15 minutes
                setAlarm(context, dba, referrer, 900000L);
            }
        } finally {
            dba.close();
        }
    }

    /**
     * Alarms do not survive a reboot, so the stored due time is used to set the alarm again. For
     * example, a due time 600000 ms after now sets a 600000 ms alarm, while a due time already
     * past converts at once.
     */
    private void doProcessAtBoot(Context context, Bundle metaData, MadDBAdapter dba) {
        Log.d("MAD", "doProcessAtBoot...");

        long time = getAlarmTime(dba);
        Log.d("MAD", "time: " + time);
        // -1 is the default returned when no alarm time was ever saved.
        if (time == -1) {
            return;
        }

        String referrer = getReferrer(dba);
        long currentTime = System.currentTimeMillis();
        Log.d("MAD", "referrer: " + referrer);
        Log.d("MAD", "currentTime: " + currentTime);

        // The stored time is wall-clock while the alarm uses elapsed realtime, so only the
        // remaining difference carries over.
        if (currentTime < time) {
            setAlarm(context, dba, referrer, time - currentTime);
        } else {
            doConversion(context, metaData, referrer);
        }
    }

    /**
     * Returns true, meaning stop, in three cases: the meta-data lacks utm_campaign, its value is
     * empty, or the referrer's value differs, including a null value. Only an exact match returns
     * false. Meta-data values are compared by their toString form, so a numeric meta-data value
     * matches its decimal text.
     */
    private boolean isWrongUtmCampaign(Bundle metaData, String utmCampaign) {
        boolean isWrong = true;
        if (!metaData.containsKey(META_DATA_UTM_CAMPAIGN)) {
            Log.e("MAD", String.format("meta-data '%s' is required", META_DATA_UTM_CAMPAIGN));
        } else {
            String expectedCampaign = metaData.get(META_DATA_UTM_CAMPAIGN).toString();
            if ("".equals(expectedCampaign)) {
                Log.e("MAD", String.format("meta-data '%s' value cannot be empty", META_DATA_UTM_CAMPAIGN));
            } else if (!expectedCampaign.equals(utmCampaign)) {
                Log.d("MAD", "utmCampaign: " + utmCampaign);
            } else {
                isWrong = false;
            }
        }
        return isWrong;
    }

    private String getReferrer(MadDBAdapter dba) {
        // Returns "" when no referrer was stored.
        return dba.getValueAsString("referrer", "");
    }

    private void saveReferer(MadDBAdapter dba, String referrer) {
        dba.setValue("referrer", referrer);
    }

    private long getAlarmTime(MadDBAdapter dba) {
        // Stored as a decimal string by saveAlarmTime.
        return Long.valueOf(dba.getValueAsString("alarm_time", "-1"));
    }

    private void saveAlarmTime(MadDBAdapter dba, long alarmTime) {
        dba.setValue("alarm_time", String.valueOf(alarmTime));
    }

    /**
     * A millis of 0 or more stores the referrer and the wall-clock due time, then sets a wakeup
     * alarm. For example, 900000 at wall time N stores N+900000. A negative millis cancels the
     * matching pending broadcast instead.
     */
    private void setAlarm(Context context, MadDBAdapter dba, String referrer, long millis) {
        Log.d("MAD", "set alarm: " + millis + "ms");
        Intent i = new Intent();
        i.setAction(ACTION_DELAYED);
        i.putExtra("referrer", referrer);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending broadcast for this action.
        // Setting it again replaces the referrer extra, and the earlier alarm, rather than adding
        // a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (millis >= 0) {
            saveReferer(dba, referrer);
            saveAlarmTime(dba, System.currentTimeMillis() + millis);
            Log.d("MAD", "ELAPSED_REALTIME: " + SystemClock.elapsedRealtime());
            Log.d("MAD", "ELAPSED_REALTIME TO: " + (SystemClock.elapsedRealtime() + millis));
            am.set(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + millis, pi);
        } else {
            am.cancel(pi);
        }
    }

    /**
     * Gathers the same values as doConversion, but ends in prepareConversionBySessionId. The
     * campaign is checked again because this method re-parses the referrer itself.
     */
    private void prepareAction(Context ctx, Bundle metaData, String referrer) {
        Log.d("MAD", "[prepareAction] referrer: " + referrer);

        Map<String, String> params = getParameters(referrer);

        String utmCampaign = params.get(META_DATA_UTM_CAMPAIGN);
        if (isWrongUtmCampaign(metaData, utmCampaign)) {
            return;
        }

        String sessionId = params.get(P_SESSION_ID);
        if (sessionId == null) {
            Log.e("MAD", "sessionId: " + sessionId);
            return;
        }

        MadConversion conv = new MadConversion(ctx);

        String u1 = null;
        String u2 = null;
        // Stays -1 when neither the referrer nor the meta-data has an amount. -1 is also the
        // fallback handed to str2Int.
        int amount = -1;
        String cc = null;
        String clickDomain = null;

        // A referrer value wins over meta-data. For example, u1=a in the referrer and u1=b in the
        // meta-data gives "a".
        if (params.containsKey(META_DATA_U1)) {
            u1 = params.get(META_DATA_U1);
        } else if (metaData.containsKey(META_DATA_U1)) {
            u1 = metaData.get(META_DATA_U1).toString();
        }
        if (params.containsKey(META_DATA_U2)) {
            u2 = params.get(META_DATA_U2);
        } else if (metaData.containsKey(META_DATA_U2)) {
            u2 = metaData.get(META_DATA_U2).toString();
        }
        if (params.containsKey(META_DATA_AMOUNT)) {
            amount = conv.str2Int(params.get(META_DATA_AMOUNT), -1);
        } else if (metaData.containsKey(META_DATA_AMOUNT)) {
            amount = conv.str2Int(metaData.get(META_DATA_AMOUNT).toString(), -1);
        }
        if (params.containsKey(META_DATA_CC)) {
            cc = params.get(META_DATA_CC);
        } else if (metaData.containsKey(META_DATA_CC)) {
            cc = metaData.get(META_DATA_CC).toString();
        }
        // The click domain is taken only from the meta-data, never from the referrer.
        if (metaData.containsKey(META_DATA_CLICK_DOMAIN)) {
            clickDomain = metaData.get(META_DATA_CLICK_DOMAIN).toString();
        }

        Log.d("MAD", "utmCampaign: " + utmCampaign);
        Log.d("MAD", "referrer: " + referrer);
        Log.d("MAD", META_DATA_U1 + ": " + u1);
        Log.d("MAD", META_DATA_U2 + ": " + u2);
        Log.d("MAD", META_DATA_CC + ": " + cc);
        Log.d("MAD", META_DATA_AMOUNT + ": " + amount);
        Log.d("MAD", "clickDomain: " + clickDomain);

        Log.d("MAD", "prepare conversion...");

        // A null or empty click domain selects the overload without it.
        if (clickDomain == null || "".equals(clickDomain)) {
            conv.prepareConversionBySessionId(sessionId, u1, u2, cc, amount);
        } else {
            conv.prepareConversionBySessionId(sessionId, u1, u2, cc, amount, clickDomain);
        }
    }

    /**
     * Mirrors prepareAction step for step, but sends the conversion with conversionBySessionId. It
     * is also the path reached from boot and from the delayed broadcast, which skip onReceive's
     * campaign check.
     */
    private void doConversion(Context ctx, Bundle metaData, String referrer) {
        Log.d("MAD", "[doConversion] referrer: " + referrer);

        Map<String, String> params = getParameters(referrer);

        String utmCampaign = params.get(META_DATA_UTM_CAMPAIGN);
        if (isWrongUtmCampaign(metaData, utmCampaign)) {
            return;
        }

        String sessionId = params.get(P_SESSION_ID);
        if (sessionId == null) {
            Log.e("MAD", "sessionId: " + sessionId);
            return;
        }

        MadConversion conv = new MadConversion(ctx);

        String u1 = null;
        String u2 = null;
        int amount = -1;
        String cc = null;
        String clickDomain = null;

        if (params.containsKey(META_DATA_U1)) {
            u1 = params.get(META_DATA_U1);
        } else if (metaData.containsKey(META_DATA_U1)) {
            u1 = metaData.get(META_DATA_U1).toString();
        }
        if (params.containsKey(META_DATA_U2)) {
            u2 = params.get(META_DATA_U2);
        } else if (metaData.containsKey(META_DATA_U2)) {
            u2 = metaData.get(META_DATA_U2).toString();
        }
        if (params.containsKey(META_DATA_AMOUNT)) {
            amount = conv.str2Int(params.get(META_DATA_AMOUNT), -1);
        } else if (metaData.containsKey(META_DATA_AMOUNT)) {
            amount = conv.str2Int(metaData.get(META_DATA_AMOUNT).toString(), -1);
        }
        if (params.containsKey(META_DATA_CC)) {
            cc = params.get(META_DATA_CC);
        } else if (metaData.containsKey(META_DATA_CC)) {
            cc = metaData.get(META_DATA_CC).toString();
        }
        if (metaData.containsKey(META_DATA_CLICK_DOMAIN)) {
            clickDomain = metaData.get(META_DATA_CLICK_DOMAIN).toString();
        }

        Log.d("MAD", "utmCampaign: " + utmCampaign);
        Log.d("MAD", "referrer: " + referrer);
        Log.d("MAD", META_DATA_U1 + ": " + u1);
        Log.d("MAD", META_DATA_U2 + ": " + u2);
        Log.d("MAD", META_DATA_CC + ": " + cc);
        Log.d("MAD", META_DATA_AMOUNT + ": " + amount);
        Log.d("MAD", "clickDomain: " + clickDomain);

        Log.d("MAD", "conversion...");

        if (clickDomain == null || "".equals(clickDomain)) {
            conv.conversionBySessionId(sessionId, u1, u2, cc, amount);
        } else {
            conv.conversionBySessionId(sessionId, u1, u2, cc, amount, clickDomain);
        }
    }

    private Bundle getMetaData(Context ctx, Intent intent) {
        Bundle result = null;
        try {
            // Reads the meta-data declared on the component the Intent was delivered to.
            result = ctx.getPackageManager().getReceiverInfo(intent.getComponent(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {

        }

        // A NameNotFoundException leaves this null, which makes onReceive log and stop.
        return result;
    }

    /**
     * Splits the query on "&", then on "=". Pieces that do not give exactly two parts are dropped,
     * such as "flag", "x=" and "a=b=c". Names are kept as they are, only values are URL-decoded,
     * and a repeated name keeps its last value.
     */
    private Map<String, String> getParameters(String query) {
        String[] params = query.split("&");
        Map<String, String> map = new HashMap<String, String>();
        for (String param : params) {
            String[] nameval = param.split("=");

            if (nameval.length == 2) {
                String name = nameval[0];
                String value = nameval[1];
                try {
                    value = URLDecoder.decode(value);
                } catch (IllegalArgumentException e) {
                    // a stray '%' that starts no escape: the value is kept as it came
                }
                map.put(name, value);
            }
        }
        return map;
    }
}
