package com.zaldeno.infrastructure.assets;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Single authority for shipped bitmap resources.
 *
 * <p>Classpath resources are preferred; the resource path and the given file paths are tried
 * as fallbacks. Missing or corrupt assets return {@code null}.</p>
 */
public final class GameAssetCatalog {
    private final Class<?> resourceRoot;

    private GameAssetCatalog(Class<?> resourceRoot) {
        this.resourceRoot = resourceRoot;
    }

    public static GameAssetCatalog forGame(Class<?> game) { return new GameAssetCatalog(game); }

    public BufferedImage loadVortexLogo() {
        return loadImage("assets/vortex-app-logo.png",
                "../assets/vortex-app-logo.png",
                "Vortex Evolutions Flash Drive Edition/assets/vortex-app-logo.png");
    }

    public BufferedImage loadYotaVonSprite() {
        return loadImage("assets/yotavon-digital-monster.png",
                "../assets/yotavon-digital-monster.png",
                "Vortex Evolutions Flash Drive Edition/assets/yotavon-digital-monster.png");
    }

    public BufferedImage loadYotaVonVariantSheet() {
        return loadImage("assets/yotavon-100-variant-concept-sheet.png",
                "../assets/yotavon-100-variant-concept-sheet.png",
                "Vortex Evolutions Flash Drive Edition/assets/yotavon-100-variant-concept-sheet.png");
    }

    public BufferedImage loadImage(String resourcePath, String... fallbackPaths) {
        // The leading slash makes the path absolute from the classpath root rather than relative
        // to the class's package.
        try (InputStream input = resourceRoot.getResourceAsStream("/" + resourcePath)) {
            // A stream that exists but holds unreadable data yields ImageIO's own null here and
            // never reaches the file fallbacks.
            if (input != null) return ImageIO.read(input);
        } catch (Exception ignored) {
            // Try the file-system fallbacks below.
        }
        List<String> candidates = new ArrayList<String>();
        // The resource path is retried as a file relative to the working directory before the
        // explicit fallbacks.
        candidates.add(resourcePath);
        for (String candidate : fallbackPaths) candidates.add(candidate);
        // Candidates are tried in order and the first existing file wins, even if a later one
        // would decode.
        for (String candidate : candidates) {
            try {
                File file = new File(candidate);
                if (file.isFile()) return ImageIO.read(file);
            } catch (Exception ignored) {
                // Missing or malformed art is represented by a nullable result.
            }
        }
        // Callers must handle null when no candidate exists or every read throws.
        return null;
    }
}
