// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraftforge.registries;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private static final List<DeferredRegister<?>> HOOKED = new ArrayList<>();

    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<ResourceLocation, Supplier<? extends T>> suppliers = new LinkedHashMap<>();
    private final List<RegistryObject<T>> entries = new ArrayList<>();
    private IEventBus bus;
    private boolean registered;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) { this.registry = registry; this.modid = modid; }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return new DeferredRegister<>(registry, modid); }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (registered) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        ResourceLocation id = new ResourceLocation(modid, name);
        if (suppliers.putIfAbsent(id, sup) != null) throw new IllegalArgumentException("Duplicate registration " + name);
        RegistryObject<I> ro = RegistryObject.create(id, registry);
        entries.add(RegistryObject.create(id, registry));
        return ro;
    }

    public void register(IEventBus bus) {
        if (this.bus != null) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        this.bus = bus;
        HOOKED.add(this);
        bus.addListener(RegisterEvent.class, this::onRegister);
    }

    public Collection<RegistryObject<T>> getEntries() { return Collections.unmodifiableList(entries); }

    // Forge posts RegisterEvent once per registry (blocks before items ...): keep that order across this bus's registers.
    private void onRegister(RegisterEvent event) {
        List<DeferredRegister<?>> due = new ArrayList<>();
        for (DeferredRegister<?> d : HOOKED) if (d.bus == bus && !d.registered) due.add(d);
        due.sort(Comparator.comparingInt(d -> ForgeRegistries.all().indexOf(d.registry)));
        for (DeferredRegister<?> d : due) d.addEntries();
    }

    private void addEntries() {
        registered = true;
        for (Map.Entry<ResourceLocation, Supplier<? extends T>> e : suppliers.entrySet()) {
            T value = e.getValue().get();
            // Forge writes no id field into registered values, but this stub fills a public
            // ResourceLocation field named id when the value has one and it is still null.
            setId(value, e.getKey());
            registry.register(e.getKey(), value);
        }
    }

    private static void setId(Object value, ResourceLocation id) {
        try {
            Field f = value.getClass().getField("id");
            if (f.getType() == ResourceLocation.class && f.get(value) == null) f.set(value, id);
        } catch (NoSuchFieldException ignored) {
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
