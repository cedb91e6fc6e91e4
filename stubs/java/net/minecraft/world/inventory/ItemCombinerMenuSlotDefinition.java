// Stand-in for Minecraft's item combiner slot definition.
package net.minecraft.world.inventory;

public interface ItemCombinerMenuSlotDefinition
{
}
