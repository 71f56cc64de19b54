package com.yourname.space_and_constellations;

import host.GameHost;
import java.lang.reflect.Field;
import java.nio.file.Path;
import net.minecraft.locale.Language;

/** The mod loaded once through the host's loader, and a new world for each test. */
public final class Game {
    /**
     * Shared by every test class, so a failed load surfaces as ExceptionInInitializerError once
     * and as NoClassDefFoundError on every later use of Game.
     */
    public static final GameHost HOST;

    static {
        try {
            HOST = GameHost.fromClassPath(Path.of("target/test-game"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Game() {}

    /** A new singleplayer world (empty world folder, so no saved progress) at the given day time. */
    public static GameHost world(long dayTime) {
        try {
            // HOST itself is reused; only its world is replaced, so state kept in static fields
            // elsewhere is not reset here.
            HOST.newWorld();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        HOST.serverLevel.setDayTime(dayTime);
        return HOST;
    }

    public static String text(String key) {
        return Language.get(key);
    }

    /** A private field of an object, or a static one of a class. */
    private static Field field(Object target, String name) throws NoSuchFieldException {
        // A Class target is searched for its own declared field, any other object by its runtime
        // class. getDeclaredField sees one class only, so inherited fields are not found.
        Field f = (target instanceof Class<?> c ? c : target.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object owner(Object target) {
        // Static fields are read and written with a null receiver.
        return target instanceof Class<?> ? null : target;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object target, String name) {
        try {
            // The cast is unchecked; a wrong T fails only where the caller assigns the result.
            return (T) field(target, name).get(owner(target));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(owner(target), value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
