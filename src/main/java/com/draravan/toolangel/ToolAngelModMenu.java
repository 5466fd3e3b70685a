/*
 * Gives ModMenu a factory for the config screen, and ModMenu passes in its current screen as the
 * parent that create returns to.
 */
package com.draravan.toolangel;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Hooks ToolAngel into ModMenu's config button.
 */
public class ToolAngelModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ToolAngelConfigScreen::create;
    }
}
