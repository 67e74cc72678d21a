/*
 * Holds three fixed loop settings read once from environment variables: the Rogue minigame and
 * scene frame delays in milliseconds, and an immediate-paint flag. The private constructor leaves
 * productionDefaults as the only way to build one, and it passes each delay through readInt.
 */
package com.zaldeno.application;

/** Centralized, environment-driven tuning for the shipped game loop. */
public final class GameLoopConfig {
    private final int rogueMinigameFrameDelayMillis;
    private final int sceneFrameDelayMillis;
    private final boolean immediatePaintEnabled;

    private GameLoopConfig(int rogueMinigameFrameDelayMillis, int sceneFrameDelayMillis, boolean immediatePaintEnabled) {
        this.rogueMinigameFrameDelayMillis = rogueMinigameFrameDelayMillis;
        this.sceneFrameDelayMillis = sceneFrameDelayMillis;
        this.immediatePaintEnabled = immediatePaintEnabled;
    }

    /**
     * Boolean.parseBoolean enables immediate paint only for "true", in any letter case; any other
     * value, or no variable, leaves it off.
     */
    public static GameLoopConfig productionDefaults() {
        // About 30 hz for the Rogue minigame frame loop, 20 hz for full-screen
        // scene renderers. Environment overrides are clamped to the given bounds.
        return new GameLoopConfig(readInt("VORTEX_ROGUE_MINIGAME_FRAME_MS", 33, 16, 80),
                readInt("VORTEX_SCENE_FRAME_MS", 50, 33, 120),
                Boolean.parseBoolean(System.getenv().getOrDefault("VORTEX_IMMEDIATE_PAINT", "false")));
    }

    public int rogueMinigameFrameDelayMillis() { return rogueMinigameFrameDelayMillis; }
    public int sceneFrameDelayMillis() { return sceneFrameDelayMillis; }
    public boolean immediatePaintEnabled() { return immediatePaintEnabled; }

    private static int readInt(String name, int fallback, int min, int max) {
        String value = System.getenv(name);
        if (value == null || value.trim().isEmpty()) return fallback;
        try {
            // Unset or blank values give the fallback, and so does text that is not a number or
            // does not fit in an int. A number is clamped into range, so "10" with bounds 16..80
            // gives 16 and "200" gives 80.
            return Math.max(min, Math.min(max, Integer.parseInt(value.trim())));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }
}
