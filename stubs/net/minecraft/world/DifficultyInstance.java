// Stand-in for Minecraft's DifficultyInstance: the local difficulty (a type only here).
package net.minecraft.world;

public class DifficultyInstance {
}
