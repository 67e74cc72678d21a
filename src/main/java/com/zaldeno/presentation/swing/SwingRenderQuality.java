/*
 * Sets Java 2D rendering hints on a caller's Graphics2D so that antialiasing, rendering, colour,
 * alpha and image scaling favour quality over speed. The class only holds this static helper, and
 * its private constructor blocks instances.
 */
package com.zaldeno.presentation.swing;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/** Shared Java 2D quality hints for Swing surfaces. */
public final class SwingRenderQuality {
    private SwingRenderQuality() {}

    /**
     * The hints stay on the given Graphics2D only, so call this before drawing on it.
     */
    public static void applyHighQuality(Graphics2D graphics) {
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        graphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        // Bicubic interpolation applies when images are scaled or transformed.
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
    }
}
