/*
 * Drives MainActivity under Robolectric through its pager, info page, dimensions page, full-screen
 * toggle and add-on button, and checks what each shows. Each test builds a fresh activity with
 * start, which can open at a page given by the PAGE extra. The helpers find the pager, read a
 * TextView's text, send a swipe as down, move and up events, and fake an installed activity for
 * the package manager. Shadows set the Build values, qualifiers, logs, dialogs and started
 * activities, so some tests change global settings before calling start.
 */
package com.priroto.screeninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * Extra key that the activity reads as the page to open at; ScreenInfoLauncher puts the same
     * key.
     */
    private static final String PAGE = "screeninfo.currentScreenIndex";
    /**
     * Action of the add-on's intent; a test makes it resolvable to switch the button's behaviour.
     */
    private static final String ADD_ON = "com.priroto.screeninfo.touchmeasurement";
    private static final String STORE_PAGE = "details?id=com.priroto.screeninfoextras";

    private static ActivityController<MainActivity> start(final Intent intent)
    {
        // setup runs create, start, resume and visible, so the views are populated and laid out
        // when get returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static Intent atPage(final int page)
    {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(PAGE, page);
    }

    private static ViewPager pager(final MainActivity activity)
    {
        return activity.findViewById(R.id.view_pager);
    }

    private static String text(final MainActivity activity, final int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void swipe(final View view, final float fromX, final float toX)
    {
        // Three events at 0, 10 and 20 ms on the row y = 100. Going from 300 to 50 moves left,
        // which the pager takes as the next page.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    private static ResolveInfo activityOf(final String packageName)
    {
        // Only the package name and a class name under it are set; the tests use this just to make
        // an intent resolve.
        final ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = packageName;
        resolveInfo.activityInfo.name = packageName + ".MainActivity";
        return resolveInfo;
    }

    @Test
    public void opensAtPageZeroOrAtTheLaunchingIntentsPage()
    {
        // A null intent gives page 0, and "robolectric" is Robolectric's default Build.MODEL.
        final MainActivity atStart = start(null).get();
        assertEquals(0, pager(atStart).getCurrentItem());
        assertEquals("robolectric", text(atStart, R.id.model_text_view));

        final MainActivity atDimensions = start(atPage(1)).get();
        assertEquals(1, pager(atDimensions).getCurrentItem());
        // The pager holds only its current page, so child 0 is the view of page 1.
        assertTrue(pager(atDimensions).getChildAt(0) instanceof DimensionsView);
    }

    @Test
    @Config(qualifiers = "w411dp-h914dp-xxhdpi")
    public void infoPageShowsTheScreensValues()
    {
        ShadowBuild.setModel("Phone X");
        final MainActivity activity = start(null).get();

        assertEquals("Phone X", text(activity, R.id.model_text_view));
        // xxhdpi means density 3 (480 dpi), so 411 dp × 3 = 1233 px and 914 dp × 3 = 2742 px.
        assertEquals("1233 x 2742", text(activity, R.id.size_in_px_text_view));
        assertEquals("411 x 914", text(activity, R.id.size_in_dp_text_view));
        assertEquals("480 x 480", text(activity, R.id.size_in_dpi_text_view));
        assertEquals("480", text(activity, R.id.dpi_text_view));
    }

    @Test
    @Config(qualifiers = "w411dp-h914dp-xxhdpi")
    public void knownDeviceShowsItsPhysicalSize()
    {
        ShadowBuild.setModel("Pixel 7");
        ShadowBuild.setDevice("panther");
        final MainActivity activity = start(null).get();

        // The pair (Pixel 7, panther) is in DeviceDimensions, so the physical section is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.physical_size_layout).getVisibility());
        assertEquals("Google Pixel 7, 6.3 in, 1080 x 2400",
                text(activity, R.id.device_description_text_view));
        // The density comes from the table, not from the screen's 480. The expected sizes match
        // pixels divided by 416: 1233/416 ≈ 2.96 → 3.0 in, 2742/416 ≈ 6.59 → 6.6 in, × 2.54 gives
        // 7.5 and 16.7 cm, and √(2.96² + 6.59²) ≈ 7.2.
        assertEquals("approx. 416", text(activity, R.id.density_text_view));
        assertEquals("approx. 3.0 x 6.6", text(activity, R.id.size_in_inches_text_view));
        assertEquals("approx. 7.5 x 16.7", text(activity, R.id.size_in_cm_text_view));
        assertEquals("approx. 7.2", text(activity, R.id.diagonal_text_view));
    }

    @Test
    public void unknownDeviceKeepsThePhysicalSizeHidden()
    {
        // The model is known, but not with this device.
        ShadowBuild.setModel("Pixel 7");
        final MainActivity activity = start(null).get();

        // find gets no match and returns null, and the section is GONE, not merely INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.physical_size_layout).getVisibility());
    }

    @Test
    public void qualifiersShowTheConfigurationsMccAndLocale()
    {
        final MainActivity withoutMcc = start(null).get();
        // With no MCC in the default configuration the text stays empty and a log line is written
        // under the populator's tag. get(0) requires it to be that tag's first log in this test.
        assertEquals("", text(withoutMcc, R.id.qualifier_mcc_text_view));
        assertEquals("MCC not defined", ShadowLog.getLogsForTag("InfoScreenPopulator").get(0).msg);

        // The new qualifiers apply to activities created afterwards, so a second activity is
        // started.
        RuntimeEnvironment.setQualifiers("mcc310-fr-rCA");
        final MainActivity activity = start(null).get();
        // Values are wrapped in "( " and " )". The language with region is in resource form,
        // fr-rCA, not fr_CA.
        assertEquals("( mcc310 )", text(activity, R.id.qualifier_mcc_text_view));
        assertEquals("( fr )", text(activity, R.id.qualifier_language_text_view));
        assertEquals("( fr-rCA )", text(activity, R.id.qualifier_language_region_text_view));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dimensionsPageLabelsTheViewsWidthAndHeight()
    {
        final View view = pager(start(atPage(1)).get()).getChildAt(0);
        final List<String> labels = new ArrayList<>();
        // This canvas records every drawText string instead of drawing, so the labels are caught
        // in draw order: width first, then height.
        view.draw(new Canvas()
        {
            @Override
            public void drawText(final String text, final float x, final float y, final Paint paint)
            {
                labels.add(text);
            }
        });

        // The dp value is pixels divided by density 3 in integer division, e.g. a width of 1233
        // gives "1233 px (411 dp)".
        assertEquals(List.of(view.getWidth() + " px (" + view.getWidth() / 3 + " dp)",
                view.getHeight() + " px (" + view.getHeight() / 3 + " dp)"), labels);
    }

    @Test
    public void swipeMovesBetweenPagesAndRecreationKeepsThePage()
    {
        final ActivityController<MainActivity> controller = start(null);
        final ViewPager pager = pager(controller.get());

        // A 250 px move is well past the touch slop. Right to left goes to the next page, left to
        // right goes back.
        swipe(pager, 300, 50);
        assertEquals(1, pager.getCurrentItem());
        swipe(pager, 50, 300);
        assertEquals(0, pager.getCurrentItem());
        swipe(pager, 300, 50);

        // The launching intent had no page extra, so page 1 after recreate has to be carried over
        // by the activity itself.
        assertEquals(1, pager(controller.recreate().get()).getCurrentItem());
    }

    @Test
    public void fullScreenButtonRestartsInTheOtherModeOnTheSamePage()
    {
        final MainActivity windowed = start(atPage(1)).get();
        final ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its label anywhere in the window, and get(0) takes the first
        // match.
        windowed.getWindow().getDecorView().findViewsWithText(buttons,
                windowed.getString(R.string.full_screen_button), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();

        // The mode is not switched in place: the click starts a new activity and finishes this
        // one, and the restart intent carries the new mode and, as checked below, page 1.
        final Intent restart = shadowOf(windowed).getNextStartedActivity();
        assertTrue(windowed.isFinishing());
        assertTrue(restart.getBooleanExtra("screeninfo.fullScreenMode", false));

        final MainActivity fullScreen = start(restart).get();
        final int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Masking with both flags checks that the status and navigation bars are hidden, whatever
        // other flags are set.
        assertEquals(hidden, fullScreen.getWindow().getDecorView().getSystemUiVisibility() & hidden);
        assertEquals(1, pager(fullScreen).getCurrentItem());

        // Called directly with a null view, so the handler must not read its argument. The default
        // true makes a missing extra fail, so the restart from full screen must carry false
        // explicitly.
        fullScreen.onToggleFullScreenButtonClicked(null);
        assertFalse(shadowOf(fullScreen).getNextStartedActivity()
                .getBooleanExtra("screeninfo.fullScreenMode", true));
    }

    @Test
    public void touchMeasurementButtonFollowsWhetherTheAddOnIsInstalled()
    {
        final ActivityController<MainActivity> controller = start(null);
        final MainActivity activity = controller.get();
        final View button = activity.findViewById(R.id.touch_measurement_button);

        // With no add-on, the button has a plain background and the click shows a dialog and
        // starts nothing.
        assertFalse(button.getBackground() instanceof StateListDrawable);
        button.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(ADD_ON),
                activityOf("com.priroto.screeninfoextras"));
        // Pausing and resuming lets the activity see the newly resolvable add-on; only after that
        // does the background become a state list.
        controller.pause().resume();

        assertTrue(button.getBackground() instanceof StateListDrawable);
        button.performClick();
        // Once the add-on resolves, the click starts an intent with the add-on's action.
        assertEquals(ADD_ON, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void addOnDialogOpensTheStoreOnlyFromItsPositiveButton()
    {
        final MainActivity activity = start(null).get();
        final View button = activity.findViewById(R.id.touch_measurement_button);
        // With checkActivities on, startActivity throws for an intent that nothing resolves, so
        // the dialog must choose a link that does resolve.
        shadowOf(activity.getApplication()).checkActivities(true);
        final Uri webPage = Uri.parse("https://play.google.com/store/apps/" + STORE_PAGE);
        final Uri marketPage = Uri.parse("market://" + STORE_PAGE);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, webPage), activityOf("browser"));

        // Three rounds: positive with only the web link resolvable, positive once market: links
        // also resolve, then negative.
        final int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_POSITIVE,
                AlertDialog.BUTTON_NEGATIVE};
        final Uri[] opened = new Uri[buttons.length];

        for (int i = 0; i < buttons.length; i++)
        {
            button.performClick();
            final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(buttons[i]).performClick();
            // Idling the main looper runs the work the click posted, so the dialog has closed
            // before isShowing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());

            final Intent started = shadowOf(activity).getNextStartedActivity();
            // The negative round starts nothing, which is stored as null.
            opened[i] = started != null ? started.getData() : null;

            // From the second click on, the store app takes market: links.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, marketPage), activityOf("store"));
        }

        // Round one can only open the web page, round two prefers market: once it resolves, and
        // the negative button opens nothing.
        assertEquals(webPage, opened[0]);
        assertEquals(marketPage, opened[1]);
        assertNull(opened[2]);
    }
}
