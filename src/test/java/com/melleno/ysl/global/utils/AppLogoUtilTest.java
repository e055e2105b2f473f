/*
 * Checks AppLogoUtil.changeIcon by querying the package manager for MAIN/LAUNCHER activities.
 * Exactly one alias must resolve, with the expected name and icon, at start, after switching to
 * type 1 and after switching back to 0. The switch back shows that the change can be undone.
 */
package com.melleno.ysl.global.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.melleno.ysl.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLogoUtilTest {

    /** The package's one launcher entry: the enabled alias, with its icon. */
    private static void assertLauncherEntry(Activity activity, String alias, int icon) {
        // setPackage limits the query to this app. A single result then means the other alias is
        // disabled.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(activity.getPackageName());
        List<ResolveInfo> entries = activity.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, entries.size());
        assertEquals(alias, entries.get(0).activityInfo.name);
        assertEquals(icon, entries.get(0).getIconResource());
    }

    @Test
    public void changeIconSwitchesTheLauncherEntry() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertLauncherEntry(activity, "com.melleno.ysl.global.icon_tag_normal", R.drawable.icon_tag_normal);
        AppLogoUtil.changeIcon(activity, 1);
        assertLauncherEntry(activity, "com.melleno.ysl.global.icon_tag_type", R.drawable.icon_tag_type);
        AppLogoUtil.changeIcon(activity, 0);
        assertLauncherEntry(activity, "com.melleno.ysl.global.icon_tag_normal", R.drawable.icon_tag_normal);
    }
}
