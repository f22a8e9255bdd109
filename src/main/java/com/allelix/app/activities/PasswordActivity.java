/*
 * Runs the password step of a tenant sign-in. onCreate binds the layout, then initViews reads the
 * tenant (a JSON intent extra) and the email (a stored preference) and shows the tenant's consent
 * text, name and logo. On submit, the password is checked and sent with the email as Basic
 * credentials to signIn. On success, the token goes into the DAO and preferences, and a
 * HomeActivity opens in a fresh task. navigateHome is refreshed from the notification setting in
 * each onResume and later passed to handleNotification.
 */
package com.allelix.app.activities;

import app.base.BaseNotificationActivity;
import app.ui.binding.FormBinding;
import com.squareup.picasso.Callback;
import app.database.DownloadRepository;
import app.fragments.ErrorDialogFragment;
import app.player.LocalPrefs;
import app.player.PlayerUtils;
import app.util.AppUtils;
import app.util.ConsentTerms;
import app.util.DialogUtils;

import android.accounts.AccountsException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.allelix.app.MyApp;
import com.allelix.app.R;
import com.allelix.app.database.login.UserToken;
import com.allelix.app.database.tenant.Tenant;
import com.allelix.app.webservices.RestClient;
import com.allelix.app.webservices.RetrofitCallback;
import com.squareup.picasso.Picasso;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import retrofit2.Call;

/**
 * Also acts as the listener for the password toggle button, switching the field between masked and
 * plain text.
 */
public class PasswordActivity extends BaseNotificationActivity implements CompoundButton.OnCheckedChangeListener {
    private FormBinding binding;
    /**
     * Parsed from the "tenant" extra. It is null when the extra is absent, and then attemptLogin
     * builds no sign-in call.
     */
    private Tenant tenant;
    /**
     * email comes from the "email" preference. from comes from the "from" extra, and the value
     * "Member" marks the stored token as a member.
     */
    private String email, from;
    private LinearLayout tenantLayout;
    private NotificationManagerCompat broadcastManager;
    /**
     * Stays true until the first onResume replaces it with the current notification setting.
     */
    private boolean navigateHome = true;

