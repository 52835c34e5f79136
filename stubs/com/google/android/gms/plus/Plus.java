package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

/**
 * Stand-in for Google+ sign-in: nobody is signed in until signIn is called.
 */
public final class Plus {
    public static final Object API = "Plus.API";
    public static final Object SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();
    public static Person signedIn;
    private static String accountName;

    public static void signIn(Person person, String account) {
        signedIn = person;
        accountName = account;
    }

    public static final class People {
        public Person getCurrentPerson(GoogleApiClient client) {
            return client.isConnected() ? signedIn : null;
        }
    }

    public static final class Account {
        public String getAccountName(GoogleApiClient client) {
            return client.isConnected() ? accountName : null;
        }

        /**
         * Here this also signs the person out globally, so later connects fail, while the real
         * call only clears the client's default account.
         */
        public void clearDefaultAccount(GoogleApiClient client) {
            signIn(null, null);
        }
    }
}
