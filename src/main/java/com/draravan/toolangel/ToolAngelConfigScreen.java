/*
 * Builds the ToolAngel settings screen with four tabs of toggles, sliders, enum selectors and
 * color fields. Each entry starts from the current value of a field on the config object and
 * writes its edited value back through a save consumer. When the user saves, Cloth Config runs
 * those save consumers and then ToolAngelConfig::save. Entries that other entries depend on are
 * built first and kept in local variables, because the Requirement lambdas read the live, unsaved
 * values of those entries to grey out dependent controls while the screen is open.
 */
package com.draravan.toolangel;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.api.Requirement;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import me.shedaniel.clothconfig2.gui.entries.EnumListEntry;
import me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Builds the Cloth Config screen for ToolAngel. Holds a reference to the config
 * object so every entry's getter returns the current value and setter
 * writes it back.
 */
public class ToolAngelConfigScreen {

    /**
     * Called with the screen to return to when this one closes; each call builds a new set of
     * entries and reads the config anew, so the starting values match the config as it is at that
     * moment.
     */
    public static Screen create(Screen parent) {
        // Fetched once per screen: every entry's starting value reads a field of this object, and
        // every save consumer writes into the same object.
        ToolAngelConfig config = ToolAngelConfig.get();

        // The parent is where Cloth Config returns when the screen closes; the saving runnable
        // persists the config after the save consumers have written their values into it.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("config.toolangel.title"))
                .setSavingRunnable(ToolAngelConfig::save);

        // Shared by every tab below; each entry is configured through its own start call and
        // exists only once build() is called.
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // ── GENERAL TAB ────────────────────────────────────────────────────────

        ConfigCategory general = builder.getOrCreateCategory(
                Component.translatable("config.toolangel.category.general"));

        // Master switch that the HUD overlay in ToolAngelRenderer checks before drawing anything;
        // no entry on this screen is gated on it, so the other settings stay editable while the
        // mod is off.
        general.addEntry(entryBuilder.startBooleanToggle(
                        Component.translatable("config.toolangel.mod_enabled"), config.modEnabled)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("config.toolangel.mod_enabled.tooltip"))
                .setSaveConsumer(val -> config.modEnabled = val)
                .build());

