package com.allelix.app.activities;

import static com.allelix.app.activities.AccountSession.assertPressable;
import static com.allelix.app.activities.AccountSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClientFactory;
import app.adapters.MessageAdapter;
import app.player.LocalPrefs;
import app.util.MessageReadDialog;

import com.allelix.app.models.MessageCenterModel;
import com.allelix.app.webservices.APIManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J11: the message list fetched from the stand-in, opening a message, swipe to dismiss with undo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageCenterTest {
    /**
     * The application context, used for sign-in and for reading LocalPrefs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void standIn() throws Exception {
        AccountSession.startStandIn();
    }

    /**
     * Each test starts signed in with a freshly fetched list, because the tests change the shared
     * static list.
     */
    @Before
    public void fetchMessages() throws Exception {
        AccountSession.signIn(app, "bob@example.org", "secret2", 103);
        AtomicBoolean fetched = new AtomicBoolean();
        APIManager.getInstance().getMessageCenterList(list -> fetched.set(true), false);
        await(fetched::get);
    }

    /**
     * Returns the row index of the message with this id in the shared list, or -1 when the list
     * lacks it, as it does after a swipe removes the message.
     */
    private static int positionOf(int alertId) {
        ArrayList<MessageCenterModel> list = HomeActivity.Companion.getMessageCenterList();
        for (int i = 0; i < list.size(); i++) if (list.get(i).getMobileAppAlertId() == alertId) return i;
        return -1;
    }

    /**
     * RecyclerView only binds rows that are laid out, so it is measured at 1080 by 5000 each time
     * before the holder lookup.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int alertId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(positionOf(alertId));
    }

    /**
     * ItemTouchHelper attaches itself as the list's item decoration, and decoration 0 is taken to
     * be it; mCallback is private, hence the reflection.
     */
    private static ItemTouchHelper.Callback swipeCallback(RecyclerView list) throws Exception {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0));
    }

    /** White text on a solid background dark enough to read it. */
    private static void assertReadable(Button button) {
        assertPressable(button);
        // The instanceof check comes first, so the cast only happens on a solid color; any other
        // background fails. The text and background colors must reach a contrast ratio of at least
        // 4.5.
        assertTrue(button.getBackground() instanceof ColorDrawable
                && ColorUtils.calculateContrast(button.getCurrentTextColor(), ((ColorDrawable) button.getBackground()).getColor()) >= 4.5);
    }

    /**
     * Runs a blocking call to the authenticated API and reports true only when the server no
     * longer lists the id.
     */
    private boolean closedAtServer(int alertId) throws Exception {
        for (MessageCenterModel m : ApiClientFactory.instance.createAuthenticatedApi().getMessageCenterList().execute().body()) {
            if (m.getMobileAppAlertId() == alertId) return false;
        }
        return true;
    }

    @Test
    public void listOpenAMessageThenSwipeOneAwayUndoAndLetTheBarTimeOut() throws Exception {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(com.allelix.app.R.id.screen_list);
        // the ended message (3) is filtered out; the ids on screen count as seen for the badge
        assertEquals(-1, positionOf(3));
        // The adapter shows exactly the filtered static list.
        assertEquals(HomeActivity.Companion.getMessageCenterList().size(), list.getAdapter().getItemCount());
        assertTrue(LocalPrefs.getIntList(app, "message_center_ids5002").containsAll(List.of(4, 5)));
        Screens.draw(activity, "message-center");
        assertEquals(1, ((TextView) activity.findViewById(com.allelix.app.R.id.toolbar_title_text)).getLineCount());
        assertPressable(activity.findViewById(com.allelix.app.R.id.back_icon));
        assertPressable(((MessageAdapter.MessageViewHolder) holder(list, 4)).getBinding().cardView);

        // opening message 4 shows it and marks it read at the server and on screen
        ((MessageAdapter.MessageViewHolder) holder(list, 4)).getBinding().cardView.performClick();
        // The dialog is shown synchronously on click, then the looper is idled so it lays out
        // before it is drawn.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageReadDialog);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.draw(ShadowDialog.getLatestDialog().getWindow(), "message-read");
        assertReadable(ShadowDialog.getLatestDialog().findViewById(com.allelix.app.R.id.triple_button_layout_primary_button));
        assertReadable(ShadowDialog.getLatestDialog().findViewById(com.allelix.app.R.id.triple_button_layout_tertiary_button));
        // The read flag is set only when the server's answer comes back, so this polls for it.
        await(() -> HomeActivity.Companion.getMessageCenterList().get(positionOf(4)).isRead());

        // only closable messages swipe; undo puts message 5 back where it was
        ItemTouchHelper.Callback swipe = swipeCallback(list);
        // Zero movement flags mean message 2 cannot be swiped at all.
        assertEquals(0, swipe.getMovementFlags(list, holder(list, 2)));
        // The position is remembered so undo can be checked to restore the same slot.
        int at = positionOf(5);
        swipe.onSwiped(holder(list, 5), ItemTouchHelper.LEFT);
        assertEquals(-1, positionOf(5));
        // Idling lets the snackbar appear before its action is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(at, positionOf(5));
        // After undo, no close request may have reached the server.
        assertFalse(closedAtServer(5));

        // a second swipe left alone: when the bar times out the message is closed at the server
        swipe.onSwiped(holder(list, 5), ItemTouchHelper.RIGHT);
        // Advancing the looper clock 12 seconds lets the undo bar time out, which sends the close
        // request. The server answers on another thread, so errors while asking it count as not
        // yet closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        await(() -> {
            try {
                return closedAtServer(5);
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aMessageWithoutAnIdSwipesAwayComesBackWithUndoAndTimesOut() throws Exception {
        // This one-message list replaces the fetched one before the screen is built, so the
        // adapter starts from it.
        ArrayList<MessageCenterModel> one = new ArrayList<>();
        one.add(new MessageCenterModel("Welcome aboard.", "Hello", null, null, null, false, true));
        HomeActivity.Companion.setMessageCenterList(one);
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(com.allelix.app.R.id.screen_list);
        View empty = activity.findViewById(com.allelix.app.R.id.empty_text);
        ItemTouchHelper.Callback swipe = swipeCallback(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the only row shows the empty text.
        assertEquals(View.VISIBLE, empty.getVisibility());
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());

        // Laying out again gives the restored row a view holder before the second swipe.
        list.layout(0, 0, 1080, 5000);
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // After the timeout the screen stays open and shows the empty text.
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void afterAPauseTheListStillFollowsTheMessageBroadcasts() {
        ActivityController<MessageCenterActivity> screen = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        // The pause and resume come before the update, so the update tests the screen's state
        // after it resumes.
        screen.pause().resume();
        ArrayList<MessageCenterModel> fewer = new ArrayList<>(HomeActivity.Companion.getMessageCenterList());
        fewer.remove(0);
        HomeActivity.Companion.setMessageCenterList(fewer);
        APIManager.getInstance().updateMessages();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen's adapter must follow the shortened list after updateMessages.
        assertEquals(fewer.size(), screen.get().getAdapter().getItemCount());
    }
}
