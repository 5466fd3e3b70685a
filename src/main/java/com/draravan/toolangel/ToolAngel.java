/*
 * Common entry point that loads ToolAngelConfig from disk at startup and logs a message; it also
 * provides the shared mod logger.
 */
package com.draravan.toolangel;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ToolAngel implements ModInitializer {

    public static final String MOD_ID = "toolangel";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ToolAngelConfig.load();
        LOGGER.info("Tool Angel loading ( Mod Ver. 0.7.8 )");
    }
}
