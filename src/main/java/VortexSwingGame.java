/*
 * Runs the Vortex window on the Swing event thread. Most button handlers change the creature or
 * the foe, write what happened to the log and then call refreshControls, which enables only the
 * controls that suit the new state and repaints the scene. A Swing Timer counts frames and
 * repaints the scene, at the Rogue minigame delay while foe is set and at the scene delay
 * otherwise. Each round of a fight is one useMove call, and the fight ends in endFight after a
 * victory, a defeat or a retreat. Anything Creature prints to System.out is redirected into the
 * same log.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import com.zaldeno.application.GameLoopConfig;
import com.zaldeno.infrastructure.assets.GameAssetCatalog;
import com.zaldeno.presentation.swing.SwingRenderQuality;

/**
 * The Vortex Evolutions window: the player picks a biome, hatches and bonds a YotaVon, evolves
 * it across biomes and fights Rogue Code parasites and Rogue Bosses. The scene shows the creature
 * in its biome, the log shows every description, round and message, and the controls below run
 * each step.
 */
class VortexSwingGame extends JFrame {
    /**
     * Shared by trait generation at hatch and by the pick of a recovery biome after a defeat.
     */
    private final Random random = new Random();
    /**
     * The frame delays and the immediate-paint switch all come from this one config for the whole
     * life of the window.
     */
    private final GameLoopConfig loop = GameLoopConfig.productionDefaults();
    /**
     * Kept in the same order as the combo box items added in the constructor, so the selected
     * index points straight into this list.
     */
    private final List<Biome> biomes = Biome.createBiomes();
    /** Each may be null when its art is missing; the scene then leaves it out. */
    private final BufferedImage logo;
    private final BufferedImage sprite;
    private final BufferedImage variantSheet;

    /**
     * VortexSwingGameTest clicks and reads these package-private components directly.
     */
    final ScenePanel scene = new ScenePanel();
    final JTextArea log = new JTextArea(14, 80);
    final JComboBox<String> biomeBox = new JComboBox<>();
    final JButton biomesButton = new JButton("Biomes");
    final JTextField nameField = new JTextField(12);
    final JButton hatchButton = new JButton("Hatch");
    final JButton bondButton = new JButton("Bond");
    final JButton evolveButton = new JButton("Evolve");
    final JButton rogueButton = new JButton("Fight Rogue Code");
    final JButton bossButton = new JButton("Fight Rogue Boss");
    final JButton[] moveButtons = {new JButton("Move 1"), new JButton("Move 2"), new JButton("Move 3")};
    final JButton retreatButton = new JButton("Retreat");
    /** Repaints the scene; its delay is the scene's, or the Rogue minigame's during a fight. */
    final Timer frameTimer;

    /**
     * Null until the first accepted hatch, and each later hatch replaces it. Handlers that use it
     * are reached only through buttons that refreshControls enables once it exists.
     */
    Creature creature;
    /** The biome the creature hatched in; Creature keeps only its type. */
    private Biome homeBiome;
    /** The RogueCode or RogueBoss being fought, else null; the two share no type. */
    Object foe;
    /** Counts timer ticks; the Rogue's dodge is drawn from it. */
    private int frame;

