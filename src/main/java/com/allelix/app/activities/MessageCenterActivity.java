/*
 * Shows the message list in a RecyclerView and lets the user swipe closable messages away, with an
 * Undo snackbar. A message is marked as read through the API only when its snackbar closes without
 * Undo. onCreate builds the layout and adapter, sets up swiping, creates the broadcast receiver,
 * saves the current message IDs for the logged-in customer and starts watching connectivity. The
 * receiver is registered in onResume and dropped in onPause. While registered, it reloads the
 * adapter whenever the adapter's list no longer equals the shared list.
 */
package com.allelix.app.activities;

import app.adapters.MessageAdapter;
import app.base.BaseNotificationActivity;
import app.player.LocalPrefs;
import app.ui.binding.ListScreenBinding;
import app.ui.callbacks.MessageCenterCallback;
import app.util.AppUtils;
import app.util.MessageReadDialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.allelix.app.MyApp;
import com.allelix.app.R;
import com.allelix.app.models.MessageCenterModel;
import com.allelix.app.webservices.APIManager;
import com.allelix.app.webservices.ApiInteractor;

import network.ConnectivityObserver;

import api.FailureCallback;
import api.SuccessListener;

import java.util.ArrayList;

/**
 * Message center screen that works directly on the shared list from
 * HomeActivity.Companion.getMessageCenterList(). The adapter, the swipe handling and the receiver
 * all index into that list, so adapter positions must match list positions.
 */
public final class MessageCenterActivity extends BaseNotificationActivity implements MessageCenterCallback {

    /**
     * Set in onCreate before any other method reads it; used for the list, the empty text, the
     * toolbar and as the snackbar anchor.
     */
    private ListScreenBinding binding;
    private MessageAdapter adapter;
    private final Paint paint = new Paint();
    private BroadcastReceiver receiver;
    /**
     * Position and message of the most recent swipe, which Undo puts back; a later swipe
     * overwrites both.
     */
    private int removedPosition;
    private MessageCenterModel removedMessage;
    /**
     * Filter the receiver is registered with in onResume; it is set each time
     * registerNotificationReceiver runs.
     */
    public IntentFilter intentFilter;

    /**
     * The adapter gets the shared list itself, so a remove or add on that list shows up after a
     * notifyDataSetChanged call.
     */
    private void setupRecyclerView(Context ctx) {
        adapter = new MessageAdapter(ctx, HomeActivity.Companion.getMessageCenterList(), this);
        binding.list.setLayoutManager(new LinearLayoutManager(ctx));
        binding.list.setAdapter(adapter);
        // The swipe helper attaches to binding.list, so the layout manager and adapter must
        // already be set.
        setupSwipeToDismiss();
        RecyclerView.Adapter adap = adapter;
        if (adap != null) {
            adap.notifyDataSetChanged();
        }
    }

    /**
     * Stores the alert IDs of every message currently in the shared list under a key per customer;
     * messages without an alert ID are skipped.
     */
    private void saveMessageCenterIds() {
        ArrayList<Integer> messageIdsList = new ArrayList<>();
        int customerId = AppUtils.getIntPreference(this, "customer_id");

        for (MessageCenterModel message : HomeActivity.Companion.getMessageCenterList()) {
            Number alertId = message.getMobileAppAlertId();
            if (alertId != null) {
                messageIdsList.add(alertId.intValue());
            }
        }

        LocalPrefs localPrefs = LocalPrefs.getInstance(this);
        // The key is the prefix joined with the customer id, e.g. customer 42 gives
        // "message_center_ids42".
        localPrefs.setIntList(MyApp.getInstance(), "message_center_ids" + customerId, messageIdsList);

    }

    private void setupSwipeToDismiss() {
        // No drag directions (0) and both horizontal swipe directions; getSwipeDirs narrows this
        // per row.
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) { return false; }

            // Returning 0 blocks swiping on a message that is not closable; closable rows get LEFT
            // | RIGHT from the constructor.
            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                MessageCenterModel model = HomeActivity.Companion.getMessageCenterList().get(position);
                if (!model.isClosable()) {
                    return 0;
                }
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                // Saved before the remove so the Undo action can reinsert the same message at the
                // same index.
                removedPosition = position;
                removedMessage = HomeActivity.Companion.getMessageCenterList().get(position);
                // Read before the remove, because afterwards the index points at the next message.
                final Integer alertId = HomeActivity.Companion.getMessageCenterList().get(position).getMobileAppAlertId();

