package com.melleno.ysl.global.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLogoUtilTest {

    private static int state(Activity activity, String alias) {
        return activity.getPackageManager().getComponentEnabledSetting(
                new ComponentName("com.melleno.ysl.global", alias));
    }

    @Test
    public void changeIconSwitchesBetweenTheTwoAliases() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AppLogoUtil.changeIcon(activity, 1);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(activity, "com.melleno.ysl.global.icon_tag_type"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(activity, "com.melleno.ysl.global.icon_tag_normal"));
        AppLogoUtil.changeIcon(activity, 0);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(activity, "com.melleno.ysl.global.icon_tag_type"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(activity, "com.melleno.ysl.global.icon_tag_normal"));
    }
}
