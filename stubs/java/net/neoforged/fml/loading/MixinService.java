// Stand-in for NeoForge's loader: the Mixin service, and the class loader that weaves the game and the mods.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class MixinService extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService
{
	private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
	private static IMixinTransformer transformer;

	private static synchronized byte[] transform(String name, byte[] bytes) throws Exception
	{
		// Starts Mixin on the first woven class rather than at launch as NeoForge does;
		// transformer is set when Mixin passes its factory to offer during this start-up.
		if (transformer == null)
		{
			MixinBootstrap.init();
			for (URL toml : Collections.list(MixinService.class.getClassLoader().getResources("META-INF/neoforge.mods.toml")))
			{
				try (InputStream in = toml.openStream())
				{
					for (String line : new String(in.readAllBytes()).split("\n"))
					{
						// Takes the first quoted text of any line that starts with config, whereas
						// NeoForge parses the TOML and reads only its mixins entries.
						if (line.startsWith("config"))
						{
							Mixins.addConfiguration(line.split("\"")[1]);
						}
					}
				}
			}
			Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		}
		return transformer.transformClassBytes(name, name, bytes);
	}

	public void offer(IMixinInternal internal)
	{
		if (internal instanceof IMixinTransformerFactory factory)
		{
			transformer = factory.createTransformer();
		}
		super.offer(internal);
	}

	public String getName()
	{
		return "NeoForge";
	}

	public boolean isValid()
	{
		return true;
	}

	public IClassProvider getClassProvider()
	{
		return null;
	}

	public IClassBytecodeProvider getBytecodeProvider()
	{
		return this;
	}

	public ITransformerProvider getTransformerProvider()
	{
		return null;
	}

	public IClassTracker getClassTracker()
	{
		return null;
	}

	public IMixinAuditTrail getAuditTrail()
	{
		return null;
	}

	public Collection<String> getPlatformAgents()
	{
		return List.of();
	}

	public IContainerHandle getPrimaryContainer()
	{
		return new ContainerHandleVirtual(getName());
	}

	public InputStream getResourceAsStream(String name)
	{
		return MixinService.class.getClassLoader().getResourceAsStream(name);
	}

	public ClassNode getClassNode(String name) throws IOException
	{
		return getClassNode(name, true, 0);
	}

	public ClassNode getClassNode(String name, boolean runTransformers) throws IOException
	{
		return getClassNode(name, runTransformers, 0);
	}

	/**
	 * Ignores runTransformers and always reads the untransformed class file from the class path.
	 */
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException
	{
		ClassNode node = new ClassNode();
		new ClassReader(getResourceAsStream(name.replace('.', '/') + ".class")).accept(node, readerFlags);
		return node;
	}

	public IPropertyKey resolveKey(String name)
	{
		return new Key(name);
	}

	public <T> T getProperty(IPropertyKey key)
	{
		return getProperty(key, null);
	}

	public void setProperty(IPropertyKey key, Object value)
	{
		PROPERTIES.put(key, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key, T defaultValue)
	{
		return (T) PROPERTIES.getOrDefault(key, defaultValue);
	}

	public String getPropertyString(IPropertyKey key, String defaultValue)
	{
		return getProperty(key, defaultValue);
	}

	private record Key(String name) implements IPropertyKey
	{
	}

	public static class Loader extends ClassLoader
	{
		/**
		 * Only classes under these prefixes are read here and passed through Mixin; all others
		 * come from the parent loader, unlike NeoForge, which loads every game and mod class
		 * itself, whatever its package.
		 */
		private static final List<String> WOVEN = List.of("net.minecraft.", "net.neoforged.neoforge.", "com.example.");

		public Loader(ClassLoader parent)
		{
			super(parent);
		}

		protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
		{
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null || WOVEN.stream().noneMatch(name::startsWith))
			{
				return loaded != null ? loaded : super.loadClass(name, resolve);
			}
			try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class"))
			{
				byte[] bytes = transform(name, in.readAllBytes());
				return defineClass(name, bytes, 0, bytes.length);
			}
			catch (Exception e)
			{
				throw new ClassNotFoundException(name, e);
			}
		}
	}
}
