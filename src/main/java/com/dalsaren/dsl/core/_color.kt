/*
 * Derives UI colours from one base colour or from theme sources. The palette builders split a base
 * colour into HSL, vary its lightness over ten steps and add success, warning and error colours,
 * returning paired foreground and background ColorPalette values; generateColorPalettes and
 * generateColorPalettes2 follow different rules for this. Smaller helpers blend colours in LAB,
 * set or shift lightness, raise foregrounds to a contrast target and map a colour to an HCT tone.
 * Source describes a colour by theme attribute, resource or raw ARGB and resolves it against a
 * Context, applying alpha before tone; colorStateList resolves several Sources into a
 * ColorStateList.
 */
package com.dalsaren.dsl.core

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.android.material.color.utilities.Hct
import com.google.android.material.color.utilities.TonalPalette

/**
 * The object holds no state, so every function works only on its arguments and can be called in
 * any order.
 */
object _color {

    /**
     * Wraps the shifted hue by a single turn, so the result stays within 0..360 only when the
     * shift is 360 degrees or less in size. For example, 300 + 90 gives 390, returned as 30, and
     * 10 - 20 gives -10, returned as 350. A sum of exactly 360 is returned unchanged.
     */
    private fun adjustHue(hue: Float, degrees: Float): Float {
        val newHue = hue + degrees
        return when {
            newHue > 360f -> newHue - 360f
            newHue < 0f -> newHue + 360f
            else -> newHue
        }
    }

    /**
     * Blends linearly in CIE LAB between the two colours. The fraction divides by max - 1 and is
     * capped at 1, so with max = 5, step 2 gives 0.5, while steps 4 and 5 both return endColor.
     * When max is 0 or 1 nothing is blended: step 0 gives startColor and any other allowed step
     * gives endColor.
     */
    fun stepLabColor(
        step: Int,
        max: Int,
        startColor: Int,
        endColor: Int
    ): Int {
        // Throws IllegalArgumentException for a negative step or a step above max.
        require(step in 0..max) { "step must be between 0 and max (inclusive)" }
        if (max <= 1) return if (step == 0) startColor else endColor

        val fraction = (step.toFloat() / (max - 1)).coerceAtMost(1f)

        val startLab = DoubleArray(3)
        val endLab = DoubleArray(3)
        ColorUtils.colorToLAB(startColor, startLab)
        ColorUtils.colorToLAB(endColor, endLab)

        val lab = DoubleArray(3) { i ->
            startLab[i] + (endLab[i] - startLab[i]) * fraction
        }

        return ColorUtils.LABToColor(lab[0], lab[1], lab[2])
    }

    // Data class for container colors
    data class ContainerColors(
        val container: Int,
        val onContainer: Int
    )

    /**
     * Lowers HSL lightness by 0.15, with a floor of 0, and keeps hue and saturation; for example,
     * lightness 0.5 becomes 0.35. The darker colour is returned as container. onContainer is black
     * when that colour's relative luminance is above 0.5 and white otherwise.
     */
    fun generateContainerColors(containerColor: Int): ContainerColors {

        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(containerColor, hsl)

        // Darker shade of the given color, used as the container
        val onContainerHSL = hsl.clone()
        onContainerHSL[2] = (hsl[2] - 0.15f).coerceAtLeast(0f) // Darken

        val onContainerColor = ColorUtils.HSLToColor(onContainerHSL)

        return ContainerColors(

            container = onContainerColor,
            onContainer = if (ColorUtils.calculateLuminance(onContainerColor) > 0.5) Color.BLACK else Color.WHITE
        )
    }

