// Stand-in for Minecraft's client: the game the mod runs in. A tick hands on the key presses
// made since the last one and then runs END_CLIENT_TICK; a frame draws the hotbar and the HUD
// elements, then the open screen, then the toasts. The game clock runs 50 ms a tick.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {

    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public Level level;
    public Player player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;

    private final Window window = new Window();
    private final ToastManager toastManager = new ToastManager(this);
    private long millis;

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** A new game, with nothing registered and no world. */
    public static Minecraft restart() {
        instance = new Minecraft();
        return instance;
    }

    public void joinWorld() {
        level = new Level();
        player = new Player(level);
        gameMode = new MultiPlayerGameMode(this);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public Window getWindow() {
        return window;
    }

    public ToastManager getToastManager() {
        return toastManager;
    }

    public long getMillis() {
        return millis;
    }

    /** The key goes down: each mapping bound to it counts a click for its next consumeClick. */
    public void pressKey(int keyCode) {
        for (KeyMapping mapping : options.keyMappings) mapping.click(keyCode);
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        // The clock moves only here, 50 ms per tick; the game's getMillis reads the system clock.
        millis += 50;
    }

    /** Draws one frame and returns what was drawn. */
    public GuiGraphicsExtractor extractFrame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        gui.extractRenderState(graphics, DeltaTracker.ONE);
        if (screen != null) screen.extractRenderState(graphics, 0, 0, 1.0F);
        toastManager.extractRenderState(graphics);
        return graphics;
    }
}
