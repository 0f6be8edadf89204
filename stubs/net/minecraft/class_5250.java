package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's MutableText: a literal, or a key translated by the loaded language files. */
public class class_5250 implements class_2561 {
    /** Every translation of the en_us.json files that the host loaded. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String literal, key;
    private final Object[] args;

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** The literal, or the key's translation with each %s filled (the key itself when it has none). */
    @Override public String getString() {
        if (literal != null) return literal;
        return String.format(LANGUAGE.getOrDefault(key, key), Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray());
    }
}
