/*
 * Signs the user in with Google+ through a GoogleApiClient and hands the resulting profile as JSON
 * to NativeHelper.putData under NativeKeys.GOOGLE_LOGIN_CODE. buildApiClient must be called before
 * any other method, since all of them use apiClient. A login request sets pendingLogin; a failed
 * connect with a resolution stores connectionResult and starts the resolution activity, whose
 * result comes back through onActivityResult and triggers a reconnect. onConnected then builds and
 * caches the profile, pushing it only if a login is pending; later login calls reuse the cache
 * until logout clears it.
 */
package core.local.util;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import core.global.util.NativeHelper;

import org.json.JSONObject;

public final class GooglePlusLogin implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private Activity activity;
    private GoogleApiClient apiClient;
    /**
     * Last failed connect that has a resolution; startResolution can act only once this is set.
     */
    private ConnectionResult connectionResult;
    /**
     * True while the resolution activity is open, so further failed connects are not stored
     * meanwhile.
     */
    private boolean loginInProgress;
    /**
     * Set by login and cleared by onConnected or a non-OK activity result; decides whether a fresh
     * profile is pushed.
     */
    private boolean pendingLogin;
    /**
     * Cached profile JSON; when non-null, a later login pushes it at once without connecting.
     */
    private String profileJson;

    /**
     * Does nothing until onConnectionFailed has recorded a connectionResult; a pending login is
     * then resolved by the next failed connect.
     */
    private void startResolution() {
        if (this.connectionResult != null && this.connectionResult.hasResolution()) {
            try {
                this.loginInProgress = true;
                // 1101 must match the request code checked in onActivityResult.
                this.connectionResult.startResolutionForResult(this.activity, 1101);
            } catch (IntentSender.SendIntentException e) {
                // If the resolution intent cannot be sent, connecting is simply retried.
                this.loginInProgress = false;
                this.apiClient.connect();
            }
        }
    }

    void connectClient() {
        this.apiClient.connect();
    }

    @Override
    public void onConnectionSuspended(int i) {
        this.apiClient.connect();
    }

    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == 1101) {
            // Anything other than RESULT_OK cancels the pending login so a later connect does
            // not push the profile.
            if (resultCode != Activity.RESULT_OK) {
                this.pendingLogin = false;
            }
            this.loginInProgress = false;
            // Avoids a second connect while one is already under way.
            if (!this.apiClient.isConnecting()) {
                this.apiClient.connect();
            }
        }
    }

    void buildApiClient(Activity act) {
        this.activity = act;
        this.apiClient = new GoogleApiClient.Builder(act).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).build();
    }

    @Override
    public void onConnected(Bundle arg0) {
        try {
            Person p = Plus.PeopleApi.getCurrentPerson(this.apiClient);
            // Appending "" turns a null into the text "null" instead of leaving the field null.
            String fullName = p.getDisplayName() + "";
            // A gender value of 0 becomes "male"; every other value becomes "female".
            String gender = p.getGender() == 0 ? "male" : "female";
            String avatarUrl = p.getImage().getUrl() + "";
            String id = p.getId() + "";
            String email = Plus.AccountApi.getAccountName(this.apiClient) + "";
            JSONObject json = new JSONObject();
            json.put("fullname", fullName);
            json.put("avatar", avatarUrl);
            json.put("email", email);
            json.put("gender", gender);
            json.put("id", id);
            this.profileJson = json.toString();
            if (this.pendingLogin) {
                NativeHelper.putData(NativeKeys.GOOGLE_LOGIN_CODE, this.profileJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when building the profile threw, so a failed attempt needs a new login
        // call.
        this.pendingLogin = false;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        try {
            if (result.hasResolution()) {
                // While a resolution is already running, a new failure is ignored rather than
                // replacing connectionResult.
                if (!this.loginInProgress) {
                    this.connectionResult = result;
                    if (this.pendingLogin) {
                        startResolution();
                    }
                }
            } else {
                com.google.android.gms.common.g.a(result.getErrorCode(), this.activity).show();
            }
        } catch (Throwable th) {
        }
    }

    void disconnectClient() {
        if (this.apiClient.isConnected()) {
            this.apiClient.disconnect();
        }
    }

    public void login() {
        System.out.println("call login G+");
        if (this.profileJson != null) {
            NativeHelper.putData(NativeKeys.GOOGLE_LOGIN_CODE, this.profileJson);
        } else if (!this.apiClient.isConnecting()) {
            // Until a failure with a resolution has been seen, startResolution does nothing and
            // the login waits for onConnected or onConnectionFailed. While a connect is under way
            // the request is dropped, not queued.
            this.pendingLogin = true;
            startResolution();
        }
    }

    public void logout() {
        if (this.apiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(this.apiClient);
            this.apiClient.disconnect();
            // Reconnects at once after clearing the default account, and the cache is dropped so
            // login cannot reuse the old profile; when not connected, nothing happens and any
            // cached profile stays.
            this.apiClient.connect();
            this.profileJson = null;
        }
    }
}
