/*
 * A Swing panel that runs a top-down lane-dodging driving game. A Swing timer fires about sixty
 * times a second and drives every frame: during play it moves the car and obstacles, tests for a
 * crash, spawns new obstacles and raises score and level, while on the menu it only animates the
 * title. Key events change settings on the menu or steer during play. The obstacle list, score,
 * level and the adaptive-difficulty fields are shared state: updateObstacles changes the
 * difficulty and spawnObstacles reads it. High scores are appended as "name:score" lines to a text
 * file, and the constructor reads the best one back.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The panel is its own timer listener and key listener, so all state changes happen in
 * actionPerformed and the key callbacks, and paintComponent only reads that state.
 */
public class RacingGame extends JPanel implements ActionListener, KeyListener {

    /**
     * The road is centred in the panel, so its left edge is (500 - 300) / 2 = 100 and its right
     * edge is 400.
     */
    private static final int WIDTH = 500;
    private static final int HEIGHT = 700;
    private static final int ROAD_WIDTH = 300;
    private static final int LANE_WIDTH = 100;
    /**
     * Integer division makes the timer delay 1000 / 60 = 16 ms, which is about 62.5 ticks per
     * second rather than exactly 60.
     */
    private static final int FPS = 60;

    private int playerX, playerY;
    /**
     * Pixels the car moves sideways per tick. The arrow keys keep it between 4 and 16, and
     * adjustAdaptiveDifficulty may overwrite it.
     */
    private int playerSpeed = 8;
    private int carWidth = 50, carHeight = 80;
    /**
     * Also serves as the confetti palette. The C key indexes into it with wrap-around.
     */
    private Color[] CAR_COLORS = new Color[]{Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA, Color.ORANGE};
    private int carColorIndex = 0;

    private int score = 0;
    private boolean gameOver = false;
    /**
     * The key callbacks set and clear these flags, so the car keeps moving while a key is held.
     */
    private boolean movingLeft = false;

    private boolean movingRight = false;

    private int level = 1;
    private static final double DIFFICULTY_FACTOR = 1.1;
    private static final int BASE_SPAWN_INTERVAL = 900;
    /**
     * Spawn interval in milliseconds. During a run spawnObstacles only lets it shrink, and restart
     * puts it back to the base value.
     */
    private int spawnInterval = BASE_SPAWN_INTERVAL;
    /**
     * Counts obstacles that leave the bottom of the screen. Only restart resets it.
     */
    private int avoidStreak = 0;
    /**
     * Kept between 1 and 6 by adjustAdaptiveDifficulty, and it raises obstacle speed by 12% per
     * step.
     */
    private int adaptiveDifficulty = 1;
    private int activeLaneCount = 3;
    private String adaptiveHint = "";
    /**
     * Ticks left to show the hint. 120 ticks is about two seconds.
     */
    private int adaptiveHintTimer = 0;

    private Timer timer;
    private ArrayList<Obstacle> obstacles = new ArrayList<>();
    private Random random = new Random();
    /**
     * Milliseconds since the last spawn, advanced by 16 each tick.
     */
    private int spawnTimer = 0;

    /**
     * Phase in radians for the title pulse, wrapped back into 0 to 2π.
     */
    private float menuPulse = 0f;

    private enum GameState { MENU, PLAYING, GAME_OVER }
    private GameState state = GameState.MENU;
    private boolean scaleSpawn = true;
    private boolean scaleSpeed = true;
    private int pointsPerLevel = 1000;
    private int highScore = 0;
    private int lastHighScore = 0;
    /**
     * A relative path, so the file is resolved against the process working directory.
     */
    private static final String HIGH_SCORE_FILE = "highscores.txt";
    private String highScoreName = "";
    private String lastHighScoreName = "";
    private String playerName = "Player";

    /**
     * A confetti particle: position in pixels, velocity in pixels per tick, and lifetime in ticks.
     */
    private static class Confetti {
        int x, y; float vx, vy; Color color; int life;
        Confetti(int x,int y,float vx,float vy,Color c,int life){ this.x=x; this.y=y; this.vx=vx; this.vy=vy; this.color=c; this.life=life; }
    }
    private ArrayList<Confetti> confetti = new ArrayList<>();

