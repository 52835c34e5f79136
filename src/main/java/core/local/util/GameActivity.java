/*
 * Keeps the running activity in a static field for other classes to reach. On creation it loads
 * the settings, applies any stored referrer, builds a frame layout as the content view, and adds
 * the text field and then the splash to it. It also builds the Google client. The client connects
 * in onStart, disconnects in onStop and receives activity results, and prepareDialog gives dialogs
 * an immersive full-screen window.
 */
package core.local.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxTextField;

/**
 * The game's activity: loads the settings, shows the splash over the game's root view and keeps the
 * Google client connected while the activity is started.
 */
public class GameActivity extends Activity {
    /**
     * Set in onCreate and null before it; FacebookManager hands it to login and web dialogs, so
     * those calls need an activity to have been created.
     */
    public static GameActivity instance;
    /**
     * Built in onCreate, which the activity lifecycle runs before onStart, onStop and
     * onActivityResult use it.
     */
    public GooglePlusLogin googlePlusLogin;

    /**
     * Runs the task on the main thread, also when no activity exists yet.
     */
    public static void post(final Runnable task) {
        // Tied to the main looper rather than to an activity, so the task runs on a later pass of
        // the loop, not inside this call, even when the caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(task);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Initialised before any later code reads settings, such as ReferrerFetchTask's tracking
        // address or FacebookManager's dialog texts.
        AppConfig.init(this);
        // A referrer saved earlier is applied again on every creation of the activity.
        ReferrerTracker.applyReferrer();
        final FrameLayout root = new FrameLayout(this);
        setContentView(root);
        // The text field is added before the splash, so the splash, added last, is drawn above it.
        Cocos2dxTextField.create(root);
        SplashScreen.show(root);
        googlePlusLogin = new GooglePlusLogin();
        googlePlusLogin.buildApiClient(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        googlePlusLogin.connectClient();
    }

    @Override
    protected void onStop() {
        // Disconnected before super.onStop, mirroring the connect that follows super.onStart.
        googlePlusLogin.disconnectClient();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes are passed on; the result intent is not.
        googlePlusLogin.onActivityResult(requestCode, resultCode);
    }

    /**
     * Makes the dialog's window full-screen with the system bars hidden.
     */
    void prepareDialog(final Dialog dialog) {
        final Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY lets a swipe show the hidden bars for a moment without clearing these
        // flags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    void handleAction5() {
        System.out.println("handleAction5");
    }

    void handleAction8() {
        System.out.println("handleAction8");
    }

    void handleAction10() {
        System.out.println("handleAction10");
    }

    void handleAction18(final String text1) {
        System.out.println("handleAction18 " + text1);
    }

    void handleAction19(final String text1, final String text2, final String text3) {
        System.out.println("handleAction19 " + text1 + " " + text2 + " " + text3);
    }

    void handleAction25(final String text1) {
        System.out.println("handleAction25 " + text1);
    }

    void handleAction30() {
        System.out.println("handleAction30");
    }

    void handleAction31() {
        System.out.println("handleAction31");
    }

    void handleAction35(final boolean flag1, final boolean flag2) {
        System.out.println("handleAction35 " + flag1 + " " + flag2);
    }

    void handleAction37() {
        System.out.println("handleAction37");
    }
}