    /**
     * LinkMovementMethod is needed for the links in the consent HTML to respond to taps.
     */
    private void showHtmlMessage(Integer tenant) {
        binding.hintText.setText(Html.fromHtml(ConsentTerms.companion.buildConsentText(tenant), Html.FROM_HTML_MODE_COMPACT));
        binding.hintText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Builds Basic credentials from the stored email and the given password, saves them, and signs
     * in only when the tenant has an id. The outcome is handled in the callback below.
     */
    private void attemptLogin(String pass) {
        String gcmToken = LocalPrefs.getInstance(this).getFcmToken();
        // A missing FCM token is sent as an empty string, so sign-in does not depend on push
        // registration.
        if (gcmToken == null)
            gcmToken = "";

        DialogUtils.logError("gcmToken-->" + gcmToken);
        RestClient.getInstance().initRestClient(getApplicationContext(), false);
        String auth = email + ":" + pass;
        // With Base64.DEFAULT the encoder can add line breaks, including a trailing newline. The
        // next line removes them so the header value stays on one line.
        auth = "Basic " + Base64.encodeToString(auth.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        String authToken = auth.replace("\n", "");
        // This is saved before the request runs, so it is stored even if sign-in later fails.
        AppUtils.saveString(this, "auth_token", authToken);

        Call<UserToken> call = null;
        // Without a tenant id, call stays null: no loading dialog is shown and nothing is sent.
        if (tenant != null && tenant.getTenantId() != null) {
            call = RestClient.getApiInterface().signIn(authToken, tenant.getTenantId(), gcmToken);
        }
        if (call != null)
            showLoadingDialog();

        if (call != null)
            call.enqueue(new RetrofitCallback<UserToken>(this) {
                @Override
                public void onSuccess(UserToken userToken) {
                    handleSuccess(userToken);
                }

                // Replaces any earlier token for this tenant, writes the session values to
                // preferences, and then leaves this screen for Home.
                private void handleSuccess(UserToken userToken) {
                    dismissLoadingDialog(PasswordActivity.this);
                    if (userToken == null)
                        return;

                    MyApp.getInstance().setUserId(String.valueOf(userToken.getCustomerid()));

                    DownloadRepository repository = DownloadRepository.INSTANCE;
                    // A null tenant id in the response is looked up as 0.
                    Integer tenantId = repository.getUserTokenDao().findTenantId(userToken.getTenantid() != null ? userToken.getTenantid() : 0);

                    AppUtils.saveString(PasswordActivity.this, "tenant", new Gson().toJson(tenant));
                    if (tenant != null && tenant.getTenantId() != null)
                        AppUtils.saveInt(PasswordActivity.this, "tenant_id", tenant.getTenantId());

                    //if tenant Id found and the found id is same as logged in user
                    if (tenantId != null && tenantId != 0 && tenantId.equals(userToken.getTenantid())) {
                        // Removes the token already stored for this tenant before the new one is
                        // inserted below.
                        repository.getUserTokenDao().deleteByTenantId(userToken.getTenantid());
                    }
                    userToken.setEmailId(email);
                    //mark the user as a member when the screen was opened from the member flow
                    if ("Member".equals(getFrom()))
                        userToken.setMember(true);

                    repository.getUserTokenDao().insert(userToken);

                    // Joins the type and the access token with a space, for example "Bearer xyz".
                    String token = String.format(Locale.getDefault(), "%s %s", userToken.getTokenType(), userToken.getAccessToken());

                    // Seconds become milliseconds: 3600 becomes 3,600,000, so expire_time is one
                    // hour after now. A null value makes expire_time equal to the current time.
                    int expiresIn = (userToken.getExpiresIn() != null ? userToken.getExpiresIn() : 0) * 1000;
                    AppUtils.saveString(PasswordActivity.this, "token", token);
                    AppUtils.saveLong(PasswordActivity.this, "expire_time", System.currentTimeMillis() + expiresIn);
                    AppUtils.saveString(PasswordActivity.this, "user_token", new Gson().toJson(userToken));
                    AppUtils.saveBoolean(PasswordActivity.this, "is_login", true);

                    if (userToken.getCustomerid() != null)
                        AppUtils.saveInt(PasswordActivity.this, "customer_id", userToken.getCustomerid());

                    AppUtils.saveBoolean(PasswordActivity.this, "is_notification", userToken.getEnablePushNotification() != null ? userToken.getEnablePushNotification() : false);
                    DialogUtils.logError("Notification-->" + userToken.getEnablePushNotification());
                    // The client is initialised again after the new token preferences are written;
                    // the first time, in attemptLogin, came before they existed.
                    RestClient.getInstance().initRestClient(getApplicationContext(), false);
                    // navigateHome holds the value taken from the notification setting in
                    // onResume.
                    handleNotification(navigateHome, false);

                    // NEW_TASK together with CLEAR_TASK leaves Home as the only activity, so Back
                    // cannot return to this screen.
                    Intent intent = new Intent(PasswordActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // start home in a fresh task, clearing the existing one
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Passes on a pending notification payload so Home can act on it. A null
                    // payload is sent as an empty string.
                    if (getIntent().hasExtra("notification_data_home")) {
                        intent.putExtra("is_from_notification_home", true);
                        String data = getIntent().getStringExtra("notification_data_home");
                        intent.putExtra("notification_data_home", data == null ? "" : data);
                    }
                    intent.putExtra("IsLoggedIn", true);
                    startActivity(intent);
                    // Together with FLAG_ACTIVITY_NO_ANIMATION, this removes the transition on
                    // both sides.
                    overridePendingTransition(0, 0);
                    finish();
                }

                @Override
                public void onFailure(Call<UserToken> call, Throwable t) {
                    dismissLoadingDialog(PasswordActivity.this);
                    // An AccountsException is shown as a 401 error dialog. Every other failure
                    // falls back to RetrofitCallback's default handling.
                    if (t instanceof AccountsException) {
                        ErrorDialogFragment dialog = new ErrorDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("data", 401);
                        dialog.setArguments(bundle);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        // show() throws IllegalStateException if the activity state is already
                        // saved. The fallback adds the dialog with commitAllowingStateLoss so it
                        // still appears.
                        try {
                            dialog.show(ft, ErrorDialogFragment.class.getSimpleName());
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            ft.add(dialog, ErrorDialogFragment.class.getSimpleName());
                            ft.commitAllowingStateLoss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else
                        super.onFailure(call, t);
                }
            });
    }

    /**
     * Must run after binding is set, because it reads and wires the views bound in onCreate.
     */
    private void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getSystemService(AutofillManager.class).disableAutofillServices();
        ToggleButton passwordToggleButton = findViewById(R.id.passwordToggleButton);
        tenantLayout = findViewById(R.id.tenant_layout);
        email = AppUtils.getStringPreference(this, "email");
        // A missing extra becomes "", and Gson returns null for it, so the screen keeps its
        // default text.
        String str = getIntent().hasExtra("tenant") ? String.valueOf(getIntent().getStringExtra("tenant")) : "";
        tenant = new Gson().fromJson(str, Tenant.class);

        if (getIntent().hasExtra("from"))
            from = getIntent().getExtras() != null ? getIntent().getExtras().getString("from") : null;

        // Branding is applied only when a tenant was passed in.
        if (tenant != null) {
            showHtmlMessage(tenant != null ? tenant.getTenantId() : null);

            binding.errorText.setText(tenant != null ? tenant.getTenantName() : null);
            binding.helpText.setText(String.format(Locale.getDefault(), "%s : %s", getString(R.string.username), email));

            // With a logo, the text label is hidden and a progress view shows until Picasso
            // reports success or an error. Without one, only the label shows.
            if (tenant != null && tenant.getLogo() != null && !tenant.getLogo().isEmpty()) {
                binding.label.setVisibility(View.GONE);
                DialogUtils.logError("tenant logo visible");
                binding.badge.setVisibility(View.VISIBLE);
                PlayerUtils.setVisible(binding.progress, true);
                Picasso.get()
                        .load(tenant != null ? tenant.getLogo() : null)
                        .into(binding.badge, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        PlayerUtils.setVisible(binding.progress, false);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        PlayerUtils.setVisible(binding.progress, false);
                                        if (e != null) e.printStackTrace();
                                    }
                                }
                        );
            } else {
                binding.badge.setVisibility(View.GONE);
                binding.label.setVisibility(View.VISIBLE);
                DialogUtils.logError("tenant logo not available");
            }
        }

        passwordToggleButton.setOnCheckedChangeListener(this);

        // The keyboard's Done action runs the same validation as the submit button.
        binding.nameInput.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_DONE) {
                validateAndLogin();
                return true;
            }
            return false;
        });