    /**
     * Both palettes take the base colour's hue and saturation and differ only in their ten
     * lightness levels. The alert colours come from the same inputs, so fg and bg get identical
     * success, warning and error values. The base colour's lightness is not used.
     */
    fun generateColorPalettes(baseColor: Int, isDarkTheme: Boolean): ColorPalettes {
        val baseHSL = FloatArray(3).apply { ColorUtils.colorToHSL(baseColor, this) }

        val fgBase = buildPalette(
            isDarkTheme = isDarkTheme,
            hue = baseHSL[0],
            saturation = baseHSL[1],
            levels = generateLevelColors(isDarkTheme, baseHSL[0], baseHSL[1], isBackground = false)
        )

        val bgBase = buildPalette(
            isDarkTheme = isDarkTheme,
            hue = baseHSL[0],
            saturation = baseHSL[1],
            levels = generateLevelColors(isDarkTheme, baseHSL[0], baseHSL[1], isBackground = true)
        )

        return ColorPalettes(fgBase, bgBase)
    }

    data class ColorPalettes(
        val fg: ColorPalette,
        val bg: ColorPalette
    )

    /**
     * level1 to level10 hold a ten-step scale in index order. The three status fields are built
     * separately from that scale.
     */
    data class ColorPalette(
        val level1: Int,
        val level2: Int,
        val level3: Int,
        val level4: Int,
        val level5: Int,
        val level6: Int,
        val level7: Int,
        val level8: Int,
        val level9: Int,
        val level10: Int,
        val success: Int,
        val warning: Int,
        val error: Int
    )

    /**
     * levels must hold at least ten entries, because indexes 0 to 9 are read directly. Alert
     * colours rotate the hue by a fixed offset through adjustHue and raise saturation to at least
     * 0.6. For example, with hue 200 the success colour sits at hue 290, with lightness 0.6 in
     * dark mode or 0.4 in light mode.
     */
    private fun buildPalette(
        isDarkTheme: Boolean,
        hue: Float,
        saturation: Float,
        levels: List<Int>
    ): ColorPalette {

        val generateAlertColor = { hueShift: Float, luminance: Float ->
            val hsl = floatArrayOf(
                adjustHue(hue, hueShift),
                saturation.coerceAtLeast(0.6f),
                luminance
            )
            ColorUtils.HSLToColor(hsl)
        }


        return ColorPalette(
            level1 = levels[0],
            level2 = levels[1],
            level3 = levels[2],
            level4 = levels[3],
            level5 = levels[4],
            level6 = levels[5],
            level7 = levels[6],
            level8 = levels[7],
            level9 = levels[8],
            level10 = levels[9],
            success = generateAlertColor(90f, if (isDarkTheme) 0.6f else 0.4f),
            warning = generateAlertColor(50f, if (isDarkTheme) 0.7f else 0.5f),
            error = generateAlertColor(-20f, if (isDarkTheme) 0.65f else 0.45f)
        )
    }

    /**
     * Always returns ten colours, with t stepping from 0 to 1 in ninths. End points: backgrounds
     * go from 0.95 down to 0.1 (the two background formulas give the same value for every t), dark
     * foregrounds go from 0.9 down to 0.2, and light foregrounds go from 0.1 up to 0.8. Every
     * formula already stays within 0..1.
     */
    private fun generateLevelColors(
        isDarkTheme: Boolean,
        hue: Float,
        saturation: Float,
        isBackground: Boolean
    ): List<Int> {
        return (0..9).map { index ->
            val t = index.toFloat() / 9f

            // Calculate base luminance according to theme and type
            val baseLightness = when {
                isBackground && isDarkTheme -> 0.1f + ((1f - t) * 0.85f)  // Dark BG: light to near black
                isBackground && !isDarkTheme -> 0.95f - (t * 0.85f) // Light BG: near white to dark
                !isBackground && isDarkTheme -> 0.9f - (t * 0.7f)   // Dark FG: contrast with dark
                else -> 0.1f + (t * 0.7f)                         // Light FG: contrast with light
            }

            ColorUtils.HSLToColor(
                floatArrayOf(
                    hue,
                    saturation,
                    baseLightness.coerceIn(0f, 1f)
                )
            )
        }
    }

