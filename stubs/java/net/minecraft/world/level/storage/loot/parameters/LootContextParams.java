// Stand-in for Minecraft's loot context parameters.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParams
{
	public static final String ADDITIONAL_COST_COMPONENT_ALLOWED = "additional_cost_component_allowed";
}
