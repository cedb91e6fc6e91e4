// Stand-in for NeoForge's deferred register.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

public final class DeferredRegister<T>
{
	private final List<Supplier<? extends T>> entries = new ArrayList<>();

	public static <T> DeferredRegister<T> create(ResourceKey<T> registry, String namespace)
	{
		return new DeferredRegister<>();
	}

	public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier)
	{
		entries.add(supplier);
		return new DeferredHolder<>();
	}

	public void register(IEventBus bus)
	{
		// Adds every entry on any RegisterEvent and ignores names, whereas NeoForge registers
		// entries only for their own registry, keyed by name.
		bus.addListener(RegisterEvent.class, event -> entries.forEach(entry -> event.registered.add(entry.get())));
	}
}
