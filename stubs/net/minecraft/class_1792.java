package net.minecraft;

/** Stand-in for Minecraft's Item: known by its id alone. */
public class class_1792 {
    final String id;

    public class_1792(String id) { this.id = id.contains(":") ? id : "minecraft:" + id; }

    /** The id's path, e.g. shulker_box. */
    @Override public String toString() { return id.substring(id.indexOf(':') + 1); }
}
