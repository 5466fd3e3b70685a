// Stand-in for ModMenu's ModMenuApi, written from the mod's calls.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {

    /** A mod without a config screen keeps this default, whose factory gives null. */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