    // ----------------------------
    // Color Science Functions
    // ----------------------------
    fun lerp(start: Double, stop: Double, amount: Double): Double {
        // Returns start when amount is 0 and stop when amount is 1. An amount outside 0..1
        // extrapolates, because nothing clamps it.
        return (1 - amount) * start + amount * stop
    }

    // ----------------------------
    // Palette Generation Logic
    // ----------------------------
    fun generateColorPalettes2(baseColor: Int, isDarkTheme: Boolean): ColorPalettes {
        // Generate scale colors
        val colors = (0..9).map { index ->
            val t = index.toDouble() / 9

            // Relative-luminance targets are written into HSL lightness, so each level keeps the
            // base colour's hue and saturation. Dark themes rise from 0.15 toward the base
            // luminance; with a base luminance of 0.4 and t = 0.5, that gives 0.275. Light themes
            // move from the base luminance toward 0.85, which gives 0.625 for the same inputs.
            if (isDarkTheme) {
                // Dark background: start at 15% luminance, end with base luminance
                val darkBase = ColorUtils.calculateLuminance(baseColor)
                val targetLuminance = lerp(0.15, darkBase, t) // Start at 15% luminance
                adjustColorLuminance(baseColor, targetLuminance)
            } else {
                // Light background: start with base luminance, end at 85% luminance
                val lightBase = ColorUtils.calculateLuminance(baseColor)
                val targetLuminance = lerp(lightBase, 0.85, t) // End at 85% luminance
                adjustColorLuminance(baseColor, targetLuminance)
            }
        }

        // Foregrounds are measured against baseColor itself, not against the ten background
        // levels.
        val fgColors = generateForegroundColors(baseColor, 10)

        // Inside generateStatusColor, each status hue is set from the type string. The saturation
        // and lightness passed here are used directly, except that dark themes scale the lightness
        // down. The same three colours go into both palettes.
        val warningColor =
            generateStatusColor(baseColor, 0f, 0.8f, 0.6f, isDarkTheme, "warning")
        val errorColor =
            generateStatusColor(baseColor, 0f, 0.75f, 0.55f, isDarkTheme, "error")
        val successColor =
            generateStatusColor(baseColor, 0.35f, 0.75f, 0.55f, isDarkTheme, "success")

        // Background palette
        val bgPalette = ColorPalette(
            level1 = colors[0],
            level2 = colors[1],
            level3 = colors[2],
            level4 = colors[3],
            level5 = colors[4],
            level6 = colors[5],
            level7 = colors[6],
            level8 = colors[7],
            level9 = colors[8],
            level10 = colors[9],
            success = successColor,
            warning = warningColor,
            error = errorColor
        )

        // Foreground palette
        val fgPalette = ColorPalette(
            level1 = fgColors[0],
            level2 = fgColors[1],
            level3 = fgColors[2],
            level4 = fgColors[3],
            level5 = fgColors[4],
            level6 = fgColors[5],
            level7 = fgColors[6],
            level8 = fgColors[7],
            level9 = fgColors[8],
            level10 = fgColors[9],
            success = successColor,
            warning = warningColor,
            error = errorColor
        )

        return ColorPalettes(fgPalette, bgPalette)
    }

    /**
     * The dark-or-light split uses the same 0.5 relative-luminance threshold as isDark. With total
     * 10, a dark background gives 0.7 at index 0 and 1.0 at index 9; a light background gives 0.3
     * down to 0.0. total must be above 1 for the fraction to be finite.
     */
    fun generateTargetLuminance(bgColor: Int, index: Int, total: Int): Double {
        val bgLuminance = ColorUtils.calculateLuminance(bgColor)
        return if (bgLuminance < 0.5) {
            // Dark BG: start at 70% luminance, goes to 100%
            0.7 + (index.toDouble() / (total - 1) * 0.3)
        } else {
            0.3 - (index.toDouble() / (total - 1) * 0.3)
        }.coerceIn(0.0, 1.0)
    }

