// Stand-in for Minecraft's registry keys, typed here by their elements.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.enchantment.Enchantment;

public final class Registries
{
	/**
	 * Parent registry is null here; Minecraft's registry keys name minecraft:root.
	 */
	public static final ResourceKey<Enchantment> ENCHANTMENT = new ResourceKey<>(null, Identifier.fromNamespaceAndPath("minecraft", "enchantment"));
	public static final ResourceKey<CreativeModeTab> CREATIVE_MODE_TAB = new ResourceKey<>(null, Identifier.fromNamespaceAndPath("minecraft", "creative_mode_tab"));
}
