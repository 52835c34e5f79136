/*
 * Runs one UI-side action chosen by an integer code, with up to three string arguments whose
 * meaning depends on that code. NativeKeys.postActionWithArgs builds one per request and posts it
 * to GameActivity's UI thread, so run executes there. Most cases either build and start an Android
 * intent themselves (email, SMS, dial, view a URI) or forward to NativeKeys, SmsSender,
 * FacebookManager, GameActivity.instance or its googlePlusLogin. Results that travel back, such as
 * a picked date, go through NativeHelper.putData from the helpers rather than from here. An
 * Exception in any branch is printed and swallowed, so a failing action does nothing further.
 */
package core.local.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.text.TextUtils;
import android.widget.Toast;

final class ActionRunnable implements Runnable {
    /**
     * Selects the switch branch; a code with no case matches nothing and the runnable does
     * nothing.
     */
    final int action;
    /**
     * Main argument, read by most actions: recipients, an image path, a URI, a phone number, a
     * date, a dialog title or text to copy, depending on the action.
     */
    final String text1;
    /**
     * Second argument, such as an email subject, an SMS body or a web dialog URL.
     */
    final String text2;
    /**
     * Third argument, such as an email body, text shared when no image path is given, or web
     * dialog HTML.
     */
    final String text3;

    ActionRunnable(final int action, final String text1, final String text2, final String text3) {
        this.action = action;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    @Override
    public void run() {
        try {
            switch (this.action) {
                case 27: {
                    this.text1.length();
                    break;
                }
                case 26: {
                    throw new IllegalArgumentException();
                }
                case 17: {
                    // Several addresses are joined by ';' in text1; two addresses with one ';'
                    // between them become a two-element EXTRA_EMAIL array.
                    final String[] recipients = this.text1.split(";");
                    final Intent intent = new Intent("android.intent.action.SEND", Uri.parse("mailto:"));
                    intent.setType("message/rfc822");
                    String[] addresses;
                    if (recipients == null) {
                        addresses = new String[0];
                    }
                    else {
                        addresses = recipients;
                    }
                    intent.putExtra("android.intent.extra.EMAIL", addresses);
                    intent.putExtra("android.intent.extra.SUBJECT", this.text2);
                    intent.putExtra("android.intent.extra.TEXT", this.text3);
                    try {
                        // The chooser lets the user pick a mail app; with no handler at all
                        // startActivity throws ActivityNotFoundException, which is caught below to
                        // show a short toast instead.
                        GameActivity.instance.startActivity(Intent.createChooser(intent, "Send mail..."));
                        break;
                    }
                    catch (ActivityNotFoundException ex) {
                        Toast.makeText(GameActivity.instance, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                case 16: {
                    // TextUtils.isEmpty treats null and "" alike: with no image path the text3
                    // message goes to FacebookManager.share, otherwise the image at text1 is
                    // shared through the system chooser, as code 24 does.
                    if (TextUtils.isEmpty(this.text1)) {
                        FacebookManager.getInstance().share(this.text3);
                        break;
                    }
                    NativeKeys.shareImage(this.text1);
                    break;
                }
                case 24: {
                    NativeKeys.shareImage(this.text1);
                    break;
                }
                case 9: {
                    // Both the number list and the body are needed; if either is null the case
                    // ends without opening anything.
                    if (this.text1 != null && this.text2 != null) {
                        try {
                            final Context context = GameActivity.instance;
                            // From KitKat the message goes to the default SMS app; older devices
                            // use the mms-sms view intent.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                final String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
                                // Uri.encode escapes the numbers so characters such as ';' between
                                // several recipients survive inside the smsto: URI.
                                final Intent smsIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + Uri.encode(this.text1)));
                                smsIntent.putExtra("sms_body", this.text2);
                                // When no default SMS app is reported the intent stays unbound and
                                // the system picks a handler.
                                if (defaultSmsPackage != null) {
                                    smsIntent.setPackage(defaultSmsPackage);
                                }
                                context.startActivity(smsIntent);
                                break;
                            }
                            final Intent viewIntent = new Intent("android.intent.action.VIEW");
                            viewIntent.setType("vnd.android-dir/mms-sms");
                            viewIntent.putExtra("address", this.text1);
                            viewIntent.putExtra("sms_body", this.text2);
                            context.startActivity(viewIntent);
                            break;
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    break;
                }
                case -1033: {
                    // The picker reports the chosen date back through NativeHelper.putData under
                    // the same -1033 code, formatted by DateSetListener with the separator found
                    // in text1.
                    NativeKeys.showDatePicker(this.text1);
                    break;
                }
                case 39: {
                    FacebookManager.getInstance().invite(this.text1);
                    break;
                }
                case 34: {
                    // Here text1 is a JSON object holding a recipient array, not a plain number
                    // list as in code 9; SmsSender joins the numbers.
                    SmsSender.sendSms(this.text1, this.text2);
                    break;
                }
                case 33: {
                    NativeKeys.copyToClipboard(this.text1);
                    break;
                }
                case 6: {
                    // text1 must be a full URI; if no app can view it, startActivity throws and
                    // the outer catch prints it.
                    final Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.text1));
                    GameActivity.instance.startActivity(viewIntent);
                    break;
                }
                case 7: {
                    final Intent dialIntent = new Intent("android.intent.action.DIAL");
                    // ACTION_DIAL only pre-fills the dialer with the number; the user still places
                    // the call.
                    dialIntent.setData(Uri.parse("tel:" + this.text1));
                    GameActivity.instance.startActivity(dialIntent);
                    break;
                }
                case 32: {
                    // Codes 32 and 11 do the same: text1 is the title, text2 the URL and text3
                    // HTML that, when non-empty, is shown instead of loading the URL.
                    NativeKeys.showWebDialog(this.text1, this.text2, this.text3);
                    break;
                }
                case 11: {
                    NativeKeys.showWebDialog(this.text1, this.text2, this.text3);
                    break;
                }
                case 38: {
                    FacebookManager.getInstance().listInvitableFriends();
                    break;
                }
                case 21: {
                    // Same call as code 39, but with no argument.
                    FacebookManager.getInstance().invite(null);
                    break;
                }
                case 8: {
                    GameActivity.instance.handleAction8();
                    break;
                }
                case 10: {
                    GameActivity.instance.handleAction10();
                    break;
                }
                case 30: {
                    GameActivity.instance.handleAction30();
                    break;
                }
                case 5: {
                    GameActivity.instance.handleAction5();
                    break;
                }
                case 25: {
                    GameActivity.instance.handleAction25(this.text1);
                    break;
                }
                case 37: {
                    GameActivity.instance.handleAction37();
                    break;
                }
                case 19: {
                    GameActivity.instance.handleAction19(this.text1, this.text2, this.text3);
                    break;
                }
                case 18: {
                    GameActivity.instance.handleAction18(this.text1);
                    break;
                }
                case 31: {
                    GameActivity.instance.handleAction31();
                    break;
                }
                case 12: {
                    FacebookManager.getInstance().login();
                    break;
                }
                case 13: {
                    FacebookManager.getInstance().logout();
                    break;
                }
                case 14: {
                    // Needs googlePlusLogin to have built its API client already, or the call
                    // throws and is printed below.
                    GameActivity.instance.googlePlusLogin.login();
                    break;
                }
                case 15: {
                    GameActivity.instance.googlePlusLogin.logout();
                    break;
                }
                case 28: {
                    break;
                }
                case 29: {
                    SplashScreen.hide();
                    break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
