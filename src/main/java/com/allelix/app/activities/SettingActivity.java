/*
 * Builds the settings screen from a SettingsBinding, fills its switches from saved preferences and
 * writes later changes back through AppUtils. The notifications switch is handled apart from the
 * others: its saved value is reconciled with the system notification setting in setupViews and
 * again in each onResume, and a user toggle is undone in favour of a dialog. A touch listener sets
 * userTouched and onResume clears it, which lets onCheckedChanged tell a user toggle from the
 * class's own setChecked calls. The screen also shows the version name, tenant legal links, the
 * caption size row and a connectivity banner, and starts update checks.
 */
package com.allelix.app.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import app.base.BaseNotificationActivity;
import app.ui.binding.SettingsBinding;
import app.dialog.OptionDialog;
import network.ConnectivityObserver;
import app.player.LocalPrefs;
import app.util.AppUtils;
import app.util.ConsentTerms;
import app.util.DialogUtils;
import app.util.NotificationSettingsDialog;
import app.util.UpdateChecker;

import com.allelix.app.R;
import com.google.gson.Gson;
import com.allelix.app.database.tenant.Tenant;

import java.util.Arrays;
import java.util.Locale;

/**
 * Listens to its own switches through onCheckedChanged; the caption size dialog reaches the
 * binding through the static getBinding accessor.
 */
public final class SettingActivity extends BaseNotificationActivity implements CompoundButton.OnCheckedChangeListener {

    public static final Companion COMPANION = new Companion();
    private NotificationManagerCompat notificationManager;
    /**
     * Whether the system allows notifications for this app, as reported by
     * areNotificationsEnabled; stays true if no notification manager is obtained.
     */
    private boolean systemNotificationsEnabled = true;
    /**
     * The saved "is_notification" preference, true when nothing has been saved yet.
     */
    private boolean notificationEnabled = true;
    /**
     * Set by the touch listener on the notifications switch and cleared in onResume, so
     * onCheckedChanged can tell a finger toggle from a setChecked call made by this class.
     */
    private boolean userTouched;
    private SettingsBinding binding;

    /**
     * Reads the installed versionCode, falling back to 0 if the package lookup throws, and hands
     * it with the package name to an UpdateChecker through an UpdateCheckCallback, which compares
     * it with the version the checker reports.
     */
    private final void fetchLatestVersionInfo() {
        int versionCode = 0;
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager != null ? packageManager.getPackageInfo(this.getPackageName(), 1) : null;
            versionCode = packageInfo != null ? packageInfo.versionCode : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String package_ = this.getPackageName();
        new UpdateChecker(this, new UpdateCheckCallback(versionCode, this, package_));
    }

    /**
     * Deserializes the JSON stored under the "tenant" preference with Gson; callers treat a null
     * result as no tenant and pass a null tenant id on.
     */
    private final Tenant getTenant() {
        String tenant = AppUtils.getStringPreference(this, "tenant");
        Gson gson = new Gson();
        return gson.fromJson(tenant, Tenant.class);
    }

    private final void observeConnectivity() {
        new ConnectivityObserver(this).observe(this, isConnected -> onConnectivityChanged(this, (Boolean) isConnected));
    }

