/*
 * Checks that GameLoopConfig turns the test environment into the delays the window uses, and that
 * GameAssetCatalog finds the shipped art. The 16 and 50 expected here are the timer delays that
 * VortexSwingGameTest sees.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.zaldeno.application.GameLoopConfig;
import com.zaldeno.infrastructure.assets.GameAssetCatalog;

/** The frame settings and art loading that the Vortex window starts from. */
class LoopAndAssetsTest {
    @Test
    void frameSettingsClampAndFallBack() {
        // The pom sets VORTEX_ROGUE_MINIGAME_FRAME_MS=5, VORTEX_SCENE_FRAME_MS=fast and
        // VORTEX_IMMEDIATE_PAINT=true for the tests.
        GameLoopConfig config = GameLoopConfig.productionDefaults();
        // The configured value of 5 is expected to come back as 16.
        assertEquals(16, config.rogueMinigameFrameDelayMillis());
        // The non-numeric value is expected to give 50.
        assertEquals(50, config.sceneFrameDelayMillis());
        assertTrue(config.immediatePaintEnabled());
    }

    @Test
    void shippedArtLoadsAndMissingArtIsNull() {
        GameAssetCatalog catalog = GameAssetCatalog.forGame(VortexSwingGame.class);
        assertNotNull(catalog.loadVortexLogo());
        assertNotNull(catalog.loadYotaVonSprite());
        assertNotNull(catalog.loadYotaVonVariantSheet());
        // When both paths are missing the result is null, not an exception; the window's null
        // checks rely on this.
        assertNull(catalog.loadImage("assets/missing.png", "missing/fallback.png"));
    }
}
