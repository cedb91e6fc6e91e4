// Stand-in for Minecraft's item: its id and item tags.
package net.minecraft.world.item;

public record Item(String id, String... tags)
{
}
