/*
 * Serializable, mutable pair of float x and y coordinates, both 0 until set.
 */
package com.dorvobex.zailai.http.entity;

import java.io.Serializable;

/**
 * 触摸点坐标
 */
public class Point_Entity implements Serializable {

    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