                // Left and right swipes take the same steps: remove, refresh, update the empty
                // text, then offer Undo.
                if (direction == ItemTouchHelper.LEFT) {
                    HomeActivity.Companion.getMessageCenterList().remove(position);
                    RecyclerView.Adapter removedAdapter = MessageCenterActivity.this.adapter;
                    if (removedAdapter != null) {
                        removedAdapter.notifyDataSetChanged();
                    }
                    updateEmptyState();

                    // The duration passed to make is replaced by 10000 ms on the next line.
                    Snackbar dismissedBar = Snackbar.make(binding.container, "Notification dismissed", 0);
                    dismissedBar.setDuration(10000);
                    Snackbar snackbar = dismissedBar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                        @Override
                        public void onDismissed(Snackbar transientBottomBar, int event) {
                            super.onDismissed(transientBottomBar, event);
                            if (alertId == null) return;
                            // Snackbar dismiss events 2, 3 and 4 are timeout, manual and
                            // consecutive (replaced by a newer snackbar). An Undo tap dismisses
                            // with event 1, and a swipe of the bar gives event 0, so neither marks
                            // the message as read.
                            if (event == 2) {
                                MessageCenterActivity.this.markMessageAsRead(alertId, true, true);
                            }
                            if (event == 3) {
                                MessageCenterActivity.this.markMessageAsRead(alertId, true, true);
                            }
                            if (event == 4) {
                                MessageCenterActivity.this.markMessageAsRead(alertId, true, true);
                            }
                        }

                        @Override
                        public void onShown(Snackbar transientBottomBar) {
                            super.onShown(transientBottomBar);
                        }
                    });
                    snackbar.setActionTextColor(MessageCenterActivity.this.getResources().getColor(R.color.btnColor));
                    snackbar.setAction("Undo", view -> {
                        // Reinserts at the saved index, e.g. a message swiped from position 3
                        // returns to position 3, shifting later ones down.
                        HomeActivity.Companion.getMessageCenterList().add(removedPosition, removedMessage);
                        RecyclerView.Adapter restoredAdapter = MessageCenterActivity.this.adapter;
                        if (restoredAdapter != null) {
                            restoredAdapter.notifyDataSetChanged();
                        }
                        updateEmptyState();
                    });
                    snackbar.show();
                } else {
                    // Same steps as the left-swipe branch above.
                    HomeActivity.Companion.getMessageCenterList().remove(position);
                    RecyclerView.Adapter removedAdapter = MessageCenterActivity.this.adapter;
                    if (removedAdapter != null) {
                        removedAdapter.notifyDataSetChanged();
                    }
                    updateEmptyState();

                    Snackbar dismissedBar = Snackbar.make(binding.container, "Notification dismissed", 0);
                    dismissedBar.setDuration(10000);
                    Snackbar snackbar = dismissedBar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                        @Override
                        public void onDismissed(Snackbar transientBottomBar, int event) {
                            super.onDismissed(transientBottomBar, event);
                            if (alertId == null) return;
                            if (event == 2) {
                                MessageCenterActivity.this.markMessageAsRead(alertId, true, true);
                            }
                            if (event == 3) {
                                MessageCenterActivity.this.markMessageAsRead(alertId, true, true);
                            }
                            if (event == 4) {
                                MessageCenterActivity.this.markMessageAsRead(alertId, true, true);
                            }
                        }

                        @Override
                        public void onShown(Snackbar transientBottomBar) {
                            super.onShown(transientBottomBar);
                        }
                    });
                    snackbar.setActionTextColor(MessageCenterActivity.this.getResources().getColor(R.color.btnColor));
                    snackbar.setAction("Undo", view -> {
                        HomeActivity.Companion.getMessageCenterList().add(removedPosition, removedMessage);
                        RecyclerView.Adapter restoredAdapter = MessageCenterActivity.this.adapter;
                        if (restoredAdapter != null) {
                            restoredAdapter.notifyDataSetChanged();
                        }
                        updateEmptyState();
                    });
                    snackbar.show();
                }
            }

            // Only draws during ACTION_STATE_SWIPE; dX is the horizontal swipe offset, positive
            // when moving right and negative when moving left.
            @Override
            public void onChildDraw(Canvas c, RecyclerView rv, RecyclerView.ViewHolder vh, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Paints the red background and icon once for every closable message
                for (MessageCenterModel message : HomeActivity.Companion.getMessageCenterList()) {
                    if (message.isClosable()) {
                        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                            View iv = vh.itemView;
                            // Margin is one third of the row height, divided as integers before
                            // the cast: a 100 px row gives 33.
                            float margin = (float) ((iv.getBottom() - iv.getTop()) / 3);
                            if (dX > 0.0F) {
                                paint.setColor(Color.parseColor("#FF3B30"));
                                // The background spans from the row's left edge to x = dX.
                                c.drawRect(new RectF(iv.getLeft(), iv.getTop(), dX, iv.getBottom()), paint);

                                // The icon sits one margin in from the left and top, e.g. a 90 px
                                // row at left 0 gets the box 30..60 horizontally and 30..60
                                // vertically.
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ass);
                                c.drawBitmap(bitmap, null,
                                        new RectF(iv.getLeft() + margin,
                                                iv.getTop() + margin,
                                                iv.getLeft() + 2 * margin,
                                                iv.getBottom() - margin),
                                        paint);
                            } else {
                                paint.setColor(Color.parseColor("#FF3B30"));
                                // With dX negative the background spans from right + dX to the
                                // right edge, e.g. right 1080 and dX -200 fill 880..1080.
                                c.drawRect(new RectF(iv.getRight() + dX, iv.getTop(), iv.getRight(), iv.getBottom()), paint);

                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ass);
                                // Mirror of the right-swipe icon box, measured inward from the
                                // row's right edge.
                                c.drawBitmap(bitmap, null,
                                        new RectF(iv.getRight() - 2 * margin,
                                                iv.getTop() + margin,
                                                iv.getRight() - margin,
                                                iv.getBottom() - margin),
                                        paint);
                            }
                        }
                        // The superclass call is what translates the row by dX, so the painted
                        // background shows in the space the row leaves.
                        super.onChildDraw(c, rv, vh, dX, dY, actionState, isCurrentlyActive);
                    }
                }
            }
        };
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(binding.list);
    }

    /**
     * Bound to this activity as lifecycle owner; each non-null connectivity value is passed to the
     * inherited banner update.
     */
    private void observeNotifications() {
        ConnectivityObserver connectivityObserver = new ConnectivityObserver(this);
        connectivityObserver.observe(this, isConnected -> {
            if (isConnected != null) {
                updateMessageBanner(isConnected, this);
            }
        });
    }

    /**
     * messageId is the alert ID. updateLocally controls whether the adapter is refreshed once the
     * server call succeeds.
     */
    private void markMessageAsRead(int messageId, boolean isRead, boolean updateLocally) {
        // Asks the API manager to update messages before the mark-as-read request is sent.
        APIManager.Companion.getInstance().updateMessages();
        ApiInteractor.INSTANCE.messageMarkAsRead(MyApp.getInstance(), messageId, isRead, updateLocally, new SuccessListener<Void>() {
            @Override
            public void onSuccess(Void object) {
                if (updateLocally && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }, new FailureCallback() {
            @Override
            public void onFailure(String errorMessage) {
                // Failures are ignored
            }
        });
    }

    /**
     * Called after every change to the shared list so the empty text matches its size.
     */
    private void updateEmptyState() {
        if (HomeActivity.Companion.getMessageCenterList().isEmpty()) {
            binding.emptyText.setVisibility(View.VISIBLE);
        } else {
            binding.emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new receiver and filter but does not register it; onResume does the registration.
     */
    private void registerNotificationReceiver() {
        setIntentFilter(new IntentFilter("com.ce21.broadcast.MY_NOTIFICATION"));
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MessageAdapter adapter = MessageCenterActivity.this.adapter;
                ArrayList<MessageCenterModel> messages;
                Boolean isSame;
                // isSame stays null when there is no adapter or it has no list, and then no
                // refresh happens.
                if (adapter != null && (messages = adapter.getMessages()) != null) {
                    isSame = messages.equals(HomeActivity.Companion.getMessageCenterList());
                } else {
                    isSame = null;
                }
                // Only a list that differs, by equals, from the shared list triggers setMessages
                // and a full refresh.
                if (Boolean.FALSE.equals(isSame)) {
                    // onReceive may not be on the main thread, so the adapter and views are
                    // updated on the UI thread.
                    runOnUiThread(() -> {
                        MessageAdapter currentAdapter = MessageCenterActivity.this.adapter;
                        if (currentAdapter != null) {
                            currentAdapter.setMessages(HomeActivity.Companion.getMessageCenterList());
                            currentAdapter.notifyDataSetChanged();
                        }
                        updateEmptyState();
                    });
                }
            }
        };
    }

    /**
     * Callback from the adapter for a message item; opens a dialog with the message, its position,
     * this activity as callback and the adapter.
     */
    @Override
    public void onMessageReceived(MessageCenterModel messageCenterModel, int position) {
        MessageReadDialog messageDialog = new MessageReadDialog(MessageCenterActivity.this, messageCenterModel, position, MessageCenterActivity.this, adapter);
        messageDialog.show();
    }

    /**
     * Shows the same dismiss snackbar as a swipe, without changing the list; the message is marked
     * as read on timeout, manual or consecutive dismissal.
     */
    @Override
    public void onMessageUpdated(MessageCenterModel messageCenterModel, int position) {
        Snackbar snackbar = Snackbar.make(binding.container, "Notification dismissed", 0);
        snackbar.setDuration(10000);
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                if (event == 2) {
                    markMessageAsRead(messageCenterModel.getMobileAppAlertId(), true, true);
                }
                if (event == 3) {
                    markMessageAsRead(messageCenterModel.getMobileAppAlertId(), true, true);
                }
                if (event == 4) {
                    markMessageAsRead(messageCenterModel.getMobileAppAlertId(), true, true);
                }
            }

            @Override
            public void onShown(Snackbar transientBottomBar) {
                super.onShown(transientBottomBar);
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.btnColor));
        // The Undo button has no action of its own; tapping it only closes the bar with event 1,
        // so the message is not marked as read.
        snackbar.setAction("Undo", view -> { });
        snackbar.show();
    }

    /**
     * Order matters: the binding must exist before setupRecyclerView uses binding.list, and the
     * adapter must be set before updateEmptyState and the receiver rely on the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListScreenBinding inflate = ListScreenBinding.inflate(getLayoutInflater());
        binding = inflate;
        setContentView(inflate.getRoot());

        binding.toolbarLayout.title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        binding.toolbarLayout.backButton.setOnClickListener(v -> onBackPressed());
        binding.toolbarLayout.title.setText("Message Center");

        setupRecyclerView(this);
        // Creates the receiver here so the first onResume registers it without building another
        // one.
        registerNotificationReceiver();
        updateEmptyState();
        // Saves the IDs of the list as it is when the screen opens, before any swipe removes
        // entries.
        saveMessageCenterIds();
        observeNotifications();
    }

    /**
     * Unregisters and clears the receiver so onResume knows to build and register a fresh one.
     */
    @Override
    protected void onPause() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onPause();
    }

    /**
     * Runs after onCreate and after each return from onPause, so the receiver is registered
     * exactly once per resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (receiver == null) registerNotificationReceiver();
        // From API 33 on, registerReceiver needs an export flag; the value 2 is
        // Context.RECEIVER_EXPORTED.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.receiver, this.getIntentFilter(), 2);
        } else {
            registerReceiver(this.receiver, this.getIntentFilter());
        }
    }

    /**
     * Exposes the adapter, which is null until setupRecyclerView runs.
     */
    public final MessageAdapter getAdapter() {
        return adapter;
    }

    public final IntentFilter getIntentFilter() {
        return intentFilter;
    }

    public final void setIntentFilter(IntentFilter filter) {
        intentFilter = filter;
    }
}
