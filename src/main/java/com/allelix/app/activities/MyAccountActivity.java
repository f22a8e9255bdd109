/*
 * Shows the signed-in user's account screen. onCreate inflates the layout, sets up the toolbar and
 * finds the views, then onResume fills them either from a server profile request when on Wi-Fi or
 * from the JSON cached under "users". Card visibility depends on tenant and token JSON read from
 * preferences. A click on the help view asks for confirmation and then sends a push-token removal
 * request whose handlers call logout, which wipes the stored session and restarts at
 * LoginActivity. The separate handler classes reach private methods through the public static
 * bridges onUserProfileLoaded and logoutFromCallback.
 */
package com.allelix.app.activities;

import api.ApiClientFactory;
import api.CallExtensionsKt;
import api.SignInCallback;

import app.base.BaseNotificationActivity;
import app.player.LocalPrefs;
import app.ui.binding.CardGridBinding;
import app.util.AppUtils;
import app.util.DialogUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.allelix.app.R;
import com.allelix.app.database.login.UserToken;
import com.allelix.app.database.tenant.Tenant;
import com.allelix.app.models.User;
import com.allelix.app.webservices.APIManager;
import com.allelix.app.webservices.ApiInterface;
import com.allelix.app.webservices.RestClient;
import com.allelix.app.widgets.AppImageView;

import java.util.ArrayList;

import kotlin.Unit;

