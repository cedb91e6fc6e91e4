// Stand-in for Minecraft's loot context.
package net.minecraft.world.level.storage.loot;

import java.util.Set;

import net.minecraft.util.RandomSource;

public record LootContext(RandomSource getRandom, Set<String> parameters)
{
	public boolean hasParameter(String parameter)
	{
		return parameters.contains(parameter);
	}
}