    /**
     * The panel must be focusable, or its own key listener receives no events. The timer starts
     * here so the menu animates before any game begins.
     */
    public RacingGame() {
        setPreferredSize(new Dimension(WIDTH, HEIGHT));
        setBackground(Color.DARK_GRAY);
        setFocusable(true);
        addKeyListener(this);

        playerX = WIDTH / 2 - carWidth / 2;
        playerY = HEIGHT - 120;
        loadHighScore();

        timer = new Timer(1000 / FPS, this);
        timer.start();
    }

    /**
     * The title font scales with sin(menuPulse) by up to 8% either way, so 32 pt swings between
     * about 29 and 34 pt.
     */
    private void drawMenu(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(new GradientPaint(0, 0, new Color(20,24,40), 0, HEIGHT, new Color(12,14,25)));
        g2.fillRect(0, 0, WIDTH, HEIGHT);
        int cardX = 30, cardY = 60, cardW = WIDTH - 60, cardH = 340;
        g2.setColor(new Color(0,0,0,180));
        g2.fillRoundRect(cardX, cardY, cardW, cardH, 22, 22);
        g2.setStroke(new BasicStroke(3f));
        g2.setColor(new Color(120,180,255,180));
        g2.drawRoundRect(cardX, cardY, cardW, cardH, 22, 22);

        float pulse = 1.0f + (float)Math.sin(menuPulse) * 0.08f;
        g2.setColor(new Color(255, 230, 120));
        g2.setFont(new Font("Arial", Font.BOLD, (int)(32 * pulse)));
        g2.drawString("Racing Game", WIDTH/2 - 120, cardY + 50);

        g2.setFont(new Font("Arial", Font.PLAIN, 16));
        g2.setColor(Color.WHITE);
        int tx = cardX + 20, ty = cardY + 90, lh = 28;
        // The name prefix is left out when no named line set the high score, for example a file
        // holding only bare numbers.
        g2.drawString("High score: " + (highScoreName.isEmpty()? "" : (highScoreName + ": ")) + highScore, tx, ty); ty += lh;
        g2.drawString("Last high-score run: " + (lastHighScoreName.isEmpty()? "--" : (lastHighScoreName + ": " + lastHighScore)), tx, ty); ty += lh*2;

        g2.setColor(new Color(160,200,255));
        g2.drawString("Use keys to configure before starting:", tx, ty); ty += lh;
        g2.setColor(Color.WHITE);
        g2.drawString("C - cycle car color (current: "+(carColorIndex+1)+")", tx, ty); ty += lh;
        g2.drawString("1/2/3 - small/medium/large car (current: "+carWidth+"x"+carHeight+")", tx, ty); ty += lh;
        g2.drawString("L - cycle points per level (current: "+pointsPerLevel+")", tx, ty); ty += lh;
        g2.drawString("S - toggle spawn scaling (current: " + (scaleSpawn? "ON":"OFF")+")", tx, ty); ty += lh;
        g2.drawString("D - toggle speed scaling (current: " + (scaleSpeed? "ON":"OFF")+")", tx, ty); ty += lh*2;

        g2.setColor(new Color(120,255,180));
        g2.drawString("Enter - Start game", tx, ty);
    }