    /**
     * Sets HSL lightness, not relative luminance, to the given value after clamping it to 0..1.
     * Hue and saturation come from the input colour.
     */
    fun adjustColorLuminance(color: Int, luminance: Double): Int {
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(color, hsl)
        hsl[2] = luminance.coerceIn(0.0, 1.0).toFloat()
        return ColorUtils.HSLToColor(hsl)
    }

    /**
     * Adds step to HSL lightness and clamps the result, so repeated calls stop changing the colour
     * once lightness reaches 0 or 1.
     */
    fun adjustBrightness(color: Int, step: Float): Int {
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(color, hsl)
        hsl[2] = (hsl[2] + step).coerceIn(0f, 1f)
        return ColorUtils.HSLToColor(hsl)
    }

    /**
     * Each level starts at its target lightness. Lightness then moves by 0.05 per attempt, upward
     * on dark backgrounds and downward on light ones, until contrast against the background
     * reaches 4.5:1. Twenty attempts cover the whole 0..1 range; a colour that still falls short
     * after them is kept as it is. levels sets the list length.
     */
    fun generateForegroundColors(
        background: Int,
        levels: Int = 10
    ): List<Int> {
        val foregrounds = mutableListOf<Int>()

        for (i in 0 until levels) {
            val targetLuminance = generateTargetLuminance(background, i, levels)
            var foreground = adjustColorLuminance(background, targetLuminance)

            var contrast = ColorUtils.calculateContrast(foreground, background)
            var attempts = 0

            while (contrast < 4.5 && attempts < 20) {
                val direction = if (isDark(background)) 0.05f else -0.05f
                foreground = adjustBrightness(foreground, direction)
                contrast = ColorUtils.calculateContrast(foreground, background)
                attempts++
            }
            foregrounds.add(foreground)
        }
        return foregrounds
    }

    /**
     * A relative luminance below 0.5 counts as dark, so a colour at exactly 0.5 is treated as
     * light.
     */
    fun isDark(color: Int): Boolean {
        return ColorUtils.calculateLuminance(color) < 0.5
    }

    // ----------------------------
    // Semantic Color Generation
    // ----------------------------
    private fun generateStatusColor(
        baseColor: Int,
        hueShift: Float,
        saturation: Float,
        lightness: Float,
        isDarkTheme: Boolean,
        type: String
    ): Int {
        // The three known types replace the hue; any other type string keeps the base colour's
        // hue. Saturation is always replaced. Dark themes multiply lightness by 0.7, so 0.55
        // becomes 0.385.
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(baseColor, hsl)

        when (type) {
            "success" -> hsl[0] = 120f // Force green hue
            "error" -> hsl[0] = 0f    // Force red hue
            "warning" -> hsl[0] = 45f // Force yellow-orange hue
        }
        hsl[1] = saturation
        hsl[2] = if (isDarkTheme) lightness * 0.7f else lightness

        return ColorUtils.HSLToColor(hsl)
    }

    @ColorInt
    fun toneColor(
        @ColorInt baseColor: Int,
        tone: Int,
    ): Int {
        // Keeps the base colour's HCT hue and chroma and replaces its tone, clamped to 0..100,
        // where tone 0 is black and 100 is white. The base colour's own tone does not affect the
        // result.
        val hct = Hct.fromInt(baseColor)

        return TonalPalette
            .fromHueAndChroma(hct.hue, hct.chroma)
            .tone(tone.coerceIn(0, 100))
    }

    /**
     * Each variant carries optional alpha and tone modifiers, which resolve applies in that order
     * after reading the base colour.
     */
    sealed class Source {

        data class Attr(
            val attrId: Int,
            val alpha: Float? = null,
            val tone: Int? = null
        ) : Source()

        data class Res(
            val resId: Int,
            val alpha: Float? = null,
            val tone: Int? = null
        ) : Source()

