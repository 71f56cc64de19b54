// Stand-in for Minecraft 1.20.1 / Forge 47: the host that loads the mod and runs a singleplayer world, doing Forge's and the game's part.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.advancements.Advancement;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class GameHost {
    public final String modId;
    public final IEventBus modBus = new EventBus();
    public final List<Class<?>> subscribers = new ArrayList<>();
    public final CommandDispatcher<CommandSourceStack> serverCommands = new CommandDispatcher<>();
    public final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();
    public final Map<EntityType<?>, EntityRendererProvider<?>> renderers;
    public final List<KeyMapping> keyMappings;
    private final List<Advancement> advancements = new ArrayList<>();
    private final Path gameDir;

    public Minecraft mc;
    public MinecraftServer server;
    public ServerLevel serverLevel;
    public ClientLevel clientLevel;
    public ServerPlayer serverPlayer;
    public LocalPlayer localPlayer;
    public int permissionLevel = 4;

    /** Loads the mod from the classes and resources under root (a jar's root or a classes folder), as Forge does. */
    public GameHost(ClassLoader loader, Path root, Path gameDir) throws Exception {
        this.gameDir = gameDir;
        // Only the first modId is read, by pattern, so only the @Mod class with that id is built,
        // whereas Forge parses the whole TOML and loads every mod entry.
        Matcher id = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(root.resolve("META-INF/mods.toml")));
        if (!id.find()) throw new IllegalStateException("mods.toml names no modId");
        modId = id.group(1);

        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")).sorted()::iterator) {
                String name = root.relativize(p).toString().replace('/', '.').replace('\\', '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
        }
        FMLJavaModLoadingContext.setModEventBus(modBus);
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("no @Mod(\"" + modId + "\") class"));
        modClass.getConstructor().newInstance();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Subscribers count as client side only, and their modid attribute is ignored, whereas
            // Forge also requires it to match the mod being loaded.
            if (sub == null || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            subscribers.add(c);
        }

        // Lifecycle events are posted once each, in this order and on this thread, whereas Forge
        // fires RegisterEvent once per registry and runs setup events in parallel across mods.
        modBus.post(new net.minecraftforge.registries.RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        keyMappings = keys.getKeyMappings();
        EntityRenderersEvent.RegisterRenderers rendererEvent = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(rendererEvent);
        renderers = rendererEvent.getRenderers();
        // Commands are registered once here, so every world made by newWorld shares these
        // dispatchers, whereas the game fires RegisterCommandsEvent each time a server starts or
        // reloads.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(serverCommands));
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientCommands));

        Path lang = root.resolve("assets/" + modId + "/lang/en_us.json");
        // Only the en_us language file is loaded.
        if (Files.exists(lang)) try (var in = Files.newInputStream(lang)) { Language.load(in); }
        Path advancementDir = root.resolve("data/" + modId + "/advancements");
        if (Files.isDirectory(advancementDir)) try (Stream<Path> files = Files.list(advancementDir)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                String name = p.getFileName().toString();
                try (Reader r = Files.newBufferedReader(p)) {
                    JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                    advancements.add(Advancement.fromJson(new ResourceLocation(modId, name.substring(0, name.length() - 5)), json));
                }
            }
        }
        newWorld();
    }

    /** The mod from the class path (tests): the folder or jar holding META-INF/mods.toml. */
    public static GameHost fromClassPath(Path gameDir) throws Exception {
        ClassLoader loader = GameHost.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("no META-INF/mods.toml on the class path");
        if (toml.getProtocol().equals("jar")) {
            String jar = toml.getPath().substring("file:".length(), toml.getPath().indexOf("!/"));
            return new GameHost(loader, FileSystems.newFileSystem(Path.of(jar)).getPath("/"), gameDir);
        }
        return new GameHost(loader, Path.of(toml.toURI()).getParent().getParent(), gameDir);
    }

    /** The mod from its jar (the start). */
    public static GameHost fromJar(Path jar, Path gameDir) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, GameHost.class.getClassLoader());
        return new GameHost(loader, FileSystems.newFileSystem(jar).getPath("/"), gameDir);
    }

    /** A new singleplayer world: a world folder in the game folder, server and client levels, the player on both sides. */
    public void newWorld() throws Exception {
        Path worldDir = gameDir.resolve("saves/world");
        // An existing world folder is deleted, deepest paths first so folders are empty when
        // removed, whereas the game would load the save.
        if (Files.exists(worldDir)) try (Stream<Path> files = Files.walk(worldDir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        Files.createDirectories(worldDir);
        server = new MinecraftServer(worldDir);
        for (Advancement a : advancements) server.m_129889_().add(a);
        serverLevel = new ServerLevel(server);
        server.setOverworld(serverLevel);
        mc = new Minecraft(gameDir.toFile());
        clientLevel = new ClientLevel(serverLevel);
        serverPlayer = new ServerPlayer(server, serverLevel);
        serverLevel.m_7967_(serverPlayer);
        localPlayer = new LocalPlayer(mc, clientLevel);
        localPlayer.m_20234_(serverPlayer.m_19879_());
        clientLevel.m_7967_(localPlayer);
        mc.f_91073_ = clientLevel;
        mc.f_91074_ = localPlayer;
        mc.setSingleplayerServer(server);
        SimpleChannel.setServerPlayer(serverPlayer);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(localPlayer));
    }

    /** One game tick: the server (time, player tick, entities), the sync to the client, then the client tick. */
    public void tick() {
        // Server and client run one after the other on this one thread, instead of on their own
        // threads.
        syncToServer();
        serverLevel.setGameTime(serverLevel.m_46467_() + 1);
        serverLevel.setDayTime(serverLevel.m_46468_() + 1);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, serverPlayer));
        serverLevel.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, serverPlayer));
        syncToClient();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, localPlayer));
        clientLevel.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, localPlayer));
        mc.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** The client's movement reaches the server, as the player's movement packets do. */
    public void syncToServer() {
        serverPlayer.m_6034_(localPlayer.m_20185_(), localPlayer.m_20186_(), localPlayer.m_20189_());
        serverPlayer.setYRot(localPlayer.m_146908_());
        serverPlayer.setXRot(localPlayer.m_146909_());
    }

    /** What the server sends the client: the player's inventory and levels, and the other entities with their data. */
    public void syncToClient() {
        localPlayer.f_36078_ = serverPlayer.f_36078_;
        Inventory from = serverPlayer.m_150109_(), to = localPlayer.m_150109_();
        to.selected = from.selected;
        copyStacks(from.items, to.items);
        copyStacks(from.armor, to.armor);
        copyStacks(from.offhand, to.offhand);
        for (Entity e : serverLevel.entities()) {
            if (e instanceof Player) continue;
            // Entities are matched by id and copied straight onto client counterparts, created
            // when missing, in place of the game's packets.
            Entity copy = clientLevel.m_6815_(e.m_19879_());
            if (copy == null) {
                copy = e.m_6095_().m_20615_(clientLevel);
                if (copy == null) continue;
                copy.m_20234_(e.m_19879_());
                clientLevel.m_7967_(copy);
            }
            copy.m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
            copy.m_20256_(e.m_20184_());
            copy.m_20088_().copyFrom(e.m_20088_());
        }
        for (Entity copy : new ArrayList<>(clientLevel.entities()))
            if (!(copy instanceof Player) && serverLevel.m_6815_(copy.m_19879_()) == null) copy.m_146870_();
    }

    private static void copyStacks(List<ItemStack> from, List<ItemStack> to) {
        for (int i = 0; i < from.size(); i++) to.set(i, from.get(i).m_41777_());
    }

    /** A player's right click with the item in hand, on the server: Forge's event first, then the item's use. */
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(serverPlayer, hand);
        // A canceled event yields null here, whereas Forge returns the event's cancellation
        // result.
        if (MinecraftForge.EVENT_BUS.post(event)) return null;
        return serverPlayer.m_21120_(hand).m_41720_().m_7203_(serverLevel, serverPlayer, hand);
    }

    /** A chat command: client commands first, then server commands; an error reaches the player as in game. */
    public void command(String line) {
        boolean client = clientCommands.getRoot().getChild(line.split(" ")[0]) != null;
        try {
            if (client) clientCommands.execute(line, new CommandSourceStack(null, permissionLevel, m -> localPlayer.m_5661_(m, false)));
            else serverCommands.execute(line, new CommandSourceStack(serverLevel, permissionLevel, m -> serverPlayer.m_5661_(m, false)));
        } catch (CommandSyntaxException e) {
            // The error goes to the client player as one chat line with the context appended,
            // whereas the game shows the context on a separate line.
            localPlayer.m_5661_(Component.m_237113_(e.getMessage()), false);
        }
    }

    /** Every message that reached the player (server side, then client side) since the last call. */
    public List<String> takeMessages() {
        List<String> out = new ArrayList<>();
        for (Player p : List.of(serverPlayer, localPlayer)) {
            for (Component c : p.messages) out.add(c.getString());
            p.messages.clear();
        }
        return out;
    }

    public void handle(String line) {
        if (line.startsWith("/")) command(line.substring(1));
        else if (line.matches("tick \\d+")) for (int i = Integer.parseInt(line.substring(5)); i > 0; i--) tick();
        else if (!line.isEmpty()) System.out.println("? type /<command> or tick <N>");
    }

    public void printLoaded() {
        System.out.println("Loaded mod " + modId);
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            List<String> ids = registry.entries().keySet().stream().filter(k -> k.getNamespace().equals(modId)).map(Object::toString).toList();
            if (!ids.isEmpty()) System.out.println("  " + registry.getRegistryName() + ": " + String.join(", ", ids));
        }
        for (Map.Entry<ResourceLocation, CreativeModeTab> tab : Registries.f_279569_.entries().entrySet())
            System.out.println("  creative tab " + tab.getKey() + ": " + String.join(", ",
                    tab.getValue().getDisplayItems().stream().map(s -> String.valueOf(ForgeRegistries.ITEMS.getKey(s.m_41720_()))).toList()));
        for (SimpleChannel channel : NetworkRegistry.channels())
            System.out.println("  channel " + channel.getName() + ": " + String.join(", ", channel.messages().stream().map(Class::getSimpleName).toList()));
        for (KeyMapping key : keyMappings) System.out.println("  key mapping " + key.getName() + " (key " + key.getKey() + ")");
        for (EntityType<?> type : renderers.keySet()) System.out.println("  entity renderer for " + ForgeRegistries.ENTITY_TYPES.getKey(type));
        for (Class<?> c : subscribers) System.out.println("  event subscriber " + c.getName());
        System.out.println("World ready in " + gameDir.resolve("saves/world") + ". Type /<command> or tick <N>.");
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) throw new IllegalArgumentException("usage: GameHost <mod jar>");
        GameHost host = fromJar(Path.of(args[0]), Path.of(System.getProperty("gamehost.gameDir", "run")));
        host.printLoaded();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            host.handle(line.trim());
            for (String message : host.takeMessages()) System.out.println("[chat] " + message);
        }
    }
}
