/*
 * Decides whether to show a one-time guide about pinning a home-screen shortcut, records that it
 * has been shown, and asks the launcher to pin the shortcut. The "shown" flag lives in the private
 * app_prefs preferences file. Callers check shouldShowGuide, show the guide, then call
 * markGuideShown so it is not offered again. requestPinShortcut can be called on its own.
 */
package com.alvotro.manager.shell.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.dalsaren.manager.app.pro.R

object ShortcutHelper {
    private const val PREF_NAME = "app_prefs"
    private const val KEY_SHOWN = "shortcut_guide_shown"

    /**
     * 检查是否需要显示引导弹窗
     * 规则：设备支持固定桌面快捷方式 + 引导尚未显示过 -> true
     * 其余 -> false
     */
    fun shouldShowGuide(context: Context): Boolean {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false
        }
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // A missing key reads as false, so on a fresh install the guide is shown.
        return !prefs.getBoolean(KEY_SHOWN, false)
    }

    /**
     * 标记引导已显示
     */
    fun markGuideShown(context: Context) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // The edit extension applies by default, so the write finishes asynchronously.
        prefs.edit { putBoolean(KEY_SHOWN, true) }
    }

    /**
     * 申请固定桌面快捷方式
     * @param targetActivityClass 目标 Activity 的 Class 对象，例如 MainActivity::class.java
     */
    fun requestPinShortcut(context: Context, targetActivityClass: Class<*>) {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val shortcutIntent = Intent(context, targetActivityClass).apply {
                // Shortcut intents must carry an action, or building the shortcut throws.
                action = Intent.ACTION_MAIN
            }

            // A fixed id means every request describes the same shortcut rather than a new one
            // each time.
            val shortcutInfo = ShortcutInfoCompat.Builder(context, "dynamic_main_shortcut")
                .setShortLabel(context.getString(R.string.app_name))
                .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
                .setIntent(shortcutIntent)
                .build()

            // A null callback means the app is not told whether the user accepted, and the
            // returned Boolean is ignored.
            ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null)
        }
    }
}
