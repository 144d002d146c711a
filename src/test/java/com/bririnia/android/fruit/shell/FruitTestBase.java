package com.bririnia.android.fruit.shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bririnia.android.fruit.shell.util.SPUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher tap does and reads its screens; shared by the fruit app's tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FruitTestBase {

    /** SPUtils keeps the preferences of the first test's context; each test starts on its own, empty ones. */
    @Before
    public void freshPreferences() throws Exception {
        // SPUtils keeps its preferences in the static mSp, so clearing it makes the next
        // getInstance open them again from this test's application instead of the previous test's.
        Field sp = SPUtils.class.getDeclaredField("mSp");
        sp.setAccessible(true);
        sp.set(null, null);
        // appContext is static and would otherwise still point at the application of the test that
        // ran before.
        MainActivity.appContext = RuntimeEnvironment.getApplication();
    }

    /** Starts MainActivity; agreed stores the privacy answer first, as an earlier launch would. */
    protected static MainActivity start(boolean agreed) {
        // The controller is dropped, so the activity is never paused or destroyed by the test.
        return launch(agreed).get();
    }

    /** As start, keeping the controller so that a test can close the app. */
    protected static ActivityController<MainActivity> launch(boolean agreed) {
        // "isFirst" = 1 is what agreeing writes. With agreed false nothing is stored and the
        // privacy dialog shows.
        if (agreed) SPUtils.getInstance().save("isFirst", 1);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() ends at resume, but work posted to the main looper has not run yet. Idling lets
        // the pages fill before any assertion.
        idle();
        return app;
    }

    /**
     * Usually given an intent taken with next, so the screen gets exactly the extras the app sent.
     */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns the view of the first fragment of that type the manager holds, and fails the test
     * rather than returning null.
     */
    protected static View page(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The intent the activity started last, checked to be for the given screen. */
    protected static Intent next(Activity activity, Class<? extends Activity> type) {
        // Each call consumes the intent it returns, so every click must be checked against its own
        // start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The row at position, scrolled into view and laid out. */
    protected static View row(RecyclerView recycler, int position) {
        // Idle first so that adapter changes from an earlier click are applied before the rows are
        // laid out.
        idle();
        recycler.scrollToPosition(position);
        // Measure and layout are forced at the current size so the layout manager binds the row at
        // position. findViewByPosition returns null for a row that was not laid out.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
        recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
        return recycler.getLayoutManager().findViewByPosition(position);
    }

    protected static String text(View root, int id) {
        // Fails with a ClassCastException if id is not a TextView, and with a NullPointerException
        // if it is not under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void idle() {
        // Runs only tasks already due; delayed ones need idleFor, as TabsTest does.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