        data class ARGB(
            val color: Int,
            val alpha: Float? = null,
            val tone: Int? = null
        ) : Source()

        /**
         * For Attr, references are followed while resolving. When the resolved value names a
         * resource, its colour is loaded through ContextCompat; otherwise the attribute's raw data
         * is used as the colour. Values are read at call time, so the result reflects the
         * context's theme and configuration at that moment.
         */
        fun resolve(context: Context): Int {
            var resolvedColor = when (this) {
                is Attr -> TypedValue().run {
                    // Resolve the theme attribute
                    context.theme.resolveAttribute(this@Source.attrId, this, true)

                    // If it's a resource reference, read the color from it
                    if (this.resourceId != 0) {
                        // Use ContextCompat for consistent color retrieval
                        ContextCompat.getColor(context, this.resourceId)
                    } else {
                        // Otherwise treat as direct color data
                        this.data
                    }
                }

                is Res -> ContextCompat.getColor(context, this.resId)
                is ARGB -> this.color
            }

            // Apply alpha modification based on type
            val alphaValue = when (this) {
                is Attr -> this.alpha
                is Res -> this.alpha
                is ARGB -> this.alpha
            }
            if (alphaValue != null) {
                // Scale the existing alpha by the custom factor (normalized 0f-1f), keeping RGB
                val baseAlpha = Color.alpha(resolvedColor)
                // alpha scales the existing alpha rather than setting it outright. An opaque
                // colour with 0.5 becomes 127 after truncation, and factors above 1 are capped at
                // 255.
                val customAlpha = (baseAlpha * alphaValue).toInt().coerceIn(0, 255)
                resolvedColor = Color.argb(
                    customAlpha,
                    Color.red(resolvedColor),
                    Color.green(resolvedColor),
                    Color.blue(resolvedColor)
                )
            }

            // Apply tone modification if needed
            val toneValue = when (this) {
                is Attr -> this.tone
                is Res -> this.tone
                is ARGB -> this.tone
            }
            /**
             * Tone runs after alpha. The toned colour is rebuilt from hue and chroma alone, so the
             * RGB channels are replaced and the alpha set above is kept.
             */
            if (toneValue != null) {
                resolvedColor = ColorUtils.setAlphaComponent(toneColor(resolvedColor, toneValue), Color.alpha(resolvedColor))
            }

            return resolvedColor
        }
    }

    // ColorStateList creator using Source.resolve
    fun colorStateList(
        context: Context,
        normalColor: Source,
        pressedColor: Source? = null,
        focusedColor: Source? = null,
        selectedColor: Source? = null,
        disabledColor: Source? = null
    ): ColorStateList {
        // ColorStateList picks the first state set that matches, so the order of these blocks
        // decides priority: pressed, then focused, then selected, then disabled. A disabled view
        // that also reports pressed therefore gets the pressed colour.
        val states = mutableListOf<IntArray>()
        val colors = mutableListOf<Int>()

        pressedColor?.let {
            states += intArrayOf(android.R.attr.state_pressed)
            colors += it.resolve(context)
        }
        focusedColor?.let {
            states += intArrayOf(android.R.attr.state_focused)
            colors += it.resolve(context)
        }
        selectedColor?.let {
            states += intArrayOf(android.R.attr.state_selected)
            colors += it.resolve(context)
        }
        disabledColor?.let {
            // A negative attribute id matches when that state is absent, which here means the view
            // is not enabled.
            states += intArrayOf(-android.R.attr.state_enabled)
            colors += it.resolve(context)
        }
        // Always add normal/default state last
        states += intArrayOf()
        // The empty state set matches any state, so it must come last; placed earlier, it would
        // hide every entry after it. Each Source is resolved only once, when this list is built,
        // so later theme changes do not update it.
        colors += normalColor.resolve(context)

        return ColorStateList(states.toTypedArray(), colors.toIntArray())
    }

}
