/*
 * Keeps the set of favorited item ids and marks items by writing a random "ta_" id into their
 * custom data. The set is saved to favorites.json in the mod's config folder. getKey returns the
 * stamped id when present, otherwise a key built from item type, max damage, custom name and
 * enchantments; only stamped ids count as favorites. toggleFavorite either stamps a new id and
 * adds it, or removes the id from both the set and the stack, saving after each change. isAllowed
 * and isArmor decide which items may be favorited.
 */
package com.draravan.toolangel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.equipment.Equippable;

public class FavoriteManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_DIR = new File(
        FabricLoader.getInstance().getConfigDir().toFile(), "toolangel");
    private static final File FAVORITES_FILE = new File(CONFIG_DIR, "favorites.json");

    private static final String TAG_KEY = "toolangel_id";

    /**
     * Replaced as a whole by load; after load it holds only "ta_" ids.
     */
    private static Set<String> favorites = new HashSet<>();

    public static void load() {
        CONFIG_DIR.mkdirs();
        if (FAVORITES_FILE.exists()) {
            try (FileReader reader = new FileReader(FAVORITES_FILE)) {
                Type type = new TypeToken<Set<String>>(){}.getType();
                Set<String> loaded = GSON.fromJson(reader, type);
                favorites = loaded != null ? loaded : new HashSet<>();
            } catch (IOException | JsonParseException e) {
                ToolAngel.LOGGER.error("Failed to load Tool Angel favorites", e);
                favorites = new HashSet<>();
            }
        } else {
            // A missing file is created empty so later reads and saves find it.
            favorites = new HashSet<>();
            save();
        }
        // Drop any stored keys that are not stamped ids
        if (favorites.removeIf(k -> !k.startsWith("ta_"))) {
            // Rewrites the file only when an entry was actually dropped.
            save();
        }
    }

    public static void save() {
        CONFIG_DIR.mkdirs();
        // Overwrites the whole file with the current set; failures are logged and the in-memory
        // set is kept.
        try (FileWriter writer = new FileWriter(FAVORITES_FILE)) {
            GSON.toJson(favorites, writer);
        } catch (IOException e) {
            ToolAngel.LOGGER.error("Failed to save Tool Angel favorites", e);
        }
    }

    public static String getKey(ItemStack stack) {
        // Empty stacks give "", which callers treat as having no key.
        if (stack.isEmpty()) return "";

        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null) {
            CompoundTag tag = customData.copyTag();
            if (tag.contains(TAG_KEY)) {
                // Falls back to the component key when the stored entry can't be read as a string.
                return tag.getString(TAG_KEY).orElse(getComponentKey(stack));
            }
        }

        return getComponentKey(stack);
    }

    /**
     * Builds keys such as item id, then "|maxdmg:250", "|name:Pick", then each enchantment as
     * "id:level". Sorting the enchantment strings makes the key independent of the order
     * enchantments are stored in.
     */
    private static String getComponentKey(ItemStack stack) {
        StringBuilder key = new StringBuilder();

        key.append(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());

        Integer maxDamage = stack.get(DataComponents.MAX_DAMAGE);
        if (maxDamage != null) {
            key.append("|maxdmg:").append(maxDamage);
        }

        Component customName = stack.get(DataComponents.CUSTOM_NAME);
        if (customName != null) {
            key.append("|name:").append(customName.getString());
        }

        ItemEnchantments enchantments = stack.get(DataComponents.ENCHANTMENTS);
        if (enchantments != null && !enchantments.isEmpty()) {
            List<String> enchStrings = new ArrayList<>();
            for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
                String id = entry.getKey().getRegisteredName();
                int level = entry.getIntValue();
                enchStrings.add(id + ":" + level);
            }
            Collections.sort(enchStrings);
            for (String s : enchStrings) {
                key.append("|").append(s);
            }
        }

        return key.toString();
    }

    private static String stampAndGetKey(ItemStack stack) {
        // Takes the first 12 hex digits of a random UUID, so every stamp is a fresh id.
        String uid = "ta_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        CustomData existing = stack.get(DataComponents.CUSTOM_DATA);
        // Existing custom data is copied and extended so the stack's other entries survive.
        CompoundTag tag = existing != null ? existing.copyTag() : new CompoundTag();
        tag.putString(TAG_KEY, uid);
        // Changes the given stack in place.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return uid;
    }

    public static boolean isAllowed(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Tools and kinetic weapons qualify by component; anything else must be armor.
        boolean isTool = stack.has(DataComponents.TOOL) || stack.has(DataComponents.KINETIC_WEAPON);
        return isTool || isArmor(stack);
    }

    public static boolean isArmor(ItemStack stack) {
        if (stack.isEmpty()) return false;
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable == null) return false;
        // Only the four body armor slots count; an equippable for any other slot returns false.
        EquipmentSlot slot = equippable.slot();
        return slot == EquipmentSlot.HEAD
            || slot == EquipmentSlot.CHEST
            || slot == EquipmentSlot.LEGS
            || slot == EquipmentSlot.FEET;
    }

    public static boolean isFavorited(ItemStack stack) {
        if (stack.isEmpty()) return false;
        String key = getKey(stack);
        if (key.isEmpty()) return false;
        // Only match items explicitly stamped and toggled on — ignores component keys
        if (!key.startsWith("ta_")) return false;
        return favorites.contains(key);
    }

    public static void toggleFavorite(ItemStack stack) {
        if (!isAllowed(stack)) return;

        String key = getKey(stack);
        if (key.isEmpty()) return;

        // Unfavoriting strips the id tag and removes the whole custom data component when nothing
        // else is left in it.
        if (favorites.contains(key)) {
            favorites.remove(key);

            CustomData existing = stack.get(DataComponents.CUSTOM_DATA);
            if (existing != null) {
                CompoundTag tag = existing.copyTag();
                tag.remove(TAG_KEY);
                if (tag.isEmpty()) {
                    stack.remove(DataComponents.CUSTOM_DATA);
                } else {
                    stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                }
            }
        } else {
            // A stack with no id, or with a stamped id not in the set, gets a new id that replaces
            // any old one.
            key = stampAndGetKey(stack);
            favorites.add(key);
        }

        // Saved after either branch, so the file matches the set after each toggle.
        save();
    }
}
