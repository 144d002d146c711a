/*
 * Checks MainActivity's bottom tabs and the privacy dialog it shows while no answer is stored.
 * Tests using start(false) get empty preferences from FruitTestBase, so the dialog appears.
 * Agreeing, following its links and declining are then checked through the dialog's views, the
 * intents the activity started and the exit status.
 */
package com.bririnia.android.fruit.shell;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bririnia.android.fruit.shell.activity.WebViewActivity;
import com.bririnia.android.fruit.shell.constant.Constant;
import com.bririnia.android.fruit.shell.fragment.HealthyFragment;
import com.bririnia.android.fruit.shell.fragment.HomeFragment;
import com.bririnia.android.fruit.shell.fragment.MineFragment;
import com.bririnia.android.fruit.shell.fragment.SortFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class MainActivityTest extends FruitTestBase {

    @Test
    public void eachTabShowsItsPage() {
        MainActivity activity = start(true);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // rb_1 comes last: the pager starts on page 0, so clicking it first would not show that
        // this tab brings the pager back.
        int[] buttons = {R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_1};
        int[] pages = {1, 2, 3, 0};
        Class<?>[] types = {SortFragment.class, HealthyFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(pages[i], pager.getCurrentItem());
            assertTrue(types[i].isInstance(((FragmentPagerAdapter) pager.getAdapter()).getItem(pages[i])));
        }
    }

    @Test
    public void firstLaunchAsksOnceAndAgreeingHidesTheDialog() {
        MainActivity activity = start(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // frame_layout is visible while the question is open; agreeing hides it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_layout).getVisibility());

        dialog.findViewById(R.id.dialog_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.frame_layout).getVisibility());

        // A second launch in the same test reads the answer that agreeing stored, so no new dialog
        // shows and the latest dialog is still the first one.
        MainActivity again = start(false);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, again.findViewById(R.id.frame_layout).getVisibility());
    }

    @Test
    public void dialogLinksOpenPrivacyAndTerms() {
        MainActivity activity = start(false);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        Spanned text = (Spanned) content.getText();
        // Exactly two links are expected, the privacy policy first and the terms second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(content);
        Intent privacy = next(activity, WebViewActivity.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals(Constant.privacyUrl, privacy.getStringExtra("webUrl"));
        // The privacy intent carries no type extra, while the terms intent carries type 1.
        assertFalse(privacy.hasExtra("type"));

        links[1].onClick(content);
        Intent terms = next(activity, WebViewActivity.class);
        assertEquals(Constant.serviceUrl, terms.getStringExtra("webUrl"));
        assertEquals(1, terms.getIntExtra("type", 0));
    }

    @Test
    public void decliningFinishesAndEndsTheProcess() {
        MainActivity activity = start(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SecurityManager previous = System.getSecurityManager();
        // The SecurityManager turns System.exit into an exception carrying the status, so the test
        // JVM keeps running; checkPermission allows everything else, including putting the
        // previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The cancel click must end in exit status 0; fail runs only if the click returns
            // normally.
            dialog.findViewById(R.id.dialog_cancel).performClick();
            fail("System.exit was not called");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // These hold after the exception, so the handler dismisses the dialog and finishes the
        // activity before it calls exit.
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
