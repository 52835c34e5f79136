/*
 * Static bridge between the game and Android UI services. postAction and postActionWithArgs wrap a
 * request in DeviceActionRunnable or ActionRunnable and post it to GameActivity's UI thread; those
 * runnables call back into the helpers here for image sharing, the web dialog, the clipboard and
 * the date picker. registerMessage and getMessage keep a process-wide table of strings keyed by
 * int. Every helper reaches the activity through GameActivity.instance, so it must be set before
 * any of them run.
 */
package core.local.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.OutputStream;
import java.util.Calendar;
import java.util.Hashtable;

final public class NativeKeys {
    /**
     * Negative result keys, like the -1033 key the date picker replies with; GooglePlusLogin uses
     * GOOGLE_LOGIN_CODE. They are static but not final, so they can be reassigned.
     */
    public static int ACTION_CODE_1011 = -1011;
    public static int ACTION_CODE_1012 = -1012;
    public static int ACTION_CODE_1013 = -1013;
    public static int GOOGLE_LOGIN_CODE = -1014;
    public static int ACTION_CODE_1015 = -1015;
    public static int ACTION_CODE_1016 = -1016;
    public static int ACTION_CODE_1017 = -1017;
    public static int ACTION_CODE_1018 = -1018;
    public static int ACTION_CODE_1019 = -1019;
    public static int ACTION_CODE_1020 = -1020;
    public static int ACTION_CODE_1021 = -1021;
    public static int ACTION_CODE_1022 = -1022;
    public static int ACTION_CODE_1023 = -1023;
    public static int ACTION_CODE_1024 = -1024;
    public static int ACTION_CODE_1025 = -1025;
    public static int ACTION_CODE_1026 = -1026;
    public static int ACTION_CODE_1027 = -1027;
    public static int ACTION_CODE_1028 = -1028;
    public static int ACTION_CODE_1029 = -1029;
    public static int ACTION_CODE_1030 = -1030;
    public static int ACTION_CODE_1031 = -1031;
    public static int ACTION_CODE_1032 = -1032;

    /**
     * Hashtable is synchronized, so messages can be registered and read from different threads; it
     * rejects null values with NullPointerException.
     */
    private static Hashtable<Integer, String> stringTable = new Hashtable<>();

    /**
     * Returns "" for an unregistered key and logs the entry when one is found.
     */
    public static String getMessage(final int key) {
        String string = "";
        if (NativeKeys.stringTable.containsKey(key)) {
            string = NativeKeys.stringTable.get(key);
            System.out.println(key + ": "+string);
        }
        return string;
    }

    public static void postAction(final int actionCode, final int arg1, final int arg2) {
        // Runs later on the UI thread, unless called from the UI thread itself, where it runs
        // before this method returns.
        GameActivity.instance.runOnUiThread(new DeviceActionRunnable(actionCode, arg1, arg2));
    }

    public static void registerMessage(final int key, final String value) {
        NativeKeys.stringTable.put(key, value);
    }

    public static void postActionWithArgs(final int actionCode, final String arg0, final String arg1, final String arg2) {
        System.out.println(actionCode + " " + arg0 + " " + arg1 + " "  );
        GameActivity.instance.runOnUiThread(new ActionRunnable(actionCode, arg0, arg1, arg2));
    }

    public static void shareImage(final String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        int n = 1;
        // downsample large images to roughly 800x480
        if (height > 480 || width > 800) {
            // Takes the smaller of the rounded height/480 and width/800 ratios. For example, 1600
            // wide by 960 high gives 2 and 2, so 2 (decoded at 800x480), while 1000 wide by 1920
            // high gives 4 and 1, so 1. A ratio rounding to 0 yields inSampleSize 0, which decodes
            // at full size.
            n = Math.round(height / 480.0f);
            final int round = Math.round(width / 800.0f);
            if (n >= round) {
                n = round;
            }
        }
        options.inSampleSize = n;
        options.inJustDecodeBounds = false;
        final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Nothing is shared when path holds no image.
        if (bitmap == null) {
            return;
        }
        final Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/jpeg");
        final ContentValues contentValues = new ContentValues();
        contentValues.put("title", "title");
        contentValues.put("mime_type", "image/jpeg");
        // The image is written into shared external media as a new JPEG entry, and its content URI
        // is what the chooser receives.
        final Uri uri = GameActivity.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        try {
            final OutputStream outputStream = GameActivity.instance.getContentResolver().openOutputStream(uri);
            // Quality 100 writes at maximum JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
        }
        catch (Exception ex) {
            // A failed write is logged and nothing is shared.
            System.err.println(ex.toString());
            return;
        }
        finally {
            // The bitmap is recycled on both paths, after compress has used it.
            bitmap.recycle();
        }
        intent.putExtra("android.intent.extra.STREAM", uri);
        GameActivity.instance.startActivity(Intent.createChooser(intent, "Share Image"));
    }

