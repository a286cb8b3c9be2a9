/*
 * Fills the TextViews inside a given view with build names, display metrics, and physical-size
 * estimates from a DeviceDimensions lookup by model and device. It also fills the locale and MCC
 * qualifier strings from the current Configuration. Every write goes through setText, which skips
 * ids that are absent or are not TextViews. Because of that, the same method serves both a page
 * layout and a whole activity content view. When the window manager or display is missing, the
 * metric fields are left as they are. When a configuration value is missing, a message is logged
 * and that field stays unchanged.
 */
package com.priroto.screeninfo;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import devices.DeviceDimensions;

public class InfoScreenPopulator
{
    static void populate(final Activity activity, final View view)
    {
        // With a null activity or view, nothing is written or logged.
        if (activity == null || view == null)
        {
            return;
        }

        String model = Build.MODEL;

        setText(view, R.id.model_text_view, model);
        setText(view, R.id.product_text_view, Build.PRODUCT);

        String device = Build.DEVICE;

        setText(view, R.id.device_text_view, device);
        setText(view, R.id.board_text_view, Build.BOARD);

        final WindowManager windowManager = activity.getWindowManager();

        if (windowManager != null)
        {
            final Display display = windowManager.getDefaultDisplay();

            if (display != null)
            {
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                // getMetrics fills the fresh DisplayMetrics object in place.
                display.getMetrics(displayMetrics);

                setText(view, R.id.size_in_px_text_view,
                        displayMetrics.widthPixels + " x "
                                + displayMetrics.heightPixels);

                // The guard avoids dividing by a zero density. For example, 1080 px at density
                // 2.625 gives 411.4, which the int cast truncates to 411.
                if (displayMetrics.density > 0.0001)
                {
                    setText(view, R.id.size_in_dp_text_view,
                            ((int) (displayMetrics.widthPixels / displayMetrics.density)) + " x "
                                    + ((int) (displayMetrics.heightPixels / displayMetrics.density)));
                }

                    // The format "%.0f" rounds to whole numbers, so 403.4 xdpi shows as 403.
                    setText(view, R.id.size_in_dpi_text_view,
                            String.format("%.0f", displayMetrics.xdpi) + " x "
                                    + String.format("%.0f", displayMetrics.ydpi));

                    setText(view, R.id.dpi_text_view,
                            String.valueOf(displayMetrics.densityDpi));

                // A null result means the device is unknown. The physical-size fields are then
                // left as the layout defines them, and physical_size_layout is not made visible.
                DeviceDimensions deviceDimensions = DeviceDimensions.find(model, device);

                if (deviceDimensions != null)
                {
                    setVisibility(view, R.id.physical_size_layout, View.VISIBLE);

                    setText(view, R.id.device_description_text_view,
                            deviceDimensions.getDescription());

                    setText(view, R.id.density_text_view, activity.getString(R.string.approx_prefix)
                            + " " + deviceDimensions.getDensity());

                    // Inches use the density from the lookup rather than the measured dpi. For
                    // example, 1080 px / 440 gives 2.45, shown as "2.5".
                    float widthInInches = (float) displayMetrics.widthPixels / deviceDimensions.getDensity();
                    float heightInInches =  (float) displayMetrics.heightPixels / deviceDimensions.getDensity();

                    setText(view, R.id.size_in_inches_text_view, activity.getString(R.string.approx_prefix)
                            + " " + String.format("%.1f", widthInInches) + " x "
                            + String.format("%.1f", heightInInches));

                    // The inch values are multiplied by 2.54, the number of centimeters in an
                    // inch.
                    setText(view, R.id.size_in_cm_text_view, activity.getString(R.string.approx_prefix)
                            + " " + String.format("%.1f", widthInInches * 2.54F) + " x "
                            + String.format("%.1f", heightInInches * 2.54F));

                    // The diagonal follows Pythagoras: sides of 3 and 4 inches give "5.0".
                    float diagonalLength = (float) Math.sqrt(
                            widthInInches * widthInInches + heightInInches * heightInInches);
                    setText(view, R.id.diagonal_text_view, activity.getString(R.string.approx_prefix)
                            + " " + String.format("%.1f", diagonalLength));
                }
            }
        }

        String errorLogTag = "InfoScreenPopulator";

        if (activity.getResources() != null)
        {
            final Configuration configuration = activity.getResources()
                    .getConfiguration();

            if (configuration != null)
            {
                // An mcc of 0 or below counts as unset; it only logs a warning.
                if (configuration.mcc > 0)
                {
                    setText(view, R.id.qualifier_mcc_text_view,
                            "( " + activity.getString(R.string.mcc_prefix) + configuration.mcc + " )");
                }
                else
                {
                    Log.w(errorLogTag, "MCC not defined");
                }

                if (configuration.locale != null)
                {
                    final String language = configuration.locale.getLanguage();

                    // The region is tried only when a language exists. For example, "en" and "US"
                    // give "( en-rUS )", in the form of a resource qualifier.
                    if (language != null && !language.equals(""))
                    {
                        setText(view, R.id.qualifier_language_text_view,
                                "( " + language + " )");

                        final String country = configuration.locale.getCountry();

                        if (country != null && !country.equals(""))
                        {
                            setText(view, R.id.qualifier_language_region_text_view,
                                    "( " + language + "-r" + country + " )");
                        }
                        else
                        {
                            Log.e(errorLogTag, "Could not get country code");
                        }
                    }
                    else
                    {
                        Log.e(errorLogTag, "Could not get language");
                    }
                }
                else
                {
                    Log.e(errorLogTag, "Could not get Locale");
                }
            }
            else
            {
                Log.e(errorLogTag, "Could not get Configuration");
            }
        }
        else
        {
            Log.e(errorLogTag, "Could not get Resources");
        }
    }


    private static void setText(final View view, final int textViewId,
            final String text)
    {
        // A missing id or a non-TextView child is silently ignored.
        final View child = view.findViewById(textViewId);

        if (child != null && child instanceof TextView)
        {
            ((TextView) child).setText(text);
        }
    }

    private static void setVisibility(final View view, final int viewId,
                          final int visibility)
    {
        final View child = view.findViewById(viewId);

        if (child != null)
        {
            child.setVisibility(visibility);
        }
    }
}
