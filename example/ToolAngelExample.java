// The example: the stand-in loader starts the mod from fabric.mod.json, and the stand-in game
// runs it through each of its jobs, printing what the mod registered, wrote, said, played and drew.

import com.draravan.toolangel.ToolAngelConfig;
import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ToolAngelExample {

    /**
     * The launched client. pressFavorite and lastSound read it, so main must assign it before
     * calling either.
     */
    private static Minecraft game;
    /**
     * Resolved when the class loads, from the loader's config directory; printFile reads both
     * files from here.
     */
    private static final Path DIR = FabricLoader.getInstance().getConfigDir().resolve("toolangel");

    public static void main(String[] args) throws Exception {
        System.out.println("== Start");
        game = FabricLoader.getInstance().launchClient();
        // Prints every key mapping with its translated name, category label and either its default
        // key code or unbound.
        for (KeyMapping key : game.options.keyMappings) {
            System.out.println("key mapping " + key.getName() + " \"" + Component.translatable(key.getName())
                + "\" in \"" + key.getCategory().label() + "\": "
                + (key.isUnbound() ? "unbound" : "key code " + key.getDefaultKey().getValue()));
        }
        System.out.println("HUD elements after the hotbar: " + game.gui.attachedAfter.get(VanillaHudElements.HOTBAR).keySet());
        // Printed straight after launch, before anything has been changed.
        printFile("config.json");
        printFile("favorites.json");

        System.out.println("== Favorite");
        // A world must be joined before game.player can be used.
        game.joinWorld();
        Player player = game.player;
        ItemStack pickaxe = new ItemStack(Items.DIAMOND_PICKAXE);
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        ItemStack helmet = new ItemStack(Items.DIAMOND_HELMET);
        player.getInventory().setItem(0, pickaxe);
        player.getInventory().setItem(1, sword);
        player.getInventory().setItem(2, new ItemStack(Items.STICK));
        player.getInventory().setItem(3, helmet);
        // Slot 1 is pressed twice, so the sword is favorited and then unfavorited. The stick in
        // slot 2 shows the refusal, and slot 0 leaves the pickaxe favorited for the protection
        // section.
        for (int slot : new int[] {0, 1, 1, 2, 3}) {
            player.getInventory().setSelectedSlot(slot);
            pressFavorite();
            System.out.println("O on " + player.getInventory().getItem(slot).getHoverName() + ": \""
                + game.gui.getOverlayMessage() + "\", " + lastSound());
        }
        // The pickaxe's custom data shows the stamp that favoriting stored on it.
        System.out.println("pickaxe custom data: " + pickaxe.get(DataComponents.CUSTOM_DATA));
        printFile("favorites.json");

        System.out.println("== Durability warnings");
        // Slot 3 is emptied before the helmet goes on the head, so the same stack is not in two
        // places.
        player.getInventory().setItem(3, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        // The printed value is 1561 minus damage, from 331 down to 291. 20% of 1561 is 312.2,
        // which is crossed between damage 1240 (321) and 1250 (311).
        for (int damage = 1230; damage <= 1270; damage += 10) {
            pickaxe.set(DataComponents.DAMAGE, damage);
            game.tick();
            System.out.println("pickaxe at " + (1561 - damage) + "/1561: " + game.getToastManager().getToasts().size() + " toast(s)");
        }
        // The helmet was favorited in slot 3. 363 - 300 leaves 63 and 363 - 310 leaves 53, and the
        // tests expect a single toast for two hits this close together.
        helmet.set(DataComponents.DAMAGE, 300);
        game.tick();
        helmet.set(DataComponents.DAMAGE, 310);
        game.tick();
        System.out.println("helmet hit twice below 20%: " + game.getToastManager().getToasts().size() + " toast(s), " + lastSound());

        System.out.println("== Frame: hotbar, armor column, toasts");
        printFrame(game.extractFrame());

        System.out.println("== Frame: inventory screen");
        game.setScreen(new InventoryScreen(player));
        printFrame(game.extractFrame());
        // Clearing the screen is needed before the config key is pressed.
        game.setScreen(null);

        System.out.println("== Config screen by key");
        // Index 1 is the mapping that opens the config screen; it is rebound to K, and the press
        // takes effect on the following tick.
        KeyMapping configKey = game.options.keyMappings.get(1);
        configKey.setKey(InputConstants.Type.KEYSYM.getOrCreate('K'));
        game.pressKey('K');
        game.tick();
        // The cast throws if the key opened nothing or another kind of screen.
        ClothConfigScreen screen = (ClothConfigScreen) game.screen;
        System.out.println("opened \"" + screen.getTitle() + "\"");
        for (ConfigCategory category : screen.getCategories()) {
            System.out.println("  [" + category.getName() + "]");
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                System.out.println("    " + entry.getFieldName() + " = " + entry.getValue() + " (default "
                    + entry.getDefaultValue() + (entry.isEnabled() ? "" : ", greyed") + "): " + entry.getTooltip());
            }
        }
        setEntry(screen, "Glow Mode", ToolAngelConfig.GlowMode.OFF);
        // setEntry changes only the live entry; saveAll writes it to config.json and applies it.
        screen.saveAll();
        screen.onClose();
        // The hotbar is drawn below y 200, so this counts hotbar glows; with glow OFF the tests
        // expect none.
        System.out.println("saved glow mode OFF; hotbar glows now drawn: "
            + game.extractFrame().drawn.stream().filter(d -> d.kind().equals("blit") && d.y() > 200).count());
        printFile("config.json");

        System.out.println("== Config screen from ModMenu");
        Screen parent = new InventoryScreen(player);
        // The first modmenu entrypoint's factory builds the config screen with this parent to go
        // back to.
        game.setScreen(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0)
            .getModConfigScreenFactory().create(parent));
        System.out.println("opened \"" + game.screen.getTitle() + "\" over \"" + parent.getTitle() + "\"");
        game.screen.onClose();
        System.out.println("closed: back on \"" + game.screen.getTitle() + "\"");
        // Closing returned to the inventory screen, which is cleared here.
        game.setScreen(null);

        System.out.println("== Tool protection");
        player.getInventory().setSelectedSlot(0);
        // The pickaxe favorited earlier in slot 0 has 61 of 1561 left, about 3.9%, which
        // ToolProtection compares to its threshold before allowing the attack.
        pickaxe.set(DataComponents.DAMAGE, 1500);
        boolean attacked = game.gameMode.startDestroyBlock(new BlockPos(0, 64, 0), Direction.UP);
        System.out.println("protected pickaxe (61/1561) attacks a block: " + attacked + ", \""
            + game.gui.getOverlayMessage() + "\", " + lastSound());
        // 1461 left is about 93.6%, above the threshold. The damage printed afterwards shows
        // whether the attack changed it.
        pickaxe.set(DataComponents.DAMAGE, 100);
        attacked = game.gameMode.startDestroyBlock(new BlockPos(0, 64, 0), Direction.UP);
        System.out.println("healthy pickaxe attacks a block: " + attacked + ", now at damage " + pickaxe.get(DataComponents.DAMAGE));
    }

    private static void pressFavorite() {
        // The key is acted on only during the tick that follows.
        game.pressKey(InputConstants.KEY_O);
        game.tick();
    }

    /**
     * Matches on the shown field name and sets every entry with that name; a name with no match
     * changes nothing.
     */
    private static void setEntry(ClothConfigScreen screen, String name, Object value) {
        for (ConfigCategory category : screen.getCategories()) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                if (entry.getFieldName().getString().equals(name)) set(entry, value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void set(AbstractConfigListEntry<T> entry, Object value) {
        // The cast is unchecked, so a value of the wrong type is not caught here.
        entry.setValue((T) value);
    }

    private static String lastSound() {
        // Sounds pile up over the whole run, so after an action that played nothing this reports
        // an earlier sound.
        if (game.player.playedSounds.isEmpty()) return "no sound";
        Player.PlayedSound sound = game.player.playedSounds.get(game.player.playedSounds.size() - 1);
        return "sound " + sound.sound().location() + " volume " + sound.volume() + " pitch " + sound.pitch();
    }

    private static void printFrame(GuiGraphicsExtractor graphics) {
        for (GuiGraphicsExtractor.Drawn d : graphics.drawn) {
            // Colour is printed as eight hex digits, alpha first.
            System.out.printf("  %-6s %-40s at %3d,%3d size %2dx%-2d colour %08X scale %.1f%n",
                d.kind(), d.what(), d.x(), d.y(), d.width(), d.height(), d.color(), d.scale());
        }
    }

    private static void printFile(String name) throws Exception {
        Path file = DIR.resolve(name);
        // Throws if the file has not been written yet.
        System.out.println(file + ":\n" + Files.readString(file));
    }
}
