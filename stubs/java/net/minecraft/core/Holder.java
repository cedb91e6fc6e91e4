// Stand-in for Minecraft's registry holder.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T>
{
	ResourceKey<T> key();

	T value();

	default Optional<ResourceKey<T>> unwrapKey()
	{
		// Never empty, unlike Minecraft's direct holders.
		return Optional.of(key());
	}

	default boolean is(ResourceKey<T> key)
	{
		return key().equals(key);
	}

	record Reference<T>(ResourceKey<T> key, T value) implements Holder<T>
	{
	}
}
