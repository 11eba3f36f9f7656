package com.melrato.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.melrato.learning.Activities.HomeActivity;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * The host's and the server's part of a run: fills the database stand-in from stubs/content.json,
 * sets up Picasso's content provider as Android would, and launches HomeActivity.
 */
public final class Host {

    public static void loadContent() throws Exception {
        FirebaseDatabase.reset();
        // The path is relative, so tests must run from the project folder.
        String json = new String(Files.readAllBytes(Paths.get("stubs/content.json")), StandardCharsets.UTF_8);
        FirebaseDatabase.getInstance().getReference().setValue(toValue(new JSONObject(json)));
        idle();
    }

    /** Turns parsed JSON into the plain maps, lists and values that setValue takes. */
    public static Object toValue(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toValue(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL is returned as it is, not as null.
        return json;
    }

    public static ActivityController<HomeActivity> startHome() {
        // Picasso.get() fails until this provider has stored the context, so this must come before
        // the activity is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        return home;
    }

    /** The view of one list row, created and bound by the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder, so rows outside the laid-out area can be read too; unlike bind, no idle
        // follows.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The intent that the app started last. */
    public static Intent started() {
        // Each call removes the intent it returns, so a second call gives another intent or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity that the app started last, with the intent it sent. */
    public static <T extends Activity> T next(Class<T> type) {
        return launch(type).get();
    }

    /** Opens the activity that the app started last, with the intent it sent; its controller. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        Intent intent = started();
        // With nothing started the intent is null, and this throws rather than failing the
        // assertion.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> activity = Robolectric.buildActivity(type, intent).setup();
        idle();
        return activity;
    }

    /** Binds a list's holder to the row at position, as the list does when it reuses a holder. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View bind(RecyclerView list, RecyclerView.ViewHolder holder, int position) {
        list.getAdapter().bindViewHolder(holder, position);
        idle();
        return holder.itemView;
    }

    /** Sends a local broadcast, as the app's lists do, and delivers it. */
    public static void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        idle();
    }

    /** Closes an activity as Android does when the user leaves it for good. */
    public static void close(ActivityController<?> activity) {
        activity.pause().stop().destroy();
        idle();
    }

    /** Taps the view under root that shows the given text, as a user would. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        // performClick is false for a view without a click listener, so such a view fails here
        // too; the text labels the failure.
        assertTrue(text, view != null && view.performClick());
        idle();
    }

    static View find(View view, String text) {
        // Depth first, parent before children; the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Idles the main looper until the condition holds; background work (AsyncTask) runs meanwhile. */
    public static void await(BooleanSupplier condition) {
        // At most 500 rounds: about 5 s of real sleep for background threads and 50 s of looper
        // time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            LockSupport.parkNanos(10_000_000);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static DataSnapshot read(String path) {
        return FirebaseDatabase.getInstance().read(path);
    }

    public static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    /** A time in the live-class and premium-date format, the given hours from now. */
    public static String hoursFromNow(int hours) {
        // The long factor avoids int overflow: 1,000 hours is 3,600,000,000 ms. Uses the default
        // time zone.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(System.currentTimeMillis() + hours * 3_600_000L));
    }

    /** Runs the main looper's due work, database callbacks and layout passes included. */
    public static void idle() {
        // Advances the looper clock only 100 ms, so work delayed longer stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
