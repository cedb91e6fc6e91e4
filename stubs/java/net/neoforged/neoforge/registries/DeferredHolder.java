// Stand-in for NeoForge's deferred holder.
package net.neoforged.neoforge.registries;

public final class DeferredHolder<R, T extends R>
{
}