    /**
     * Fills every switch from its preference before any change listener is attached, so these
     * initial setChecked calls neither write preferences back nor open the notification dialog.
     */
    private final void setupViews() {
        boolean isWiFi = AppUtils.getBooleanWithDefault(this, "is_wi_fi", true);
        boolean isCC = AppUtils.getBooleanWithDefault(this, "is_closed_captions", true);
        boolean isDlSD = AppUtils.getBooleanWithDefault(this, "is_download_sd_card", false);
        this.notificationEnabled = AppUtils.getBooleanWithDefault(this, "is_notification", true);
        SettingsBinding binding = SettingActivity.this.binding;

        // The touch listener only marks the switch as touched and then lets the switch handle the
        // event as usual.
        binding.switchOne.setOnTouchListener((view, event) -> onBindingTouch(this, view, event));
        this.notificationManager = NotificationManagerCompat.from(this);
        if (this.notificationManager != null) {
            this.systemNotificationsEnabled = this.areNotificationsEnabled(notificationManager);
        }

        SettingsBinding binding_of_one = SettingActivity.this.binding;

        // When the saved and system notification states disagree, the switch shows the system
        // state and the banner is updated with it; for example, saved true and system false shows
        // the switch off.
        if(this.notificationEnabled != this.systemNotificationsEnabled) {
            binding_of_one.switchOne.setChecked(this.systemNotificationsEnabled);
            updateMessageBanner(this.systemNotificationsEnabled, this);
        } else {
            binding_of_one.switchOne.setChecked(this.notificationEnabled);
        }

        SettingsBinding binding_of_two = this.binding;

        // The SD card switch can only be used while external storage is available; its saved value
        // is still shown.
        binding_of_two.switchFour.setEnabled(AppUtils.isExternalStorageAvailable(this));
        SettingsBinding binding_of_three = this.binding;

        binding_of_three.switchTwo.setChecked(isWiFi);
        SettingsBinding binding_of_four = this.binding;

        binding_of_four.switchThree.setChecked(isCC);
        SettingsBinding binding_of_five = this.binding;

        binding_of_five.switchOne.setChecked(this.notificationEnabled);
        SettingsBinding binding_of_six = this.binding;

        binding_of_six.switchFour.setChecked(isDlSD);

        try {
            // The installed versionName fills the "Version : %s" pattern; if the package cannot be
            // found, the summary keeps whatever text the layout gave it.
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            SettingsBinding binding_of_seven = this.binding;
            TextView textView = binding_of_seven.summaryView;
            String printFormat = "Version : %s";
            Locale locale = Locale.getDefault();
            String aux = String.format(locale,printFormat, Arrays.copyOf(new Object[]{versionName},1));

            textView.setText(aux);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        SettingsBinding binding_of_eight = this.binding;

        // Uses the same "label (size)" form that CaptionSizeListener writes after a new choice.
        binding_of_eight.footerView.setText(this.getString(R.string.caption_size) + " (" + LocalPrefs.getInstance(this).getCaptionSize() + ")");
        SettingsBinding binding_of_nine = this.binding;

        binding_of_nine.switchTwo.setOnCheckedChangeListener(this);
        SettingsBinding binding_of_ten = this.binding;

        binding_of_ten.switchOne.setOnCheckedChangeListener(this);
        SettingsBinding binding_of_eleven = this.binding;

        binding_of_eleven.switchThree.setOnCheckedChangeListener(this);
        SettingsBinding binding_of_twelve = this.binding;

        binding_of_twelve.switchFour.setOnCheckedChangeListener(this);
        this.setupCaptionSizeClick();
        this.setupLinks();
    }

    private final void setupToolbar() {
        SettingsBinding binding = SettingActivity.this.binding;

        binding.rowBinding.titleView.setGravity(8388627);
        SettingsBinding binding_of_one = SettingActivity.this.binding;

        binding_of_one.rowBinding.titleView.setText(this.getString(R.string.settings));
        SettingsBinding binding_of_two = SettingActivity.this.binding;

        binding_of_two.rowBinding.closeButton.setVisibility(View.VISIBLE);
        SettingsBinding binding_of_three = this.binding;

        binding_of_three.rowBinding.closeButton.setOnClickListener(view -> onCloseClick(this, view));
    }

    /**
     * Each of the three legal text views gets HTML built by ConsentTerms for the current tenant
     * id, or for null when no tenant is stored, plus a LinkMovementMethod so the anchors in it
     * respond to taps.
     */
    private final void setupLinks() {
        // Setup terms condition link
        SettingsBinding binding = this.binding;

        TextView textView = binding.titleThree;
        ConsentTerms.Companion consentTerms = ConsentTerms.companion;
        // getTenant parses the stored JSON again for each of the three links.
        Tenant tenant = this.getTenant();
        String link = consentTerms.termsLink(tenant != null ? tenant.getTenantId() : null);
        Spanned spanned = Html.fromHtml(link, 63);

        textView.setText(spanned);
        SettingsBinding binding_of_one = this.binding;

        binding_of_one.titleThree.setMovementMethod(LinkMovementMethod.getInstance());

        // Setup privacy policy condition link
        SettingsBinding binding_of_two = SettingActivity.this.binding;

        TextView textView1 = binding_of_two.titleTwo;
        ConsentTerms.Companion consentTerms1 = ConsentTerms.companion;
        Tenant tenant1 = this.getTenant();
        String link1 = consentTerms1.privacyLink(tenant1 != null ? tenant1.getTenantId() : null);
        textView1.setText(Html.fromHtml(link1,63));

        SettingsBinding binding_of_three = SettingActivity.this.binding;

        binding_of_three.titleTwo.setMovementMethod(LinkMovementMethod.getInstance());

        // Setup event terms and conditional link
        SettingsBinding binding_of_four = SettingActivity.this.binding;

        TextView textView2 = binding_of_four.titleOne;
        ConsentTerms.Companion consentTerms2 = ConsentTerms.companion;
        Tenant tenant2 = this.getTenant();
        String link2 = consentTerms2.eventTermsLink(tenant2 != null ? tenant2.getTenantId() : null);
        textView2.setText(Html.fromHtml(link2,63));

        SettingsBinding binding_of_five = SettingActivity.this.binding;

        binding_of_five.titleOne.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A tap on the caption size footer opens an OptionDialog whose choice is handled by
     * CaptionSizeListener.
     */
    private final void setupCaptionSizeClick() {
        SettingsBinding binding = this.binding;

        binding.footerView.setOnClickListener(view -> onCaptionSizeClick(this, view));
    }

    /**
     * Takes a View so it fits a click handler signature; the view is ignored and an update check
     * is started.
     */
    public final void checkForUpdate(View view) {
        this.fetchLatestVersionInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 170 is checked; for it, any result code other than -1 is logged as a
        // failed update flow.
        if (requestCode == 170 && resultCode != -1) {
            DialogUtils.logError("Update flow failed! Result code: " + resultCode);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch(buttonView.getId()) {
            case R.id.notificationsSwitch:
                // A toggle by the user is reverted and a prompt to change the system setting is shown instead
                SettingsBinding binding_of_one = SettingActivity.this.binding;
                // userTouched is cleared only in onResume, so after the first touch every later
                // change to this switch on the screen is treated as a user toggle.
                if (isChecked) {
                    if (this.userTouched) {
                        binding_of_one.switchOne.setChecked(false);
                        (new NotificationSettingsDialog(this, R.string.notification_on_title, R.string.go_to_settings)).show();
                    } else {
                        binding_of_one.switchOne.setChecked(true);
                    }
                } else if (this.userTouched) {
                    binding_of_one.switchOne.setChecked(true);
                    (new NotificationSettingsDialog(this, R.string.notification_off_title, R.string.go_to_settings)).show();
                } else {
                    binding_of_one.switchOne.setChecked(false);
                }
                break;
            // The other three switches store their new state directly under the keys setupViews
            // reads them from, so the next visit shows them again.
            case R.id.analyticsSwitch:
                AppUtils.saveBoolean(this, "is_download_sd_card", isChecked);
                break;
            case R.id.secondarySwitch:
                AppUtils.saveBoolean(this, "is_closed_captions", isChecked);
                break;
            case R.id.primarySwitch:
                AppUtils.saveBoolean(this, "is_wi_fi", isChecked);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be stored before setupToolbar and setupViews run, since both
        // dereference the binding field.
        SettingsBinding binding = SettingsBinding.inflate(this.getLayoutInflater());
        this.binding = binding;
        View aux = binding.getRoot();

        this.setContentView(aux);
        SettingActivity.this.setupToolbar();
        SettingActivity.this.setupViews();
        SettingActivity.this.observeConnectivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // userTouched is cleared before the reconciling setChecked calls below, so they are not
        // mistaken for a user toggle.
        this.userTouched = false;
        // Both states are read again here, so a change to the system notification setting made
        // while the activity was paused shows up when it returns.
        this.notificationEnabled = AppUtils.getBooleanWithDefault(this, "is_notification", true);
        this.notificationManager = NotificationManagerCompat.from(this);
        if (this.notificationManager != null) {
            this.systemNotificationsEnabled = this.areNotificationsEnabled(notificationManager);

            SettingsBinding binding = SettingActivity.this.binding;
            if (this.notificationEnabled != this.systemNotificationsEnabled) {
                binding.switchOne.setChecked(this.systemNotificationsEnabled);
                updateMessageBanner(this.systemNotificationsEnabled, this);
            } else {
                binding.switchOne.setChecked(this.notificationEnabled);
            }
        }

    }


    /**
     * Static accessor that lets CaptionSizeListener, in the same package, update the private
     * binding.
     */
    public static final SettingsBinding getBinding(SettingActivity activity) {
        return activity.binding;
    }

    /**
     * Returns whatever the switch's own onTouchEvent returns, so the touch still toggles the
     * switch after userTouched is set.
     */
    private static final boolean onBindingTouch(SettingActivity activity, View v, MotionEvent event) {
        activity.userTouched = true;
        return v.onTouchEvent(event);
    }

    private static final void onCloseClick(SettingActivity activity, View view) {
        activity.finish();
    }

    private static final void onCaptionSizeClick(SettingActivity activity, View view) {
        OptionDialog optionDialog = new OptionDialog(activity, new CaptionSizeListener(activity));
        optionDialog.show();
    }

    /**
     * A null connectivity value leaves the banner unchanged.
     */
    private static final void onConnectivityChanged(SettingActivity activity, Boolean isConnected) {
        if (isConnected != null) {
            activity.updateMessageBanner(isConnected, activity);
        }

    }

    /**
     * Has only a private constructor and no members; COMPANION holds its sole instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }

}
