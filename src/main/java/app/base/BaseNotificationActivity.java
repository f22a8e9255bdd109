/*
 * Base activity that nests every screen's layout inside a banner container, watches connectivity
 * and shows an online or offline banner on seven listed screens. onResume resets a counter and
 * registers one ConnectivityObserver, whose reports go to updateMessageBanner. That method uses
 * the counter to tell the first report after a resume from later changes, and hides a "back
 * online" banner after a delay on the main-thread handler. The class also sends the notification
 * setting to the server, checks whether notifications are blocked, runs a single loading dialog,
 * and opens dialog fragments only when AppUtils.isWifiConnected returns true. setContentView must
 * run first, or every banner update finds messageView null and does nothing.
 */
package app.base;

import api.ApiClientFactory;
import api.CallExtensionsKt;
import api.SignInCallback;

import app.fragments.BasicWebViewDialogFragment;
import app.fragments.HandoutsFragment;
import app.fragments.WebViewDialogFragment;

import app.ui.binding.LoadingImageBinding;
import app.ui.binding.MessageItemBinding;

import app.util.AppUtils;
import app.util.DialogUtils;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import core.BaseActivity;

import com.allelix.app.R;
import com.allelix.app.activities.DownloadActivity;
import com.allelix.app.activities.HomeActivity;
import com.allelix.app.activities.MessageCenterActivity;
import com.allelix.app.activities.SeminarDetailActivity;
import com.allelix.app.activities.SettingActivity;
import com.allelix.app.activities.SupportActivity;
import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.models.SeminarList;
import com.allelix.app.webservices.ApiInterface;
import com.allelix.app.widgets.AppTextView;