import retrofit2.Call;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MyAccountActivity extends BaseNotificationActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate; each read in setupToolbar throws an uninitialized-property exception
     * if onCreate has not set it yet.
     */
    private CardGridBinding binding;
    /**
     * Found in bindViews; bindUser requires it to be non-null and throws otherwise, so bindViews
     * must run before onResume binds a user.
     */
    private AppImageView profileImage;
    private TextView nameText;
    private TextView emailText;

    private static final void onToolbarBackClick(MyAccountActivity this$0, View view) {
        this$0.onBackPressed();
    }

    /**
     * Opens the stored web login link in a browser with the tenant's catalog location appended as
     * a ReturnUrl parameter, e.g. link "L" and location "C" give "L&ReturnUrl=C". Nothing opens
     * when the link is empty.
     */
    private final void openWebLogin() {
        // tenant holds the user_token JSON and tken holds the tenant JSON; the parsing below uses
        // them that way.
        String tenant = AppUtils.getStringPreference(this, "user_token");
        String tken = AppUtils.getStringPreference(this, "tenant");
        Gson gson = new Gson();
        UserToken userToken = gson.fromJson(tenant, UserToken.class);
        Tenant tenant2 = gson.fromJson(tken, Tenant.class);
        if (!TextUtils.isEmpty(userToken.getWebLoginLink())) {
            String url = userToken.getWebLoginLink() + "&" + "ReturnUrl=" + tenant2.getCatalogLocation();
            DialogUtils.logDebug(url);

            Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            startActivity(browserIntent);
        }
    }

    /**
     * Asks the server to remove this device's push token and then logs out from the request's
     * callbacks. If no authenticated API or no call can be built, it returns without logging out.
     */
    private final void requestLogout() {
        ApiInterface api = ApiClientFactory.INSTANCE.createAuthenticatedApi();
        if (api == null) {
            return;
        }
        String fcmToken = LocalPrefs.getInstance(this).getFcmToken();
        // A missing FCM token is sent as an empty string rather than null.
        if (fcmToken == null) {
            fcmToken = "";
        }
        Call<Void> call;
        call = api.removeTokenWhileLogut(fcmToken);
        if (call == null) {
            return;
        }

        // The local session is cleared however the request ends.
        final class LogoutRequestBlock extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((SignInCallback) o);
                return Unit.INSTANCE;
            }

            /**
             * Both registered handlers call logoutFromCallback, so either outcome ends in logout.
             */
            public final void invoke(SignInCallback callBuilder) {
                callBuilder.onMessage(new LogoutSuccessHandler(MyAccountActivity.this));
                callBuilder.onResponse(new LogoutFailureHandler(MyAccountActivity.this));
            }

            LogoutRequestBlock() {
                super(1);
            }
        }
        CallExtensionsKt.enqueueWithProgress(call, this, new LogoutRequestBlock());
    }

    /**
     * Finds the account views and sets card visibility from stored JSON. Only the help, web_login
     * and section_2 views get this activity as their click listener.
     */
    private final void bindViews() {
        this.nameText = findViewById(R.id.text_user_name);
        this.emailText = findViewById(R.id.text_user_email);
        this.profileImage = findViewById(R.id.img_user_profile);
        AppImageView appImageView = this.profileImage;
        if (appImageView != null) {
            appImageView.setCircleImage(true);
        }
        View web_login = (TextView) findViewById(R.id.web_login);
        View section_2 = (TextView) findViewById(R.id.section_2);
        View help = (TextView) findViewById(R.id.help);
        View support_card = (CardView) findViewById(R.id.support_card);
        View tenant_card = (CardView) findViewById(R.id.tenant_card);

        String tenant = AppUtils.getStringPreference(this, "total_tenant");
        Gson gson = new Gson();
        ArrayList<Tenant> arrayList = gson.fromJson(tenant, new TenantListTypeToken().getType());

        // trimToSize only releases spare capacity; it does not change the size tested below.
        arrayList.trimToSize();

        String data = AppUtils.getStringPreference(this, "user_token");
        UserToken userToken = gson.fromJson(data, UserToken.class);

        // A list of 2 tenants shows the tenant card and a list of 1 hides it; an empty list also
        // shows it, because only a size of exactly 1 hides it.
        if (arrayList.size() == 1) {
            tenant_card.setVisibility(View.GONE);
        } else {
            tenant_card.setVisibility(View.VISIBLE);
        }

        // areEqual against Boolean.TRUE makes a null flag count as false, so the support card
        // shows only for an explicit true.
        if (Intrinsics.areEqual(userToken.getSupportCE21(), Boolean.TRUE)) {
            support_card.setVisibility(View.VISIBLE);
        } else {
            support_card.setVisibility(View.GONE);
        }

        help.setOnClickListener(this);
        web_login.setOnClickListener(this);
        section_2.setOnClickListener(this);
    }

    /**
     * Aligns the title, sets the My account text, and shows a back button that calls
     * onBackPressed. Each step rereads binding with its own uninitialized check, so this must run
     * after onCreate assigns it.
     */
    private final void setupToolbar() {
        CardGridBinding cardGridBinding = binding;
        if (cardGridBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cardGridBinding = null;
        }
        // start | center_vertical
        cardGridBinding.toolbar.title.setGravity(8388627);
        CardGridBinding cardGridBinding2 = binding;
        if (cardGridBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cardGridBinding2 = null;
        }
        cardGridBinding2.toolbar.title.setText(getString(R.string.my_account));
        CardGridBinding cardGridBinding3 = binding;
        if (cardGridBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cardGridBinding3 = null;
        }
        cardGridBinding3.toolbar.backButton.setVisibility(View.VISIBLE);
        CardGridBinding cardGridBinding4 = binding;
        if (cardGridBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cardGridBinding4 = null;
        }
        cardGridBinding4.toolbar.backButton.setOnClickListener(view -> onToolbarBackClick(this, view));
    }

    /**
     * Fills the name, email and picture from the user. A null user, for example when no profile is
     * cached, sets null text and passes null to loadImage, so only the placeholder remains.
     */
    private final void bindUser(final User user) {
        TextView nameText = this.nameText;
        if (nameText != null) {
            nameText.setText(user != null ? user.getFullName() : null);
        }
        TextView emailText = this.emailText;
        if (emailText != null) {
            emailText.setText(user != null ? user.getEmail() : null);
        }
        final AppImageView appImageView = this.profileImage;
        Intrinsics.checkNotNull(appImageView);
        appImageView.setPlaceholderResId(R.drawable.ic_login_icon);
        AppImageView appImageView2 = this.profileImage;
        if (appImageView2 != null) {
            appImageView2.loadImage(user != null ? user.getProfilePicture() : null);
        }
    }

    /**
     * Shows a two-button dialog; the lambda passed to showTwoButtonDialog calls onLogoutConfirmed,
     * which starts requestLogout.
     */
    private final void confirmLogout() {
        MyAccountActivity context = this;
        DialogUtils.showTwoButtonDialog(context, getString(R.string.title_dialog), getString(R.string.message_logout_dialog), getString(R.string.ok), getString(R.string.cancel), dialogInterface -> onLogoutConfirmed(context, dialogInterface));
    }

    /**
     * Requests the profile from the server; UserProfileResponseHandler caches it and binds it. If
     * no API or call can be built, it returns silently and the views keep whatever they showed
     * before.
     */
    private final void fetchUserProfile() {
        ApiInterface api = ApiClientFactory.INSTANCE.createAuthenticatedApi();
        if (api == null) {
            return;
        }
        Call<User> call;
        call = api.userProfile();
        if (call == null) {
            return;
        }

        final class UserProfileRequestBlock extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((SignInCallback) o);
                return Unit.INSTANCE;
            }

            public final void invoke(SignInCallback callBuilder) {
                callBuilder.onResponse(new UserProfileResponseHandler(MyAccountActivity.this));
            }

            UserProfileRequestBlock() {
                super(1);
            }
        }
        CallExtensionsKt.enqueueWithProgressFlag(call, this, true, new UserProfileRequestBlock());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Intrinsics.checkNotNullParameter(v, "v");
        // section_2 opens ChooseTenantActivity, help starts the logout confirmation and web_login
        // opens the browser login; any other id does nothing.
        switch (v.getId()) {
            case R.id.section_2:
                intent = new Intent(this, ChooseTenantActivity.class);
                startActivity(intent);

                break;
            case R.id.help:
                confirmLogout();

                break;
            case R.id.web_login:
                openWebLogin();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CardGridBinding cardGridBinding = CardGridBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(cardGridBinding, "inflate(...)");
        // binding must be set before setContentView, setupToolbar and bindViews, because each of
        // them reads it or looks up views in the inflated layout.
        this.binding = cardGridBinding;
        CardGridBinding cardGridBinding2 = binding;
        if (cardGridBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cardGridBinding2 = null;
        }
        setContentView(cardGridBinding2.getRoot());

        setupToolbar();
        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On Wi-Fi a fresh profile is fetched; otherwise the last cached profile JSON is shown,
        // and logout sets that cache to an empty string.
        if (AppUtils.isWifiConnected(this)) {
            fetchUserProfile();
        } else {
            bindUser(new Gson().fromJson(AppUtils.getStringPreference(this, "users"), User.class));
        }
    }

    private static final void onLogoutConfirmed(MyAccountActivity this$0, DialogInterface dialogInterface) {
        this$0.requestLogout();
    }

    /**
     * Public static bridge that UserProfileResponseHandler uses to reach the private bindUser.
     */
    public static final void onUserProfileLoaded(MyAccountActivity activity, User user) {
        activity.bindUser(user);
    }

    /**
     * Resets the stored session: strings become "", is_login becomes false, the ids become 0, and
     * the messages handler is stopped. An exception skips the rest of the try block and is only
     * printed, but the client re-initialization and navigation below still run.
     */
    private final void logout() {
        try {
            AppUtils.saveString(this, "tenant", "");
            AppUtils.saveString(this, "total_tenant", "");
            AppUtils.saveString(this, "auth_token", "");
            AppUtils.saveString(this, "token", "");
            AppUtils.saveString(this, "user_token", "");
            AppUtils.saveString(this, "users", "");
            AppUtils.saveBoolean(this, "is_login", false);
            AppUtils.saveInt(this, "tenant_id", 0);
            AppUtils.saveInt(this, "customer_id", 0);
            APIManager.Companion.getInstance().stopMessagesHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Re-initializes the rest client with false, opens LoginActivity in a fresh task and
        // finishes this activity, so Back cannot return to the account screen.
        RestClient.getInstance().initRestClient(this, false);
        Intent intent = new Intent(this, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(268468224);
        startActivity(intent);
        finish();
    }

    /**
     * Public static bridge that LogoutSuccessHandler and LogoutFailureHandler use to reach the
     * private logout.
     */
    public static final void logoutFromCallback(MyAccountActivity activity) {
        activity.logout();
    }
}
