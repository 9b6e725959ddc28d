/*
 * Robolectric tests that check the packaged resources against the generated R classes, the
 * manifest's application entry, the Play Services meta-data and the parsing of the
 * LoadingImageView attributes. Each test works from the Application and Resources held in the
 * fields, and no test needs another to run first.
 */
package com.belnerix.icecreammaker.cookinggame;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdNamesTheResourceOfItsName() throws Exception {
        // Walks every nested class of both R classes except styleable, whose fields hold attribute
        // index arrays and offsets rather than resource IDs. Each remaining ID must resolve to an
        // entry with the field's own name.
        for (Class<?> r : new Class<?>[] {R.class, com.belnerix.icecreammaker.cookinggame.resources.R.class})
            for (Class<?> type : r.getClasses())
                if (!type.getSimpleName().equals("styleable"))
                    for (Field f : type.getFields())
                        assertEquals(f.getName(), res.getResourceEntryName(f.getInt(null)));
    }

    @Test
    public void androidShowsTheAppFullScreen() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("Ice Cream Maker", info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        // A fresh theme with the manifest style applied resolves the window attributes through the
        // style's parents. Because getBoolean defaults to false, a missing attribute fails the
        // check.
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(info.theme, true);
        TypedArray a = theme.obtainStyledAttributes(
                new int[] {android.R.attr.windowNoTitle, android.R.attr.windowFullscreen});
        assertTrue(a.getBoolean(0, false) && a.getBoolean(1, false));
    }

    @Test
    public void playServicesVersionAndMessage() throws Exception {
        // metaData is only filled in because GET_META_DATA is requested.
        ApplicationInfo info = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals(res.getInteger(R.integer.google_play_services_version),
                info.metaData.getInt("com.google.android.gms.version"));
        // The message is formatted with the app name as its argument, so the result must contain
        // the label.
        assertTrue(app.getString(R.string.common_google_play_services_unknown_issue,
                app.getString(R.string.app_name)).contains("Ice Cream Maker"));
    }

    @Test
    public void loadingImageViewReadsItsAttributesOrDefaults() {
        TypedArray set = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_width")
                .addAttribute(R.attr.imageAspectRatio, "1.5")
                .addAttribute(R.attr.circleCrop, "true").build(), R.styleable.LoadingImageView);
        // The test expects "adjust_width" to resolve to enum value 1.
        assertEquals(1, set.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, 0));
        assertEquals(1.5f, set.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0f), 0f);
        assertTrue(set.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
        // With a null attribute set, no attribute is present and the index count is zero, so the
        // view's getters fall back to their defaults.
        assertEquals(0, app.obtainStyledAttributes(null, R.styleable.LoadingImageView).getIndexCount());
    }
}