import network.ConnectivityObserver;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public abstract class BaseNotificationActivity extends BaseActivity {

    /**
     * The one loading dialog that showLoadingDialog and dismissLoadingDialog share; it is replaced
     * only when no dialog is showing.
     */
    private Dialog loadingDialog;
    /**
     * Non-null once an observer has been registered, so onResume registers one only when this is
     * null; onDestroy clears it.
     */
    private ConnectivityObserver notificationViewModel;
    private AppTextView messageView;
    private RelativeLayout contentLayout;
    private FrameLayout frameLayout;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One instance is kept so that removeCallbacks can cancel a pending delayed hide of the
     * banner.
     */
    private final Runnable hideMessageRunnable = () -> {
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
    };
    /**
     * Set to -1 on every resume; the first banner update raises it to 0 and counts as the initial
     * state, and later updates see values above 0.
     */
    private int hideCounter = -1;

    /**
     * Sends the notification setting through an authenticated API; if the factory or the call
     * returns null, nothing is sent. showLoading is passed through to makeCall, and the lambda
     * registers NotificationResponseHandler as the success callback on the SignInCallback
     * receiver.
     */
    public void handleNotification(boolean notification,boolean showLoading) {
        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api != null) {
            Call<Boolean> call = api.updateNotification(notification);
            if (call != null) {
                final class MakeCallSetup extends Lambda implements Function1 {
                    MakeCallSetup() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        invoke((SignInCallback) obj);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(SignInCallback signInCallback) {
                        Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                        signInCallback.setOnSuccess(new NotificationResponseHandler(BaseNotificationActivity.this));
                    }
                }
                CallExtensionsKt.makeCall(call, this,showLoading, new MakeCallSetup());
            }
        }
    }


    /**
     * Returns false when notifications are off for the whole app, or on API 26+ when any channel
     * has importance 0. For example, channels with importances 3 and 0 stop the loop at the second
     * one and give false. An empty channel list, or an older API level, gives true.
     */
    public boolean areNotificationsEnabled(NotificationManagerCompat notificationManager) {
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        if (notificationManager.areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= 26) {
                Iterable channels = notificationManager.getNotificationChannels();
                Intrinsics.checkNotNullExpressionValue(channels, "getNotificationChannels(...)");
                Iterator it = channels.iterator();
                Object channel;
                // a channel with importance NONE means its notifications are blocked
                while (true) {
                    if (!it.hasNext()) {
                        // A null channel after the loop means no blocked channel was found.
                        channel = null;
                        break;
                    }
                    channel = it.next();
                    if (((NotificationChannel) channel).getImportance() == 0) {
                        break;
                    }
                }
                if (channel != null) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Ignores any activity outside the supported list and first hides the banner. After a resume,
     * a first report of online leaves it hidden, and a first report of offline shows the red "no
     * internet" text. Any later report shows either "back online", which hides after 5000 ms, or
     * "no internet", which stays up.
     */
    public final void updateMessageBanner(boolean visible, Activity activity) {
        if (!isSupportedActivity(activity)) {
            return;
        }
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
        hideCounter++;
        if (hideCounter > 0) {
            if (messageView != null) {
                messageView.setVisibility(View.VISIBLE);
            }
            if (messageView != null) {
                messageView.setBackgroundColor(ContextCompat.getColor(this, visible ? R.color.title_red : R.color.notification_message_red));
            }
            if (messageView != null) {
                messageView.setText(visible ? getString(R.string.you_re_back_online) : getString(R.string.no_internet_connection));
            }
            if (mainHandler != null) {
                // Cancels an earlier hide timer so that it cannot hide the newer message.
                mainHandler.removeCallbacks(hideMessageRunnable);
            }
            // The delayed hide depends on the text now shown, which is the "back online" string
            // only when visible was true.
            if (Intrinsics.areEqual(messageView != null ? messageView.getText() : null, getString(R.string.you_re_back_online))
                    && mainHandler != null) {
                mainHandler.postDelayed(hideMessageRunnable, 5000L);
            }
        } else if (!visible) {
            if (messageView != null) {
                messageView.setVisibility(View.VISIBLE);
            }
            if (messageView != null) {
                messageView.setBackgroundColor(ContextCompat.getColor(this, R.color.notification_message_red));
            }
            if (messageView != null) {
                messageView.setText(getString(R.string.no_internet_connection));
            }
        }
    }


    /**
     * Observer callback; null values are skipped, so they leave the banner and counter unchanged.
     */
    private static final void onNotificationStatusChanged(BaseNotificationActivity this$0, Boolean isOnline) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (isOnline != null) {
            this$0.updateMessageBanner(isOnline.booleanValue(), this$0);
        }
    }

    /**
     * Only these seven activity types show the connectivity banner.
     */
    private final boolean isSupportedActivity(Activity activity) {
        return (activity instanceof HomeActivity)
                || (activity instanceof SeminarDetailActivity)
                || (activity instanceof DownloadActivity)
                || (activity instanceof MessageCenterActivity)
                || (activity instanceof SettingActivity)
                || (activity instanceof SupportActivity)
                || (activity instanceof VideoViewerActivity);
    }

    /**
     * A call while a dialog is already showing keeps that dialog, so dismissLoadingDialog always
     * reaches it.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // A new dialog is built each time none is showing. It has a transparent window background
        // and cannot be cancelled by the back key or by touching outside, so only
        // dismissLoadingDialog or onDestroy closes it.
        loadingDialog = new Dialog(this);
        LoadingImageBinding inflate = LoadingImageBinding.inflate(LayoutInflater.from(this));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        inflate.loadingProgressBar.setVisibility(View.VISIBLE);
        Dialog dialog2 = loadingDialog;
        if (dialog2 != null) {
            dialog2.setContentView(inflate.getRoot());
        }
        Dialog dialog3 = loadingDialog;
        Window window = dialog3 != null ? dialog3.getWindow() : null;
        // Throws if the dialog has no window, before anything is shown.
        Intrinsics.checkNotNull(window);
        window.setBackgroundDrawable(ContextCompat.getDrawable(this, android.R.color.transparent));
        Dialog dialog4 = loadingDialog;
        if (dialog4 != null) {
            dialog4.setCancelable(false);
        }
        Dialog dialog5 = loadingDialog;
        if (dialog5 != null) {
            dialog5.setCanceledOnTouchOutside(false);
        }
        Dialog dialog6 = loadingDialog;
        if (dialog6 == null || dialog6 == null || dialog6.isShowing()) {
            return;
        }
        Dialog dialog7 = loadingDialog;
        if (dialog7 != null) {
            dialog7.show();
        }
    }

    /**
     * Does nothing for a null or finishing activity; in that case onDestroy dismisses a dialog
     * that is still showing.
     */
    public void dismissLoadingDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = loadingDialog;
        if (dialog == null || dialog == null || !dialog.isShowing()) {
            return;
        }
        Dialog dialog2 = loadingDialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
    }



    /**
     * The fragment receives the certificate link with "certificate" appended under "data". A null
     * seminar or link gives the text "null" before that suffix, because of string concatenation.
     */
    public void showCertificateDialog(SeminarList seminar) {
        if (AppUtils.isWifiConnected(this)) {
            Bundle bundle = new Bundle();
            bundle.putString("data", (seminar != null ? seminar.getCertificateLink() : null) + "certificate");
            WebViewDialogFragment webViewDialogFragment = new WebViewDialogFragment(this);
            webViewDialogFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "beginTransaction(...)");
            // show throws IllegalStateException once the activity's state has been saved. The
            // fallback then adds the fragment on a new transaction with commitAllowingStateLoss.
            // Any other exception is only logged.
            try {
                webViewDialogFragment.show(fragmentTransaction, WebViewDialogFragment.class.getSimpleName());
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(webViewDialogFragment, WebViewDialogFragment.class.getSimpleName());
                fragmentTransaction.commitAllowingStateLoss();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        DialogUtils.showToast(this, getString(R.string.no_network_available));
    }

    /**
     * Passes the product id, the seminar name and the single-handout flag to HandoutsFragment. The
     * checkNotNull calls throw if the seminar, its product id or singleValue is null.
     */
    public void openHandoutDialog(SeminarList seminar, Boolean singleValue) {
        if (AppUtils.isWifiConnected(this)) {
            Bundle bundle = new Bundle();
            DialogUtils.logError("openHandoutDialog  single value");
            Integer productId = seminar == null ? null : seminar.getProductId();
            Intrinsics.checkNotNull(productId);
            bundle.putInt("data", productId);
            bundle.putString("seminar_name", seminar.getName());
            Intrinsics.checkNotNull(singleValue);
            bundle.putBoolean("single_handout", singleValue);
            HandoutsFragment handoutsFragment = new HandoutsFragment();
            handoutsFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "beginTransaction(...)");
            try {
                handoutsFragment.show(fragmentTransaction, HandoutsFragment.class.getSimpleName());
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(handoutsFragment, HandoutsFragment.class.getSimpleName());
                fragmentTransaction.commitAllowingStateLoss();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        DialogUtils.showToast(this, getString(R.string.no_network_available));
    }

    public final void showViewAgendaDialog(SeminarList seminar) {
        if (AppUtils.isWifiConnected(this)) {
            Bundle bundle = new Bundle();
            // A null seminar passes a null URL under "data".
            bundle.putString("data", seminar == null ? null : seminar.getViewAgendaUrl());
            BasicWebViewDialogFragment basicWebViewDialogFragment = new BasicWebViewDialogFragment(this);
            basicWebViewDialogFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "beginTransaction(...)");
            try {
                basicWebViewDialogFragment.show(fragmentTransaction, BasicWebViewDialogFragment.class.getSimpleName());
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(basicWebViewDialogFragment, BasicWebViewDialogFragment.class.getSimpleName());
                fragmentTransaction.commitAllowingStateLoss();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        DialogUtils.showToast(this, getString(R.string.no_network_available));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved state is not handed to the superclass, so it restores nothing from that
        // bundle.
        super.onCreate(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference makes a later onResume register a new observer. A dialog still
        // showing after destruction would leak its window.
        notificationViewModel = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a pending "back online" hide while paused; the banner keeps its current state.
        cancelHideTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset so that the first connectivity report after each resume counts as the initial
        // state, not as a change.
        hideCounter = -1;
        if (notificationViewModel == null) {
            ConnectivityObserver connectivityObserver = new ConnectivityObserver(this);
            notificationViewModel = connectivityObserver;
            connectivityObserver.observe(this, changed -> onNotificationStatusChanged(this, (Boolean) changed));
        }
    }

    private final void cancelHideTimer() {
        mainHandler.removeCallbacks(hideMessageRunnable);
    }

    /**
     * Every screen gets the message-item layout as its root, with the screen's own layout inside
     * its container. Its banner, content and container views are captured before it is attached,
     * so messageView exists for updateMessageBanner.
     */
    @Override
    public void setContentView(int layoutResID) {
        MessageItemBinding inflate = MessageItemBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        // These views are kept before the root is attached; messageView is the banner that
        // updateMessageBanner changes.
        contentLayout = inflate.contentLayout;
        frameLayout = inflate.containerLayout;
        messageView = inflate.messageText;
        // The screen's layout is inflated into the container and attached there, and the wrapper
        // becomes the activity's content.
        getLayoutInflater().inflate(layoutResID, frameLayout, true);
        super.setContentView(inflate.getRoot());
    }



}