        // Kept in a variable rather than added inline because the volume slider's requirement
        // reads its live value.
        BooleanListEntry playWarningSounds = entryBuilder.startBooleanToggle(
                        Component.translatable("config.toolangel.play_warning_sounds"), config.playWarningSounds)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("config.toolangel.play_warning_sounds.tooltip"))
                .setSaveConsumer(val -> config.playWarningSounds = val)
                .build();
        general.addEntry(playWarningSounds);

        // Also kept for the volume requirement; ToolAngelSounds checks this single flag for both
        // the favoriting and the unfavoriting sound.
        BooleanListEntry playFavoritingSounds = entryBuilder.startBooleanToggle(
                        Component.translatable("config.toolangel.play_favoriting_sounds"), config.playFavoritingSounds)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("config.toolangel.play_favoriting_sounds.tooltip"))
                .setSaveConsumer(val -> config.playFavoritingSounds = val)
                .build();
        general.addEntry(playFavoritingSounds);

        // Sound volume — only editable when at least one sound type is enabled
        Requirement anySoundEnabled = () ->
                playWarningSounds.getValue() || playFavoritingSounds.getValue();
        // The slider stores a whole percent and ToolAngelSounds divides it by 100, so 50 plays at
        // volume 0.5 and 0 plays nothing. The requirement uses the unsaved toggle values: with
        // warnings off and favoriting on, the slider stays active; with both off, it is greyed.
        general.addEntry(entryBuilder.startIntSlider(
                        Component.translatable("config.toolangel.sound_volume"), config.soundVolume, 0, 100)
                .setDefaultValue(100)
                .setTooltip(Component.translatable("config.toolangel.sound_volume.tooltip"))
                .setSaveConsumer(val -> config.soundVolume = val)
                .setRequirement(anySoundEnabled)
                .build());

        // ── DURABILITY WARNINGS TAB ────────────────────────────────────────────

        ConfigCategory warnings = builder.getOrCreateCategory(
                Component.translatable("config.toolangel.category.tool_warnings_and_protection"));

        // Built before the two threshold sliders because both of them pass this entry to
        // Requirement.isTrue.
        BooleanListEntry durabilityWarningsEnabled = entryBuilder.startBooleanToggle(
                        Component.translatable("config.toolangel.durability_warnings_enabled"), config.durabilityWarningsEnabled)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("config.toolangel.durability_warnings_enabled.tooltip"))
                .setSaveConsumer(val -> config.durabilityWarningsEnabled = val)
                .build();
        warnings.addEntry(durabilityWarningsEnabled);

        // Toast threshold — only editable when durabilityWarningsEnabled is on
        warnings.addEntry(entryBuilder.startIntSlider(
                        Component.translatable("config.toolangel.low_durability_toast"), config.lowDurabilityToastThreshold, 1, 100)
                .setDefaultValue(20)
                .setTooltip(Component.translatable("config.toolangel.low_durability_toast.tooltip"))
                .setSaveConsumer(val -> config.lowDurabilityToastThreshold = val)
                .setRequirement(Requirement.isTrue(durabilityWarningsEnabled))
                .build());

        // Armor warning threshold — only editable when durabilityWarningsEnabled is on
        warnings.addEntry(entryBuilder.startIntSlider(
                        Component.translatable("config.toolangel.armor_warning"), config.armorWarningThreshold, 1, 100)
                .setDefaultValue(20)
                .setTooltip(Component.translatable("config.toolangel.armor_warning.tooltip"))
                .setSaveConsumer(val -> config.armorWarningThreshold = val)
                .setRequirement(Requirement.isTrue(durabilityWarningsEnabled))
                .build());

        // ── TOOL PROTECTION (same tab) ─────────────────────────────────────────
        BooleanListEntry toolProtectionEnabled = entryBuilder.startBooleanToggle(
                        Component.translatable("config.toolangel.tool_protection_enabled"),
                        config.toolProtectionEnabled)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("config.toolangel.tool_protection_enabled.tooltip"))
                .setSaveConsumer(val -> config.toolProtectionEnabled = val)
                .build();
        // Tool protection shares this tab but has its own toggle; only the slider below depends on
        // it, not the two warning thresholds above.
        warnings.addEntry(toolProtectionEnabled);

        // Kept as a builder and built in the next statement; its range of 1 to 100 excludes 0, and
        // its default of 10 is lower than the 20 used by both warning thresholds.
        IntSliderBuilder threshold = entryBuilder.startIntSlider(
                        Component.translatable("config.toolangel.tool_protection"),
                        config.toolProtectionThreshold,
                        1, 100)
                .setDefaultValue(10)
                .setTooltip(Component.translatable("config.toolangel.tool_protection.tooltip"))
                .setSaveConsumer(val -> config.toolProtectionThreshold = val)
                .setRequirement(Requirement.isTrue(toolProtectionEnabled)); // greyed when toggle is off
        warnings.addEntry(threshold.build());

        // ── DURABILITY UI TAB ──────────────────────────────────────────────────

        ConfigCategory ui = builder.getOrCreateCategory(
                Component.translatable("config.toolangel.category.durability_ui"));

        // Glow mode enum
        EnumListEntry<ToolAngelConfig.GlowMode> glowModeEntry = entryBuilder.startEnumSelector(
                        Component.translatable("config.toolangel.glow_mode"),
                        ToolAngelConfig.GlowMode.class,
                        config.glowMode)
                .setDefaultValue(ToolAngelConfig.GlowMode.FAVORITES_ONLY)
                .setTooltip(Component.translatable("config.toolangel.glow_mode.tooltip"))
                .setEnumNameProvider(val -> Component.translatable(
                        "config.toolangel.glow_mode." + val.name().toLowerCase()))
                .setSaveConsumer(val -> config.glowMode = val)
                .build();
        // Kept as a variable because colorsEnabled compares its current selection with OFF. The
        // name provider turns each constant into a translation key, so FAVORITES_ONLY looks up
        // config.toolangel.glow_mode.favorites_only.
        ui.addEntry(glowModeEntry);

        // Durability display mode enum
        EnumListEntry<ToolAngelConfig.DurabilityDisplayMode> durabilityDisplayModeEntry = entryBuilder.startEnumSelector(
                        Component.translatable("config.toolangel.durability_display_mode"),
                        ToolAngelConfig.DurabilityDisplayMode.class,
                        config.durabilityDisplayMode)
                .setDefaultValue(ToolAngelConfig.DurabilityDisplayMode.HOTBAR_ONLY)
                .setTooltip(Component.translatable("config.toolangel.durability_display_mode.tooltip"))
                .setEnumNameProvider(val -> Component.translatable(
                        "config.toolangel.durability_display_mode." + val.name().toLowerCase()))
                .setSaveConsumer(val -> config.durabilityDisplayMode = val)
                .build();
        // The three toggles that follow test this selection with Requirement.isValue, listing
        // every mode except OFF, so they stay active for any mode that draws numbers. A mode added
        // to the enum must also be added to those lists, or those toggles treat it as off.
        ui.addEntry(durabilityDisplayModeEntry);

        // Dynamic durability display color — greyed when durability display is off
        BooleanListEntry dynamicDurabilityDisplay = entryBuilder.startBooleanToggle(
                        Component.translatable("config.toolangel.dynamic_durability_display"), config.dynamicDurabilityDisplay)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("config.toolangel.dynamic_durability_display.tooltip"))
                .setSaveConsumer(val -> config.dynamicDurabilityDisplay = val)
                .setRequirement(Requirement.isValue(durabilityDisplayModeEntry,
                ToolAngelConfig.DurabilityDisplayMode.HOTBAR_ONLY,
                ToolAngelConfig.DurabilityDisplayMode.INVENTORY_ONLY,
                ToolAngelConfig.DurabilityDisplayMode.HOTBAR_AND_INVENTORY))
                .build();
        // Stored because colorsEnabled also reads it; when it is on, ToolAngelRenderer tints the
        // durability text with the blend of the two colors below instead of plain white.
        ui.addEntry(dynamicDurabilityDisplay);

        // Show durability when full — greyed when durability display is off
        ui.addEntry(entryBuilder.startBooleanToggle(
                        Component.translatable("config.toolangel.show_durability_when_full"), config.showDurabilityWhenFull)
                .setDefaultValue(false)
                .setTooltip(Component.translatable("config.toolangel.show_durability_when_full.tooltip"))
                .setSaveConsumer(val -> config.showDurabilityWhenFull = val)
                .setRequirement(Requirement.isValue(durabilityDisplayModeEntry,
                        ToolAngelConfig.DurabilityDisplayMode.HOTBAR_ONLY,
                        ToolAngelConfig.DurabilityDisplayMode.INVENTORY_ONLY,
                        ToolAngelConfig.DurabilityDisplayMode.HOTBAR_AND_INVENTORY))
                .build());

        // Durability numbers for favorites only — greyed when durability display is off
        ui.addEntry(entryBuilder.startBooleanToggle(
                        Component.translatable("config.toolangel.durability_display_favorited_only"),
                        config.durabilityDisplayFavoritedOnly)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("config.toolangel.durability_display_favorited_only.tooltip"))
                .setSaveConsumer(val -> config.durabilityDisplayFavoritedOnly = val)
                .setRequirement(Requirement.isValue(durabilityDisplayModeEntry, ToolAngelConfig.DurabilityDisplayMode.HOTBAR_ONLY, ToolAngelConfig.DurabilityDisplayMode.INVENTORY_ONLY, ToolAngelConfig.DurabilityDisplayMode.HOTBAR_AND_INVENTORY))
                .build());

        // Color fields — only editable when glow is on OR dynamic durability display is on
        Requirement colorsEnabled = () ->
                glowModeEntry.getValue() != ToolAngelConfig.GlowMode.OFF || dynamicDurabilityDisplay.getValue();

        // Stored as RGB without alpha. ToolAngelRenderer adds 0xFF000000 and blends from the empty
        // color toward this one by the fraction of durability left. With the defaults and a tool
        // at half durability, red falls from 255 to 127 and green rises from 0 to 127, giving
        // 0xFF7F7F00.
        ui.addEntry(entryBuilder.startColorField(
                        Component.translatable("config.toolangel.glow_full_color"), config.glowFullColor)
                .setDefaultValue(0x00FF00)
                .setAlphaMode(false)
                .setTooltip(Component.translatable("config.toolangel.glow_full_color.tooltip"))
                .setSaveConsumer(val -> config.glowFullColor = val)
                .setRequirement(colorsEnabled)
                .build());

        // Color used at zero durability left; it uses the same colorsEnabled check, so both color
        // fields are enabled or greyed together.
        ui.addEntry(entryBuilder.startColorField(
                        Component.translatable("config.toolangel.glow_empty_color"), config.glowEmptyColor)
                .setDefaultValue(0xFF0000)
                .setAlphaMode(false)
                .setTooltip(Component.translatable("config.toolangel.glow_empty_color.tooltip"))
                .setSaveConsumer(val -> config.glowEmptyColor = val)
                .setRequirement(colorsEnabled)
                .build());

        // ── ARMOR DISPLAY TAB ──────────────────────────────────────────────────

        ConfigCategory armorDisplay = builder.getOrCreateCategory(
                Component.translatable("config.toolangel.category.armor_display"));

        // The flag is worded as disabled and defaults to false, so the display shows unless it is
        // switched off; the requirement below therefore negates its value.
        BooleanListEntry armorDisplayDisabled = entryBuilder.startBooleanToggle(
                        Component.translatable("config.toolangel.armor_display_disabled"), config.armorDisplayDisabled)
                .setDefaultValue(false)
                .setTooltip(Component.translatable("config.toolangel.armor_display_disabled.tooltip"))
                .setSaveConsumer(val -> config.armorDisplayDisabled = val)
                .build();
        armorDisplay.addEntry(armorDisplayDisabled);

        // All armor options below are greyed when armorDisplayDisabled is on
        Requirement armorDisplayEnabled = () -> !armorDisplayDisabled.getValue();

        // The name provider works like the glow mode one, so RIGHT looks up
        // config.toolangel.armor_display_side.right.
        armorDisplay.addEntry(entryBuilder.startEnumSelector(
                        Component.translatable("config.toolangel.armor_display_side"),
                        ToolAngelConfig.ArmorDisplaySide.class, config.armorDisplaySide)
                .setDefaultValue(ToolAngelConfig.ArmorDisplaySide.RIGHT)
                .setTooltip(Component.translatable("config.toolangel.armor_display_side.tooltip"))
                .setEnumNameProvider(val -> Component.translatable(
                        "config.toolangel.armor_display_side." + val.name().toLowerCase()))
                .setSaveConsumer(val -> config.armorDisplaySide = val)
                .setRequirement(armorDisplayEnabled)
                .build());

        armorDisplay.addEntry(entryBuilder.startBooleanToggle(
                        Component.translatable("config.toolangel.armor_display_hide_when_full"),
                        config.armorDisplayHideWhenFull)
                .setDefaultValue(false)
                .setTooltip(Component.translatable("config.toolangel.armor_display_hide_when_full.tooltip"))
                .setSaveConsumer(val -> config.armorDisplayHideWhenFull = val)
                .setRequirement(armorDisplayEnabled)
                .build());

        armorDisplay.addEntry(entryBuilder.startBooleanToggle(
                        Component.translatable("config.toolangel.armor_display_disable_glow"),
                        config.armorDisplayDisableGlow)
                .setDefaultValue(false)
                .setTooltip(Component.translatable("config.toolangel.armor_display_disable_glow.tooltip"))
                .setSaveConsumer(val -> config.armorDisplayDisableGlow = val)
                .setRequirement(armorDisplayEnabled)
                .build());

        // A whole percent from 0 to 100 that defaults to 0; like the other armor options, it is
        // greyed while armorDisplayDisabled is on.
        armorDisplay.addEntry(entryBuilder.startIntSlider(
                        Component.translatable("config.toolangel.armor_display_transparency"), config.armorDisplayBgTransparency, 0, 100)
                .setDefaultValue(0)
                .setTooltip(Component.translatable("config.toolangel.armor_display_transparency.tooltip"))
                .setSaveConsumer(val -> config.armorDisplayBgTransparency = val)
                .setRequirement(armorDisplayEnabled)
                .build());

        // Produces the Screen. No config field changes until the user saves, because the entries
        // write only through their save consumers.
        return builder.build();
    }
}
