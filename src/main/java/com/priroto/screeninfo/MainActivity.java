/*
 * Shows a two-page ViewPager, or fills the info fields straight into the content view when the
 * layout has no pager. The current page index travels under one key,
 * "screeninfo.currentScreenIndex". It is carried across recreation through the saved state and
 * across full-screen toggles through an intent extra. Each onResume checks whether exactly one
 * activity handles the touch-measurement action, then sets the button's background and the
 * availability flag. A button click either starts that action or shows a dialog. The dialog's
 * positive choice opens the add-on's store listing and falls back to its web page.
 */
package com.priroto.screeninfo;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import screeninfo.FullScreenActivity;

public class MainActivity extends FullScreenActivity implements
        DialogInterface.OnClickListener
{
    private ViewPager viewPager;
    private PageAdapter pageAdapter;
    /**
     * Set only in onResume and read by the button click handler.
     */
    private boolean touchMeasurementAvailable;
    private View touchMeasurementButton;

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();

        // A negative choice or a cancel only dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.priroto.screeninfoextras"));
                this.startActivity(intent);
            }
            catch (final ActivityNotFoundException e)
            {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.priroto.screeninfoextras"));
                this.startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Intent intent = this.getIntent();

        // The launching intent supplies the page, for example after a full-screen toggle; the
        // default is page 0.
        int currentScreenIndex = intent != null ?
                intent.getIntExtra("screeninfo.currentScreenIndex", 0) : 0;

        // On recreation the saved page overrides the intent extra, so a rotation keeps the page
        // the user was on.
        if (savedInstanceState != null)
        {
            currentScreenIndex = savedInstanceState.
                    getInt("screeninfo.currentScreenIndex", 0);
        }

        // The content view must be set before the findViewById calls below can find anything.
        this.setContentView(R.layout.screen_main);

        this.viewPager = this.findViewById(R.id.view_pager);
        this.touchMeasurementButton = this.findViewById(R.id.touch_measurement_button);

        if (this.viewPager != null)
        {
            this.pageAdapter = new PageAdapter(this);
            this.viewPager.setAdapter(this.pageAdapter);
            this.viewPager.setCurrentItem(currentScreenIndex);
        }
        else
        {
            // Without a pager, the info fields are expected directly in the activity's content
            // view.
            InfoScreenPopulator.populate(this,
                    this.findViewById(android.R.id.content));
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (this.touchMeasurementButton != null)
        {
            // The touch measurement add-on counts as available only when exactly one activity handles its action
            Intent touchMeasurementIntent = new Intent("com.priroto.screeninfo.touchmeasurement");
            List<ResolveInfo> receiverList = getPackageManager()
                    .queryIntentActivities(touchMeasurementIntent,PackageManager.MATCH_DEFAULT_ONLY);

            // Zero matches and several matches both count as unavailable.
            if (receiverList != null && receiverList.size() == 1)
            {
                this.touchMeasurementButton.setBackgroundResource(
                        R.drawable.start_touch_measurement_selector);
                this.touchMeasurementAvailable = true;
            }
            else
            {
                this.touchMeasurementButton.setBackgroundResource(
                        R.drawable.start_touch_measurement_unavailable);
                this.touchMeasurementAvailable = false;
            }
        }
        else
        {
            // With no button in the layout, measurement is always unavailable.
            this.touchMeasurementAvailable = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // The index is saved only when a pager exists; otherwise onCreate falls back to the intent
        // or 0.
        if (this.viewPager != null)
        {
            outState.putInt("screeninfo.currentScreenIndex",
                    this.viewPager.getCurrentItem());
        }
    }

    public void onStartTouchMeasurementButtonClicked(final View view)
    {
        if (this.touchMeasurementAvailable)
        {
            Intent touchMeasurementIntent = new Intent("com.priroto.screeninfo.touchmeasurement");
            startActivity(touchMeasurementIntent);
        }
        else
        {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // This activity is the listener for both buttons, so its onClick receives the choice.
            alertDialogBuilder.setTitle(R.string.alert_dialog_title_touch_measurement)
                    .setMessage(R.string.alert_dialog_message_touch_measurement)
                    .setPositiveButton(R.string.touch_measurement_positive_button, this)
                    .setNegativeButton(R.string.touch_measurement_negative_button, this)
                    .setCancelable(true);
            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onToggleFullScreenButtonClicked(final View view)
    {
        // The toggle relaunches this activity with the full-screen extra and the current page,
        // then finishes the old instance.
        final Intent intent = new Intent(this, MainActivity.class);
        this.addFullScreenExtra(intent);

        if (this.viewPager != null)
        {
            intent.putExtra("screeninfo.currentScreenIndex", this.viewPager
                    .getCurrentItem());
        }

        this.startActivity(intent);
        this.finish();
    }
}
