/*
 * Applies screen and Build overrides from system properties, starts the activity named by the
 * package's launch intent at the requested page, then prints the info page and renders the window
 * to a PNG. The overrides must come before the activity is built, since it reads them when it is
 * created. The printed fields come from a separately inflated info page, while the image comes
 * from the activity's own decor view, so the two can show different pages.
 */
package com.priroto.screeninfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import java.io.FileOutputStream;

/**
 * The app's start: Robolectric hosts it here. Launches the manifest's launcher activity on the
 * screen and device given by -Dqualifiers, -Dmodel and -Ddevice, at page -Dpage, prints what the
 * info page shows and writes target/screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenInfoLauncher
{
    @Test
    public void launch() throws Exception
    {
        // Each override is applied only when its property is set, or Robolectric's defaults stay.
        if (System.getProperty("qualifiers") != null)
        {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        if (System.getProperty("model") != null)
        {
            ShadowBuild.setModel(System.getProperty("model"));
        }
        if (System.getProperty("device") != null)
        {
            ShadowBuild.setDevice(System.getProperty("device"));
        }

        final Context context = RuntimeEnvironment.getApplication();
        // The manifest must declare a launcher activity, as getLaunchIntentForPackage returns null
        // otherwise. Integer.getInteger gives 0 when -Dpage is absent or not a number.
        final Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName())
                .putExtra("screeninfo.currentScreenIndex", Integer.getInteger("page", 0));
        // The class is loaded from the launch intent's component name, so the test follows
        // whatever the manifest declares.
        final Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();

        // The info page is created afresh, as the pager shows only its current page.
        final View infoPage = activity.getLayoutInflater().inflate(R.layout.page_info, null);
        // The live activity is the context, so the page reads the configuration and Build values
        // set above.
        InfoScreenPopulator.populate(activity, infoPage);
        print(infoPage);

        final View decorView = activity.getWindow().getDecorView();
        // Sized from the decor view that setup has laid out; NATIVE graphics mode makes draw
        // produce real pixels.
        final Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(),
                Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream needs target to
        // exist already.
        try (FileOutputStream out = new FileOutputStream("target/screen.png"))
        {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png, page "
                + ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    private static void print(final View view)
    {
        // Hidden views and everything under a hidden group are skipped, and each visible field is
        // printed by its resource entry name. Every visible TextView needs an id, because
        // getResourceEntryName throws for one without.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
        {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((TextView) view).getText());
        }
        else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