    static void showWebDialog(final String title, final String url, final String html) {
        // Views are looked up by ID in the inflated layout, so it must contain wv_web, rlt_l1,
        // ll_loadingAnim, tv_btReturn, tv_btExit and tv_title.
        final View layout = GameActivity.instance.getLayoutInflater().inflate(R.layout.ingame_fullweb, null);
        final Dialog dialog = new FullscreenDialog(GameActivity.instance, layout);
        GameActivity.instance.prepareDialog(dialog);
        final WebView webView = layout.findViewById(R.id.wv_web);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // rlt_l1's width from its layout params sets the rotation pivot at width/2 on both axes;
        // its parent must be a LinearLayout or the cast throws.
        final int width = ((LinearLayout.LayoutParams)layout.findViewById(R.id.rlt_l1).getLayoutParams()).width;
        final View spinner = layout.findViewById(R.id.rlt_l1);
        final View loadingView = layout.findViewById(R.id.ll_loadingAnim);
        webView.setWebViewClient(new DialogWebViewClient(loadingView, spinner));
        // An empty html loads url with the spinner running; otherwise html is rendered directly
        // and the spinner is hidden at once.
        if (html.length() == 0) {
            // spin the loading indicator while the page loads
            final Animation rotateAnimation = new RotateAnimation(0.0f, 3600.0f, width / 2, width / 2);
            rotateAnimation.setDuration(20000L);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            spinner.startAnimation(rotateAnimation);
            webView.loadUrl(url);
        }
        else {
            spinner.setVisibility(View.GONE);
            // A CSS rule forcing white text is rewritten to force black text; other styles are
            // left as they are.
            webView.loadDataWithBaseURL(null, html.replace("{ color: #ffffff !important; }", "{ color: #000000 !important; }"), "text/html", "UTF-8", null);
        }
        dialog.show();
        // Buttons are wired after show: return steps back through history before hiding, and exit
        // hides at once.
        layout.findViewById(R.id.tv_btReturn).setOnClickListener(new WebBackClickListener(webView, dialog));
        layout.findViewById(R.id.tv_btExit).setOnClickListener(new DialogCloseListener(dialog));
        ((TextView)layout.findViewById(R.id.tv_title)).setText(title);
        ((TextView)layout.findViewById(R.id.tv_title)).setSelected(true);
    }

    public static boolean isNetworkAvailable() {
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) GameActivity.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Also true while a connection is still being set up, not only when one is established.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static void copyToClipboard(final String text) {
        // Before Honeycomb only the older text clipboard exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ((ClipboardManager) GameActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
        }
        else {
            ((android.content.ClipboardManager) GameActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied Text", text));
        }
    }

    /**
     * Expects day, month and year joined by '/' or '-'; the month is reduced by one because
     * DatePickerDialog counts months from zero.
     */
    static void showDatePicker(final String date) {
        String separator;
        // Without a '/', "-" is assumed.
        if (date.indexOf('/') == -1) {
            separator = "-";
        } else {
            separator = "/";
        }
        // split takes a regular expression, but '/' and '-' are plain characters in it.
        final String[] parts = date.split(separator);
        int day;
        int month;
        int year;
        // date is given as day, month, year; otherwise start from today
        if (parts != null && parts.length == 3) {
            // Non-numeric parts throw NumberFormatException, which reaches the caller's catch.
            day = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]) - 1;
            year = Integer.parseInt(parts[2]);
        } else {
            // Any other part count, such as an empty string giving one part, opens on today's
            // date.
            day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            month = Calendar.getInstance().get(Calendar.MONTH);
            year = Calendar.getInstance().get(Calendar.YEAR);
        }
        // The listener keeps the detected separator, so the picked date comes back in the same
        // format.
        new DatePickerDialog(GameActivity.instance, new DateSetListener(separator), year, month, day).show();
    }
}
