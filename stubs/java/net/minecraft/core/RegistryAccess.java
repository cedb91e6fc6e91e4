// Stand-in for Minecraft's registries: each data/<namespace>/enchantment/<path>.json on the class path is an enchantment.
package net.minecraft.core;

import com.google.gson.JsonParser;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public record RegistryAccess(Map<ResourceKey<?>, HolderLookup.RegistryLookup<?>> registries)
{
	/**
	 * Only a namespace and a path made of word characters directly under enchantment match, unlike
	 * Minecraft, which also loads subfolders and names with dots or hyphens.
	 */
	private static final Pattern ENCHANTMENT = Pattern.compile("(\\w+)/enchantment/(\\w+)\\.json");

	public static RegistryAccess load() throws Exception
	{
		Map<ResourceKey<Enchantment>, Holder.Reference<Enchantment>> enchantments = new HashMap<>();
		for (URL url : Collections.list(ClassLoader.getSystemResources("data")))
		{
			Path root = Path.of(url.toURI());
			try (Stream<Path> files = Files.walk(root))
			{
				for (Path file : files.toList())
				{
					Matcher path = ENCHANTMENT.matcher(root.relativize(file).toString());
					if (path.matches())
					{
						ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(path.group(1), path.group(2)));
						enchantments.put(key, new Holder.Reference<>(key, new Enchantment(JsonParser.parseString(Files.readString(file)).getAsJsonObject())));
					}
				}
			}
		}
		return new RegistryAccess(Map.of(Registries.ENCHANTMENT, new HolderLookup.RegistryLookup<>(enchantments)));
	}

	@SuppressWarnings("unchecked")
	public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<T> key)
	{
		return Optional.ofNullable((HolderLookup.RegistryLookup<T>) registries.get(key));
	}

	public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<T> key)
	{
		return lookup(key).orElseThrow();
	}
}
