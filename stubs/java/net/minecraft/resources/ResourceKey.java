// Stand-in for Minecraft's resource key.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier registry, Identifier identifier)
{
	public static <T> ResourceKey<T> create(ResourceKey<T> registry, Identifier identifier)
	{
		return new ResourceKey<>(registry.identifier(), identifier);
	}
}
