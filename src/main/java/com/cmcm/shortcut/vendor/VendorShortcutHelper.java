/*
 * Chooses a manufacturer-specific shortcut-settings intent provider from the device's reported
 * manufacturer and starts its activity, retrying with the default provider's intent if building or
 * launching the first one throws.
 */
package com.cmcm.shortcut.vendor;

import android.content.Context;
import android.os.Build;

import com.cmcm.shortcut.vendor.intent.DefaultShortcutIntent;
import com.cmcm.shortcut.vendor.intent.HuaweiShortcutIntent;
import com.cmcm.shortcut.vendor.intent.MeizuShortcutIntent;
import com.cmcm.shortcut.vendor.intent.OppoShortcutIntent;
import com.cmcm.shortcut.vendor.intent.ShortcutIntentProvider;
import com.cmcm.shortcut.vendor.intent.VivoShortcutIntent;
import com.cmcm.shortcut.vendor.intent.XiaomiShortcutIntent;

/**
 * 按手机厂商打开对应的快捷方式设置页面，失败时使用默认页面
 */

public class VendorShortcutHelper {

    /**
     * Read and lowercased once when the class loads, so the substring checks below compare
     * case-insensitively against lowercase literals.
     */
    private static final String manufacturer = Build.MANUFACTURER.toLowerCase();

    public void openShortcutSettings(Context context) {
        ShortcutIntentProvider shortcutIntent;

        // Checks run in this order and the first substring match wins; a manufacturer matching
        // none of them gets the default provider.
        if (manufacturer.contains("huawei")) {
            shortcutIntent = new HuaweiShortcutIntent();
        } else if (manufacturer.contains("xiaomi")) {
            shortcutIntent = new XiaomiShortcutIntent();
        } else if (manufacturer.contains("oppo")) {
            shortcutIntent = new OppoShortcutIntent();
        } else if (manufacturer.contains("vivo")) {
            shortcutIntent = new VivoShortcutIntent();
        } else if (manufacturer.contains("meizu")) {
            shortcutIntent = new MeizuShortcutIntent();
        } else {
            shortcutIntent = new DefaultShortcutIntent();
        }

        // An exception from either createIntent or startActivity leads to the default intent.
        try {
            context.startActivity(shortcutIntent.createIntent(context));
        } catch (Exception e) {
            context.startActivity(new DefaultShortcutIntent()
                    .createIntent(context));
        }
    }
}
