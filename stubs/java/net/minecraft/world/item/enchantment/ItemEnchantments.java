// Stand-in for Minecraft's item enchantments.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Set;

import net.minecraft.core.Holder;

/**
 * Levels outside 0 to 255 pass here; Minecraft's constructor rejects them.
 */
public record ItemEnchantments(Object2IntOpenHashMap<Holder<Enchantment>> levels)
{
	public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntOpenHashMap<>());

	public int getLevel(Holder<Enchantment> enchantment)
	{
		return levels.getInt(enchantment);
	}

	public Set<Holder<Enchantment>> keySet()
	{
		return levels.keySet();
	}

	public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet()
	{
		return levels.object2IntEntrySet();
	}

	@Override
	public String toString()
	{
		return entrySet().stream().map(entry -> Enchantment.getFullname(entry.getKey(), entry.getIntValue())).toList().toString();
	}

	public static class Mutable
	{
		private final Object2IntOpenHashMap<Holder<Enchantment>> levels;

		public Mutable(ItemEnchantments enchantments)
		{
			levels = new Object2IntOpenHashMap<>(enchantments.levels);
		}

		public void set(Holder<Enchantment> enchantment, int level)
		{
			if (level <= 0)
			{
				levels.removeInt(enchantment);
			}
			else
			{
				// No cap here; Minecraft stores at most 255.
				levels.put(enchantment, level);
			}
		}

		public ItemEnchantments toImmutable()
		{
			return new ItemEnchantments(levels);
		}
	}
}
