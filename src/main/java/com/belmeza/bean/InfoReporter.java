/*
 * A singleton that keeps three on-screen text labels up to date: workspace statistics, object
 * counters and collision counts. attach must come before setRunning(true), because run reads the
 * simulation without a null check. setRunning toggles label visibility and starts a fresh thread.
 * run refreshes the labels every 1.5 seconds for as long as running is set and it is still the
 * registered thread. Label updates, attach and the flag change all synchronize on the single
 * instance.
 */
package com.belmeza.bean;

import com.belmeza.collision.CollisionWorld;
import com.belmeza.render.Renderer;
import com.belmeza.render.overlay.TextLabel;
import com.belmeza.csg.WorkSpaceManager;
import com.belmeza.csg.Stats;

/**
 * Поток публикации информации о состоянии окружения.
 */
class InfoReporter
                implements Runnable {
    /**
     * Единственный экземпляр.
     */
    private static final InfoReporter INSTANCE = new InfoReporter();

    /**
     * Точка, из которой берутся данные.
     */
    private WorkSpaceManager statsSource;

    /**
     * Окружение.
     */
    private Simulation simulation;

    /**
     * Отображатель информации о рабочих объектах.
     */
    private TextLabel workspaceLog = new TextLabel("Workspaces");

    /**
     * Отображатель счетчиков объектов.
     */
    private TextLabel objectLog = new TextLabel("Objects/resources");

    /**
     * Отображатель состояния коллизий.
     */
    private TextLabel collisionLog = new TextLabel("Collision");

    /**
     * Строки для отображателей.
     */
    private String[] workspaceLines = new String[2];

    /**
     * The line array sizes also drive the vertical layout computed in the constructor.
     */
    private String[] objectLines = new String[5];

    private String[] collisionLines = new String[3];

    /**
     * Статистика.
     */
    private Stats statistics = new Stats();

    /**
     * Признак работы потока.
     */
    private volatile boolean running = false;

    /**
     * Поток, который сейчас публикует информацию.
     */
    private volatile Thread thread;

    /**
     * Инициализация отображателей.
     */
    private InfoReporter() {
        // все отключены
        this.workspaceLog.setVisible(false);
        this.objectLog.setVisible(false);
        this.collisionLog.setVisible(false);

        // Labels stack downward from y 395, each taking 5 pixels of gap plus 15 per line, counting
        // the title as a line.
        int yStart = 400 - 5;

        this.workspaceLog.setOffset(5, yStart);

        // With two workspace lines, the next label starts at 395 + 5 + 15 * 3 = 445.
        yStart += 5 + 15 * (this.workspaceLines.length + 1);

        this.objectLog.setOffset(5, yStart);

        // With five object lines, the collision label starts at 445 + 5 + 15 * 6 = 540.
        yStart += 5 + 15 * (this.objectLines.length + 1);

        this.collisionLog.setOffset(5, yStart);
    }

    /**
     * Присоединение к окружению.
     */
    static
    void attach(Simulation engine) {
        // Holding the instance lock stops run from refreshing labels halfway through the switch to
        // a new simulation.
        synchronized (INSTANCE) {
            INSTANCE.simulation = engine;

            Renderer viewer = engine.viewer;

            // добавление меток
            viewer.getGizmoPass().add(INSTANCE.workspaceLog);
            viewer.getGizmoPass().add(INSTANCE.objectLog);
            viewer.getGizmoPass().add(INSTANCE.collisionLog);

            // Until this is set, run skips the workspace section.
            INSTANCE.statsSource = engine.getGeometryStore();
        }
    }

    /**
     * Включение и выключение потока и отображателей.
     */
    static
    void setRunning(boolean running) {
        synchronized (INSTANCE) {
            // Visibility changes only when the flag actually changes state.
            if (INSTANCE.running != running) {
                INSTANCE.running = running;

                INSTANCE.workspaceLog.setVisible(running);
                INSTANCE.objectLog.setVisible(running);
                INSTANCE.collisionLog.setVisible(running);
            }
        }

        // The thread is started outside the check, so every call with true starts a thread. The
        // field is assigned before start so the new thread passes run's identity test, and any
        // older thread ends its loop at its next check.
        if (running)
            (INSTANCE.thread = new Thread(INSTANCE)).start();
    }

    @Override
    public
    void run() {
        System.out.println("Info thread started");

        // The loop ends when running is cleared or when another thread has replaced this one in
        // the field.
        while (this.running && this.thread == Thread.currentThread()) {
            synchronized (this) {
                if (this.statsSource != null) {
                    // The statistics object is cleared before statsSource fills it, so only this
                    // cycle's figures are shown.
                    this.statistics.reset();

                    this.statsSource.addStats(this.statistics);

                    this.workspaceLog.setText("Worspaces (" + this.statistics.workSpaceCount + ")");

                    this.workspaceLines[0] =
                                    String.format("Pieces: %d/%d",
                                                    this.statistics.activePieceCount, this.statistics.pieceCount);

                    this.workspaceLines[1] =
                                    String.format(" Tools: %d/%d",
                                                    this.statistics.activeToolCount, this.statistics.toolCount);

                    this.workspaceLog.setLines(this.workspaceLines);
                }
                
                // The counters are static fields read without any lock of their own classes.
                this.objectLines[0] = "    SimObject: " + ObjectHelper.instanceCounter;
                this.objectLines[1] = "SimAppearance: " + AppearanceSupport.instanceCounter;
                this.objectLines[2] = "    Workspace: " + Workspace.instanceCounter + 
                                "/" + Workspace.liveCount;
                this.objectLines[3] = "        Piece: " + Piece.instanceCounter + 
                                "/" + Piece.liveCount;
                this.objectLines[4] = "         Tool: " + Tool.instanceCounter + 
                                "/" + Tool.activeCount;
                
                this.objectLog.setLines(this.objectLines);

                CollisionWorld collisions = this.simulation.getCollisionDetector().getCollisionGroup();

                // A missing scene shows 0 objects instead of failing.
                this.collisionLines[0] = "Objects: " + (this.simulation.scene != null ? this.simulation.scene.getObjectCount() : 0);
                this.collisionLines[1] = " Bodies: " + collisions.getBodyCount();
                this.collisionLines[2] = "  Pairs: " + collisions.getPairCount();

                this.collisionLog.setLines(this.collisionLines);
            }

            try {
                // An interrupt only cuts the sleep short. Stopping depends on the running flag, so
                // the thread can take up to 1.5 seconds to exit.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                // skip
            }
        }

        System.out.println("Info thread terminated");
    }

}
