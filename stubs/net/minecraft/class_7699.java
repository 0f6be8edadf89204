package net.minecraft;

/** Stand-in for Minecraft's FeatureSet, the enabled game features. */
public class class_7699 {
}