        binding.submitButton.setOnClickListener((view) -> validateAndLogin());

        binding.forgotPassword.setOnClickListener((view) -> {
            try {
                // Opens the tenant's catalog address with "Account/ForgotPassword" added. A
                // failure, such as no app able to open the link, is caught and only printed.
                if (!TextUtils.isEmpty(tenant != null ? tenant.getCatalogLocation() : null)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((tenant != null ? tenant.getCatalogLocation() : null) + "Account/ForgotPassword")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void setupToolbar() {
        binding.toolbarLayout.title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        binding.toolbarLayout.title.setText(R.string.password_login);
        binding.toolbarLayout.backButton.setVisibility(View.VISIBLE);
        binding.toolbarLayout.backButton.setOnClickListener((view) -> onBackPressed());
    }

    /**
     * Hides the keyboard and trims the input. An empty password shows a toast instead of signing
     * in.
     */
    private void validateAndLogin() {
        AppUtils.hideKeyboardIfActive(PasswordActivity.this);
        String pass = String.valueOf(binding.nameInput.getText()).trim();
        if (!TextUtils.isEmpty(pass)) {
            // ':' separates email and password in the Basic credentials
            if (pass.contains(":")) {
                // For example, "ab:cd" is sent as "ab~~~cd", so the credentials still contain
                // exactly one colon.
                pass = pass.replace(":", "~~~");
            }
            attemptLogin(pass);
        } else
            DialogUtils.showToast(PasswordActivity.this, getString(R.string.enter_pass));
    }

    public String getFrom() {
        return from;
    }

    public boolean getNavigateHome() {
        return navigateHome;
    }

    /**
     * Checked shows the password as plain text and unchecked masks it. An empty field is left
     * untouched.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        NotificationManagerCompat.from(this).areNotificationsEnabled();
        String password = String.valueOf(binding.nameInput.getText()).trim();
        if (!TextUtils.isEmpty(password)) {
            if (isChecked) {
                binding.nameInput.setTransformationMethod(null);
            } else {
                binding.nameInput.setTransformationMethod(new PasswordTransformationMethod());
            }
            // Puts the caret back at the end of the text after the transformation is swapped.
            binding.nameInput.setSelection(password.length());
        }
    }

    /**
     * The layout must be inflated and set before setupToolbar and initViews, since both use
     * binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so a change the user made to notification permission while
        // away is picked up before the next sign-in.
        broadcastManager = NotificationManagerCompat.from(this);
        if (broadcastManager != null)
            navigateHome = areNotificationsEnabled(broadcastManager);
    }

}