    /**
     * Each line is either "name:score" or a bare number, and the largest value wins. The running
     * max starts at 0, so zero or negative scores never count. A bare number can raise the max
     * without changing highScoreName. Unparsable lines are skipped, and a missing file leaves the
     * high score at 0.
     */
    private void loadHighScore() {
        try {
            Path p = Paths.get(HIGH_SCORE_FILE);
            if (Files.exists(p)) {
                BufferedReader r = Files.newBufferedReader(p);

                int max = 0;
                String line;
                while ((line = r.readLine()) != null) {
                    try {
                        // The limit of 2 splits only at the first colon, so "a:b:c" yields a score
                        // part "b:c". That part fails to parse and the line is skipped.
                        String[] parts = line.split(":", 2);
                        if (parts.length == 2) {
                            String name = parts[0]; int val = Integer.parseInt(parts[1].trim());
                            if (val > max) { max = val; highScoreName = name; }
                        } else {
                            int val = Integer.parseInt(line.trim()); if (val > max) max = val;
                        }
                    } catch (Exception ignored) {}
                }
                r.close(); highScore = max;
            }
        } catch (IOException ignored) {}
    }
    /**
     * Appends instead of overwriting and creates the file if needed. The file therefore keeps
     * every record, and loadHighScore picks the largest.
     */
    private void saveHighScore(int score) {
        try (BufferedWriter w = Files.newBufferedWriter(Paths.get(HIGH_SCORE_FILE), StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
            w.write(playerName + ":" + score); w.newLine();
        } catch (IOException ignored) {}
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The road is drawn in every state. On the menu, drawMenu then covers the whole panel with
        // its gradient.
        super.paintComponent(g);

        drawRoad(g);

        if (state == GameState.MENU) { drawMenu(g); }
        else {
            drawPlayer(g);
            drawObstacles(g);
            // Confetti is drawn after the car and obstacles but before the HUD, so the text stays
            // readable.
            for (Confetti c : confetti) { g.setColor(c.color); g.fillOval(c.x, c.y, 8, 8); }
            drawHUD(g);
            if (state == GameState.GAME_OVER) {
                g.setFont(new Font("Arial", Font.BOLD, 36));
                g.setColor(Color.YELLOW);
                g.drawString("$MG$UP3RIOR", WIDTH/2 - 170, HEIGHT/2 - 20);
                g.setFont(new Font("Arial", Font.PLAIN, 18));
                g.drawString("Press Enter to restart or R to return to menu", 50, HEIGHT/2 + 10);
            }
        }
    }

    /**
     * With roadX = 100, the white edges sit at x 90 and 400. The 10 px yellow dashes at x 245 are
     * 25 px long every 40 px and do not scroll.
     */
    private void drawRoad(Graphics g) {
        int roadX = (WIDTH - ROAD_WIDTH) / 2;
        g.setColor(Color.GRAY);
        g.fillRect(roadX, 0, ROAD_WIDTH, HEIGHT);

        g.setColor(Color.WHITE);
        g.fillRect(roadX - 10, 0, 10, HEIGHT);
        g.fillRect(roadX + ROAD_WIDTH, 0, 10, HEIGHT);

        g.setColor(Color.YELLOW);
        for (int y = 0; y < HEIGHT; y += 40) {
            g.fillRect(roadX + ROAD_WIDTH / 2 - 5, y, 10, 25);
        }
    }

    /**
     * For the default 50x80 car, the stripe is max(6, 8) = 8 px wide and inset by 8 px. The
     * stripes sit at x+8 and x+34, at y+10, and are 10 px tall.
     */
    private void drawPlayer(Graphics g) {
        g.setColor(CAR_COLORS[carColorIndex]);
        g.fillRect(playerX, playerY, carWidth, carHeight);
        g.setColor(Color.BLACK);
        int stripeW = Math.max(6, carWidth/6);
        g.fillRect(playerX + Math.max(4,carWidth/6), playerY + carHeight/8, stripeW, Math.max(10, carHeight/8));
        g.fillRect(playerX + carWidth - Math.max(4,carWidth/6) - stripeW, playerY + carHeight/8, stripeW, Math.max(10, carHeight/8));
    }

    private void drawObstacles(Graphics g) {
        g.setColor(Color.BLUE);
        for (Obstacle obs : obstacles)
            g.fillRect(obs.x, obs.y, obs.width, obs.height);
    }

    private void drawHUD(Graphics g) {
        g.setColor(Color.WHITE);
        g.setFont(new Font("Arial", Font.BOLD, 18));
        g.drawString("Score: " + score, 15, 30);
        g.drawString("Speed: " + playerSpeed, 15, 55);
        g.drawString("Level: " + level, 15, 80);
        g.drawString("Adaptive: " + adaptiveDifficulty + " / lanes: " + activeLaneCount, 15, 105);
        g.drawString("Car: " + (carColorIndex+1) + ", size=" + carWidth + "x" + carHeight, 15, 130);
        if (adaptiveHintTimer > 0 && !adaptiveHint.isEmpty()) {
            g.drawString(adaptiveHint, 15, 155);
        }
        g.drawString("High: " + highScore, WIDTH - 140, 30);
    }

    /**
     * The steps run in this order: move, move obstacles (which can change the difficulty), test
     * collisions at the new positions, then spawn. New obstacles start above the screen, so they
     * cannot hit the car on their first tick.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (state == GameState.PLAYING && !gameOver) {
            updatePlayer();
            updateObstacles();
            checkCollisions();
            spawnObstacles();
            score++;
            // With 1000 points per level the score reaches 1000 after 1000 ticks, about 16
            // seconds, and the level becomes 2.
            int newLevel = 1 + (score / pointsPerLevel);
            if (newLevel != level) { level = newLevel; spawnConfetti(WIDTH/2, HEIGHT/3, 40); playLevelUpSound(); }
            Iterator<Confetti> it = confetti.iterator();
            // Each tick adds 0.5 to vy as gravity. A particle is dropped when its life runs out or
            // it falls below the panel.
            while (it.hasNext()) { Confetti c = it.next(); c.x += c.vx; c.y += c.vy; c.vy += 0.5f; c.life -= 1; if (c.life <= 0 || c.y > HEIGHT) it.remove(); }

            if (adaptiveHintTimer > 0) adaptiveHintTimer -= 1;
        } else if (state == GameState.MENU) {

            menuPulse += 0.04f; if (menuPulse > Math.PI*2) menuPulse -= (float)(Math.PI*2);
        }
        // Repaints on every tick in every state, so the menu pulse and the game both animate.
        repaint();
    }

    /**
     * Left wins if both keys are held. The car is clamped 10 px inside the road: x at least 110,
     * and for a 50 px car at most (800 / 2) - 50 - 10 = 340.
     */
    private void updatePlayer() {
        if (movingLeft) {
            playerX -= playerSpeed;
            if (playerX < (WIDTH - ROAD_WIDTH) / 2 + 10) {
                playerX = (WIDTH - ROAD_WIDTH) / 2 + 10;
            }
        } else if (movingRight) {
            playerX += playerSpeed;
            if (playerX > (WIDTH + ROAD_WIDTH) / 2 - carWidth - 10) {
                playerX = (WIDTH + ROAD_WIDTH) / 2 - carWidth - 10;
            }
        }
    }

    /**
     * An obstacle is removed once its top passes y = 700. Each removal counts as one avoided
     * obstacle and recomputes the adaptive difficulty.
     */
    private void updateObstacles() {
        Iterator<Obstacle> it = obstacles.iterator();
        while (it.hasNext()) {
            Obstacle obs = it.next();
            obs.y += obs.speed;
            if (obs.y > HEIGHT) {
                it.remove();
                avoidStreak += 1;
                adjustAdaptiveDifficulty();
            }
        }
    }

    /**
     * Rectangle.intersects needs real overlap, so touching edges do not count. The loop stops at
     * the first hit, and the score is saved only when it beats the high score held in memory.
     */
    private void checkCollisions() {
        Rectangle carRect = new Rectangle(playerX, playerY, carWidth, carHeight);
        for (Obstacle obs : obstacles) {
            Rectangle obsRect = new Rectangle(obs.x, obs.y, obs.width, obs.height);
            if (carRect.intersects(obsRect)) {
                gameOver = true;
                // A crash returns straight to the menu. The timer keeps running, so the menu keeps
                // its pulse and redraws the setup keys.

                state = GameState.MENU;
                gameOver = false;
                playCrashSound();

                if (score > highScore) { highScore = score; highScoreName = playerName; lastHighScore = score; lastHighScoreName = playerName; saveHighScore(score);} 
                break;
            }
        }
    }

    private void spawnObstacles() {
        // The factor grows by 10% per level above 1. Level 3 gives 1.21, so the spawn interval
        // becomes at most 900 / 1.21 = 743 ms, with a floor of 200 ms. A shorter interval set by
        // the adaptive difficulty is kept.
        double factor = Math.pow(DIFFICULTY_FACTOR, (level - 1));
        spawnInterval = scaleSpawn ? Math.min(spawnInterval, Math.max(200, (int)(BASE_SPAWN_INTERVAL / factor))) : BASE_SPAWN_INTERVAL;
        // With a 900 ms interval, 56 ticks give 896 and 57 give 912, so a spawn happens every 57th
        // tick. Resetting to 0 throws away the extra 12 ms.
        spawnTimer += 1000 / FPS;
        if (spawnTimer >= spawnInterval) {
            spawnTimer = 0;
            int lanes = activeLaneCount;
            // With 4 lanes, each lane is 75 px, obstacles are 55 px wide, and lane i starts at x =
            // 100 + 75i + 10.
            int laneW = ROAD_WIDTH / lanes;
            int laneIndex = random.nextInt(lanes);
            int obsX = ((WIDTH - ROAD_WIDTH) / 2) + laneIndex * laneW + 10;
            // Starting at -100 with a height of 60 keeps a new obstacle fully above the visible
            // area.
            int obsY = -100;
            int obsWidth = laneW - 20;
            // Occasionally spawn a narrower obstacle, centred in its lane
            if (random.nextFloat() < 0.18f) { obsWidth = Math.max(20, obsWidth - 12); obsX += (laneW - 20 - obsWidth) / 2; }
            int obsHeight = 60;
            int baseSpeed = 4 + random.nextInt(4);
            // Base speed is 4 to 7. For example, base 5 at level 3 (factor 1.21) with adaptive 2
            // gives 5 × 1.21 × 1.24 ≈ 7.5, truncated to 7.
            int obsSpeed = Math.max(1, (int)(baseSpeed * (scaleSpeed ? factor : 1.0) * (1.0 + adaptiveDifficulty * 0.12)));
            obstacles.add(new Obstacle(obsX, obsY, obsWidth, obsHeight, obsSpeed));
        }
    }

    /**
     * Particles start within ±40 px horizontally and ±20 px vertically of the centre. They move
     * sideways at -4 to 4, are launched upward at 2 to 10 px per tick, and live 80 to 119 ticks.
     */
    private void spawnConfetti(int cx, int cy, int count) {
        for (int i=0;i<count;i++) {
            float vx = (random.nextFloat()-0.5f)*8; float vy = -(2+random.nextFloat()*8);
            Color c = CAR_COLORS[random.nextInt(CAR_COLORS.length)];
            confetti.add(new Confetti(cx + random.nextInt(80)-40, cy + random.nextInt(40)-20, vx, vy, c, 80+random.nextInt(40)));
        }
    }

    /**
     * For example, score 2500 and a streak of 30 give 1 + min(5, 2 + 2) = 5 and min(5, 3 + 2) = 5
     * lanes. At level 3 the interval becomes max(180, 900 - 450 - 60) = 390 ms, and the speed
     * becomes min(16, 13) = 13. When speed scaling is on, this replaces any speed set with the
     * arrow keys.
     */
    private void adjustAdaptiveDifficulty() {
        adaptiveDifficulty = 1 + Math.min(5, (score / 1000) + (avoidStreak / 14));
        activeLaneCount = Math.min(5, 3 + (adaptiveDifficulty / 2));
                if (scaleSpawn) spawnInterval = Math.max(180, BASE_SPAWN_INTERVAL - adaptiveDifficulty*90 - level*20); else spawnInterval = BASE_SPAWN_INTERVAL;
                if (scaleSpeed) playerSpeed = Math.min(16, 8 + adaptiveDifficulty);
        // The hint shows after every eighth avoided obstacle, for 120 ticks.
        if (avoidStreak > 0 && avoidStreak % 8 == 0) {
            adaptiveHint = "The game is learning your moves!";
            adaptiveHintTimer = 120;
        }
    }

    /**
     * Each tone plays on its own thread, so writing audio does not hold up the caller. It uses
     * 8-bit signed mono at 44100 Hz, so 120 ms is 5292 samples, written one byte at a time as a
     * full-scale sine. On any failure it falls back to the system beep.
     */
    private void playTone(double freq, int ms) {
        new Thread(() -> {
            try {
                float sampleRate = 44100; byte[] buf = new byte[1]; AudioFormat af = new AudioFormat(sampleRate, 8, 1, true, false);
                SourceDataLine sdl = AudioSystem.getSourceDataLine(af); sdl.open(af); sdl.start();
                int samples = ms * (int) sampleRate / 1000;
                for (int i=0;i<samples;i++) { double angle = i / (sampleRate / freq) * 2.0 * Math.PI; buf[0] = (byte)(Math.sin(angle) * 127); sdl.write(buf,0,1); }
                sdl.drain(); sdl.stop(); sdl.close();
            } catch (Exception ignored) {
                Toolkit.getDefaultToolkit().beep();
            }
        }).start();
    }

    /**
     * The 80 ms pause holds the calling thread between starting the two tone threads. The first
     * tone lasts 120 ms, so the two overlap.
     */
    private void playLevelUpSound() { playTone(880, 120); try { Thread.sleep(80); } catch (InterruptedException ignored){} playTone(1320, 160); }

    private void playCrashSound() { playTone(200, 200); try { Thread.sleep(100); } catch (InterruptedException ignored){} playTone(120, 300); }

    /**
     * Resets only run state. Menu settings, player name, high score and confetti carry over to the
     * next run.
     */
    private void restart() {
        playerX = WIDTH / 2 - carWidth / 2;
        playerY = HEIGHT - 120;
        obstacles.clear();
        score = 0;
        gameOver = false;
        playerSpeed = 8;
        spawnTimer = 0;
        level = 1;
        spawnInterval = BASE_SPAWN_INTERVAL;
        avoidStreak = 0;
        adaptiveDifficulty = 1;
        activeLaneCount = 3;
        adaptiveHint = "";
        adaptiveHintTimer = 0;
        timer.start();
    }

    @Override public void keyTyped(KeyEvent e) {}

    /**
     * On the menu, keys change settings and then return, so the play keys are never handled there.
     * During play, Up and Down keep the speed between 4 and 16.
     */
    @Override
    public void keyPressed(KeyEvent e) {
        int code = e.getKeyCode();
        if (state == GameState.MENU) {
            if (code == KeyEvent.VK_C) { carColorIndex = (carColorIndex + 1) % CAR_COLORS.length; }
            else if (code == KeyEvent.VK_1) { carWidth = 40; carHeight = 70; }
            else if (code == KeyEvent.VK_2) { carWidth = 50; carHeight = 80; }
            else if (code == KeyEvent.VK_3) { carWidth = 60; carHeight = 90; }
            else if (code == KeyEvent.VK_L) { if (pointsPerLevel == 500) pointsPerLevel = 1000; else if (pointsPerLevel == 1000) pointsPerLevel = 2000; else pointsPerLevel = 500; }
            else if (code == KeyEvent.VK_S) { scaleSpawn = !scaleSpawn; }
            else if (code == KeyEvent.VK_D) { scaleSpeed = !scaleSpeed; }
            else if (code == KeyEvent.VK_ENTER) {

                // The dialog is pre-filled with the current name. Cancel returns null, and neither
                // that nor a blank entry changes the name.
                String in = JOptionPane.showInputDialog(this, "What's your name?", playerName);
                if (in != null && !in.trim().isEmpty()) playerName = in.trim();
                state = GameState.PLAYING; restart();
            }
            return;
        }
        if (code == KeyEvent.VK_LEFT) movingLeft = true;
        else if (code == KeyEvent.VK_RIGHT) movingRight = true;
        else if (code == KeyEvent.VK_UP) playerSpeed = Math.min(playerSpeed + 1, 16);
        else if (code == KeyEvent.VK_DOWN) playerSpeed = Math.max(playerSpeed - 1, 4);
        else if (code == KeyEvent.VK_ENTER && gameOver) restart();
        else if (code == KeyEvent.VK_R && gameOver) { state = GameState.MENU; gameOver = false; }
        repaint();
    }

    /**
     * Only the steering flags react to release, so the car stops when its key is let go.
     */
    @Override
    public void keyReleased(KeyEvent e) {
        int code = e.getKeyCode();
        if (code == KeyEvent.VK_LEFT) movingLeft = false;
        else if (code == KeyEvent.VK_RIGHT) movingRight = false;
    }

    /**
     * A rectangle in panel pixels plus a fixed downward speed in pixels per tick, chosen at spawn.
     */
    private static class Obstacle {
        int x, y, width, height, speed;
        Obstacle(int x, int y, int width, int height, int speed) {
            this.x = x; this.y = y; this.width = width; this.height = height; this.speed = speed;
        }
    }

    /**
     * pack sizes the frame to the panel's 500x700 preferred size. The frame is not resizable, so
     * the fixed layout constants keep matching it. setLocationRelativeTo(null) centres it on
     * screen.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("Zoom.io");
        RacingGame game = new RacingGame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setResizable(false);
        frame.add(game);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
