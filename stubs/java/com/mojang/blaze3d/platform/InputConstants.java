// Stand-in for Minecraft's InputConstants: key codes (GLFW's) and the keys they name.
package com.mojang.blaze3d.platform;

public class InputConstants {

    public static final int KEY_O = 79;
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        public int getValue() {
            return value;
        }
    }
}
