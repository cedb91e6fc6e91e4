// Stand-in for Minecraft's holder lookups.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup
{
	record RegistryLookup<T>(Map<ResourceKey<T>, Holder.Reference<T>> elements)
	{
		public Optional<Holder.Reference<T>> get(ResourceKey<T> key)
		{
			return Optional.ofNullable(elements.get(key));
		}
	}
}
