/*
 * Runs NativeKeys actions one at a time on a fully set-up activity and checks the intents they
 * start, the dialogs they show and the answers they write. started records every activity launched
 * from the activity; each getNextStartedActivity call takes the next one in order and returns null
 * when none is left.
 */
package core.local.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import joka.dautruong.online.Online;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NativeKeysTest {
    private Online online;
    private ShadowActivity started;

    @Before
    public void start() {
        online = Robolectric.buildActivity(Online.class).setup().get();
        started = shadowOf(online);
    }

    @Test
    public void mailOpensChooserOrToastsWithoutMailApp() {
        // Action 17 splits its first argument on ";" into the recipients, takes the second
        // argument as the subject and the third as the body, and wraps the mail intent in a
        // chooser.
        NativeKeys.postActionWithArgs(17, "a@x.org;b@y.org", "Hi", "Body");
        final Intent chooser = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"a@x.org", "b@y.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities on, an intent that no installed activity can handle fails to start,
        // so mail falls back to a toast.
        shadowOf(online.getApplication()).checkActivities(true);
        NativeKeys.postActionWithArgs(17, "a@x.org", "Hi", "Body");
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    /** Shares a width x height image and returns the size of the JPEG written to MediaStore. */
    private int[] share(int action, int width, int height, int mediaId) throws Exception {
        // Writes a PNG of the given size to the cache and registers a stream for the MediaStore
        // row numbered mediaId, so the JPEG written for that insert can be read back; callers use
        // 1 and then 2, one per share.
        final File file = new File(online.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
        final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shadowOf(online.getContentResolver()).registerOutputStream(uri, jpeg);
        // The file path goes in the first argument, an empty second argument and the share text in
        // the third.
        NativeKeys.postActionWithArgs(action, file.getPath(), "", "text");
        final Intent send = started.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image bounds are decoded, which is enough to check the scaled size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size(), options);
        // The first two bytes must be the JPEG start-of-image marker.
        assertEquals(0xFFD8, (jpeg.toByteArray()[0] & 0xFF) << 8 | (jpeg.toByteArray()[1] & 0xFF));
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * With a sample size of 2 the 1600 x 1440 image becomes 800 x 720; with 1 the 1000 x 2000
     * image keeps its size. Action 16 with a file path also produces an image share.
     */
    @Test
    public void shareImageWritesDownsampledJpegAndOpensChooser() throws Exception {
        // the smaller of the two ratios wins: round(1440 / 480) = 3, round(1600 / 800) = 2
        assertArrayEquals(new int[]{800, 720}, share(24, 1600, 1440, 1));
        // round(2000 / 480) = 4, round(1000 / 800) = 1: no downsampling
        assertArrayEquals(new int[]{1000, 2000}, share(16, 1000, 2000, 2));

        // a file that holds no image shares nothing and leaves no empty MediaStore entry
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        final File note = new File(online.getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(note)) {
            out.write("no image".getBytes());
        }
        // The number of inserts is counted before and after, so an insert left behind by the
        // failed share would show up.
        final int inserts = shadowOf(online.getContentResolver()).getInsertStatements().size();
        NativeKeys.postActionWithArgs(24, note.getPath(), "", "text");
        assertEquals(inserts, shadowOf(online.getContentResolver()).getInsertStatements().size());
        // Nothing was started, so no chooser appeared.
        assertNull(started.getNextStartedActivity());
    }

    @Test
    public void smsGoesToOneAddressOrToJsonRecipients() {
        // Action 9 sends to one number as smsto: with the text in sms_body.
        NativeKeys.postActionWithArgs(9, "555", "hello", null);
        Intent sms = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:555", sms.getDataString());
        assertEquals("hello", sms.getStringExtra("sms_body"));

        // Action 34 reads the recipient array from JSON and joins the numbers with ";".
        NativeKeys.postActionWithArgs(34, "{\"recipient\":[\"111\",\"222\"]}", "join", null);
        sms = started.getNextStartedActivity();
        assertEquals("111;222", sms.getData().getSchemeSpecificPart());
        assertEquals("join", sms.getStringExtra("sms_body"));

        // A missing number or a missing text starts nothing, for either action.
        NativeKeys.postActionWithArgs(9, null, "hello", null);
        NativeKeys.postActionWithArgs(34, "{\"recipient\":[\"111\"]}", null, null);
        assertNull(started.getNextStartedActivity());
    }

    private ShadowDatePickerDialog pickDate(String date) {
        // Action -1033 shows a date picker seeded from the first argument, and the chosen date is
        // answered under the same code.
        NativeKeys.postActionWithArgs(-1033, date, null, null);
        return shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog());
    }

    @Test
    public void datePickerIsSeededAndAnswersWithTheSameSeparator() {
        ShadowDatePickerDialog picker = pickDate("05/03/2020");
        // The first field is the day; the picker's month is zero-based, so "03" becomes 2.
        assertEquals(5, picker.getDayOfMonth());
        assertEquals(2, picker.getMonthOfYear());
        assertEquals(2020, picker.getYear());
        picker.getOnDateSetListenerCallback().onDateSet(null, 2021, 0, 9);
        // onDateSet with 2021, 0, 9 gives day 09 and month 0 + 1 = 01, both padded to two digits
        // and joined with the "/" of the seed.
        assertEquals("09/01/2021", NativeKeys.getMessage(-1033));

        picker = pickDate("07-11-1999");
        assertEquals(1999, picker.getYear());
        picker.getOnDateSetListenerCallback().onDateSet(null, 1999, 10, 7);
        // A seed with "-" gets its answer joined with "-".
        assertEquals("07-11-1999", NativeKeys.getMessage(-1033));

        picker = pickDate("");
        // An empty seed opens the picker on today's date.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), picker.getYear());
    }

    @Test
    public void clipboardViewAndDial() {
        // Action 33 copies its first argument to the clipboard, action 6 views a URL and action 7
        // dials after a tel: prefix.
        NativeKeys.postActionWithArgs(33, "copied", null, null);
        final ClipboardManager clipboard = (ClipboardManager) online.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        NativeKeys.postActionWithArgs(6, "https://example.org/x", null, null);
        Intent intent = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/x", intent.getDataString());

        NativeKeys.postActionWithArgs(7, "0123", null, null);
        intent = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:0123", intent.getDataString());
    }

    @Test
    public void webDialogLoadsUrlWithSpinnerAndCloses() {
        // Action 11 takes the title, a URL and an empty HTML argument; with a URL the spinner
        // container rlt_l1 is animated.
        NativeKeys.postActionWithArgs(11, "News", "https://example.org/news", "");
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        final WebView web = dialog.findViewById(R.id.wv_web);
        assertEquals("https://example.org/news", shadowOf(web).getLastLoadedUrl());
        assertNotNull(dialog.findViewById(R.id.rlt_l1).getAnimation());
        assertEquals("News", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // the page's links stay in the dialog, and back steps back through them first
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/more");
        assertEquals("https://example.org/more", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://example.org/news");
        shadowOf(web).pushEntryToHistory("https://example.org/more");
        // With two entries in the history the first click steps back once and the dialog stays
        // open; the second click dismisses it.
        dialog.findViewById(R.id.tv_btReturn).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_btReturn).performClick();
        assertFalse(dialog.isShowing());

        // Action 32 shows the same dialog, and tv_btExit closes it at once.
        NativeKeys.postActionWithArgs(32, "Help", "https://example.org/help", "");
        final Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.tv_btExit).performClick();
        assertFalse(second.isShowing());
    }

    @Test
    public void webDialogShowsHtmlWithWhiteTextMadeBlack() {
        // With an empty URL the third argument is loaded as HTML with #ffffff replaced by #000000,
        // and the spinner is hidden.
        NativeKeys.postActionWithArgs(32, "Rules", "", "<style>p { color: #ffffff !important; }</style><p>x</p>");
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final WebView web = dialog.findViewById(R.id.wv_web);
        assertEquals("<style>p { color: #000000 !important; }</style><p>x</p>",
                shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, dialog.findViewById(R.id.rlt_l1).getVisibility());
    }

    @Test
    public void failingActionsAreLoggedNotThrown() {
        // The test passes when these calls and the unparseable date return without an exception
        // escaping.
        NativeKeys.postActionWithArgs(26, null, null, null);
        NativeKeys.postActionWithArgs(27, null, null, null);
        NativeKeys.postActionWithArgs(28, null, null, null);
        NativeKeys.postActionWithArgs(-1033, "x/y/z", null, null);
    }

    @Test
    public void vibratesForArg1Milliseconds() {
        // arg1 gives the vibration length in milliseconds.
        NativeKeys.postAction(36, 300, 0);
        assertEquals(300, shadowOf((Vibrator) online.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void networkAvailability() {
        // True with the default active network, false once there is no active network.
        assertTrue(NativeKeys.isNetworkAvailable());
        shadowOf((ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NativeKeys.isNetworkAvailable());
    }
}
