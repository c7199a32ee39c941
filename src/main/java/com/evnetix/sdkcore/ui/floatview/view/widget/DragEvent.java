package com.evnetix.sdkcore.ui.floatview.view.widget;

/**
 * One step of a drag. Positions are raw screen px: pos is the touch now, start where it went down.
 */
public class DragEvent {
    private final int action;
    private final int posX;
    private final int posY;
    private final int startX;
    private final int startY;

    public DragEvent(int action, int posX, int posY, int startX, int startY) {
        this.action = action;
        this.posX = posX;
        this.posY = posY;
        this.startX = startX;
        this.startY = startY;
    }

    public int getAction() {
        return action;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }
}