    VortexSwingGame() {
        super("Vortex Evolutions");
        // The art is loaded before anything is painted. The icon is set only when the logo loaded,
        // and ScenePanel skips any image that is null.
        GameAssetCatalog assets = GameAssetCatalog.forGame(VortexSwingGame.class);
        logo = assets.loadVortexLogo();
        sprite = assets.loadYotaVonSprite();
        variantSheet = assets.loadYotaVonVariantSheet();
        if (logo != null) setIconImage(logo);
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        log.setEditable(false);
        log.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        // Items are added in list order so that selectedBiome can map the index back. The first
        // item added becomes the selection, so the index is not -1 while biomes is non-empty.
        for (Biome biome : biomes) biomeBox.addItem(biome.getName());

        JPanel setup = new JPanel();
        setup.add(biomeBox);
        setup.add(biomesButton);
        setup.add(new JLabel("Name:"));
        setup.add(nameField);
        setup.add(hatchButton);
        setup.add(bondButton);
        setup.add(evolveButton);
        JPanel battle = new JPanel();
        battle.add(rogueButton);
        battle.add(bossButton);
        battle.add(retreatButton);
        JPanel moves = new JPanel();
        for (JButton move : moveButtons) moves.add(move);
        // Three rows: the setup controls, the fight controls and the move buttons.
        JPanel controls = new JPanel(new GridLayout(3, 1));
        controls.add(setup);
        controls.add(battle);
        controls.add(moves);
        add(scene, BorderLayout.NORTH);
        add(new JScrollPane(log), BorderLayout.CENTER);
        add(controls, BorderLayout.SOUTH);

        biomesButton.addActionListener(e -> biomes.forEach(biome -> log(biome.describe())));
        hatchButton.addActionListener(e -> hatch());
        bondButton.addActionListener(e -> bond());
        evolveButton.addActionListener(e -> evolve());
        rogueButton.addActionListener(e -> startFight(false));
        bossButton.addActionListener(e -> startFight(true));
        // index is a fresh copy on each pass, so each lambda keeps its own move number from 0 to
        // 2.
        for (int i = 0; i < moveButtons.length; i++) {
            int index = i;
            moveButtons[i].addActionListener(e -> useMove(index));
        }
        // Retreat is enabled only during a fight, so creature and foe are both set here. It ends
        // the fight with no victoryBoost and no recovery.
        retreatButton.addActionListener(e -> {
            log(creature.getName() + " retreats from " + foeName() + ".");
            endFight();
        });

        // The redirection is done before the timer starts and before the first log line, so
        // everything Creature prints from here on lands in the log.
        routeSystemOut();
        frameTimer = new Timer(loop.sceneFrameDelayMillis(), e -> tick());
        frameTimer.start();
        // With no creature yet, this leaves only the setup controls enabled.
        refreshControls();
        log("Pick a biome, name your YotaVon and press Hatch.");
        // pack runs after every component is added, so the frame is sized around the scene's
        // preferred 760x300 and the log's 14 rows.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Runs on the event thread on each timer tick. frame only grows, and the scene takes it modulo
     * 60 for the dodge.
     */
    private void tick() {
        frame++;
        // paintImmediately paints synchronously inside this tick, while repaint only queues a
        // paint that Swing may merge with others.
        if (loop.immediatePaintEnabled()) scene.paintImmediately(0, 0, scene.getWidth(), scene.getHeight());
        else scene.repaint();
    }

    /**
     * Correct only while the combo box and biomes keep the same order.
     */
    private Biome selectedBiome() {
        return biomes.get(biomeBox.getSelectedIndex());
    }

    /**
     * A blank or whitespace-only name is rejected before any state changes. Hatching again
     * replaces creature and homeBiome.
     */
    private void hatch() {
        String name = nameField.getText().trim();
        if (name.isEmpty()) {
            log("Your YotaVon needs a name before it can hatch.");
            return;
        }
        // homeBiome is stored because the scene falls back to it while the creature has no
        // encounter biome.
        homeBiome = selectedBiome();
        creature = new Creature(name, homeBiome);
        creature.generateTraits(random);
        log(creature.describe());
        refreshControls();
    }

    private void bond() {
        creature.bond();
        log(creature.getName() + " bonds with you and is ready to evolve and fight.");
        refreshControls();
    }

    private void evolve() {
        // The creature evolves into whichever biome is selected now, which need not be its home
        // biome. The summary is logged before the new description.
        creature.evolve(selectedBiome());
        log(creature.getEvolutionSummary());
        log(creature.describe());
        refreshControls();
    }

    private void startFight(boolean boss) {
        Biome biome = selectedBiome();
        // The encounter biome is set before the foe is built, so the backdrop and a later defeat
        // recovery both refer to this biome.
        creature.setEncounterBiome(biome);
        // The foe is built at the creature's current level, in the selected biome.
        foe = boss ? new RogueBoss("Rogue Boss", creature.getLevel(), biome)
                : new RogueCode("Rogue Code", creature.getLevel(), biome);
        log(foeName() + " appears in " + biome.getName() + "!");
        // foe is typed Object, so each use tests for RogueBoss and otherwise casts to RogueCode.
        log(foe instanceof RogueBoss rogueBoss ? rogueBoss.describe() : ((RogueCode) foe).describe());
        // The minigame delay speeds up the Rogue's dodge for the length of the fight, and endFight
        // restores the scene delay.
        frameTimer.setDelay(loop.rogueMinigameFrameDelayMillis());
        refreshControls();
    }

    /**
     * One round: the creature hits the Rogue, and a Rogue still active strikes back. A power-0
     * move also raises a shield of reinforceDefense for this round.
     */
    private void useMove(int index) {
        Creature.Move move = creature.getMoves().get(index);
        int attack = creature.attackPower(move);
        // A power-0 move still attacks with whatever attackPower returns. shield counts only
        // against the strike back below.
        int shield = move.getPower() == 0 ? creature.reinforceDefense() : 0;
        String round = creature.getName() + " uses " + move.getName() + " (attack " + attack + ").";
        if (foe instanceof RogueBoss rogueBoss) rogueBoss.takeDamage(attack);
        else ((RogueCode) foe).takeDamage(attack);
        // The Rogue strikes back only if this hit left it active, so a finishing blow takes no
        // reply.
        if (foeActive()) {
            int rogueAttack = foe instanceof RogueBoss rogueBoss ? rogueBoss.attackPower() : ((RogueCode) foe).attackPower();
            // Damage is never below 1. With rogueAttack 12, defensePower 5 and shield 3 the damage
            // is 4, and with rogueAttack 6 it is max(1, -2) = 1.
            int damage = Math.max(1, rogueAttack - creature.defensePower() - shield);
            creature.takeDamage(damage);
            round += " " + foeName() + " strikes back for " + damage + ".";
        }
        log(round);
        log("HP: " + creature.getName() + " " + creature.getCurrentHp() + "/" + creature.getMaxHp()
                + " | " + foeName() + " " + foeHp());
        // Victory is checked first. A Rogue that has dropped did not strike this round, so the
        // creature cannot fall in the same round.
        if (!foeActive()) {
            log(foeName() + " is purged from " + creature.getEncounterBiome().getName() + "!");
            // victoryBoost runs before endFight, so the repaint in refreshControls already shows
            // the boosted level and HP.
            creature.victoryBoost();
            endFight();
        } else if (!creature.isAlive()) {
            log(creature.getName() + " falls to " + foeName() + ".");
            // Removing the encounter biome from the copy makes recovery land in a different biome.
            // There must be at least two biomes, since nextInt(0) throws on an empty list.
            List<Biome> others = new ArrayList<>(biomes);
            others.remove(creature.getEncounterBiome());
            creature.recoverAfterDefeat(others.get(random.nextInt(others.size())));
            log(creature.getName() + " recovers in " + creature.getEncounterBiome().getName() + ".");
            endFight();
        }
    }

    /**
     * Victory, defeat and retreat all end here. Clearing foe makes refreshControls enable setup
     * and disable the moves, and the timer goes back to the scene delay.
     */
    private void endFight() {
        foe = null;
        frameTimer.setDelay(loop.sceneFrameDelayMillis());
        refreshControls();
    }

    /**
     * These three helpers are reached only while a fight is on. With foe null the cast passes, but
     * the method call throws NullPointerException.
     */
    private String foeName() {
        return foe instanceof RogueBoss rogueBoss ? rogueBoss.getName() : ((RogueCode) foe).getName();
    }

    private boolean foeActive() {
        return foe instanceof RogueBoss rogueBoss ? rogueBoss.isActive() : ((RogueCode) foe).isActive();
    }

    private int foeHp() {
        return foe instanceof RogueBoss rogueBoss ? rogueBoss.getHp() : ((RogueCode) foe).getHp();
    }

    /** During a fight only the moves and Retreat are enabled; evolving and fighting need a bond. */
    private void refreshControls() {
        boolean fighting = foe != null;
        // ready also needs no fight to be running, so evolving or starting a second fight is
        // blocked during a fight.
        boolean ready = creature != null && creature.isBonded() && !fighting;
        for (JComponent setupControl : new JComponent[] {biomeBox, biomesButton, nameField, hatchButton}) {
            setupControl.setEnabled(!fighting);
        }
        // Bond is off before any hatch and again once the creature is bonded.
        bondButton.setEnabled(creature != null && !creature.isBonded() && !fighting);
        evolveButton.setEnabled(ready);
        rogueButton.setEnabled(ready);
        bossButton.setEnabled(ready);
        retreatButton.setEnabled(fighting);
        for (int i = 0; i < moveButtons.length; i++) {
            // The labels follow the creature's first three moves and are renamed after an evolve,
            // so getMoves must hold at least three entries.
            if (creature != null) moveButtons[i].setText(creature.getMoves().get(i).getName());
            moveButtons[i].setEnabled(fighting);
        }
        // Every state change ends here, so the scene repaints at once instead of waiting for the
        // next tick.
        scene.repaint();
    }

    private void log(String line) {
        appendLog(line + "\n");
    }

    /**
     * Moving the caret to the end of the document keeps the scroll pane on the newest line.
     */
    private void appendLog(String text) {
        log.append(text);
        log.setCaretPosition(log.getDocument().getLength());
    }

    /** Creature prints its victory, retreat and awakening lines to System.out; they go to the log. */
    private void routeSystemOut() {
        // This replaces System.out for the whole JVM, not just this window. The PrintStream
        // encodes in UTF-8 with autoflush on, and each chunk is decoded back as UTF-8.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                // A single byte is passed through the array path, so both write methods share one
                // route to the log.
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] bytes, int offset, int length) {
                String text = new String(bytes, offset, length, StandardCharsets.UTF_8);
                // JTextArea is touched only on the event thread. Text printed on another thread is
                // queued with invokeLater, so it can reach the log after lines logged directly.
                if (SwingUtilities.isEventDispatchThread()) appendLog(text);
                else SwingUtilities.invokeLater(() -> appendLog(text));
            }
        }, true, StandardCharsets.UTF_8));
    }

    /**
     * Shows the logo and variant sheet until a creature hatches, then the creature over a
     * backdrop for its biome, and during a fight the Rogue dodging beside it.
     */
    class ScenePanel extends JPanel {
        ScenePanel() {
            // 760 px wide fits the title screen, with the logo at x 20 to 260 and the variant
            // sheet at 280 to 740.
            setPreferredSize(new Dimension(760, 300));
            setBackground(new Color(16, 18, 32));
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2 = (Graphics2D) g;
            SwingRenderQuality.applyHighQuality(g2);
            g2.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 16));
            // With no creature, the title screen is drawn and the method returns before any
            // creature data is read.
            if (creature == null) {
                drawImage(g2, logo, 20, 20, 240, 240);
                drawImage(g2, variantSheet, 280, 20, 460, 240);
                g2.setColor(Color.WHITE);
                g2.drawString("Vortex Evolutions", 20, 285);
                return;
            }
            // Once a fight has set the encounter biome it is drawn; before that the home biome
            // chosen at hatch is used.
            Biome biome = creature.getEncounterBiome() != null ? creature.getEncounterBiome() : homeBiome;
            // Each biome type gets its own hue, fading to black at the bottom.
            Color hue = Color.getHSBColor(biome.getType().ordinal() / (float) BiomeType.values().length, 0.5f, 0.6f);
            // The hue is the type's ordinal over the number of types: with ten types, ordinal 3
            // gives hue 0.3.
            g2.setPaint(new GradientPaint(0, 0, hue, 0, getHeight(), Color.BLACK));
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.setColor(Color.WHITE);
            g2.drawString(biome.getName() + " [" + biome.getElement() + "]", 20, 24);
            drawImage(g2, sprite, 20, 40, 180, 180);
            g2.drawString(creature.getName() + "   Level " + creature.getLevel()
                    + "   Stage " + creature.getEvolutionStage(), 20, 244);
            g2.setColor(Color.DARK_GRAY);
            g2.fillRect(20, 256, 240, 16);
            g2.setColor(Color.GREEN);
            // Multiplying before dividing keeps the integer width from truncating to 0: 30 of 60
            // HP gives 240*30/60 = 120 px. Math.max guards against a max HP of 0.
            g2.fillRect(20, 256, 240 * creature.getCurrentHp() / Math.max(1, creature.getMaxHp()), 16);
            g2.setColor(Color.WHITE);
            g2.drawString("HP " + creature.getCurrentHp() + "/" + creature.getMaxHp(), 20, 292);
            if (foe != null) {
                // The Rogue dodges back and forth, 6 px each frame of the minigame timer.
                int step = frame % 60;
                // Below step 30 the box moves right, and after that back left. Step 0 puts x at
                // 410, step 29 at 584, step 30 at 590 and step 59 at 416, so the box sweeps from
                // 410 to 590 and back every 60 ticks.
                int x = 410 + 6 * (step < 30 ? step : 60 - step);
                g2.setColor(new Color(190, 40, 160));
                g2.fillRect(x, 90, 110, 110);
                g2.setColor(Color.WHITE);
                g2.drawString(foeName(), x - 20, 80);
                g2.drawString("HP " + foeHp(), x, 224);
            }
        }

        /**
         * An image that failed to load is null and is skipped, so the rest of the scene still
         * paints.
         */
        private void drawImage(Graphics2D g2, BufferedImage image, int x, int y, int width, int height) {
            if (image != null) g2.drawImage(image, x, y, width, height, null);
        }
    }
}
