/*
 * Opens the user's SMS app pre-filled with several recipients and a body, both given as strings.
 * Null input returns at once, and any parsing or launch failure is printed.
 */
package core.local.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SmsSender {
    public static void sendSms(String recipientsJson, String body) {
        if (recipientsJson == null || body == null) {
            return;
        }
        try {
            // recipientsJson must look like {"recipient":["111","222"]}; other JSON throws and is
            // logged.
            JSONArray recipients = new JSONObject(recipientsJson).getJSONArray("recipient");
            // Numbers are joined by ';' with none after the last, e.g. ["111","222"] gives
            // "111;222"; an empty array gives "".
            String nums = "";
            for (int i = 0; i < recipients.length(); i++) {
                nums += recipients.getString(i);
                if (i < recipients.length() - 1) {
                    nums += ";";
                }
            }

            Context context = GameActivity.instance;
            // From KitKat the default SMS app gets a SENDTO intent with the encoded numbers; older
            // versions use the mms-sms view intent with an address extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(nums)));
                sendIntent.putExtra("sms_body", body);

                if (defaultSmsPackage != null)
                    sendIntent.setPackage(defaultSmsPackage);
                context.startActivity(sendIntent);
            } else {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setType("vnd.android-dir/mms-sms");
                sendIntent.putExtra("address", nums);
                sendIntent.putExtra("sms_body", body);
                context.startActivity(sendIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
